package ru.dornevia.cp_android_utils.strings;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class Strings {

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean equalsIgnoreCase(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /**
     * A null html gives an empty text.
     */
    public static Spanned fromHtml(String html) {
        return fromHtml(html, null, null);
    }

    /**
     * The images of the html come from imageGetter; a null html gives an empty text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
        }
        return Html.fromHtml(source, imageGetter, tagHandler);
    }

    /**
     * The digits of a version name read as one number: "6.0.1" gives 601. Gives 0 when there are
     * none.
     */
    public static Integer extractNumberFromVersionName(String versionName) {
        String digits = versionName == null ? "" : versionName.replaceAll("\\D", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
