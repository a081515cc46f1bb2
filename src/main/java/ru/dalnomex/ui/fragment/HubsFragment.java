/*
 * Shows a paged list of hubs for a category, for a flow or for all hubs. Pages are loaded from the
 * API into a list adapter, and the list is restored from saved state when the view is recreated.
 * getHubs resets or advances the shared page counter and picks one of three endpoints. Its
 * callback then replaces the list on a first page, appends to it on later pages, or switches the
 * empty view to its empty or error state. A tap opens a hub's feed in a new activity, and a long
 * press by a logged-in user offers subscribe or unsubscribe, whose response updates the row and
 * offers an undo.
 */
package ru.dalnomex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.dalnomex.Portal;
import ru.dalnomex.R;
import ru.dalnomex.api.APIClient;
import ru.dalnomex.api.model.ErrorResponse;
import ru.dalnomex.api.model.SendDataResponse;
import ru.dalnomex.api.model.hub.HubData;
import ru.dalnomex.api.model.hub.HubsResponse;
import ru.dalnomex.storage.KV;
import ru.dalnomex.ui.activity.HubsFeedActivity;
import ru.dalnomex.ui.adapter.HubsItemAdapter;
import ru.dalnomex.ui.widget.ContextMenu;
import ru.dalnomex.utils.APIVersion;

public class HubsFragment extends BaseListFragment implements AdapterView.OnItemLongClickListener {

	/**
	 * Saved-state keys, so a recreated view can restore the list and its page without fetching
	 * them again.
	 */
	private static final String STATE_HUB_LIST = "HubsFragment:STATE_HUB_LIST";
    private static final String STATE_IS_MORE = "HubsFragment:STATE_IS_MORE";
    private static final String STATE_ACTIVE_PAGE = "HubsFragment:STATE_ACTIVE_PAGE";

    /**
     * Argument key whose boolean is handed to the adapter and to each feed activity opened from
     * this list.
     */
    public static final String BUNDLE_FROM_FLOW = "BUNDLE_FROM_FLOW";

	@Bind(R.id.refresh)
	SwipeRefreshLayout mSwipeRefreshLayout;

	private HubsItemAdapter mHubItemAdapter;
	private String mAliasHub;
	private String mTitleHub;
	private ContextMenu mContextMenu;
	private boolean mFromFlow;
	private BaseListFragment.OnListScrollListener mOnListScrollListener = new BaseListFragment.OnListScrollListener();
	/**
	 * Page last requested: 1 after a fresh load, raised by each load-more, and lowered again when
	 * a load-more fails on the network; it is kept in the saved state.
	 */
	private int mActivePage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		mTitleHub = "";
		// Arguments must be set before creation, because both this and onCreateView read them
		// without a null check.
		mFromFlow = getArguments().getBoolean(BUNDLE_FROM_FLOW, false);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTitleHub = getArguments().getString("bundle_param_title");
        // A null or empty alias makes getHubs ask for all hubs instead of a category's or a flow's
        // hubs.
        mAliasHub = getArguments().getString("bundle_param_alias");
        setNavigationMenu();

		View contentView = inflater.inflate(R.layout.fragment_list, null);
		ButterKnife.bind(this, contentView);

		initFooterListView(inflater);

		mHubItemAdapter = new HubsItemAdapter(getActivity(), mFromFlow);
		mHubItemAdapter.setLayoutInflater(LayoutInflater.from(getActivity()));
		mListView.setAdapter(mHubItemAdapter);
		mListView.setOnScrollListener(mOnListScrollListener);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

		mRelativeLayoutEmpty.setOnClickListener(mOnClickListenerUpdate);

        // Pull-to-refresh stays off here; fillData only clears the layout's refreshing indicator.
        mSwipeRefreshLayout.setEnabled(false);

        setMoreProgressVisibility(false);

        List<HubData> hubs = null;
        boolean isMoreVisible = false;
        // A saved non-empty list counts as restored content. A missing or empty list (saved while
        // the first page was loading) triggers a network load.
        if (savedInstanceState != null) {
            hubs = savedInstanceState.getParcelableArrayList(STATE_HUB_LIST);
            isMoreVisible = savedInstanceState.getBoolean(STATE_IS_MORE);
            mActivePage = savedInstanceState.getInt(STATE_ACTIVE_PAGE);
        }
        if (hubs == null || hubs.isEmpty()) {
            loadContent(false);
        } else {
            fillData(hubs);
            setMoreProgressVisibility(isMoreVisible);
        }

