package ru.dalnomex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dalnomex.R;
import ru.dalnomex.ui.fragment.feed.HubFeedFragment;

/**
 * Hosts {@link HubFeedFragment}: the feed of a hub, of a company's blog or of a whole flow. Opened
 * by {@link #runActivity} and by the hub (habrhub://) and flow (flowScheme://) links of a post,
 * which carry the alias and title as extras; a flow link opens the flow's feed.
 */
public class HubFeedActivity extends ActionBarActivity {

    /**
     * The extra names are those PostWebViewClient puts on its hub and flow links.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_COMPANY = "company";
    public static final String EXTRA_FLOW = "flow";
    public static final String EXTRA_ALL = "all";

    private static final String SCHEME_FLOW = "flowScheme";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Takes the arguments of {@link HubFeedFragment#newInstance}.
     */
    public static void runActivity(Context context, String title, String alias, boolean isCompanyUrl, boolean flow, boolean all) {
        Intent intent = new Intent(context, HubFeedActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_COMPANY, isCompanyUrl);
        intent.putExtra(EXTRA_FLOW, flow);
        intent.putExtra(EXTRA_ALL, all);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_feed);
        ButterKnife.bind(this);
        initActionBar(toolbar);

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A flow link has no flow flags of its own: its scheme tells it from a hub link.
            Uri data = intent.getData();
            boolean flowLink = data != null && SCHEME_FLOW.equalsIgnoreCase(data.getScheme());

            HubFeedFragment fragment = HubFeedFragment.newInstance(
                    intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_ALIAS),
                    intent.getBooleanExtra(EXTRA_COMPANY, false),
                    intent.getBooleanExtra(EXTRA_FLOW, flowLink),
                    intent.getBooleanExtra(EXTRA_ALL, flowLink));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.hub_feed_container, fragment, HubFeedFragment.FRAGMENT_TAG)
                    .commit();
        }
    }
}
