package ru.dalnomex.ui.activity;

import android.support.v7.widget.Toolbar;

import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;

/**
 * An activity whose action bar is the toolbar of layout/toolbar (title, spinner and search), run
 * by an {@link ActionBarDelegate} that its fragments reach.
 */
public abstract class ActionBarActivity extends BaseActivity {

    private ActionBarDelegate actionBarDelegate;

    /**
     * Call once the content view holds the toolbar.
     */
    protected void initActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        actionBarDelegate = new ActionBarDelegate(getSupportActionBar(), toolbar);
    }

    public ActionBarDelegate getActionBarDelegate() {
        return actionBarDelegate;
    }
}
