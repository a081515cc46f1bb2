/*
 * Runs the main screen: a navigation drawer chooses which fragment fills the container, while the
 * drawer header shows the current user. switchContent is the single path that swaps the fragment,
 * and it records navId and contentForUser, which are saved with the instance state and checked on
 * resume to rebuild the content when the login state has changed. Logout and agreement events,
 * lifecycle calls and header callbacks all feed into switchContent or updateHeader. On a first
 * start the screen also handles a shortcut intent and shows the tour or, once the tour is done, a
 * non-blocking update warning.
 */
package ru.dalnomex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.AuthManager;
import ru.dalnomex.manager.UpdateWarningManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.model.UpdateWarning;
import ru.dalnomex.model.User;
import ru.dalnomex.shortcuts.ShortcutsHandler;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.ui.fragment.HubCategoriesFragment;
import ru.dalnomex.ui.fragment.feed.FavouritesFragment;
import ru.dalnomex.ui.fragment.feed.PubFeedFragment;
import ru.dalnomex.ui.fragment.home.ProfileFragment;
import ru.dalnomex.ui.fragment.home.SettingsFragment;
import ru.dalnomex.ui.fragment.tour.TourDialogFragment;
import ru.dalnomex.ui.helpers.SidebarHeaderDelegate;
import rx.Subscription;

/**
 * The home screen: a drawer whose items switch the content between the posts, the hubs, the
 * favourites, the profile and the settings.
 */
