/*
 * Starts the search screen and, on its first creation only, puts a new SearchFragment into the
 * container under the toolbar.
 */
package ru.dalnomex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import ru.dalnomex.R;
import ru.dalnomex.ui.fragment.feed.SearchFragment;

/**
 * The search of posts: the toolbar's search field over the {@link SearchFragment}.
 */
public class SearchActivity extends ActionBarActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Puts no extras on the intent, so the screen always opens on an empty search, and the
     * fragment gets no arguments.
     */
    public static void runActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initActionBar(toolbar);

        // After recreation the fragment manager brings back the fragment already in
        // R.id.search_container. Replacing it again would throw away that fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_container, new SearchFragment())
                    .commit();
        }
    }
}
