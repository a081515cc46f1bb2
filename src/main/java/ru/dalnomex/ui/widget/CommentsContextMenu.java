package ru.dalnomex.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The pop-up window of a comment's actions. It takes the focus, so a touch outside it or the back
 * key closes it; the look is its content view's own.
 */
public class CommentsContextMenu extends PopupWindow {

    public CommentsContextMenu(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setOutsideTouchable(true);
        // Without a background older platforms don't close the window on an outside touch.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
