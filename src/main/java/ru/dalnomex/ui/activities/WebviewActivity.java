/*
 * Shows a splash screen through a0.e_2 on API 31 and above, or through f_2 below that, and applies
 * Theme_Habr_Default on API 30 and below. Only after that does it call super.onCreate. It then
 * reads the lazy WebviewManager instance and the activity binding.
 */
package ru.dalnomex.ui.activities;

import a0.f_2;

import android.os.Build;
import android.os.Bundle;

import by.kirich1409.viewbindingdelegate.a_2;

import d.m_2;

import databinding.ActivityWebviewBinding;

import lambdas.ViewBinders;

import ru.dalnomex.R;

import s4.j_2;

import w4.e_2;

import webview.WebviewManager;
import webview.WebviewManagerHolder;

public final class WebviewActivity extends m_2 {

    /**
     * The single descriptor passed with this activity to binding.a; index 0 is its only entry.
     */
    public static final e_2[] bindingProperties = {new j_2(WebviewActivity.class, "getBinding()Lru/dalnomex/databinding/ActivityWebviewBinding;")};

    public final a_2 binding = new a_2(0, new ViewBinders(18));

    public WebviewActivity() {
        super(R.layout.activity_webview);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 31) {
            final a0.e_2 splashScreen = new a0.e_2(this);
            splashScreen.a();
        } else {
            final f_2 splashScreen = new f_2(this);
            splashScreen.a();
        }

        // The theme is set before super.onCreate, so it is in place when the layout given to the
        // constructor is created.
        if (Build.VERSION.SDK_INT <= 30) {
            setTheme(R.style.Theme_Habr_Default);
        }

        super.onCreate(savedInstanceState);
        // touching the lazy instance initializes it
        final WebviewManager viewHolder = (WebviewManager) WebviewManagerHolder.instance.getValue();
        final ActivityWebviewBinding activityBinding = (ActivityWebviewBinding) binding.a(this, bindingProperties[0]);

    }
}