public class HomeActivity extends ActionBarActivity implements SidebarHeaderDelegate.Callback,
        ShortcutsHandler.ShortcutListener, TourDialogFragment.TourCloseListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Bundle keys that carry navId and contentForUser across recreation.
     */
    private static final String STATE_NAV_ID = "nav_id";
    private static final String STATE_CONTENT_FOR_USER = "content_for_user";

    @Inject
    AdManager adManager;
    @Inject
    StatePrefs statePrefs;
    @Inject
    UserManager userManager;
    @Inject
    AuthManager authManager;
    @Inject
    VersionManager versionManager;
    @Inject
    UpdateWarningManager updateWarningManager;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private SidebarHeaderDelegate sidebarHeaderDelegate;
    private Subscription logoutSubscription;
    private Subscription agreementSubscription;
    /**
     * The menu id of the shown content, after switchContent has replaced an unavailable choice
     * with the posts feed.
     */
    private int navId;
    /**
     * Whether the content shown was made for a logged-in user; a log in or out while the screen was
     * away makes it again when the screen comes back.
     */
    private boolean contentForUser;

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding has to come before initActionBar, which uses the bound toolbar.
        ButterKnife.bind(this);
        initActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // The hubs item reads as flows or hubs depending on versionManager.
        navigationView.getMenu().findItem(R.id.menu_hub)
                .setTitle(versionManager.areFlowsAvailable() ? R.string.flows : R.string.hubs);
        sidebarHeaderDelegate = new SidebarHeaderDelegate(navigationView.getHeaderView(0), navigationView, this);
        // The header starts in its no-user state; onResume loads the user into it.
        updateHeader(null);

        logoutSubscription = authManager.getLogoutSubject()
                .subscribe(loggedOut -> {
                    updateHeader(null);
                    // A fragment commit after the state is saved would throw, so the switch is
                    // skipped then; onResume rebuilds the content later because contentForUser no
                    // longer matches the login state.
                    if (!getSupportFragmentManager().isStateSaved()) {
                        switchContent(R.id.menu_pub);
                    }
                });
        // An accepted agreement lets the user's calls through, so the header loads the user again.
        agreementSubscription = getAppComponent().getAgreementManager().getAgreementSubject()
                .subscribe(agreed -> reloadUser());

        // Only on a first start; on recreation the fragment manager restores the fragment and just
        // the two fields are read back.
        if (savedInstanceState == null) {
            switchContent(R.id.menu_pub);
            new ShortcutsHandler().handleShortcutIntent(getIntent(), this);
            // When the tour is shown, the update check waits for onTourClose, so the two dialogs
            // don't open together.
            if (!statePrefs.isTourShown()) {
                new TourDialogFragment().show(getSupportFragmentManager(), TourDialogFragment.FRAGMENT_TAG);
            } else {
                checkUpdateWarning();
            }
        } else {
            navId = savedInstanceState.getInt(STATE_NAV_ID);
            contentForUser = savedInstanceState.getBoolean(STATE_CONTENT_FOR_USER);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A shortcut that reaches the running screen is handled the same way as one in the
        // starting intent.
        new ShortcutsHandler().handleShortcutIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the content when the user logged in or out while the screen was away, e.g.
        // content made for a guest (false) while the user is now logged in (true).
        if (contentForUser != userManager.isAuth()) {
            switchContent(navId);
        }
        // getUser fills the header first, and its failure resets the header to the no-user state;
        // reloadUser may then update it again.
        userManager.getUser()
                .compose(Rx.ioMain())
                .subscribe(this::updateHeader, e -> updateHeader(null));
        reloadUser();
    }

    private void reloadUser() {
        // A guest has nothing to reload, so the header keeps its no-user state; reload errors are
        // ignored and leave the header as it was.
        if (userManager.isAuth()) {
            userManager.reloadUser()
                    .compose(Rx.ioMain())
                    .subscribe(this::updateHeader, e -> { });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_NAV_ID, navId);
        outState.putBoolean(STATE_CONTENT_FOR_USER, contentForUser);
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are dropped before super, so no event reaches the screen after it is
        // destroyed.
        Rx.safeUnsubscribe(logoutSubscription);
        Rx.safeUnsubscribe(agreementSubscription);
        super.onDestroy();
    }

    private void updateHeader(User user) {
        // user may be null, as at start, after logout or on a failed load; the login flag is read
        // from userManager separately.
        sidebarHeaderDelegate.updateState(user, userManager.isAuth());
    }

    /**
     * A non-blocking update warning; a blocking one already stopped the app at the splash.
     */
    private void checkUpdateWarning() {
        updateWarningManager.checkForUpdateWarning()
                .compose(Rx.ioMain())
                .subscribe(warning -> {
                    // Only a warning flagged for start is shown; a failed check shows nothing.
                    if (warning.isNeedToShowWarningOnStart()) {
                        showUpdateWarning(warning);
                    }
                }, e -> { });
    }

    private void showUpdateWarning(UpdateWarning warning) {
        new AlertDialog.Builder(this)
                .setTitle(warning.getWarningTitle())
                .setMessage(warning.getWarningMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void onTourClose(DialogInterface dialog) {
        checkUpdateWarning();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switchContent(item.getItemId());
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only then leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void switchContent(int menuItemId) {
        Fragment fragment;
        // Favourites and the profile need a logged-in user; any other id, a guest's choice of
        // those two included, falls back to the posts feed, e.g. a guest tapping favourites gets
        // PubFeedFragment with menu_pub checked.
        if (menuItemId == R.id.menu_hub) {
            fragment = HubCategoriesFragment.newInstance();
        } else if (menuItemId == R.id.menu_fav && userManager.isAuth()) {
            fragment = new FavouritesFragment();
        } else if (menuItemId == R.id.auth_user_info && userManager.isAuth()) {
            fragment = new ProfileFragment();
        } else if (menuItemId == R.id.menu_settings) {
            fragment = new SettingsFragment();
        } else {
            // The id is rewritten so that navId and the checked item match the fragment actually
            // shown.
            menuItemId = R.id.menu_pub;
            fragment = new PubFeedFragment();
        }
        navId = menuItemId;
        contentForUser = userManager.isAuth();
        // An id the drawer menu doesn't hold leaves the checked item as it was.
        if (navigationView.getMenu().findItem(menuItemId) != null) {
            navigationView.setCheckedItem(menuItemId);
        }
        // the screens that the settings opened over the content go with it
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // replace removes whatever fragment the container held, so one content fragment is shown
        // at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    public void launchSearch() {
        SearchActivity.runActivity(this);
    }

    @Override
    public void sideBarHeaderSwitchContent(int navId) {
        // Header taps go through the same login checks and fallback as drawer items.
        switchContent(navId);
    }

    @Override
    public void sideBarHeaderCloseDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
