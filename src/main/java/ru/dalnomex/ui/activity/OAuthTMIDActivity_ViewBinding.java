/*
 * Connects OAuthTMIDActivity's toolbar, WebView and progress bar to views in its layout, and
 * clears them on unbind, under Butter Knife's Unbinder contract. Searching starts from the
 * activity window's decor view or from a given root view.
 */
package ru.dalnomex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class OAuthTMIDActivity_ViewBinding<T extends OAuthTMIDActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OAuthTMIDActivity_ViewBinding(T target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OAuthTMIDActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        // A layout without any one of the three views fails at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.oauth_web_view, "field 'webView'", WebView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.oauth_progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding works once; target is null after the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.webView = null;
        target.progress = null;

        // After this, the binding holds no reference to the activity.
        this.target = null;
    }
}
