/*
 * Routes taps on a TextView's text to the ClickableSpan under them. onTouchEvent turns the touch
 * point into a character offset through the view's layout and fires the span found there when the
 * finger lifts. getInstance hands out one shared object, which keeps no per-view state, so a
 * single instance can serve every TextView.
 */
package ru.dalnomex.ui.spans;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clicks the ClickableSpan under a tap and leaves every other touch to the view, so the text
 * neither scrolls nor gets selected and a long press on it still reaches its listener.
 */
public class ClickableMovementMethod extends BaseMovementMethod {

    private static ClickableMovementMethod instance;

    /**
     * Created on the first call and kept in the static field for every later caller.
     */
    public static ClickableMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return false;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Any selection already in the text is dropped when the method is attached to a view.
        Selection.removeSelection(text);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        // Moves and cancels return false, so the view handles them itself.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }

        // The touch point is moved into layout coordinates by subtracting padding and adding
        // scroll. For example, a tap at x=50 with left padding 16 and scrollX 0 gives x=34.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);

        // A zero-length range also returns spans that start or end at the offset. When several
        // match, only the first found is clicked.
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // DOWN over a link is claimed by returning true so that the matching UP also arrives here;
        // the click fires on UP alone.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
