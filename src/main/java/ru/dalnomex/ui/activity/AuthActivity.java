/*
 * Drives the login screen. A typed e-mail and password are checked locally and sent through
 * AuthManager; after success they may be offered to Smart Lock before UserManager reloads the user
 * and finishLoggedIn closes the screen. The register button and the five social buttons start
 * OAuthTMIDActivity under REQUEST_OAUTH, and its RESULT_OK joins the same reload path, while every
 * other activity result is handed to SmartLockManager. A credential that Smart Lock hands back
 * fills the form and logs in at once. The login and the reload live in one CompositeSubscription,
 * which onDestroy clears before releasing Smart Lock.
 */
package ru.dalnomex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.credentials.Credential;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.retrofit.RetrofitException;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.AuthLinkManager;
import ru.dalnomex.manager.AuthManager;
import ru.dalnomex.manager.SmartLockManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.network.model.auth.LoginResponse;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;
import rx.subscriptions.CompositeSubscription;

/**
 * Log in with e-mail and password, with credentials saved by Smart Lock, or through the social
 * networks and registration pages of the OAuth server (OAuthTMIDActivity). Once the token is
 * stored the user is loaded and the screen closes.
 */
public class AuthActivity extends ActionBarActivity implements SmartLockManager.SmartLockCallback {

    private static final String TAG = AuthActivity.class.getSimpleName();
    /**
     * Apart from SmartLockManager's own request codes.
     */
    private static final int REQUEST_OAUTH = 101;

    /**
     * Keys passed to AuthLinkManager.getSocialAuthUrl, one for each social button.
     */
    private static final String SOCIAL_VKONTAKTE = "vkontakte";
    private static final String SOCIAL_FACEBOOK = "facebook";
    private static final String SOCIAL_TWITTER = "twitter";
    private static final String SOCIAL_GOOGLE = "google";
    private static final String SOCIAL_GITHUB = "github";

