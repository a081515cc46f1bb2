/*
 * Connects CommentsFragment's comment-writing views to a layout and releases them later. bind
 * first lets the base list binder fill its own fields, then looks up each view by id and casts it
 * to its field type. unbind clears the base fields first and then these four references.
 */
package ru.dalnomex.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import ru.dalnomex.R;

public class CommentsFragment$$ViewBinder<T extends ru.dalnomex.ui.fragment.CommentsFragment> extends ru.dalnomex.ui.fragment.BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all four views.
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab'");
    target.mFab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'mFab'");
    view = finder.findRequiredView(source, R.id.rlCommentWrite, "field 'mCommentWriteLayout'");
    target.mCommentWriteLayout = view;
    view = finder.findRequiredView(source, R.id.etComment, "field 'mEditComment'");
    target.mEditComment = (EditText) finder.castView(view, R.id.etComment, "field 'mEditComment'");
    view = finder.findRequiredView(source, R.id.btSend, "field 'mSendBtn'");
    target.mSendBtn = (ImageButton) finder.castView(view, R.id.btSend, "field 'mSendBtn'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mFab = null;
    target.mCommentWriteLayout = null;
    target.mEditComment = null;
    target.mSendBtn = null;
  }
}
