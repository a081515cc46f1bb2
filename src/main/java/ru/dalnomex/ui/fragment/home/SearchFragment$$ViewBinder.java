/*
 * Binds SearchFragment's list view and empty-state layout from the given source by resource id,
 * and clears both again on unbind. findRequiredView makes a missing view fail with the field name
 * in its message.
 */
package ru.dalnomex.ui.fragment.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import ru.dalnomex.R;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;

public class SearchFragment$$ViewBinder<T extends ru.dalnomex.ui.fragment.home.SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list_view, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.view_empty_list, "field 'mRelativeLayoutEmpty'");
    target.mRelativeLayoutEmpty = (RelativeLayoutEmpty) finder.castView(view, R.id.view_empty_list, "field 'mRelativeLayoutEmpty'");
  }

  /**
   * Nulls both fields so the target keeps no references to the views once they are released.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mRelativeLayoutEmpty = null;
  }
}