    @Inject
    AuthLinkManager authLinkManager;
    @Inject
    AuthManager authManager;
    @Inject
    UserManager userManager;
    @Inject
    SmartLockManager smartLockManager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.auth_email)
    EditText email;
    @BindView(R.id.auth_password)
    EditText password;
    @BindView(R.id.auth_login)
    Button login;
    @BindView(R.id.auth_progress)
    ProgressBar progress;
    @BindView(R.id.auth_error)
    TextView error;
    @BindView(R.id.auth_register)
    TextView register;
    @BindView(R.id.auth_reminder)
    TextView reminder;
    @BindView(R.id.auth_social_vkontakte)
    View socialVkontakte;
    @BindView(R.id.auth_social_facebook)
    View socialFacebook;
    @BindView(R.id.auth_social_twitter)
    View socialTwitter;
    @BindView(R.id.auth_social_google)
    View socialGoogle;
    @BindView(R.id.auth_social_github)
    View socialGithub;

    /**
     * Holds the login and the user reload so onDestroy can end both together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Started with startActivity, so no result returns to the caller; callers such as
     * CommentsActivity see the login by checking the auth state again.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);

        // Must run before getActionBarDelegate, whose field stays null until this call.
        initActionBar(toolbar);
        ActionBarDelegate actionBarDelegate = getActionBarDelegate();
        actionBarDelegate.setState(ToolbarState.TITLE_BACK);
        actionBarDelegate.setTitle(R.string.auth_title);
        actionBarDelegate.setNavigationOnClickListener(v -> finish());

        login.setOnClickListener(v -> onLoginClick());
        register.setOnClickListener(v -> openOAuth(authLinkManager.getRegisterUrl()));
        // The password reminder opens in an outside app rather than in OAuthTMIDActivity.
        reminder.setOnClickListener(v -> openReminder());
        socialVkontakte.setOnClickListener(v -> openOAuth(authLinkManager.getSocialAuthUrl(SOCIAL_VKONTAKTE)));
        socialFacebook.setOnClickListener(v -> openOAuth(authLinkManager.getSocialAuthUrl(SOCIAL_FACEBOOK)));
        socialTwitter.setOnClickListener(v -> openOAuth(authLinkManager.getSocialAuthUrl(SOCIAL_TWITTER)));
        socialGoogle.setOnClickListener(v -> openOAuth(authLinkManager.getSocialAuthUrl(SOCIAL_GOOGLE)));
        socialGithub.setOnClickListener(v -> openOAuth(authLinkManager.getSocialAuthUrl(SOCIAL_GITHUB)));

        // Offers the credentials Smart Lock keeps for the app.
        smartLockManager.setSmartLockCallback(this);
        // The callback is set above, before init and check, so an answer to check has a listener.
        smartLockManager.init(this);
        // Asked only on a fresh start; after a rotation, asking again could log in a second time
        // with the same credential.
        if (savedInstanceState == null) {
            smartLockManager.check();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalytics().trackGAPageView("authScreen");
        getAnalytics().trackFlurryEvent("authScreen", null);
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes the login and the reload, so their callbacks never touch the views of
        // a destroyed activity.
        subscriptions.clear();
        // The callback goes before release so the manager holds no reference to this activity.
        smartLockManager.setSmartLockCallback(null);
        smartLockManager.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_OAUTH is handled here; any other code is passed on, as SmartLockManager may
        // have started an activity of its own.
        if (requestCode == REQUEST_OAUTH) {
            // OAuthTMIDActivity has stored the token.
            if (resultCode == RESULT_OK) {
                // Progress disables the login button while the user loads; any other result code
                // leaves the form as it was.
                showProgress(true);
                onLoggedIn();
            }
        } else {
            smartLockManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onLoginClick() {
        // The e-mail is trimmed, the password taken exactly as typed. Each empty field is flagged
        // and focused, the e-mail checked first, and nothing is sent.
        String emailText = email.getText().toString().trim();
        String passwordText = password.getText().toString();

        if (Strings.isEmpty(emailText)) {
            email.setError(getString(R.string.auth_empty_email));
            email.requestFocus();
            return;
        }
        if (Strings.isEmpty(passwordText)) {
            password.setError(getString(R.string.auth_empty_password));
            password.requestFocus();
            return;
        }

        performLogin(emailText, passwordText, true);
    }

    /**
     * @param saveCredentials whether Smart Lock is offered the credentials after a good login (not
     *                        for those it gave itself)
     */
    private void performLogin(String emailText, String passwordText, boolean saveCredentials) {
        // The old error is cleared and the button disabled before the request, so a second tap
        // can't start a parallel login.
        showError(null);
        showProgress(true);
        subscriptions.add(authManager.performLogin(emailText, passwordText)
                .compose(Rx.ioMain())
                .subscribe(success -> {
                    // A false result shows the general error; a thrown error is worded by
                    // getLoginErrorMessage.
                    if (success) {
                        // Only credentials typed into the form are offered for saving.
                        if (saveCredentials) {
                            smartLockManager.save(emailText, passwordText);
                        }
                        onLoggedIn();
                    } else {
                        showProgress(false);
                        showError(getString(R.string.auth_error));
                    }
                }, e -> {
                    showProgress(false);
                    showError(getLoginErrorMessage(e));
                }));
    }

    /**
     * The token is stored: the user is loaded, then the screen closes, whether the load succeeded
     * or not.
     */
    private void onLoggedIn() {
        getAnalytics().trackFlurryEvent("authSuccess", null);
        subscriptions.add(userManager.reloadUser()
                .compose(Rx.ioMain())
                .subscribe(user -> finishLoggedIn(), e -> finishLoggedIn()));
    }

    private void finishLoggedIn() {
        // Skips a second finish when the user has already left, for example with the back arrow
        // while the reload ran.
        if (!isFinishing()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The server's own words for a refused login (LoginResponse's additional errors), a network
     * message when the server could not be reached, or the general one.
     */
    private String getLoginErrorMessage(Throwable e) {
        // For example, a NETWORK failure gives auth_error_network; an HTTP failure whose body
        // reads as a LoginResponse with non-empty additional errors gives that text; any other
        // error, or an HTTP body without errors, gives auth_error.
        if (e instanceof RetrofitException) {
            RetrofitException retrofitException = (RetrofitException) e;
            if (retrofitException.getKind() == RetrofitException.Kind.NETWORK) {
                return getString(R.string.auth_error_network);
            }
            if (retrofitException.getKind() == RetrofitException.Kind.HTTP) {
                // A null body, a null additional part or an empty errors text falls through to the
                // general message.
                LoginResponse response = retrofitException.getErrorBodyAs(LoginResponse.class);
                if (response != null && response.getAdditional() != null
                        && !Strings.isEmpty(response.getAdditional().getErrors())) {
                    return response.getAdditional().getErrors();
                }
            }
        }
        return getString(R.string.auth_error);
    }

    private void openOAuth(String url) {
        OAuthTMIDActivity.runActivityForResult(this, url, REQUEST_OAUTH);
    }

    private void openReminder() {
        try {
            // Any failure to start an app for the link is logged instead of crashing; the user
            // sees no message.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(authLinkManager.getReminderUrl())));
        } catch (Exception e) {
            Log.e(TAG, "no browser for the reminder", e);
        }
    }

    private void showProgress(boolean visible) {
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        login.setEnabled(!visible);
    }

    private void showError(String message) {
        error.setText(message);
        // null or empty hides the view, so showError(null) clears any old message.
        error.setVisibility(Strings.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCredentialsRetrieved(boolean fromResolution, Credential credential) {
        // No credential, or one without a password, leaves the form for manual entry.
        if (credential == null || Strings.isEmpty(credential.getPassword())) {
            return;
        }
        email.setText(credential.getId());
        password.setText(credential.getPassword());
        // false: the credential came from Smart Lock, so it is not offered back to it.
        performLogin(credential.getId(), credential.getPassword(), false);
    }

    @Override
    public void onErrorGetCredentials(String message) {
        // No saved credentials, or no Play services: the form stays as it is.
        Log.d(TAG, "smart lock: " + message);
    }
}
