/*
 * Binds AuthActivity's view fields by id for ButterKnife.bind(this) and clears them on unbind.
 * Every lookup is required, so a layout lacking an id, or holding a view of another type where a
 * type is given, fails at bind time with the field's name in the message. The five social views
 * are stored as plain Views, so no type is checked for them.
 */
package ru.dalnomex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class AuthActivity_ViewBinding<T extends AuthActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AuthActivity_ViewBinding(T target) {
        // The decor view spans the whole window, so setContentView must already have run, as
        // AuthActivity.onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.auth_email, "field 'email'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.auth_password, "field 'password'", EditText.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.auth_login, "field 'login'", Button.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.auth_progress, "field 'progress'", ProgressBar.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.auth_error, "field 'error'", TextView.class);
        target.register = Utils.findRequiredViewAsType(source, R.id.auth_register, "field 'register'", TextView.class);
        target.reminder = Utils.findRequiredViewAsType(source, R.id.auth_reminder, "field 'reminder'", TextView.class);
        target.socialVkontakte = Utils.findRequiredView(source, R.id.auth_social_vkontakte, "field 'socialVkontakte'");
        target.socialFacebook = Utils.findRequiredView(source, R.id.auth_social_facebook, "field 'socialFacebook'");
        target.socialTwitter = Utils.findRequiredView(source, R.id.auth_social_twitter, "field 'socialTwitter'");
        target.socialGoogle = Utils.findRequiredView(source, R.id.auth_social_google, "field 'socialGoogle'");
        target.socialGithub = Utils.findRequiredView(source, R.id.auth_social_github, "field 'socialGithub'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the end of the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once nulled, the views can't be reached through the activity after unbind.
        target.toolbar = null;
        target.email = null;
        target.password = null;
        target.login = null;
        target.progress = null;
        target.error = null;
        target.register = null;
        target.reminder = null;
        target.socialVkontakte = null;
        target.socialFacebook = null;
        target.socialTwitter = null;
        target.socialGoogle = null;
        target.socialGithub = null;

        // Also drops the activity, so a binding that is kept doesn't hold on to it.
        this.target = null;
    }
}
