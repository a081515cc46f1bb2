/*
 * Wraps the Play services Credentials API to save and read a login and password for a host
 * FragmentActivity. The host calls init with itself, sets a SmartLockCallback, then calls check to
 * request a stored credential, or save after a login. The host must forward its onActivityResult
 * here, because both the credential picker and the save confirmation come back through that method
 * under RC_READ and RC_SAVE. Retrieved credentials and request errors reach the host through the
 * callback. release drops the client and the activity reference.
 */
package ru.dalnomex.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import javax.inject.Inject;

import ru.dalnomex.di.qualifier.QSmartLockName;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.utils.error.ErrorHandler;

@PerApp
public class SmartLockManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = SmartLockManager.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell a picker result from a save dialog result;
     * any other forwarded request code is ignored, so the host's own codes must not reuse 12 or
     * 14.
     */
    private static final int RC_READ = 12;
    private static final int RC_SAVE = 14;

    /**
     * Set together with mActivity in init and cleared in release; mActivity is used to launch
     * resolution dialogs and to show the delete toasts.
     */
    private GoogleApiClient mCredentialsClient;
    private CredentialRequest mCredentialRequest;
    /**
     * Display name put on every credential that save creates.
     */
    private String smartLockName;
    private SmartLockCallback mSmartLockCallback;
    private ErrorHandler errorHandler;
    private FragmentActivity mActivity;

    @Inject
    public SmartLockManager(@QSmartLockName String smartLockName, ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        this.smartLockName = smartLockName;
    }

    public void init(FragmentActivity activity) {
        // A client is built only on the first call, after release has nulled it, or when this
        // manager is no longer registered on the current client; any other repeat call keeps the
        // first activity. enableAutoManage ties connecting and disconnecting to that activity's
        // lifecycle.
        if (mCredentialsClient == null || !mCredentialsClient.isConnectionCallbacksRegistered(this)) {
            mCredentialsClient = new GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(this)
                    .enableAutoManage(activity, this)
                    .addApi(Auth.CREDENTIALS_API)
                    .build();
            mCredentialRequest = new CredentialRequest.Builder()
                    .setPasswordLoginSupported(true)
                    .build();
            mActivity = activity;
        }
    }

    public void release() {
        // If init never ran, the client is null and the resulting NullPointerException is logged
        // instead of thrown; mActivity is cleared in either case.
        try {
            mCredentialsClient.unregisterConnectionCallbacks(this);
            mCredentialsClient.unregisterConnectionFailedListener(this);
            mCredentialsClient.stopAutoManage(mActivity);
            mCredentialsClient.disconnect();
            mCredentialsClient = null;
        } catch (NullPointerException e) {
            Log.e(TAG, "error release manager", e);
        }
        mActivity = null;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "connected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "on conection suspend");

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "on connection failed " + connectionResult.getErrorMessage());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result arrives here: only RESULT_OK delivers the chosen credential, flagged
        // fromResolution true, and a cancelled picker produces no callback at all.
        if (requestCode == RC_READ && resultCode == Activity.RESULT_OK) {
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            onCredentialRetrieved(true, credential);
        }
        // The save dialog outcome is only logged; the callback is not told either way.
        if (requestCode == RC_SAVE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "SAVE: OK");
            } else {
                Log.e(TAG, "SAVE: Canceled by user");
            }
        }
    }

    public void check() {
        getCredentials();
    }

    /**
     * Any failure building or starting the save goes to the ErrorHandler instead of the callback.
     */
    public void save(String email, String password) {
        try {
            Credential credential = createCredential(email, password);
            saveCredential(mActivity, credential);
        } catch (Throwable throwable) {
            errorHandler.handleError(throwable);
        }
    }

    public void setSmartLockCallback(SmartLockCallback smartLockCallback) {
        this.mSmartLockCallback = smartLockCallback;
    }


    public void deleteCredential(Credential credential) {
        // The outcome is reported only as a toast on the stored activity.
        Auth.CredentialsApi.delete(mCredentialsClient, credential).setResultCallback((status) -> {
            if (status.isSuccess()) {
                Toast.makeText(mActivity, "deleted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mActivity, "not deleted " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void saveCredential(Activity activity, Credential credential) {
        try {
            Auth.CredentialsApi.save(mCredentialsClient, credential)
                    .setResultCallback(status -> {
                        if (status.isSuccess()) {
                            Log.d(TAG, "saved");
                        } else {
                            if (status.hasResolution()) {
                                try {
                                    status.startResolutionForResult(activity, RC_SAVE);
                                } catch (IntentSender.SendIntentException e) {
                                    onError(e.getMessage());
                                    Log.e(TAG, "STATUS: Failed to send resolution.", e);
                                }
                            } else {
                                onError(status.getStatusMessage());
                                Log.e(TAG, "saveNewSocialNetworks failed " + status.getStatusMessage());
                            }
                        }
                    });
        } catch (IllegalStateException e) {
            errorHandler.handleError(e);
        }
    }

    private void getCredentials() {
        // Does nothing, with no callback, until init has built the client and the request.
        if (mCredentialsClient == null || mCredentialRequest == null) {
            return;
        } else {
            Auth.CredentialsApi.request(mCredentialsClient, mCredentialRequest).setResultCallback(
                    credentialRequestResult -> {
                        Status status = credentialRequestResult.getStatus();
                        // A credential found without user interaction is delivered with
                        // fromResolution false.
                        if (status.isSuccess()) {
                            Credential credential = credentialRequestResult.getCredential();
                            onCredentialRetrieved(false, credential);
                        } else {
                            resolveResult(status);
                        }
                    });
        }
    }

    private void onCredentialRetrieved(boolean fromResolution, Credential credential) {
        // Results are dropped silently when no callback is set.
        if (mSmartLockCallback != null) {
            mSmartLockCallback.onCredentialsRetrieved(fromResolution, credential);
        }
    }

    private Credential createCredential(String id, String password) {
        return new Credential.Builder(id)
                .setPassword(password)
                .setName(smartLockName)
                .build();
    }

    private void resolveResult(Status status) {
        // Only RESOLUTION_REQUIRED opens the credential picker, whose result returns through
        // onActivityResult under RC_READ; every other failure code goes to the callback as an
        // error.
        if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            try {
                status.startResolutionForResult(mActivity, RC_READ);
            } catch (IntentSender.SendIntentException e) {
                onError(e.getMessage());
                Log.e(TAG, "STATUS: Failed to send resolution.", e);
            }
        } else {
            onError(status.getStatusMessage());
            Log.e(TAG, "STATUS: Unsuccessful credential request. " + status.getStatusMessage());
        }
    }

    private void onError(String message) {
        if (mSmartLockCallback != null) {
            mSmartLockCallback.onErrorGetCredentials(message);
        }
    }

    public interface SmartLockCallback {

        void onCredentialsRetrieved(boolean fromResolution, Credential credential);

        void onErrorGetCredentials(String message);
    }
}
