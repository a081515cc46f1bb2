/*
 * Shows the settings rows and swaps in each row's screen on a click. After the view is made, the
 * toolbar gets the settings title and every row gets a listener. A click replaces whatever fills
 * this fragment's container with a new screen, records the swap on the back stack and sets the
 * toolbar to that screen's title. The three preference objects come from the app component through
 * inject, and every resume records a page view when analytics are available.
 */
package ru.dalnomex.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import javax.inject.Inject;

import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.ui.activity.ActionBarActivity;
import ru.dalnomex.ui.fragment.BaseFragment;
import ru.dalnomex.ui.fragment.settings_inner.AboutFragment;
import ru.dalnomex.ui.fragment.settings_inner.SettingsCommentsFragment;
import ru.dalnomex.ui.fragment.settings_inner.SettingsContentLoadingFragment;
import ru.dalnomex.ui.fragment.settings_inner.SettingsPubsFragment;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;

/**
 * The settings list: posts' font, comments' font, content loading and about. Each item puts its
 * screen in this fragment's place, back returns here.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Filled through inject by the app component.
     */
    @Inject
    AppPrefs appPrefs;
    @Inject
    UserPrefs userPrefs;
    @Inject
    StatePrefs statePrefs;

    /**
     * The four row views are set from the layout ids by SettingsFragment_ViewBinding.
     */
    @BindView(R.id.settings_pubs)
    View pubs;
    @BindView(R.id.settings_comments)
    View comments;
    @BindView(R.id.settings_content_loading)
    View contentLoading;
    @BindView(R.id.settings_about)
    View about;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Going back from an inner screen recreates this fragment's view, so this line also
        // restores the settings title then.
        setToolbarTitle(R.string.settings_title);

        // Each click builds a new screen instance, so nothing of a previous visit to that screen
        // is reused.
        pubs.setOnClickListener(v -> open(new SettingsPubsFragment(), R.string.settings_pubs));
        comments.setOnClickListener(v -> open(new SettingsCommentsFragment(), R.string.settings_comments));
        contentLoading.setOnClickListener(v -> open(new SettingsContentLoadingFragment(), R.string.settings_content_loading));
        about.setOnClickListener(v -> open(new AboutFragment(), R.string.settings_about));
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAnalytics may give null, and then nothing is tracked. It is called anew for the check
        // and for each of the two tracking calls.
        if (getAnalytics() != null) {
            getAnalytics().trackGAPageView("settingsScreen");
            getAnalytics().trackFlurryEvent("settingsScreen", null);
        }
    }

    /**
     * Puts the screen in this fragment's container; back brings the list again.
     */
    private void open(Fragment fragment, @StringRes int title) {
        // The container id comes from the parent of this fragment's view, so the call needs the
        // view to exist and its parent to carry an id. replace takes this fragment out of that
        // container, and addToBackStack(null) lets back undo the swap.
        getFragmentManager().beginTransaction()
                .replace(((ViewGroup) getView().getParent()).getId(), fragment)
                .addToBackStack(null)
                .commit();
        // commit only schedules the transaction, so the title changes before the new screen
        // appears.
        setToolbarTitle(title);
    }

    private void setToolbarTitle(@StringRes int title) {
        // Outside an ActionBarActivity nothing happens and the title stays as it was.
        if (getActivity() instanceof ActionBarActivity) {
            ActionBarDelegate actionBarDelegate = ((ActionBarActivity) getActivity()).getActionBarDelegate();
            actionBarDelegate.setState(ToolbarState.TITLE);
            actionBarDelegate.setTitle(title);
        }
    }
}
