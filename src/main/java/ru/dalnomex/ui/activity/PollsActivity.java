package ru.dalnomex.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import ru.dalnomex.R;
import ru.dalnomex.ui.fragment.PollsFragment;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;

/**
 * The polls of a post: hosts a PollsFragment. A post's poll link (habrpoll://) reaches it through
 * its intent filter, with the post's id in the "postId" extra.
 */
public class PollsActivity extends ActionBarActivity {

    /**
     * The extra PostWebViewClient puts the post's id in.
     */
    public static final String EXTRA_POST_ID = "postId";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        ButterKnife.bind(this);
        initActionBar(toolbar);
        getActionBarDelegate().setState(ToolbarState.TITLE_BACK);
        getActionBarDelegate().setTitle(R.string.poll_title);

        if (savedInstanceState == null) {
            long postId = getIntent().getLongExtra(EXTRA_POST_ID, -1);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, PollsFragment.newInstance(postId))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
