/*
 * Loads a sign-in page in a WebView and turns the server's redirect into a stored token.
 * runActivityForResult passes the start URL as an extra. onCreate binds the views, sets up the
 * toolbar, enables JavaScript and loads that URL through OAuthWebViewClient. Every URL the client
 * reports goes to handleUrl, which ignores any URL not starting with AuthLinkManager's redirect
 * URL. For the first URL that does match, it parses the fragment or query, saves the access token
 * through AuthManager or shows an error toast, sets the result and finishes. The redirectHandled
 * flag stops that work from running again when several callbacks report the same redirect.
 */
package ru.dalnomex.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.AuthLinkManager;
import ru.dalnomex.manager.AuthManager;
import ru.dalnomex.network.model.auth.LoginResponse;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;

/**
 * Opens a page of the OAuth server (a social network's login, the registration) in a WebView.
 * The server sends the browser to AuthLinkManager's redirect URL with the token in the fragment
 * (response_type=token: "#access_token=...&token_type=bearer"); the token is stored through
 * AuthManager and the activity finishes with RESULT_OK.
 */
public class OAuthTMIDActivity extends ActionBarActivity {

    private static final String EXTRA_URL = "url";
    /**
     * Keys read from the redirect when it carries no token. error_description is preferred over
     * error as the toast's text.
     */
    private static final String PARAM_ERROR = "error";
    private static final String PARAM_ERROR_DESCRIPTION = "error_description";

    @Inject
    AuthManager authManager;
    @Inject
    AuthLinkManager authLinkManager;
    @Inject
    Gson gson;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.oauth_web_view)
    WebView webView;
    @BindView(R.id.oauth_progress)
    ProgressBar progress;

    /**
     * Set once the redirect has been taken, which both shouldOverrideUrlLoading and onPageStarted
     * may report.
     */
    private boolean redirectHandled;

    /**
     * The caller receives requestCode in onActivityResult. RESULT_OK means a token was saved.
     */
    public static void runActivityForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, OAuthTMIDActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth);
        ButterKnife.bind(this);

        initActionBar(toolbar);
        ActionBarDelegate actionBarDelegate = getActionBarDelegate();
        actionBarDelegate.setState(ToolbarState.TITLE_BACK);
        actionBarDelegate.setTitle(R.string.auth_title);
        // The toolbar's back arrow finishes without setting a result, so the caller gets an
        // activity's default result, RESULT_CANCELED.
        actionBarDelegate.setNavigationOnClickListener(v -> finish());

        // The login pages run with JavaScript on; the SuppressLint above silences the lint warning
        // this line would raise.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OAuthWebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history, for example from a social network's
        // page back to the previous page. Only on the first page does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * @return whether the url was the redirect, which the WebView must not load
     */
    private boolean handleUrl(String url) {
        // A plain prefix test. With a redirect URL R, both "R#access_token=abc&token_type=bearer"
        // and "R?error=access_denied" match, and any URL that does not start with R is loaded
        // normally.
        if (url == null || !url.startsWith(authLinkManager.getRedirectUrl())) {
            return false;
        }
        // Later reports of the same redirect still return true so the WebView does not load it,
        // but the token is not saved again and finish is not called a second time.
        if (redirectHandled) {
            return true;
        }
        redirectHandled = true;

        Uri uri = Uri.parse(url);
        // The implicit grant puts the answer in the fragment; a query is read the same way.
        String params = uri.getEncodedFragment();
        // When the fragment is absent or empty, the query is used instead. For example,
        // "R?error=access_denied" is read as {"error": "access_denied"}.
        if (Strings.isEmpty(params)) {
            params = uri.getEncodedQuery();
        }
        JsonObject answer = parseParams(params);
        // Gson maps the flat object's keys onto LoginResponse as that class declares. An empty
        // object still gives a non-null instance, just without a token.
        LoginResponse loginResponse = gson.fromJson(answer, LoginResponse.class);

        if (loginResponse != null && !Strings.isEmpty(loginResponse.getAccessToken())) {
            authManager.saveToken(loginResponse.getAccessToken());
            setResult(RESULT_OK);
        } else {
            // The message is error_description if present, otherwise error, otherwise null. A null
            // or empty message shows the generic auth_error text; any other message is put into
            // the oauth_error format.
            String message = answer.has(PARAM_ERROR_DESCRIPTION) ? answer.get(PARAM_ERROR_DESCRIPTION).getAsString()
                    : answer.has(PARAM_ERROR) ? answer.get(PARAM_ERROR).getAsString() : null;
            Toast.makeText(this, Strings.isEmpty(message) ? getString(R.string.auth_error)
                    : getString(R.string.oauth_error, message), Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
        }
        // The activity finishes on both the success and the failure path, so the result set just
        // above is what the caller receives.
        finish();
        return true;
    }

    /**
     * "a=1&b=2" as {"a": "1", "b": "2"}, the values URL-decoded.
     */
    private static JsonObject parseParams(String params) {
        JsonObject result = new JsonObject();
        // Empty or null input gives an empty object, which leads handleUrl to its error path with
        // the generic message.
        if (Strings.isEmpty(params)) {
            return result;
        }
        // Only the first '=' splits a pair, so a value may contain '='. Pairs with no '=' or an
        // empty key are dropped, and a repeated key keeps its last value. For example,
        // "a=1&=x&b&c=d=e&a=2" gives {"a": "2", "c": "d=e"}.
        for (String pair : params.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                result.addProperty(decode(pair.substring(0, index)), decode(pair.substring(index + 1)));
            }
        }
        return result;
    }

    private static String decode(String value) {
        try {
            // URLDecoder turns '+' into a space and %XX escapes into UTF-8 characters. UTF-8 is a
            // charset every Java platform must support, so the catch below only returns the raw
            // value in theory.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Which of the two shouldOverrideUrlLoading overloads the WebView calls depends on the
     * platform version. Both hand the URL to handleUrl, and returning true keeps the WebView from
     * loading it.
     */
    private class OAuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(request.getUrl().toString());
        }

        /**
         * A redirect that answers a form's POST may reach the WebView without
         * shouldOverrideUrlLoading.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A redirect caught here is stopped before its page loads, and the spinner is not
            // shown for it.
            if (handleUrl(url)) {
                view.stopLoading();
            } else {
                progress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The spinner is hidden after every page, including ones where an earlier
            // onPageStarted showed it.
            progress.setVisibility(View.GONE);
        }
    }
}
