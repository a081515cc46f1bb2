/*
 * Looks up the seven drawer-header views by id in the source view and assigns them to
 * SidebarHeaderDelegate's fields. Construction throws if any view is missing or not of the stated
 * class, so the header layout must contain all seven. unbind nulls every field and the target. A
 * second unbind throws IllegalStateException because the target is already cleared.
 */
package ru.dalnomex.ui.helpers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class SidebarHeaderDelegate_ViewBinding<T extends SidebarHeaderDelegate> implements Unbinder {
  protected T target;

  @UiThread
  public SidebarHeaderDelegate_ViewBinding(T target, View source) {
    this.target = target;

    target.authGo = Utils.findRequiredViewAsType(source, R.id.auth_go, "field 'authGo'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userKarma = Utils.findRequiredViewAsType(source, R.id.user_karma, "field 'userKarma'", TextView.class);
    target.userRating = Utils.findRequiredViewAsType(source, R.id.user_rating, "field 'userRating'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.userPosition = Utils.findRequiredViewAsType(source, R.id.user_position, "field 'userPosition'", TextView.class);
    // The user-info block is bound as a plain ViewGroup, so any container type in the layout
    // satisfies it.
    target.authUserInfo = Utils.findRequiredViewAsType(source, R.id.auth_user_info, "field 'authUserInfo'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the delegate's references to the header views.
    target.authGo = null;
    target.userName = null;
    target.userKarma = null;
    target.userRating = null;
    target.userAvatar = null;
    target.userPosition = null;
    target.authUserInfo = null;

    // Clearing target is what makes a later unbind fail the guard above.
    this.target = null;
  }
}
