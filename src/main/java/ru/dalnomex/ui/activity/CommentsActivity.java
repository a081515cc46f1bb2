/*
 * Shows the comment thread of the post whose id comes in the intent. Each load zips three sources,
 * the comments, the logged-in user's login and the post author's login, into CommentItems that
 * carry the settings' font and size and one shared color set, then shows them or an empty, loading
 * or error state in zeroData. Writing goes through AddCommentView: the floating button starts a
 * comment to the post, the long-press popup an answer, and parentId carries that choice until
 * onSendComment hands it to a session. A sent comment reloads the list, and its id waits in
 * sentCommentId for showComments to scroll to it, while a vote updates its item in place. All Rx
 * work lives in one CompositeSubscription ended in onDestroy.
 */
package ru.dalnomex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import ru.dornevia.cp_android_utils.recycler.Adapter;
import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.AdManager;
import ru.dalnomex.manager.CommentManager;
import ru.dalnomex.manager.PostManager;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.model.Comment;
import ru.dalnomex.model.Font;
import ru.dalnomex.model.FontSize;
import ru.dalnomex.storage.SettingsPrefs;
import ru.dalnomex.ui.adapter.comments.CommentItem;
import ru.dalnomex.ui.adapter.comments.CommentPopUp;
import ru.dalnomex.ui.adapter.comments.CommentViewHolder;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;
import ru.dalnomex.ui.widget.comment.AddCommentView;
import ru.dalnomex.ui.widget.comment.CommentFabBehavior;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;
import ru.dalnomex.utils.error.AppError;
import ru.dalnomex.utils.error.ErrorHandler;
import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The comments of a post as a tree, each at its level, in the comment font and size of the
 * settings. A long press on a comment offers to answer it or vote for it; the button writes a
 * comment to the post. After a comment is sent the list reloads, showing it in its place.
 */
