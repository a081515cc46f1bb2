/*
 * Shows a paged feed of publications whose kind (best, interesting, all or subscription) is chosen
 * in the home toolbar spinner, and remembers that choice between launches. The selected tab index
 * doubles as the PubType ordinal: loadContent and loadContentMore both go through getTop, which
 * asks for page 1 or the next page from the endpoint for that type. The callback then fills or
 * replaces the adapter and switches the empty view between loading, empty and error states. A 403
 * asking for the agreement opens a dialog; accepting it calls getAgreement, which reloads the
 * feed. The fragment also decides when the adapter shows a rate-the-app row and handles that row's
 * buttons.
 */
package ru.dalnomex.ui.fragment.home;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.dalnomex.R;
import ru.dalnomex.api.APIClient;
import ru.dalnomex.api.model.ErrorResponse;
import ru.dalnomex.api.model.SendDataResponse;
import ru.dalnomex.api.model.feed.FeedDataResponse;
import ru.dalnomex.events.EventBus;
import ru.dalnomex.events.LoadMeEvent;
import ru.dalnomex.storage.KV;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.SearchActivity;
import ru.dalnomex.ui.adapter.FeedAdapter;
import ru.dalnomex.ui.adapter.FeedToolbarSpinnerAdapter;
import ru.dalnomex.ui.fragment.AgreementDialogFragment;
import ru.dalnomex.ui.fragment.BaseFeedFragment;
import ru.dalnomex.utils.UtilsIO;

public class PubFragment extends BaseFeedFragment {
    public static final String FEED_NAME = "Feed";

    /**
     * Index of the selected spinner tab; it must stay in 0..3 because it indexes PubType.values()
     * directly.
     */
    private int mActiveTab = 0;
    private PubType mTopType = PubType.BEST;
    /**
     * Page last requested by getTop: 1 after a full load, one more for each scroll-triggered load.
     */
    private int mActivePage = 0;
    /**
     * False until the first full-load response arrives; that response leaves the adapter as it is,
     * and every later full-load response clears it before showing new data.
     */
    private boolean mIsClearAfterPTR = false;

    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment receives events for its
        // whole lifetime.
        EventBus.getInstance().register(this);
        mActiveTab = KV.getInstance(getContext()).getInt("pref_app_pub_feed_type", 0);
        // Tab 3 is SUBSCRIPTION; without an auth token a saved choice of it falls back to tab 0
        // (BEST).
        if (mActiveTab == 3 && KV.getInstance(getContext()).getAuthToken() == null) {
            mActiveTab = 0;
        }
        mTopType = PubType.values()[mActiveTab];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must exist before setRateNotifier, which uses mFeedAdapter.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setRateNotifier();
        if (getAnalytics() != null) {
            // Logs the active filter and portal names when the screen is opened.
            getAnalytics().trackFlurryEvent("feedScreen", new HashMap<String, String>() {{
                put("filterType", PubType.values()[mActiveTab].getDisplayName());
                put("portal", KV.getInstance(getContext()).getCurrentPortal().getDisplayName());
            }});
        }
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected FeedType getFeedType() {
        // The same FeedType is returned for every tab; which tab is active is carried by mTopType.
        return FeedType.FEED_BEST;
    }

