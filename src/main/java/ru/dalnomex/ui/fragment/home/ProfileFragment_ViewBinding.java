/*
 * Binds ProfileFragment's view fields to the views of its inflated layout with ButterKnife, and
 * clears them again on unbind. The constructor looks up each id below the source view and stores
 * the view, cast to its field's type, in the target. unbind sets the same fields to null and drops
 * the target, so one binding object serves a single bind-and-unbind cycle.
 */
package ru.dalnomex.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
    protected T target;

    /**
     * source is the root the ids are searched under. A missing id, or a view of another type,
     * makes findRequiredViewAsType throw with the field named in its message, so the layout and
     * the fields must stay in step. Fields are set in order, so a failure partway leaves the
     * earlier ones bound.
     */
    @UiThread
    public ProfileFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'avatar'", ImageView.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.profile_login, "field 'login'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'name'", TextView.class);
        target.karma = Utils.findRequiredViewAsType(source, R.id.profile_karma, "field 'karma'", TextView.class);
        target.rating = Utils.findRequiredViewAsType(source, R.id.profile_rating, "field 'rating'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.profile_position, "field 'position'", TextView.class);
        target.posts = Utils.findRequiredViewAsType(source, R.id.profile_posts, "field 'posts'", TextView.class);
        target.comments = Utils.findRequiredViewAsType(source, R.id.profile_comments, "field 'comments'", TextView.class);
        target.followers = Utils.findRequiredViewAsType(source, R.id.profile_followers, "field 'followers'", TextView.class);
        target.followed = Utils.findRequiredViewAsType(source, R.id.profile_followed, "field 'followed'", TextView.class);
        target.logout = Utils.findRequiredViewAsType(source, R.id.profile_logout, "field 'logout'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target once and nulling this.target at the end makes a second unbind throw
        // IllegalStateException instead of quietly clearing nothing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the fragment's references to the views keeps them from being held after the
        // view they belong to is gone.
        target.avatar = null;
        target.login = null;
        target.name = null;
        target.karma = null;
        target.rating = null;
        target.position = null;
        target.posts = null;
        target.comments = null;
        target.followers = null;
        target.followed = null;
        target.logout = null;

        this.target = null;
    }
}
