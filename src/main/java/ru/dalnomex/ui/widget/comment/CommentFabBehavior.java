/*
 * Coordinates a floating action button with an AddCommentView and with vertical scrolling. While
 * the comment view is visible, the button stays hidden and scrolling cannot bring it back. When
 * the comment view stops being visible, the button is shown again. Otherwise, a downward scroll
 * hides the button and an upward scroll shows it.
 */
package ru.dalnomex.ui.widget.comment;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CommentFabBehavior extends FloatingActionButton.Behavior {

    /**
     * Set while the comment view was last seen visible; it blocks scroll-driven showing and lets
     * the later hidden state show the button once.
     */
    private boolean addCommentViewVisible = false;

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        if (dependency instanceof AddCommentView) {
            if (dependency.getVisibility() == View.VISIBLE) {
                addCommentViewVisible = true;
                child.hide();
            } else {
                // Showing only when the flag is set avoids re-showing the button on each change of
                // a comment view that was already hidden.
                if (addCommentViewVisible) {
                    addCommentViewVisible = false;
                    child.show();
                }
            }
            // Returning false tells CoordinatorLayout that the child's size and position were not
            // changed.
            return false;
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof RecyclerView || dependency instanceof AddCommentView;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are followed; for any other axis this returns false and
        // onNestedScroll is not called here.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (!addCommentViewVisible) {
            // For example, dyConsumed 12 (content moved down) hides a visible button, and
            // dyConsumed -12 shows a hidden one.
            if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
                child.hide();
            } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
                child.show();
            }
        }
    }
}
