/*
 * Shows a single post, chosen by id, under a toolbar with a back arrow. runActivity puts the post
 * id and a PostOpenFrom value into the intent. On a first creation only, onCreate adds a
 * PostFragment for that id, tells PostManager which post is selected, and sends analytics events
 * that include where the post was opened from. A recreated activity keeps the fragment that the
 * FragmentManager restores and does not repeat these steps.
 */
package ru.dalnomex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.model.PostOpenFrom;
import ru.dalnomex.ui.fragment.PostFragment;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;

/**
 * One post by its id, for a link to a post: the post's own PostFragment under the toolbar.
 */
public class PostActivity extends ActionBarActivity {

    /**
     * The keys carry the class name as a prefix, so they cannot collide with other extras in the
     * same intent.
     */
    private static final String EXTRA_POST_ID = "PostActivity:EXTRA_POST_ID";
    private static final String EXTRA_OPEN_FROM = "PostActivity:EXTRA_OPEN_FROM";

    @Inject
    PostManager postManager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static void runActivity(Context context, long postId, PostOpenFrom openFrom) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        // PostOpenFrom is stored through putExtra's Serializable overload and read back below with
        // getSerializableExtra.
        intent.putExtra(EXTRA_OPEN_FROM, openFrom);
        context.startActivity(intent);
    }

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        ButterKnife.bind(this);
        initActionBar(toolbar);
        getActionBarDelegate().setState(ToolbarState.TITLE_BACK);
        getActionBarDelegate().setTitle(R.string.post_title);

        // A recreated screen keeps its fragment and has already counted the post.
        if (savedInstanceState == null) {
            // An intent without the id gives -1, which is still passed to the fragment and to
            // PostManager.
            long postId = getIntent().getLongExtra(EXTRA_POST_ID, -1);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, PostFragment.newInstance(postId))
                    .commit();
            postManager.selectPost(postId);

            // runActivity always sets this extra. An intent that starts this activity without it
            // makes openFrom null, and the from() call on the next line then throws.
            PostOpenFrom openFrom = (PostOpenFrom) getIntent().getSerializableExtra(EXTRA_OPEN_FROM);
            Map<String, String> params = new HashMap<>();
            params.put("fromType", openFrom.from());
            getAnalytics().trackFlurryEvent("postScreen", params);
            getAnalytics().trackGAPageView("postScreen");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow finishes the activity instead of navigating up to a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