    @Override
    protected void setNavigationMenu() {
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            Spinner toolbarSpinner = ((HomeActivity) getActivity()).getToolbarSpinner();
            // Signed-out users get a different tab name array from signed-in users.
            FeedToolbarSpinnerAdapter adapter = new FeedToolbarSpinnerAdapter(
                    toolbarSpinner,
                    KV.getInstance(getContext()).getAuthToken() != null ? R.array.feed_tab_names : R.array.feed_tab_names_unauthorized
            );
            toolbarSpinner.setAdapter(adapter);
            toolbarSpinner.setVisibility(View.VISIBLE);
            // Restores the saved tab; the listener is attached afterwards.
            toolbarSpinner.setSelection(mActiveTab);
            toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // When mNeedToLoadData is false, the event only sets it and loads nothing.
                    // Each later selection shows the loading state, reloads page 1 for the new
                    // type and saves the position.
                    if (!mNeedToLoadData) {
                        mNeedToLoadData = true;
                    } else {
                        mRelativeLayoutEmpty.setLoadingState();
                        mTopType = PubType.values()[position];
                        loadContent(false);
                        mActiveTab = position;
                        KV.getInstance(getContext()).putInt("pref_app_pub_feed_type", position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            initMenu();
        }
    }

    private void initMenu() {
        Toolbar toolbar = null;
        if (getActivity() instanceof HomeActivity)
            toolbar = ((HomeActivity) getActivity()).getToolbar();
        if (toolbar != null) {
            if (toolbar.getMenu() != null) {
                // The menu is cleared before inflating so that repeated calls do not add the pub
                // menu items twice.
                toolbar.getMenu().clear();
            }
            toolbar.inflateMenu(R.menu.pub);

            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_search:
                            Intent intent = new Intent(getActivity(), SearchActivity.class);
                            startActivity(intent);
                            return true;
                    }
                    // Items other than search are reported as not handled.
                    return false;
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("clickPostInBestFeed", null);
        }
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View contentView, int position, long id) {
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("postToolbarAppears", null);
        }
        return super.onItemLongClick(parent, contentView, position, id);
    }

    @Override
    protected void loadContent(boolean isSwipeRefresh) {
        // Hides the footer progress before a full reload.
        setMoreProgressVisibility(false);

        // A plain reload clears the list at once and shows the loading view. A swipe refresh keeps
        // the old items on screen until the response replaces them.
        if (!isSwipeRefresh) {
            mFeedAdapter.clear();
            mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
            mRelativeLayoutEmpty.setLoadingState();
        }
        getTop(mTopType, false);
    }

    @Override
    protected void loadContentMore() {
        getTop(mTopType, true);
    }

    private void showAgreementDialog() {
        // Removes any dialog already shown under the "agreementDialog" tag in its own back-stack
        // transaction, then shows a new one. Accepting it starts getAgreement.
        FragmentTransaction ft = getAppCompatActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getAppCompatActivity().getSupportFragmentManager().findFragmentByTag("agreementDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        AgreementDialogFragment newFragment = new AgreementDialogFragment();
        newFragment.setOnAgreeClickListener(new AgreementDialogFragment.OnAgreeClickListener() {
            @Override
            public void onAgree() {
                getAgreement();
            }
        });
        newFragment.setAnalytics(getAnalytics());
        // If show throws, the stack trace is printed and no dialog appears.
        try {
            newFragment.show(getAppCompatActivity().getSupportFragmentManager(), "agreementDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean needToRemoveNotFavoritePostsFromFeed() {
        return false;
    }

    @Override
    protected String getFeedName() {
        return FEED_NAME;
    }

    @Override
    protected Bundle getAdditionalFeedParams() {
        // Packs the current page number and the selected PubType; the enum is stored as a
        // Serializable.
        Bundle bundle = new Bundle();
        bundle.putInt("additional_pages_loaded", mActivePage);
        bundle.putSerializable("additional_special_param", mTopType);
        return bundle;
    }

    @Override
    protected boolean isRateShow() {
        // Has a side effect: when it returns true it writes a new launch pause. Shown only after
        // at least 3 launches, enough time since the first launch and at least 10 watched pubs. It
        // also requires that the pause time has passed and that launches exceed the pause count.
        KV kv = KV.getInstance(getContext());
        int launches = kv.getInt("pref_rate_n_of_launches", 0);
        long firstLaunch = Long.parseLong(kv.getString("pref_rate_time_first_launch", "0"));
        int pubsWatched = kv.getInt("pref_rate_pub_watch_counter", 0);

        boolean baseCond = launches >= 3
                && System.currentTimeMillis() - firstLaunch > 259200000L // 3 days
                && pubsWatched >= 10;

        boolean shouldShow = false;
        if (baseCond) {
            long pauseTimeUntil = Long.parseLong(kv.getString("pref_rate_pause_time", "0"));
            int pauseLaunchesUntil = kv.getInt("pref_rate_pause_launches", 0);
            shouldShow = System.currentTimeMillis() > pauseTimeUntil && launches > pauseLaunchesUntil;
            if (shouldShow) {
                // The next prompt needs at least six more launches: shown at launch 4, the pause
                // becomes 9, and launches > 9 first holds at launch 10.
                kv.putInt("pref_rate_pause_launches", launches+5);
            }
        }

        return shouldShow;
    }

    private void setRateNotifier() {
        // Each of the three callbacks first hides the rate row and refreshes the adapter.
        mFeedAdapter.attachNotifier(new FeedAdapter.RateNotifier() {
            @Override
            public void onClosed() {
                mFeedAdapter.setRateShow(false);
                mFeedAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGooglePlayClicked() {
                mFeedAdapter.setRateShow(false);
                mFeedAdapter.notifyDataSetChanged();
                Intent goToMarket;
                // Tries the store app's market URI first; if no activity handles it, opens the
                // store web page instead.
                try {
                    goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.dalnomex"));
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.dalnomex"));
                    startActivity(goToMarket);
                }
            }

            @Override
            public void onMailClicked() {
                mFeedAdapter.setRateShow(false);
                mFeedAdapter.notifyDataSetChanged();
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", getString(R.string.about_contact), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_contact_email_subject));
                    // The device info file is attached only when UtilsIO returns one. Any
                    // exception while building or starting the chooser is printed and nothing is
                    // sent.
                    File deviceInfoFile = UtilsIO.getDeviceInfoTxtFilePath(getActivity());
                    if (deviceInfoFile != null) {
                        Uri uri = Uri.fromFile(deviceInfoFile);
                        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.about_to_support)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showProgressDialog() {
        // Created lazily once and reused; it cannot be cancelled by the user, so only
        // hideProgressDialog closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Выполняется запрос...");
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void getTop(PubType type, final boolean isMore) {
        // A full load restarts at page 1, and each "more" load asks for the next page. Example: a
        // full load requests 1 and two scrolls request 2 and 3; if page 3 fails, mActivePage
        // returns to 2 and the next scroll asks for 3 again.
        if (!isMore) {
            mActivePage = 1;
        } else {
            mActivePage++;
        }

        Callback<FeedDataResponse> callback = new Callback<FeedDataResponse>() {
            @Override
            public void success(FeedDataResponse resp, Response response) {
                // Responses that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (!isMore) {
                    hidePopupIfVisible();
                    if (!mIsClearAfterPTR) {
                        mIsClearAfterPTR = true;
                    } else {
                        mFeedAdapter.clear();
                    }
                }

                // A null or empty body ends paging in "more" mode, the loading flag staying set;
                // on a full load it shows the empty state instead and ends the loading.
                if (resp == null || resp.getData() == null || resp.getData().size() == 0) {
                    if (isMore) {
                        setMoreProgressVisibility(false);
                    } else {
                        mRelativeLayoutEmpty.setEmptyState(R.string.empty_description_universal);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mIsLoadingMore = false;
                    }
                } else {
                    if (isMore) {
                        mFeedAdapter.addItems(resp.getData());
                    } else {
                        if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity) getActivity()).showTourIfNeeded();
                        }
                        mRelativeLayoutEmpty.setVisibility(View.GONE);
                        mFeedAdapter.setItems(resp.getData());
                        // After a full load the list scrolls back to the first item below the
                        // header.
                        mListView.setSelectionAfterHeaderView();
                    }
                    // This branch only runs with a non-empty page, so the footer progress is shown
                    // and more pages can be requested.
                    setMoreProgressVisibility(resp.getData().size() >= 1);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mIsLoadingMore = false;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (!isMore) {
                    hidePopupIfVisible();
                    if (!mIsClearAfterPTR) {
                        mIsClearAfterPTR = true;
                    } else {
                        mFeedAdapter.clear();
                    }
                } else {
                    // The failed page is asked for again by the next scroll.
                    mActivePage--;
                }

                // ErrorResponse.handle decides whether the error is a network error or a server
                // error and calls the matching handler method.
                ErrorResponse.handle(PubFragment.this.getActivity(), error, new ErrorResponse.Handler() {
                    @Override
                    public void onNetworkError() {
                        if (isMore) {
                            // A failed "more" load keeps the items already shown and only shows a
                            // toast; a failed full load switches the empty view to the error
                            // state.
                            Toast.makeText(getActivity(), R.string.toast_server_error_exception, Toast.LENGTH_SHORT).show();
                        } else {
                            mRelativeLayoutEmpty.setErrorState();
                        }
                    }

                    @Override
                    public void onOtherError(ErrorResponse resp) {
                        // A 403 whose additional info contains SHOW_AGREEMENT means the user must
                        // accept the agreement first. The list stays in loading state while the
                        // dialog is up; any other error of a full load shows the error state.
                        if (resp.getCode() == 403 && resp.getAdditional().contains("SHOW_AGREEMENT")) {
                            mRelativeLayoutEmpty.setLoadingState();
                            showAgreementDialog();
                        } else if (!isMore) {
                            mRelativeLayoutEmpty.setErrorState();
                        }
                    }
                });

                // Runs after the error handling in every case, ending the pull-to-refresh and
                // clearing the more-loading flag.
                mSwipeRefreshLayout.setRefreshing(false);
                mIsLoadingMore = false;
            }
        };
        APIClient.API api = APIClient.getAPI(getActivity(), APIClient.getFeedQueryParams());
        switch (type) {
            case BEST:
                String bestType;
                // Maps the pref_settings_feed setting to the period for the best feed: 0 daily, 1
                // weekly, 2 monthly, any other value alltime.
                switch (KV.getInstance(getContext()).getInt("pref_settings_feed", 0)) {
                    case 0: bestType = "daily"; break;
                    case 1: bestType = "weekly"; break;
                    case 2: bestType = "monthly"; break;
                    default: bestType = "alltime"; break;
                }
                api.getPubBest(bestType, mActivePage, callback);
                break;
            case INTERESTING:
                api.getPubInteresting(mActivePage, callback);
                break;
            case ALL:
                api.getPubAll(mActivePage, callback);
                break;
            case SUBSCRIPTION:
                api.getPubSubscription(mActivePage, callback);
                break;
        }
    }

    private void getAgreement() {
        // Shows the blocking progress dialog until the agreement request returns, then hides it in
        // either callback.
        showProgressDialog();
        APIClient.getAPI(getActivity()).getAgreement(new Callback<SendDataResponse>() {
            @Override
            public void success(SendDataResponse sendDataResponse, Response response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgressDialog();
                if (sendDataResponse.getServerTimeAsString() == null) {
                    // Ошибка
                    showAgreementDialog();
                    Toast.makeText(getActivity(), R.string.error_title, Toast.LENGTH_SHORT).show();
                }
                // The feed is reloaded from page 1, and LoadMeEvent is posted on the event bus for
                // other subscribers.
                mRelativeLayoutEmpty.setLoadingState();
                loadContent(false);
                EventBus.getInstance().post(new LoadMeEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgressDialog();
                // On failure the agreement dialog is shown again so the user can retry, with an
                // error toast.
                showAgreementDialog();
                Toast.makeText(getActivity(), R.string.error_title, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Declaration order matters: each ordinal is a spinner tab index and a value of the
     * pref_app_pub_feed_type preference.
     */
    public enum PubType {
        BEST ("best"),
        INTERESTING ("interesting"),
        ALL ("all"),
        SUBSCRIPTION ("myfeed");

        private String mName;

        PubType(String name) {
            this.mName = name;
        }

        /**
         * Returns the short name given to the constant, such as "myfeed" for SUBSCRIPTION;
         * onCreateView uses it as the analytics filter type.
         */
        public String getDisplayName() {
            return mName;
        }
    }
}
