/*
 * Drives a toolbar that holds a title, a spinner and a search field, choosing which one shows
 * through a ToolbarState. The constructor turns off the action bar's own title and binds the three
 * views from the toolbar, so the toolbar's layout must contain all of them. setState stores the
 * state and applies it: the first switch picks the visible views, and the second turns the up
 * arrow on for the _BACK states and off for the rest.
 */
package ru.dalnomex.ui.widget.toolbar;

import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dalnomex.R;

public class ActionBarDelegate {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.spinner) Spinner spinner;
    @BindView(R.id.search) EditText search;

    /**
     * Starts as TITLE, but it is not applied until setState is called, so at first the visibility
     * follows the layout.
     */
    private ToolbarState state = ToolbarState.TITLE;
    private ActionBar actionBar;
    private Toolbar toolbar;

    public ActionBarDelegate(ActionBar bar, Toolbar toolbar) {
        this.actionBar = bar;
        this.toolbar = toolbar;
        // Hides the built-in title so that only the bound title view shows text.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setSubtitle(null);

        ButterKnife.bind(this, toolbar);
    }

    public void setState(ToolbarState state) {
        this.state = state;
        updateState();
    }

    public void setTitle(@StringRes int title) {
        this.title.setText(title);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public Menu getMenu() {
        return toolbar.getMenu();
    }

    public void clearMenu() {
        if (getMenu() != null) {
            toolbar.getMenu().clear();
        }
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public EditText getSearch() {
        return search;
    }

    public void setSpinnerAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    private void updateState() {
        switch (state) {
            case TITLE_BACK:
            case TITLE:
                title.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                break;
            case SPINNER_BACK:
            case SPINNER:
                // Spinner and search states erase the title text, so a later title state shows an
                // empty title until setTitle is called again.
                title.setText(null);
                title.setVisibility(View.GONE);
                spinner.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                break;
            case SEARCH_BACK:
            case SEARCH:
                title.setText(null);
                title.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                break;
            // Title and spinner show together, and the title text is kept.
            case TITLE_SPINNER_BACK:
            case TITLE_SPINNER:
                title.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                spinner.setVisibility(View.VISIBLE);
                break;
        }
        // For example, SEARCH_BACK shows only the search field and enables the up arrow, while
        // SEARCH shows the same field with the arrow off.
        switch (state) {
            case TITLE_BACK:
            case SPINNER_BACK:
            case SEARCH_BACK:
            case TITLE_SPINNER_BACK:
                actionBar.setDisplayHomeAsUpEnabled(true);
                break;
            default:
                actionBar.setDisplayHomeAsUpEnabled(false);
                break;
        }
    }
}
