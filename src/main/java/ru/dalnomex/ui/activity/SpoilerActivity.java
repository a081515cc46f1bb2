/*
 * Shows one spoiler, code block or table on a screen of its own. It picks the toolbar title from
 * the intent and hands the whole extras bundle to SpoilerFragment unchanged.
 */
package ru.dalnomex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import ru.dalnomex.R;
import ru.dalnomex.ui.fragment.SpoilerFragment;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;

/**
 * A spoiler, code or a table on a screen of its own: hosts a SpoilerFragment whose arguments are
 * this activity's extras. A post's links (habrspoiler://, habrcode://, habrtable://) reach it
 * through its intent filter, a comment's spoilers and code through {@link #runActivity}.
 */
public class SpoilerActivity extends ActionBarActivity {

    /**
     * Of the link schemes, only this one changes the title; habrspoiler and habrcode links without
     * the spoiler extra fall through to the code title.
     */
    private static final String SCHEME_TABLE = "habrtable";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * No data uri is set here, so screens started this way get the spoiler title when isSpoiler is
     * true and the code title otherwise, never the table title.
     */
    public static void runActivity(Context context, String content, boolean isSpoiler) {
        Intent intent = new Intent(context, SpoilerActivity.class);
        intent.putExtra(SpoilerFragment.EXTRAS_CONTENT, content);
        intent.putExtra(SpoilerFragment.EXTRAS_IS_SPOILER, isSpoiler);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the post screen's layout, which is expected to have both R.id.toolbar and
        // R.id.container.
        setContentView(R.layout.activity_post);
        ButterKnife.bind(this);
        initActionBar(toolbar);
        getActionBarDelegate().setState(ToolbarState.TITLE_BACK);
        getActionBarDelegate().setTitle(getTitleRes());

        // On a fresh start the fragment is added. After recreation the fragment manager already
        // holds it, and adding it again would discard its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SpoilerFragment.newInstance(getIntent().getExtras()))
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

    private int getTitleRes() {
        // The spoiler flag is checked before the scheme. An intent with isSpoiler true and
        // habrtable data still gets spoiler_title. A link intent without the extra falls back to
        // false here.
        if (getIntent().getBooleanExtra(SpoilerFragment.EXTRAS_IS_SPOILER, false)) {
            return R.string.spoiler_title;
        }
        // Intents from runActivity carry no data, so getData is checked for null before its scheme
        // is read.
        if (getIntent().getData() != null && SCHEME_TABLE.equals(getIntent().getData().getScheme())) {
            return R.string.table_title;
        }
        return R.string.code_title;
    }
}
