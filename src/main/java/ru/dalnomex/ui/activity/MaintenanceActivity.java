package ru.dalnomex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dalnomex.R;

/**
 * Shown while the server answers 503 (technical maintenance): a message and a button that starts
 * the app over from the splash screen.
 */
public class MaintenanceActivity extends BaseActivity {

    @BindView(R.id.maintenance_retry)
    Button retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        ButterKnife.bind(this);

        retry.setOnClickListener(v -> restart());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalytics().trackGAPageView("maintenanceScreen");
        getAnalytics().trackFlurryEvent("maintenanceScreen", null);
    }

    private void restart() {
        Intent intent = new Intent(this, SplashActivity.class);
        // The splash starts a task of its own, in place of this screen's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
