/*
 * Drives the navigation drawer header, showing either a sign-in prompt or the signed-in user's
 * details. It also shows or hides the favourites menu item to match. updateState chooses the
 * state. Tapping the user info checks that entry in the NavigationView, then asks the Callback to
 * switch content and close the drawer. With a null callback those two requests are dropped.
 */
package ru.dalnomex.ui.helpers;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import ru.dalnomex.R;
import ru.dalnomex.model.User;
import ru.dalnomex.ui.activity.AuthActivity;
import ru.dalnomex.utils.ImageLoaderUtils;

public class SidebarHeaderDelegate {

    @BindView(R.id.auth_go)
    TextView authGo;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_karma)
    TextView userKarma;
    @BindView(R.id.user_rating)
    TextView userRating;
    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.user_position)
    TextView userPosition;
    @BindView(R.id.auth_user_info)
    ViewGroup authUserInfo;

    private View view;
    private Callback callback;
    private NavigationView navigationView;

    /**
     * Only view is checked; navigationView is not, yet setFavouritesVisible and the user-info
     * click dereference it.
     */
    public SidebarHeaderDelegate(View view, NavigationView navigationView, Callback callback) {
        if (view == null) {
            throw new IllegalStateException("view must not be null");
        }
        this.view = view;
        this.callback = callback;
        this.navigationView = navigationView;
        ButterKnife.bind(this, view);
    }

    public void updateState(User user, boolean isAuth) {
        // Both conditions are needed: a user object with isAuth false still gets the signed-out
        // header.
        if (user == null || !isAuth) {
            setNotAuthState();
        } else {
            setAuthState(user);
        }
    }

    /**
     * Hides favourites and the user block. The sign-in link opens AuthActivity with the header
     * view's context.
     */
    private void setNotAuthState() {
        setFavouritesVisible(false);
        authUserInfo.setVisibility(View.GONE);
        authGo.setVisibility(View.VISIBLE);
        authGo.setOnClickListener(v -> AuthActivity.runActivity(getContext()));
    }

    private void setAuthState(User user) {
        setFavouritesVisible(true);
        authGo.setVisibility(View.GONE);
        authUserInfo.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so repeated updateState calls do not
        // stack handlers. The same id is used both to check the menu entry and as the navId passed
        // to the callback.
        authUserInfo.setOnClickListener(v -> {
            navigationView.setCheckedItem(R.id.auth_user_info);
            switchContent(R.id.auth_user_info);
            closeDrawer();
        });
        // Настраиваем юзера
        ImageLoader.getInstance().displayImage(user.getNormalizedAvatarUrl(), userAvatar, ImageLoaderUtils.POST_IMAGE_OPTIONS);
        userName.setText(user.getLogin());
        // Numbers are turned into strings first, because setText with an int would be read as a
        // string resource id.
        userKarma.setText(String.valueOf(user.getScore()));
        userRating.setText(String.valueOf(user.getRating()));
        userPosition.setText(String.valueOf(user.getRatingPosition()));
    }

    /**
     * Скрывает/отображает пункт избранное
     *
     * @param visibility визиблити
     */
    private void setFavouritesVisible(boolean visibility) {
        MenuItem favouritesItem = navigationView.getMenu().findItem(R.id.menu_fav);
        // If the menu has no menu_fav item, the call does nothing.
        if (favouritesItem != null) {
            favouritesItem.setVisible(visibility);
        }
    }

    /**
     * Passes navId to the callback when one was given.
     */
    private void switchContent(int navId) {
        if (callback != null) callback.sideBarHeaderSwitchContent(navId);
    }

    private void closeDrawer() {
        if (callback != null) callback.sideBarHeaderCloseDrawer();
    }

    private Context getContext() {
        return view.getContext();
    }

    public interface Callback {

        void sideBarHeaderSwitchContent(int navId);

        void sideBarHeaderCloseDrawer();

    }

}
