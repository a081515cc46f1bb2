/*
 * Plain stand-in for Yandex AppMetrica's YandexMetrica. The served mobmetricalib refuses the
 * placeholder API key that HabrApp passes, and no key is to be made, so this one stands in: it
 * sends nothing.
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public class YandexMetrica {

    public static void activate(Context context, String apiKey) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
