/*
 * Looks up the toolbar and the navigation spinner in the given source and assigns them to
 * HubsFeedActivity's fields, then clears those fields on unbind. Both lookups are required, so
 * binding fails when the layout lacks either id.
 */
package ru.dalnomex.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import ru.dalnomex.R;

public class HubsFeedActivity$$ViewBinder<T extends HubsFeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.nav_spinner, "field 'mToolbarSpinner'");
    target.mToolbarSpinner = finder.castView(view, R.id.nav_spinner, "field 'mToolbarSpinner'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarSpinner = null;
  }
}
