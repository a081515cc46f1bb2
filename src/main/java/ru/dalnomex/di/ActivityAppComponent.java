/*
 * Lists the entry points that fill injected fields of the app's activities; AppComponent extends
 * this interface, so one application-scoped graph serves every activity kind named here.
 */
package ru.dalnomex.di;

import ru.dalnomex.ui.activity.AuthActivity;
import ru.dalnomex.ui.activity.BaseActivity;
import ru.dalnomex.ui.activity.CommentsActivity;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.HubsActivity;
import ru.dalnomex.ui.activity.OAuthTMIDActivity;
import ru.dalnomex.ui.activity.PostActivity;
import ru.dalnomex.ui.activity.PostPagerActivity;
import ru.dalnomex.ui.activity.SplashActivity;

/**
 * Activity specific interface for injecting.
 *
 * @see AppComponent
 */
public interface ActivityAppComponent {

    /** Applies injections to the {@link BaseActivity} members. */
    void inject(BaseActivity activity);

    /**
     * There is one overload per subclass because injection follows the argument's static type: an
     * activity passed as BaseActivity gets only BaseActivity's members.
     */
    void inject(AuthActivity activity);

    void inject(CommentsActivity activity);

    void inject(HomeActivity activity);

    void inject(HubsActivity activity);

    void inject(OAuthTMIDActivity activity);

    void inject(PostActivity activity);

    void inject(PostPagerActivity activity);

    void inject(SplashActivity activity);
}