public class CommentsActivity extends ActionBarActivity implements
        CommentViewHolder.OnCommentContextMenuListener, AddCommentView.OnSendCommentListener {

    /**
     * Intent key for the post id read in onCreate.
     */
    private static final String EXTRA_POST_ID = "CommentsActivity:EXTRA_POST_ID";
    /**
     * The parent of a comment to the post itself.
     */
    private static final long NO_PARENT = 0;
    /**
     * The whole list; CommentManager keeps the cache of the post equal to the last answer.
     */
    private static final long ALL_COMMENTS = -1;

    @Inject
    CommentManager commentManager;
    @Inject
    UserManager userManager;
    @Inject
    PostManager postManager;
    @Inject
    AdManager adManager;
    @Inject
    ErrorHandler errorHandler;
    /**
     * Read on each load, so a changed comment font shows from the next reload.
     */
    @Inject
    SettingsPrefs settingsPrefs;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.zero_data)
    RelativeLayoutEmpty zeroData;
    @BindView(R.id.add_comment)
    AddCommentView addCommentView;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * After unsubscribe in onDestroy it also unsubscribes anything added later, so a late callback
     * starts no work.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The running load, kept apart so the next load can remove it from the composite.
     */
    private Subscription loadSubscription;
    private Adapter adapter;
    /**
     * Built once in onCreate and shared by every item.
     */
    private CommentItem.CommentColorSet colorSet;
    /**
     * Kept to refuse a second popup while one shows and to dismiss it on pause.
     */
    private CommentPopUp popUp;
    private long postId;
    /**
     * The comment the text being written answers, or NO_PARENT.
     */
    private long parentId = NO_PARENT;
    /**
     * The comment just sent, scrolled to once the list has reloaded; 0 for none.
     */
    private long sentCommentId;

    public static void runActivity(Context context, long postId) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        context.startActivity(intent);
    }

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ButterKnife.bind(this);
        initActionBar(toolbar);
        getActionBarDelegate().setState(ToolbarState.TITLE_BACK);
        getActionBarDelegate().setTitle(R.string.comments_title);

        // -1 when the extra is missing; it then goes to the managers unchanged.
        postId = getIntent().getLongExtra(EXTRA_POST_ID, -1);
        colorSet = createColorSet();

        // Every view type gets a CommentViewHolder, which reports long presses back to this
        // activity.
        adapter = new Adapter() {
            @Override
            public ViewHolder onCreateHolder(View v, int viewType) {
                return new CommentViewHolder(v, CommentsActivity.this);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The behavior has no (Context, AttributeSet) constructor for the layout to name it.
        ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).setBehavior(new CommentFabBehavior());
        // NO_PARENT and no name: a comment to the post itself.
        fab.setOnClickListener(v -> writeComment(NO_PARENT, null));
        addCommentView.setOnSendCommentListener(this);
        // Tapping the empty or error state loads again.
        zeroData.setOnClickListener(v -> loadComments());

        loadComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalytics().trackFlurryEvent("commentsScreen", null);
        getAnalytics().trackGAPageView("commentsScreen");
    }

    @Override
    protected void onPause() {
        // Dismissed so it doesn't outlive the visible screen; a new long press makes a fresh one.
        if (popUp != null && popUp.isShowing()) {
            popUp.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // unsubscribe ends any load, send or vote still running along with the activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first closes the comment being written.
     */
    @Override
    public void onBackPressed() {
        if (addCommentView.getVisibility() == View.VISIBLE) {
            // Forgets the answered comment; telling the coordinator lets views that depend on the
            // writer, such as the button with CommentFabBehavior, react to it being hidden.
            parentId = NO_PARENT;
            addCommentView.setVisibility(View.GONE);
            coordinator.dispatchDependentViewsChanged(addCommentView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onShowCommentItemContextMenu(View view, CommentItem listItem, float x, float y) {
        // A second long press while the popup shows is ignored.
        if (popUp != null && popUp.isShowing()) {
            return;
        }
        getAnalytics().trackFlurryEvent("commentToolbarAppears", null);

        // Inflated without a parent; the popup window holds the view.
        View content = LayoutInflater.from(this).inflate(R.layout.popup_comment, null);
        popUp = new CommentPopUp(content, new CommentPopUp.OnCommentActionListener() {
            @Override
            public void onAnswer() {
                Comment comment = listItem.getComment();
                // The answered author's login goes to the writer, or null when the comment has no
                // author.
                writeComment(comment.getId(), comment.getAuthor() != null ? comment.getAuthor().getLogin() : null);
            }

            @Override
            public void onVoteUp() {
                vote(listItem, CommentManager.VOTE_UP);
            }

            @Override
            public void onVoteDown() {
                vote(listItem, CommentManager.VOTE_DOWN);
            }
        });
        popUp.setData(listItem.getComment(), userManager.isAuth());
        // At the point pressed: the offsets count from the pressed view's bottom left corner.
        popUp.showAsDropDown(view, (int) x, (int) y - view.getHeight());
    }

    @Override
    public void onSendComment(AddCommentView view, String comment) {
        getAnalytics().trackFlurryEvent(parentId == NO_PARENT ? "sendNewComment" : "sendNewReplyToComment", null);

        // The session takes parentId before the field is reset below, so an answer keeps its
        // parent.
        CommentManager.AddCommentSession session = commentManager.newAddCommentSession(postId, parentId);
        session.setText(comment);
        // Reset as soon as the text is handed over, whatever the send's outcome.
        parentId = NO_PARENT;
        subscriptions.add(commentManager.sendComment(session)
                .compose(Rx.ioMain())
                .subscribe(commentId -> {
                    Toast.makeText(this, R.string.comment_send_success, Toast.LENGTH_SHORT).show();
                    // Held for showComments, which scrolls to it once the reload brings the
                    // comment.
                    sentCommentId = commentId;
                    loadComments();
                }, e -> showErrorToast(e, R.string.comment_not_send)));

        // The view hides itself right after this call; the button's behavior is told then.
        coordinator.post(() -> coordinator.dispatchDependentViewsChanged(addCommentView));
    }

    /**
     * A logged-out user is sent to log in instead.
     */
    private void writeComment(long parentId, String answerName) {
        // Checked on every tap, so a user who logged in meanwhile can write without reopening the
        // screen.
        if (!userManager.isAuth()) {
            AuthActivity.runActivity(this);
            return;
        }
        getAnalytics().trackFlurryEvent(parentId == NO_PARENT ? "clickNewComment" : "clickNewReplyToComment", null);

        // Stored for onSendComment; the writer shows answerName, which is null for a comment to
        // the post.
        this.parentId = parentId;
        addCommentView.setName(answerName);
        addCommentView.setVisibility(View.VISIBLE);
        // Lets dependents such as the floating button react to the writer appearing.
        coordinator.dispatchDependentViewsChanged(addCommentView);
    }

    private void vote(CommentItem item, int score) {
        Map<String, String> params = new HashMap<>();
        // A score above 0 is reported as plus, any other value as minus.
        params.put("rateType", score > 0 ? "plus" : "minus");
        getAnalytics().trackFlurryEvent("commentRateAction", params);

        subscriptions.add(commentManager.voteForComment(item.getComment().getId(), score)
                .compose(Rx.ioMain())
                .subscribe(newScore -> {
                    // The server's score replaces the local one, voting is closed on the comment,
                    // and only this item is redrawn.
                    item.getComment().setScore(newScore);
                    item.getComment().setCanVote(false);
                    adapter.notifyItemChanged(item);
                    Toast.makeText(this, R.string.toast_vote_send, Toast.LENGTH_SHORT).show();
                }, e -> showErrorToast(e, R.string.toast_vote_not_send)));
    }

    /**
     * The list with who is logged in and who wrote the post, for the highlights. The list keeps
     * the server's order: each comment followed by its answers.
     */
    private void loadComments() {
        // The loading state shows only over an empty list; a reload keeps the shown comments
        // visible.
        if (adapter.getItemCount() == 0) {
            zeroData.setVisibility(View.VISIBLE);
            zeroData.setLoadingState();
        }
        // remove unsubscribes the previous load, so an older answer arriving late can't replace a
        // newer one.
        if (loadSubscription != null) {
            subscriptions.remove(loadSubscription);
        }
        // zip waits for one value from each source; a failing comment or user source ends in
        // showLoadError, while getPostAuthor turns its own failure into null.
        loadSubscription = Observable.zip(
                commentManager.getComments(postId, ALL_COMMENTS),
                getUserLogin(),
                getPostAuthor(),
                this::createItems)
                .compose(Rx.ioMain())
                .subscribe(this::showComments, this::showLoadError);
        subscriptions.add(loadSubscription);
    }

    private Observable<String> getUserLogin() {
        if (!userManager.isAuth()) {
            // A logged-out user has no login, so UserManager isn't asked for the user.
            return Observable.just(null);
        }
        return userManager.getUser()
                .map(user -> user != null ? user.getLogin() : null);
    }

    /**
     * null when the post can't be had: the author's comments are then not highlighted.
     */
    private Observable<String> getPostAuthor() {
        return postManager.getPostById(postId)
                .map(post -> post.getAuthor() != null ? post.getAuthor().getLogin() : null)
                .onErrorReturn(e -> null);
    }

    private List<CommentItem> createItems(List<Comment> comments, String userLogin, String postAuthor) {
        // Read once per load so every item of one list shares the same font and size.
        Font font = settingsPrefs.getCommentFont();
        FontSize fontSize = settingsPrefs.getCommentFontSize();

        List<CommentItem> items = new ArrayList<>(comments.size());
        for (int i = 0; i < comments.size(); i++) {
            CommentItem item = new CommentItem(comments.get(i));
            item.setUserLogin(userLogin);
            item.setPostAuthor(postAuthor);
            item.setCommentColorSet(colorSet);
            item.setFont(font);
            item.setFontSize(fontSize);
            // Each item gets the level of the comment after it, and the last gets NO_NEXT_COMMENT;
            // for example, levels 0, 1, 1, 0 give 1, 1, 0 and NO_NEXT_COMMENT.
            item.setNextCommentLevel(i + 1 < comments.size()
                    ? comments.get(i + 1).getLevel()
                    : CommentItem.NO_NEXT_COMMENT);
            items.add(item);
        }
        return items;
    }

    private void showComments(List<CommentItem> items) {
        // Set before the empty check so an empty answer also removes old items.
        adapter.setItems(items);
        if (items.isEmpty()) {
            zeroData.setVisibility(View.VISIBLE);
            zeroData.setEmptyState(R.string.comments_empty_title, R.string.comments_empty_description, false);
            return;
        }
        zeroData.setVisibility(View.GONE);

        // 0 means nothing to scroll to; the id is cleared after one try, even when the comment
        // isn't in the list.
        if (sentCommentId != 0) {
            Item sent = adapter.getItemById(sentCommentId);
            if (sent != null) {
                recyclerView.scrollToPosition(adapter.indexOf(sent));
            }
            sentCommentId = 0;
        }
    }

    /**
     * A list already shown stays; the error is told in a toast.
     */
    private void showLoadError(Throwable e) {
        // The error goes to ErrorHandler in both cases; only the display differs.
        errorHandler.handleError(e);
        // An empty list switches zeroData to its error state, where a tap loads again.
        if (adapter.getItemCount() == 0) {
            zeroData.setVisibility(View.VISIBLE);
            zeroData.setErrorState();
        } else {
            Toast.makeText(this, R.string.toast_server_error_exception, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The server's reason when it gave one, else the fallback text.
     */
    private void showErrorToast(Throwable e, @StringRes int fallback) {
        // The AppError that handleError returns gives the message, and a null or empty one falls
        // back; for example, a refused vote without a reason shows toast_vote_not_send.
        AppError error = errorHandler.handleError(e);
        String message = !Strings.isEmpty(error.getMessage()) ? error.getMessage() : getString(fallback);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Colors are resolved once from resources into one set that every item reads.
     */
    private CommentItem.CommentColorSet createColorSet() {
        CommentItem.CommentColorSet set = new CommentItem.CommentColorSet();
        set.setAuthorBackground(ContextCompat.getColor(this, R.color.comment_author_bg));
        set.setNewBackground(ContextCompat.getColor(this, R.color.comment_new_bg));
        set.setOwnBackground(ContextCompat.getColor(this, R.color.comment_own_bg));
        set.setAuthorHighlightedColor(ContextCompat.getColor(this, R.color.comment_author_highlighted));
        set.setDateHighlightedColor(ContextCompat.getColor(this, R.color.comment_date_highlighted));
        set.setAuthorColor(ContextCompat.getColor(this, R.color.comment_author));
        set.setDateColor(ContextCompat.getColor(this, R.color.comment_date));
        set.setCommentZeroColor(ContextCompat.getColor(this, R.color.comment_rating_zero));
        return set;
    }
}
