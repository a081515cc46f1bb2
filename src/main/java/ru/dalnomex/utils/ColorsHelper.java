/*
 * Resolves a theme color attribute to a color int and tints image views with it; the one-argument
 * overload uses colorPrimary. A result of 0 means the attribute did not resolve, and the tint is
 * then skipped.
 */
package ru.dalnomex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.widget.ImageView;

import ru.dalnomex.R;

public class ColorsHelper {

    public static void setColorFilter(final ImageView imageView) {
        setColorFilter(imageView, R.attr.colorPrimary);
    }

    public static void setColorFilter(final ImageView imageView, final int colorAttribute) {
        final int color = colorByAttribute(imageView.getContext(), colorAttribute);
        // Because 0 signals failure, an attribute that really resolves to fully transparent black
        // is skipped too.
        if (color != 0) {
            imageView.setColorFilter(color);
        }
    }

    public static int colorByAttribute(final Context context, int colorAttribute) {
        final TypedValue typedValue = new TypedValue();
        final Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(colorAttribute, typedValue, true);
        // Only attributes that point at a color resource are read; an attribute holding a literal
        // color value leaves resourceId at 0 and yields 0.
        if (typedValue.resourceId != 0) {
            final int colorId = typedValue.resourceId;
            final Resources resources = context.getResources();
            // API 23 and later use the theme-aware getColor; older levels fall back to the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return resources.getColor(colorId, theme);
            }
            return resources.getColor(colorId);
        }
        return 0;
    }
}
