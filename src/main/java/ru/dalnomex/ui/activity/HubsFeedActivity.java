/*
 * Screen that shows a HubsFeedFragment under a toolbar with a spinner. When it is started from a
 * link whose scheme is not habrhub, it reads the hub or company alias from the link's path and
 * adds it to the intent's extras, or shows an error toast and closes if no alias is found. Those
 * extras become the fragment's arguments, so the link must be parsed before the fragment is
 * created.
 */
package ru.dalnomex.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import ru.dalnomex.R;
import ru.dalnomex.ui.fragment.HubsFeedFragment;

public class HubsFeedActivity extends BaseActivity {

    private static final String COMPANY = "company";
    private static final String HUB = "hub";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.nav_spinner)
    Spinner mToolbarSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hubs_feed);

        // Binding fills mToolbar and mToolbarSpinner, so it has to happen before getToolbar or
        // getToolbarSpinner are used.
        ButterKnife.bind(this);

        // Runs before the fragment is built, so the alias extras put into the intent here reach
        // the fragment's arguments.
        init();

        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a second copy.
        if (savedInstanceState == null) {
            HubsFeedFragment fragment = new HubsFeedFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
        }
    }

    /**
     * Extracts the hub or company alias from the intent data, unless the data
     * uses the app's own "habrhub" scheme.
     */
    private void init() {
        if (getIntent() == null || getIntent().getData() == null) {
            return;
        }
        Uri uri = getIntent().getData();
        // The alias comes from the path segment after "hub" or "company". For example, /hub/android
        // and /en/hub/android give "android", and /company/foo gives "foo" with isCompany true.
        if (!"habrhub".equals(uri.getScheme())) {
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments == null || pathSegments.size() == 0) {
                finishBecauseOfErrorParsingUriData();
            } else {
                String alias = null;
                boolean isCompany = false;
                // The hub segment is checked first, so a path holding both hub and company yields
                // the hub alias; indexOf takes the first occurrence of the segment.
                if (pathSegments.contains(HUB)) {
                    // A trailing hub segment with nothing after it leaves alias null, which closes
                    // the activity.
                    if (pathSegments.size() > pathSegments.indexOf(HUB) + 1) {
                        alias = pathSegments.get(pathSegments.indexOf(HUB) + 1);
                    }
                } else if (pathSegments.contains(COMPANY)) {
                    if (pathSegments.size() > pathSegments.indexOf(COMPANY) + 1) {
                        alias = pathSegments.get(pathSegments.indexOf(COMPANY) + 1);
                        isCompany = true;
                    }
                }

                if (alias == null) {
                    finishBecauseOfErrorParsingUriData();
                } else {
                    getIntent().putExtra("bundle_param_alias", alias);
                    getIntent().putExtra("bundle_param_is_company", isCompany);
                }
            }
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public Spinner getToolbarSpinner() {
        return mToolbarSpinner;
    }

    /**
     * Shows the error as a long toast and closes the activity; no other state is reset.
     */
    private void finishBecauseOfErrorParsingUriData() {
        Toast.makeText(this,
                R.string.error_could_not_parse_intent_data, Toast.LENGTH_LONG).show();
        finish();
    }
}
