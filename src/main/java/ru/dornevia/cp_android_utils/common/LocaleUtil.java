/*
 * Reads the primary locale from a Resources configuration and can render it as text such as
 * "en_US".
 */
package ru.dornevia.cp_android_utils.common;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleUtil {

    @SuppressWarnings("deprecation")
    public static Locale getLocale(Resources resources) {
        Configuration config = resources.getConfiguration();
        // From API level N the configuration holds a locale list, and index 0 is the primary
        // locale. Older levels expose only the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }


    public static String getLocaleString(Resources resources) {
        return getLocale(resources).toString();
    }

}
