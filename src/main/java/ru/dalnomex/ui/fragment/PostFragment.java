package ru.dalnomex.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import javax.inject.Inject;

import butterknife.BindView;
import ru.dornevia.cp_android_utils.retrofit.RetrofitException;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.errors.NoPostInCacheException;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.CommentManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.VersionManager;
import ru.dalnomex.model.Post;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.SettingsPrefs;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.ui.widget.PostFooterView;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;
import ru.dalnomex.utils.ConnectivityUtils;
import ru.dalnomex.utils.PostProxy;
import ru.dalnomex.utils.PostWebViewClient;
import ru.dalnomex.utils.error.ErrorHandler;
import rx.Observable;

/**
 * One post: its page in a WebView, in the font and size of the post settings, with the footer
 * (votes, favourite, comments) under it. The post comes from the cache when it is there, else
 * from the server; offline, a post that is not cached shows as such.
 */
public class PostFragment extends BaseFragment implements PostWebViewClient.OnPageLoaded {

    /**
     * The pages' base: a file:///android_asset/ page may load the app's own images
     * (file:///android_asset/ and file:///android_res/) besides the remote ones.
     */
    public static final String BASE_URL = "file:///android_asset/";

    private static final String ARG_POST_ID = "PostFragment:ARG_POST_ID";

    @Inject
    CommentManager commentManager;
    @Inject
    PostManager postManager;
    @Inject
    VersionManager versionManager;
    @Inject
    AdManager adManager;
    @Inject
    ErrorHandler errorHandler;
    @Inject
    AppPrefs appPrefs;
    @Inject
    StatePrefs statePrefs;
    @Inject
    UserPrefs userPrefs;
    @Inject
    SettingsPrefs settingsPrefs;

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.footer)
    PostFooterView footer;
    @BindView(R.id.zero_data)
    RelativeLayoutEmpty zeroData;

    private long postId;
    private Post post;
    /**
     * The view is told to the server once, the first time the loaded post is on screen.
     */
    private boolean viewSent;

    public static PostFragment newInstance(long postId) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_POST_ID, postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getArguments().getLong(ARG_POST_ID);
        setHasOptionsMenu(true);
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Mega posts bring scripts of their own.
        webView.getSettings().setJavaScriptEnabled(true);

        footer.setPostManager(postManager);
        footer.setErrorHandler(errorHandler);
        footer.setAnalytics(getAnalytics());
        // Shown under the page once the page has loaded.
        footer.setVisibility(View.GONE);

        zeroData.setOnClickListener(v -> loadPost());
        loadPost();
    }

    @Override
    public void onDestroyView() {
        footer.release();
        super.onDestroyView();
    }

    /**
     * In a pager only the current page is visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        sendViewIfShown();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_post, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share && post != null) {
            PostManager.sharePost(getContext(), post);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoaded() {
        // The page may finish after the view is gone.
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
        }
    }

    private void loadPost() {
        zeroData.setVisibility(View.VISIBLE);
        zeroData.setLoadingState();
        postManager.getPostById(postId)
                // getPostById reads the cache first; reaching the network for the post means it
                // is not cached.
                .onErrorResumeNext((Throwable e) -> Observable.<Post>error(isNetworkError(e)
                        ? new NoPostInCacheException("no post " + postId + " in the cache")
                        : e))
                .compose(Rx.ioMain())
                .compose(bindUntilDestroyView())
                .subscribe(this::showPost, this::showError);
    }

    private void showPost(Post post) {
        this.post = post;

        PostProxy postProxy = new PostProxy(post.getId());
        String html = postProxy.getFormattedPostHtml(getContext(), post, settingsPrefs,
                versionManager.areFlowsAvailable());
        webView.setWebViewClient(new PostWebViewClient(getActivity(), postProxy, post.getId(), this));
        webView.loadDataWithBaseURL(BASE_URL, html, "text/html", "UTF-8", null);

        footer.setPostData(post, userPrefs.isAuth());
        zeroData.setVisibility(View.GONE);

        sendViewIfShown();
        if (needLoadComments()) {
            commentManager.loadCommentsInBackground(postId);
        }
    }

    private void showError(Throwable e) {
        if (e instanceof NoPostInCacheException) {
            zeroData.setEmptyState(R.string.post_not_cached_title, R.string.post_not_cached_description, true);
        } else {
            errorHandler.handleError(e);
            zeroData.setErrorState();
        }
    }

    private void sendViewIfShown() {
        if (!viewSent && post != null && getUserVisibleHint()) {
            viewSent = true;
            postManager.sendPostView(postId);
        }
    }

    /**
     * As the comment settings say: with the post, and then only on Wi-Fi if so set.
     */
    private boolean needLoadComments() {
        return settingsPrefs.needLoadCommentsWithPub()
                && (!settingsPrefs.isCommentsOnlyWifi() || ConnectivityUtils.isConnectedWifi(getContext()));
    }

    private static boolean isNetworkError(Throwable e) {
        return e instanceof RetrofitException && ((RetrofitException) e).getKind() == RetrofitException.Kind.NETWORK;
    }
}