		return contentView;
	}

	@Override
	public void onResume() {
		// Analytics may be absent, in which case nothing is tracked; the hub title is sent as the
		// category id.
		if (getAnalytics() != null) {
			Map<String, String> params = new HashMap<>();
			params.put("categoryID", mTitleHub);

			getAnalytics().trackFlurryEvent("hubsListScreen", params);
			getAnalytics().trackGAPageView("hubsListScreen");
		}

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The cast requires the adapter to keep its items in an ArrayList; any other List type
		// would throw here.
		outState.putParcelableArrayList(STATE_HUB_LIST, (ArrayList<HubData>) mHubItemAdapter.getData());
        outState.putBoolean(STATE_IS_MORE, isMoreProgressVisible());
        outState.putInt(STATE_ACTIVE_PAGE, mActivePage);

		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().finish();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Row 0 opens nothing.
		if (position != 0) {
			HubData hubData = mHubItemAdapter.getItem(position);

			Intent intent = new Intent(getActivity(), HubsFeedActivity.class);
			if (hubData != null) {
				intent.putExtra("bundle_param_alias", hubData.getAlias());
				intent.putExtra("bundle_param_title", hubData.getTitle());
				intent.putExtra("bundle_param_flow_all", false);
				intent.putExtra("bundle_param_from_flow", mFromFlow);
			} else {
				// No hub item: open the feed of the whole category
				intent.putExtra("bundle_param_alias", mAliasHub);
				intent.putExtra("bundle_param_title", mTitleHub);
				intent.putExtra("bundle_param_flow_all", true);
				intent.putExtra("bundle_param_from_flow", mFromFlow);
			}

			getActivity().startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View contentView, final int position, long l) {
		// Without an auth token no menu appears, yet the long press is still reported as handled
		// by returning true.
		if (KV.getInstance(getContext()).getAuthToken() != null) {

			final HubData data = mHubItemAdapter.getItem(position);
			// Header rows have no hub item, so they get no menu.
			if (data == null) {
				return true;
			}
			// Ids 1 and 2 are matched in the listener below, and only the action opposite to the
			// hub's current membership is offered.
			mContextMenu = new ContextMenu(getContext());
			if (data.isMembership()) {
				mContextMenu.addItem(1, getString(R.string.unsubscribe));
			} else {
				mContextMenu.addItem(2, getString(R.string.subscribe));
			}
			mContextMenu.setOnClickListener(new ContextMenu.OnClickListener() {
				@Override
				public void onClick(int id) {
					switch (id) {
						case 1:
							unsubscribeHub(data.getAlias(), position, false);
							break;
						case 2:
							subscribeHub(data.getAlias(), position, false);
							break;
					}
				}
			});

			// The adapter's last recorded touch coordinates place the menu against the pressed
			// row.
			mContextMenu.showAsDropDown(contentView, mHubItemAdapter.getLastEventX(), mHubItemAdapter.getLastEventY());
		}
		return true;
	}

	/**
	 * Called on pause and before a first page replaces the list, so a menu tied to a captured row
	 * and position does not outlive that row.
	 */
	public void hidePopupIfVisible() {
		if (mContextMenu != null && mContextMenu.isShowing()) {
			mContextMenu.dismiss();
		}
	}

    @Override
    protected void loadContent(boolean isSwipeRefresh) {
        // A swipe refresh keeps the current rows visible, while a plain load covers them with the
        // loading state; both restart from page 1.
        if (!isSwipeRefresh) {
            mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
            mRelativeLayoutEmpty.setLoadingState();
        }
        getHubs(false);
    }

	@Override
	public void onPause() {
		hidePopupIfVisible();
		super.onPause();
	}

	@Override
	protected void loadContentMore() {
		// Requests the page after mActivePage and appends it to the list.
		getHubs(true);
	}

    private void fillData(List<HubData> hubs) {
        mHubItemAdapter.setItems(hubs);
        // Also clears the empty view, which covers the list while the first page loads.
        mSwipeRefreshLayout.setRefreshing(false);
        mRelativeLayoutEmpty.setVisibility(View.GONE);
    }

	private void getHubs(final boolean isMore) {
		// For example, a fresh load asks for page 1, and two load-mores after it ask for pages 2
		// and 3, because the counter moves before the request is sent.
		if (!isMore) {
			mActivePage = 1;
		} else {
			mActivePage++;
		}

		final Callback<HubsResponse> callback = new Callback<HubsResponse>() {
			@Override
			public void success(HubsResponse resp, Response response) {
				// The response can arrive after the fragment has left its activity, so it is
				// dropped instead of touching views.
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				// A first page, whether loaded fresh or on retry, replaces whatever rows are
				// present.
				if (!isMore) {
					hidePopupIfVisible();
					mHubItemAdapter.clear();
				}

				if (resp.getData() != null && resp.getData().size() != 0) {
					if (isMore) {
						mHubItemAdapter.addItems(resp.getData());
					} else {
						fillData(resp.getData());
					}
					mIsLoadingMore = false;
					// In this branch the page is never empty, so any non-empty page keeps the
					// footer offering more; only an empty later page hides it.
					setMoreProgressVisibility(resp.getData().size() >= 1);
				} else if (isMore) {
					setMoreProgressVisibility(false);
				} else {
					// An empty first page leaves the list cleared and shows the empty state.
					mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
					mRelativeLayoutEmpty.setEmptyState(R.string.empty_description_universal);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				if (!isMore) {
					hidePopupIfVisible();
					mHubItemAdapter.clear();
				}

				ErrorResponse.handle(getActivity(), error, new ErrorResponse.Handler() {
					@Override
					public void onNetworkError() {
						if (isMore) {
							// The failed page is asked for again on the next scroll.
							mActivePage--;
							mIsLoadingMore = false;
							Snackbar.make(mListView, R.string.toast_server_error_exception, Snackbar.LENGTH_SHORT).show();
						} else {
							mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
							mRelativeLayoutEmpty.setErrorState();
							mRelativeLayoutEmpty.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// In this branch isMore is false, so the retry reloads from
									// page 1; this listener replaces the one set in onCreateView.
									getHubs(isMore);
								}
							});
						}
					}

					@Override
					public void onOtherError(ErrorResponse response) {
						// Other errors stop paging, so the footer no longer offers more. A failed
						// first page shows the error state, which a tap retries.
						mIsLoadingMore = false;
						setMoreProgressVisibility(false);
						if (!isMore) {
							mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
							mRelativeLayoutEmpty.setErrorState();
						}
					}
				});
			}
		};

		// Flow hubs are fetched only when the API version supports flows, the current portal
		// matches and an alias is set. An alias alone selects a category's hubs, and no alias
		// selects all hubs.
		if (APIVersion.isHabrahabrFlowsAvailable(getContext())
				&& KV.getInstance(getActivity()).getCurrentPortal() == Portal.HABRAHABR
				&& mAliasHub != null && !mAliasHub.isEmpty()) {
			APIClient.getAPI(getActivity()).getFlowHubs(mAliasHub, mActivePage, callback);
		} else if (mAliasHub != null && !mAliasHub.isEmpty()) {
			APIClient.getAPI(getActivity()).getHubsForCategory(mAliasHub, mActivePage, callback);
		} else {
			APIClient.getAPI(getActivity()).getAllHubs(mActivePage, callback);
		}
	}

	/**
	 * isUndo is passed through to the response handling, so a request sent by undo offers no
	 * further undo.
	 */
	private void subscribeHub(final String hub, final int position, final boolean isUndo) {
		APIClient.getAPI(getActivity()).subscribeToHub(hub, new Callback<SendDataResponse>() {
			@Override
			public void success(SendDataResponse sendDataResponse, Response response) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				processSubscriptionResponse(hub, sendDataResponse, true, position, isUndo);
			}

			@Override
			public void failure(RetrofitError error) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				// The failure snackbar is shown before the shared error handling, which gets no
				// handler here.
				Snackbar.make(mListView, R.string.toast_subscribe_fail, Snackbar.LENGTH_SHORT).show();
				ErrorResponse.handle(getActivity(), error, null);
			}
		});
	}

	private void unsubscribeHub(final String hub, final int position, final boolean isUndo) {
		APIClient.getAPI(getActivity()).unsubscribeToHub(hub, new Callback<SendDataResponse>() {
			@Override
			public void success(SendDataResponse sendDataResponse, Response response) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				processSubscriptionResponse(hub, sendDataResponse, false, position, isUndo);
			}

			@Override
			public void failure(RetrofitError error) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}

				Snackbar.make(mListView, R.string.toast_unsubscribe_fail, Snackbar.LENGTH_SHORT).show();
				ErrorResponse.handle(getActivity(), error, null);
			}
		});
	}

	/**
	 * position and alias were captured when the menu was opened, so they are checked against the
	 * current list before the row is changed.
	 */
	private void processSubscriptionResponse(final String alias, SendDataResponse response,
											 final boolean isSubscribing, final int position, boolean isUndo) {
		if (!response.isOk()) {
			// Prefers the server's additional text and falls back to the generic failure string
			// when it is empty; the row keeps its old membership.
			String message = response.getAdditional().isEmpty() ?
					getString(isSubscribing ? R.string.toast_subscribe_fail : R.string.toast_unsubscribe_fail) :
					response.getAdditional();
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

		} else {
			// The list may have been reloaded or shortened since the request, so an out-of-range
			// position, or one that now holds another hub, is left alone.
			if (mHubItemAdapter.getCount() > position
					&& alias.equals(mHubItemAdapter.getItem(position).getAlias())) {
				mHubItemAdapter.getItem(position).setMembership(isSubscribing);
				// Redraws the list so the row reflects its new membership.
				mHubItemAdapter.notifyDataSetChanged();
			}
			// Only an action chosen from the menu gets an undo snackbar; the request sent by undo
			// itself does not, so undos never chain.
			if (!isUndo) {
				int messageRes = isSubscribing ? R.string.toast_subscribe : R.string.toast_unsubscribe;
				Snackbar.make(mListView, messageRes, Snackbar.LENGTH_LONG)
						.setAction(R.string.undo, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Undo applies the request opposite to the one it undoes, to the
								// same hub.
								if (isSubscribing) {
									unsubscribeHub(alias, position, true);
								} else {
									subscribeHub(alias, position, true);
								}
							}
						}).show();
			}
		}
	}
}
