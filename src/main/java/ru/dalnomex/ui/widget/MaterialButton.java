/*
 * Adds no behaviour to AppCompatButton. Its three constructors pass straight through, so the view
 * can be built from code or inflated from a layout, with or without a default style attribute.
 */
package ru.dalnomex.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's flat button (style Widget.Habr.MaterialButton).
 */
public class MaterialButton extends AppCompatButton {

    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
