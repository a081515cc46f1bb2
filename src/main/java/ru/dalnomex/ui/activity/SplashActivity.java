package ru.dalnomex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.UpdateWarningManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.model.UpdateWarning;
import ru.dalnomex.storage.StatePrefs;

/**
 * The launcher: counts the launch, asks for the API version and the update warning, then opens
 * the home screen, unless the server's warning blocks this version of the app.
 */
public class SplashActivity extends BaseActivity {

    @Inject
    StatePrefs statePrefs;
    @Inject
    VersionManager versionManager;
    @Inject
    UpdateWarningManager updateWarningManager;

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        countLaunch();
        versionManager.loadApiVersion();
        updateWarningManager.checkForUpdateWarning()
                .compose(Rx.ioMain())
                .subscribe(this::onUpdateWarning, e -> openHome());
    }

    /**
     * The launches and the time of the first one are what RateManager asks about.
     */
    private void countLaunch() {
        statePrefs.saveNumberOfLaunches(statePrefs.getNumberOfLaunches() + 1);
        if (statePrefs.getTimeOfFirstLaunch() == Long.MAX_VALUE) {
            statePrefs.saveTimeFirstLaunch(System.currentTimeMillis());
        }
    }

    private void onUpdateWarning(UpdateWarning warning) {
        if (warning.isNeedToShowWarningOnStart() && warning.isBlockUserInteraction()) {
            new AlertDialog.Builder(this)
                    .setTitle(warning.getWarningTitle())
                    .setMessage(warning.getWarningMessage())
                    .setCancelable(false)
                    .setPositiveButton(R.string.update_warning_close, (dialog, which) -> finish())
                    .show();
        } else {
            openHome();
        }
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
