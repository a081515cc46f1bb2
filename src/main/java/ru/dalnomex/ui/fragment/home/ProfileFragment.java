/*
 * Shows the logged-in user's profile and offers the log out. When the view is created, the toolbar
 * gets its title, the log out button is wired, and the user is requested from UserManager. The
 * request is composed with bindUntilDestroyView and Rx.ioMain before showUser receives it.
 * showUser then fills the bound views, or leaves them empty when the user is null. Analytics are
 * sent on each resume and on log out, and are skipped whenever getAnalytics returns null.
 */
package ru.dalnomex.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.AuthManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.model.User;
import ru.dalnomex.ui.activity.ActionBarActivity;
import ru.dalnomex.ui.fragment.BaseFragment;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;
import ru.dalnomex.utils.ImageLoaderUtils;
import ru.dalnomex.utils.error.ErrorHandler;

/**
 * The logged-in user: avatar, login, name, karma, rating, place and counters, and the log out.
 * After the log out AuthManager's logout event takes the home screen back to the posts.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Used only for the log out.
     */
    @Inject
    AuthManager authManager;
    @Inject
    UserManager userManager;

    /**
     * Views of fragment_profile; only showUser writes to them, and only once a non-null user has
     * arrived.
     */
    @BindView(R.id.profile_avatar)
    ImageView avatar;
    @BindView(R.id.profile_login)
    TextView login;
    @BindView(R.id.profile_name)
    TextView name;
    @BindView(R.id.profile_karma)
    TextView karma;
    @BindView(R.id.profile_rating)
    TextView rating;
    @BindView(R.id.profile_position)
    TextView position;
    @BindView(R.id.profile_posts)
    TextView posts;
    @BindView(R.id.profile_comments)
    TextView comments;
    @BindView(R.id.profile_followers)
    TextView followers;
    @BindView(R.id.profile_followed)
    TextView followed;
    @BindView(R.id.profile_logout)
    Button logout;

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    /**
     * The listener and the load are set up for each new view, so a view that is created again
     * loads the user again.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        logout.setOnClickListener(v -> onLogoutClick());
        loadUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics object can be null; in that case both page events are skipped.
        if (getAnalytics() != null) {
            getAnalytics().trackGAPageView("profileScreen");
            getAnalytics().trackFlurryEvent("profileScreen", null);
        }
    }

    private void initToolbar() {
        // Only an ActionBarActivity host has a toolbar delegate; in any other host the toolbar is
        // left as it is.
        if (getActivity() instanceof ActionBarActivity) {
            ActionBarDelegate actionBarDelegate = ((ActionBarActivity) getActivity()).getActionBarDelegate();
            actionBarDelegate.setState(ToolbarState.TITLE);
            actionBarDelegate.setTitle(R.string.profile_title);
        }
    }

    private void loadUser() {
        // Errors go to ErrorHandler.handle and nothing is shown; there is no retry here.
        userManager.getUser()
                .compose(bindUntilDestroyView())
                .compose(Rx.ioMain())
                .subscribe(this::showUser, ErrorHandler::handle);
    }

    /**
     * Nothing is stored before the user has been loaded once; the screen then stays empty.
     */
    private void showUser(User user) {
        if (user == null) {
            return;
        }
        // The avatar is loaded into its view by the shared image loader instance, with the same
        // options as post images.
        ImageLoader.getInstance().displayImage(user.getNormalizedAvatarUrl(), avatar, ImageLoaderUtils.POST_IMAGE_OPTIONS);
        login.setText(user.getLogin());
        name.setText(user.getFullName());
        // An empty full name hides its row instead of leaving a blank line.
        name.setVisibility(Strings.isEmpty(user.getFullName()) ? View.GONE : View.VISIBLE);
        // String.valueOf turns each number into text; an int passed straight to setText would be
        // read as a string resource id.
        karma.setText(String.valueOf(user.getScore()));
        rating.setText(String.valueOf(user.getRating()));
        position.setText(String.valueOf(user.getRatingPosition()));
        posts.setText(String.valueOf(user.getPosts()));
        comments.setText(String.valueOf(user.getComments()));
        followers.setText(String.valueOf(user.getFollowers()));
        followed.setText(String.valueOf(user.getFollowed()));
    }

    private void onLogoutClick() {
        // Tracking is skipped when analytics is null, but the log out itself always happens.
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("logout", null);
        }
        // Fires AuthManager's logout event, on which HomeActivity shows the posts again.
        authManager.logout();
    }
}
