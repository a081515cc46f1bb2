/*
 * Shows a post's comments and lets signed-in, non-read-only users add comments, reply to one and
 * vote on them. Comments are fetched with the post id and mLastRequestTime, the server time of the
 * last non-empty response. The first fetch replaces the adapter's items, and later fetches add new
 * comments to the adapter. A floating button and a long-press popup open a bottom writer, and
 * mParentId records which comment is being answered. Sending, voting and fetching are asynchronous
 * calls; each callback first drops its result if the host activity is gone or finishing. The
 * writer, mParentId and the button's visibility are reset together by hideSoftKeyboard, which
 * keyboard-hide and scroll events also call.
 */
package ru.dalnomex.ui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.dalnomex.Portal;
import ru.dalnomex.R;
import ru.dalnomex.api.APIAuth;
import ru.dalnomex.api.APIClient;
import ru.dalnomex.api.model.ErrorResponse;
import ru.dalnomex.api.model.SendDataResponse;
import ru.dalnomex.api.model.comments.CommentData;
import ru.dalnomex.api.model.comments.CommentsResponse;
import ru.dalnomex.api.model.hub.HubData;
import ru.dalnomex.api.model.post.VoteResponse;
import ru.dalnomex.api.model.user.AuthorData;
import ru.dalnomex.storage.KV;
import ru.dalnomex.storage.Storage;
import ru.dalnomex.ui.activity.CommentsActivity;
import ru.dalnomex.ui.adapter.CommentsAdapter;
import ru.dalnomex.ui.widget.CommentsContextMenu;
import ru.dalnomex.ui.widget.KeyboardDetectorRelativeLayout;
import ru.dalnomex.utils.ColorsHelper;
import ru.dalnomex.utils.CommentProxy;
import ru.dalnomex.utils.UtilsString;

public class CommentsFragment extends BaseListFragment {

    /**
     * Bundle keys for the adapter's list and the last server time, so a recreated fragment shows
     * its comments without a full reload and keeps fetching incrementally.
     */
    private static final String STATE_COMMENT_LIST =
            "CommentsFragment:STATE_COMMENT_LIST";
    private static final String STATE_LAST_REQUEST_TIME =
            "CommentsFragment:STATE_LAST_REQUEST_TIME";

    @Bind(R.id.fab)
    FloatingActionButton mFab;
    @Bind(R.id.rlCommentWrite)
    View mCommentWriteLayout;
    @Bind(R.id.etComment)
    EditText mEditComment;
    @Bind(R.id.btSend)
    ImageButton mSendBtn;

    /**
     * Id of the comment being answered; 0 means a top-level comment. The popup's answer action
     * sets it; a successful send, the button's reply-cancel branch and hideSoftKeyboard reset it.
     */
    private long mParentId = 0;
    private CommentsAdapter mCommentsAdapter;
    private InputMethodManager mInputMethodManager;
    private ContextPopupWindow mContextPopupWindow;
    private List<HubData> mHubs;
    private String mAuthorPost;
    /**
     * -1 until a response carries data; loadContent requests an incremental fetch only while this
     * is positive.
     */
    private int mLastRequestTime = -1;
    private long mPostId;
    /**
     * Set for the whole fetch; the toolbar refresh item ignores taps while it is true.
     */
    private boolean mGettingComments = false;
    /**
     * Set while a send is in flight; the button and sendComment ignore input until a callback
     * clears it.
     */
    private boolean mSendingComment = false;
    private KeyboardDetectorRelativeLayout mRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must exist and carry the post id; a missing author or hub list simply
        // yields null.
        mPostId = getArguments().getLong("bundle_param_id");
        mAuthorPost = getArguments().getString("bundle_param_author");
        //noinspection unchecked
        mHubs = getArguments().getParcelableArrayList("bundle_param_post_data_hubs");
        // The views are bound against the root, which must be a KeyboardDetectorRelativeLayout
        // with id root, because setListenerToRootView relies on that type.
        View contentView = inflater.inflate(R.layout.fragment_comments, null);
        mRoot = (KeyboardDetectorRelativeLayout) contentView.findViewById(R.id.root);
        ButterKnife.bind(this, mRoot);
        // initList creates the adapter that the restore branch and loadContent below rely on, so
        // it must run before them.
        initList();
        initFooterListView(inflater);
        initFab();
        initWriteCommentLayout();
        mRelativeLayoutEmpty.setOnClickListener(mOnClickListenerUpdate);
        setNavigationMenu();
        List<CommentData> commentList = null;
        // A saved list is shown as is, and its saved server time makes the next refresh
        // incremental. With no saved state, or a null saved list, a load starts instead; on first
        // creation mLastRequestTime is still -1, so that load is a full one.
        if (savedInstanceState != null) {
            commentList =
                    savedInstanceState.getParcelableArrayList(STATE_COMMENT_LIST);
            mLastRequestTime = savedInstanceState.getInt(STATE_LAST_REQUEST_TIME);
        }
        if (commentList == null) {
            loadContent(false);
        } else {
            // Restored items get the same formatting pass as fetched ones before reaching the
            // adapter.
            formatComments(commentList);
            mCommentsAdapter.setItems(commentList);
            mListView.setVisibility(View.VISIBLE);
            mRelativeLayoutEmpty.setVisibility(View.GONE);
        }
        setMoreProgressVisibility(false);

        setListenerToRootView();
        return contentView;
    }

    @Override
    public void onResume() {
        // Analytics may be absent, so every tracking call in this class is guarded the same way.
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("commentsScreen", null);
            getAnalytics().trackGAPageView("commentsScreen");
        }
        super.onResume();
    }

    @Override
    public void setNavigationMenu() {
        // Only a CommentsActivity host gets the refresh menu, title and back navigation; other
        // hosts get none of them.
        if (getActivity() instanceof CommentsActivity) {
            Toolbar toolbar = ((CommentsActivity) getActivity()).getToolbar();
            toolbar.inflateMenu(R.menu.comments);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean isClick = true;
                    switch (item.getItemId()) {
                        case R.id.action_refresh:
                            // A tap during a running fetch is ignored. Otherwise getComments(true)
                            // adds new comments when the adapter has items, and does a full load
                            // when it is empty.
                            if (!mGettingComments) {
                                getComments(true);
                            }
                            break;
                        default:
                            isClick = false;
                            break;
                    }
                    return isClick;
                }
            });
            toolbar.setTitle(R.string.comment_fragment_title);
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The adapter's list is cast to ArrayList for the Bundle; onCreateView reads it back under
        // the same key.
        outState.putParcelableArrayList(STATE_COMMENT_LIST,
                (ArrayList) mCommentsAdapter.getData());
        outState.putInt(STATE_LAST_REQUEST_TIME, mLastRequestTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the comment popup from staying on screen while the fragment is
        // paused.
        hidePopupIfVisible();
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The adapter recomputes its level limit before the base class handles the new
        // configuration.
        mCommentsAdapter.calculateMaxLevel();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void loadContent(boolean isSwipeRefresh) {
        // isSwipeRefresh is ignored; only mLastRequestTime decides. For example, at -1 this calls
        // getComments(false); after a non-empty response with server time 5000 it calls
        // getComments(true).
        getComments(mLastRequestTime > 0);
    }

    @Override
    public void loadContentMore() {

    }

    /**
     * Writing needs all three: a stored auth token, a current user and that user not being
     * read-only.
     */
    private boolean isAbleToWriteComment() {
        AuthorData user = Storage.getCurrentUser(getActivity());
        return KV.getInstance(getContext()).getAuthToken() != null && user != null
                && !user.isReadOnly();
    }

    private void initList() {
        mCommentsAdapter = new CommentsAdapter(getActivity());
        mCommentsAdapter.setLayoutInflater(LayoutInflater.from(getActivity()));
        mCommentsAdapter.setAuthorPost(mAuthorPost);
        mListView.setDividerHeight(0);
        mListView.setAdapter(mCommentsAdapter);
        mListView.setOnItemClickListener(CommentsFragment.this);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The same three conditions as isAbleToWriteComment. The long press is consumed
                // (returns true) even when they fail, so no item click follows.
                if (KV.getInstance(getContext()).getAuthToken() != null &&
                        Storage.getCurrentUser(getActivity()) != null &&
                        !Storage.getCurrentUser(getActivity()).isReadOnly()) {
                    // A fresh popup is built for each long press; while one is showing, further
                    // long presses do nothing.
                    if (mContextPopupWindow == null || !mContextPopupWindow.isShowing()) {
                        if (getAnalytics() != null) {
                            getAnalytics().trackFlurryEvent("commentToolbarAppears", null);
                        }
                        View v = LayoutInflater.from(getActivity()).inflate(
                                R.layout.popup_comment, null);
                        mContextPopupWindow = new ContextPopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The item at this position must have an author, whose login becomes the
                        // reply hint.
                        mContextPopupWindow.setAnswerName(mCommentsAdapter.getItem(position).getAuthor().getLogin());
                        // setId looks the comment up by the row id to decide whether voting is
                        // allowed, so it must see the adapter's current items.
                        mContextPopupWindow.setId(id);
                        // The popup is offset from the pressed row by the adapter's last recorded
                        // event coordinates.
                        mContextPopupWindow.showAsDropDown(view, mCommentsAdapter.getLastEventX(),
                                mCommentsAdapter.getLastEventY());
                        // Stored only so the answer action can scroll the list back to this row.
                        mContextPopupWindow.setPosition(position);
                    }
                }
                return true;
            }
        });
        // A scroll past the detector's threshold in either direction calls hideSoftKeyboard, which
        // also closes the writer and discards its text.
        mListView.setOnScrollListener(new ScrollDirectionChangedDetector(new OnScrollDirectionChangedListener() {
            @Override
            public void onScrollUp() {
                hideSoftKeyboard();
            }

            @Override
            public void onScrollDown() {
                hideSoftKeyboard();
            }
        }));
    }

    private void initFab() {
        // Hidden for users who cannot write, though the click handler below is still attached.
        mFab.setVisibility(isAbleToWriteComment() ? View.VISIBLE : View.GONE);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSendingComment) {
                    // Three cases: a hidden writer opens; an open reply turns into a blank
                    // top-level comment; an open top-level comment closes the writer and hides the
                    // keyboard.
                    if (mCommentWriteLayout.getVisibility() == View.GONE) {
                        if (getAnalytics() != null) {
                            getAnalytics().trackFlurryEvent("clickNewComment", null);
                        }
                        mCommentWriteLayout.setVisibility(View.VISIBLE);
                        mEditComment.setHint(R.string.comment_hint);
                        mFab.setVisibility(View.GONE);
                        // Focus and the keyboard are requested 100 ms later, in a message posted
                        // after the writer was made visible.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mEditComment.requestFocus();
                                mInputMethodManager.showSoftInput(
                                        mEditComment, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }, 100);
                    } else {
                        if (mParentId > 0) {
                            mParentId = 0;
                            mEditComment.setHint(R.string.comment_hint);
                            mEditComment.setText("");
                        } else {
                            mCommentWriteLayout.setVisibility(View.GONE);
                            mInputMethodManager.hideSoftInputFromWindow(mEditComment.getWindowToken(), 0);
                            // Moving focus off the edit field back to the writer container keeps
                            // the field from holding focus while hidden.
                            mCommentWriteLayout.requestFocus();
                        }
                    }
                }
            }
        });
    }

    private void initWriteCommentLayout() {
        mEditComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The send button is enabled only while the field has text; it starts disabled
                // below.
                mSendBtn.setEnabled(text.length() != 0);
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Created here; the button, the send path and the popup's answer action all use this
        // field.
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE
        );
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAnalytics() != null) {
                    getAnalytics().trackFlurryEvent(
                            mParentId > 0 ? "sendNewReplyToComment" :
                            "sendNewComment", null);
                }
                sendComment();
            }
        });
        mSendBtn.setEnabled(false);
        ColorsHelper.setColorFilter(mSendBtn, R.attr.tmPostBottomBarColorFilter);
    }

    /**
     * Sets each comment's formatted text in place, using one CommentProxy per call.
     */
    private void formatComments(List<CommentData> commentDataList) {
        CommentProxy commentProxy = new CommentProxy(getActivity());
        for (CommentData comment : commentDataList) {
            comment.setFormattedText(commentProxy.getFormattedComment(comment.getMessage()));
        }
    }

    private void sendComment() {
        // Empty text and a send already in flight are both ignored.
        if (mEditComment.getText().length() != 0 && !mSendingComment) {
            sendCommentTask();
        }
    }

    public void hidePopupIfVisible() {
        if (mContextPopupWindow != null && mContextPopupWindow.isShowing()) {
            mContextPopupWindow.dismiss();
        }
    }

    private void getComments(final boolean isMore) {
        // A fetch is incremental only when asked for and the adapter already has items. Otherwise
        // the full-screen loading state is shown. Example: isMore true with an empty adapter shows
        // the loader, yet afterCommentsReceived still receives isMore true and adds the items.
        final boolean isLoadingMore = isMore && mCommentsAdapter != null
                && mCommentsAdapter.getCount() != 0;
        mGettingComments = true;
        setMoreProgressVisibility(false);
        if (!isLoadingMore) {
            mListView.setVisibility(View.GONE);
            mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
            mRelativeLayoutEmpty.setLoadingState();
        }
        APIClient.getAPI(
                getActivity(), null, Portal.getCurrentPortal(getActivity(), getActivity().getIntent())
        ).getComments(mPostId, mLastRequestTime, new Callback<CommentsResponse>() {
            @Override
            public void success(CommentsResponse resp, Response response) {
                // A result that arrives after the host finished is dropped without touching any
                // view.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The server time advances only on non-empty data, so an empty incremental result
                // leaves the next request at the same point.
                if (resp != null && resp.getData() != null && resp.getData().size() > 0) {
                    formatComments(resp.getData());
                    mLastRequestTime = resp.getServerTime();
                }
                afterCommentsReceived(resp, isMore);
                mGettingComments = false;
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failed incremental fetch keeps the current list and shows a toast; a failed
                // full load shows the placeholder in its error state.
                if (isLoadingMore) {
                    mListView.setVisibility(View.VISIBLE);
                    mRelativeLayoutEmpty.setVisibility(View.GONE);
                    showToast(getString(R.string.toast_server_error_exception));
                } else {
                    mListView.setVisibility(View.GONE);
                    mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                    mRelativeLayoutEmpty.setErrorState();
                }
                mGettingComments = false;
            }
        });
    }

    /**
     * Handles three outcomes: no data (code 403 logs out, an incremental fetch keeps the list, a
     * full load shows the empty state), data on a full load (replaces the items) and data on an
     * incremental fetch (adds them).
     */
    private void afterCommentsReceived(CommentsResponse commentsResponse, boolean isMore) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The popup is dismissed before the items change, since its stored id and position refer
        // to the old rows.
        hidePopupIfVisible();
        if (commentsResponse == null || commentsResponse.getData() == null
                || commentsResponse.getData().size() == 0) {
            // The 403 code is checked only when the response has no data.
            if (commentsResponse != null && commentsResponse.getCode() == 403) {
                APIAuth.logout(getActivity(), commentsResponse.getAdditional());
            } else if (isMore) {
                mListView.setVisibility(View.VISIBLE);
                mRelativeLayoutEmpty.setVisibility(View.GONE);
                // The "no new comments" toast appears only for a non-null empty list; null data
                // keeps the list silently.
                if (commentsResponse != null && commentsResponse.getData() != null) {
                    Toast.makeText(getActivity(),
                            UtilsString.getPluralString(getActivity(), R.array.number_of_new_comments, 0),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                mListView.setVisibility(View.GONE);
                mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                mRelativeLayoutEmpty.setEmptyState(
                        R.string.empty_title_comments,
                        R.string.empty_description_comments,
                        true);
            }
        } else {
            mListView.setVisibility(View.VISIBLE);
            mRelativeLayoutEmpty.setVisibility(View.GONE);
            // A full load replaces the adapter's items; an incremental one adds the new comments
            // into the tree.
            if (!isMore) {
                mCommentsAdapter.setItems(commentsResponse.getData());
            } else {
                mCommentsAdapter.addItems(commentsResponse.getData());
            }
        }
    }

    /**
     * The text is taken and the field cleared and disabled before the request; both callbacks
     * enable it again and put the text back on failure.
     */
    private void sendCommentTask() {
        mSendingComment = true;
        final String commentText = mEditComment.getText().toString();
        mEditComment.setText("");
        mEditComment.setHint("");
        mEditComment.setEnabled(false);
        mInputMethodManager.hideSoftInputFromWindow(mEditComment.getWindowToken(), 0);
        mCommentWriteLayout.requestFocus();
        APIClient.getAPI(getActivity(), null, Portal.getCurrentPortal(getActivity(), getActivity().getIntent())).
                sendComment(mPostId, commentText, mParentId, new Callback<SendDataResponse>() {
                    @Override
                    public void success(SendDataResponse sendDataResponse, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mEditComment.setEnabled(true);
                        mSendingComment = false;
                        // A server-side rejection restores the draft and shows the server's
                        // additional message, or a default one when that message is empty.
                        if (!sendDataResponse.isOk()) {
                            mEditComment.setText(commentText);
                            String message = sendDataResponse.getAdditional().isEmpty() ?
                                    getString(R.string.comment_toast_comment_not_send)
                                    : sendDataResponse.getAdditional();
                            showToast(message);
                        } else {
                            // loadContent ignores its argument, so after a first load this fetches
                            // only new comments. The reply state is then reset and the writer
                            // hidden.
                            loadContent(false);
                            mParentId = 0;
                            mEditComment.setHint(R.string.comment_hint);
                            mCommentWriteLayout.setVisibility(View.GONE);
                            showToast(getString(R.string.comment_toast_send_success));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mEditComment.setEnabled(true);
                        mSendingComment = false;
                        mEditComment.setText(commentText);
                        showToast(getString(R.string.comment_toast_comment_not_send));
                        // The generic error handling runs after the local toast.
                        ErrorResponse.handle(getActivity(), error, null);
                    }
                });
    }

    /**
     * vote is +1 or -1, chosen by the popup buttons.
     */
    private void voteForComment(final long id, int vote) {
        APIClient.getAPI(getActivity(), null, Portal.getCurrentPortal(getActivity(),
                getActivity().getIntent())).
                voteForComment(id, vote, new Callback<VoteResponse>() {
                    @Override
                    public void success(VoteResponse voteResponse, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (!voteResponse.isOk()) {
                            String message = voteResponse.getAdditional().isEmpty() ?
                                    getString(R.string.toast_vote_not_send)
                                    : voteResponse.getAdditional();
                            showToast(message);
                        } else {
                            // The comment may no longer be in the adapter after a reload; in that
                            // case only the toast is shown. Otherwise the server's score is
                            // applied and voting is turned off for that item.
                            CommentData commentData = mCommentsAdapter.getItemById(id);
                            if (commentData != null) {
                                commentData.setScore(voteResponse.getScore());
                                commentData.setCanVote(false);
                                mCommentsAdapter.notifyDataSetChanged();
                            }
                            showToast(getString(R.string.comment_toast_vote_success));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        showToast(getString(R.string.toast_vote_not_send));
                        ErrorResponse.handle(getActivity(), error, null);
                    }
                });
    }

    /**
     * Long-press popup with answer, vote-up and vote-down actions. It holds the target comment's
     * id, author login and list position, which the list listener sets after creating it.
     */
    private class ContextPopupWindow extends CommentsContextMenu implements View.OnClickListener {

        private String mName;
        private long mId;
        private int mPosition;
        private TextView mTextAnswer;
        private View mVoteUpBtn;
        private View mVoteDownBtn;
        private ImageView mVoteUpImg;
        private ImageView mVoteDownImg;
        private ImageView mAnswerImg;

        public ContextPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
            mContentView = contentView;
            mTextAnswer = (TextView) mContentView.findViewById(R.id.tvAnswer);
            mContentView.findViewById(R.id.rlAnswer).setOnClickListener(this);
            mVoteUpBtn = mContentView.findViewById(R.id.rlVoteUp);
            mVoteDownBtn = mContentView.findViewById(R.id.rlVoteDown);
            mVoteUpImg = (ImageView) mContentView.findViewById(R.id.ivVoteUp);
            mVoteDownImg = (ImageView) mContentView.findViewById(R.id.ivVoteDown);
            mVoteUpBtn.setOnClickListener(this);
            mVoteDownBtn.setOnClickListener(this);
            mAnswerImg = (ImageView) mContentView.findViewById(R.id.ivAnswer);
        }

        @Override
        public void showAsDropDown(View anchor, int xOff, int yOff) {
            super.showAsDropDown(anchor, xOff, yOff);
            // The answer icon's color filter is applied again each time the popup is shown.
            ColorsHelper.setColorFilter(mAnswerImg, R.attr.tmPopupTextColor);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rlAnswer:
                    if (getAnalytics() != null) {
                        getAnalytics().trackFlurryEvent("clickNewReplyToComment", null);
                    }
                    dismiss();
                    // From here the next send is a reply to this comment; the hint names its
                    // author only when a login was supplied.
                    mParentId = mId;
                    if (mName != null) {
                        mEditComment.setHint(String.format(getString(R.string.comment_hint_answer), mName));
                    }
                    mCommentWriteLayout.setVisibility(View.VISIBLE);
                    mFab.setVisibility(View.GONE);
                    mEditComment.setText("");
                    // Focus and the keyboard are requested after 150 ms and again 200 ms later,
                    // 350 ms in all; the second pass also scrolls the list to the answered row.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEditComment.requestFocus();
                            mInputMethodManager.showSoftInput(mEditComment, InputMethodManager.SHOW_IMPLICIT);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mEditComment.requestFocus();
                                    mInputMethodManager.showSoftInput(
                                            mEditComment,
                                            InputMethodManager.SHOW_IMPLICIT
                                    );
                                    mListView.setSelection(mPosition);
                                }
                            }, 200);
                        }
                    }, 150);
                    break;
                case R.id.rlVoteUp:
                    if (getAnalytics() != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("rateType", "plus");
                        getAnalytics().trackFlurryEvent("commentRateAction", params);
                    }
                    dismiss();
                    voteForComment(mId, 1);
                    break;
                case R.id.rlVoteDown:
                    if (getAnalytics() != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("rateType", "minus");
                        getAnalytics().trackFlurryEvent("commentRateAction", params);
                    }
                    dismiss();
                    voteForComment(mId, -1);
                    break;
            }
        }

        public void setAnswerName(String name) {
            mName = name;
        }

        /**
         * Voting is disabled when the comment cannot be voted, when there is no token or user, or
         * when the comment is the user's own. If the id is not in the adapter, the buttons stay
         * enabled.
         */
        public void setId(long id) {
            this.mId = id;
            CommentData commentData = mCommentsAdapter.getItemById(mId);
            if (commentData != null) {
                if (!commentData.isCanVote()) {
                    disableButtons();
                } else {
                    AuthorData user = Storage.getCurrentUser(getActivity());
                    if (KV.getInstance(getActivity()).getAuthToken() == null ||
                            user == null || user.getLogin().equals(commentData.getAuthor().getLogin())) {
                        disableButtons();
                    }
                }
            }
        }

        /**
         * Nothing enables the buttons again, which holds because a new popup is built for each
         * long press.
         */
        private void disableButtons() {
            mVoteUpBtn.setEnabled(false);
            mVoteDownBtn.setEnabled(false);
            ColorsHelper.setColorFilter(mVoteUpImg, R.attr.tmCommentDisabledColor);
            ColorsHelper.setColorFilter(mVoteDownImg, R.attr.tmCommentDisabledColor);
        }

        public int getPosition() {
            return mPosition;
        }

        public void setPosition(int position) {
            mPosition = position;
        }
    }

    /**
     * Turns list scroll callbacks into up and down events. It tracks pixel movement of the first
     * visible row and fires once per direction after the movement passes a threshold.
     */
    private static class ScrollDirectionChangedDetector implements AbsListView.OnScrollListener {

        /**
         * 16 dp in pixels using the system display density, rounded; at density 2.0 this gives
         * (int) 32.5 = 32.
         */
        private static final int MIN_SCROLL_DISTANCE_TO_TRIGGER_CHANGE =
                (int) (16 * Resources.getSystem().getDisplayMetrics().density + 0.5);

        private int mScrollingDistance;
        private int mOldFirstVisibleItemPosition;
        private int mOldFirstVisibleItemTop;
        private int mOldFirstVisibleItemHeight;
        private boolean mIsScrollingUp;
        private boolean mIsAlreadyDetected;
        private OnScrollDirectionChangedListener mOnScrollDirectionChangedListener;

        public ScrollDirectionChangedDetector(OnScrollDirectionChangedListener onScrollDirectionChangedListener) {
            // Starting already detected and scrolling up means that scrolling up first fires
            // nothing; the first switch to downward arms the detector.
            mIsAlreadyDetected = true;
            mIsScrollingUp = true;
            mScrollingDistance = 0;
            mOldFirstVisibleItemPosition = -1;
            mOnScrollDirectionChangedListener = onScrollDirectionChangedListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view.getChildCount() != 0) {
                // Negating the top gives how far the first row is scrolled past the list's top
                // edge, as a positive number.
                int currentFirstVisibleItemTop = -view.getChildAt(0).getTop();
                int currentFirstVisibleItemHeight = view.getChildAt(0).getHeight();

                // The first callback seeds the old values with the current ones, so its diff is 0.
                if (mOldFirstVisibleItemPosition < 0) {
                    mOldFirstVisibleItemPosition = firstVisibleItem;
                    mOldFirstVisibleItemTop = currentFirstVisibleItemTop;
                    mOldFirstVisibleItemHeight = currentFirstVisibleItemHeight;
                }

                int diff = 0;
                if (mOldFirstVisibleItemPosition < firstVisibleItem) {
                    // The first row moved forward: the unseen rest of the old row plus the
                    // scrolled part of the new one. Example: old height 100 and old offset 80
                    // leave 20, and a new offset of 10 gives diff 30. Any rows skipped in between
                    // are not counted.
                    diff = (mOldFirstVisibleItemHeight - mOldFirstVisibleItemTop) + currentFirstVisibleItemTop;
                } else if (mOldFirstVisibleItemPosition > firstVisibleItem) {
                    // The first row moved back: the same sum taken negatively, using the new row's
                    // height.
                    diff = -(currentFirstVisibleItemHeight - currentFirstVisibleItemTop) - mOldFirstVisibleItemTop;
                } else if (mOldFirstVisibleItemPosition == firstVisibleItem) {
                    diff = currentFirstVisibleItemTop - mOldFirstVisibleItemTop;
                }

                mOldFirstVisibleItemTop = currentFirstVisibleItemTop;
                mOldFirstVisibleItemPosition = firstVisibleItem;
                mOldFirstVisibleItemHeight = currentFirstVisibleItemHeight;

                // A positive diff means later rows are coming into view, which this class calls
                // scrolling down.
                if (diff > 0) { //scrolling down
                    if (mIsScrollingUp) {
                        mIsScrollingUp = false;
                        resetScrollDistance();
                    }
                } else if (diff < 0) { //scrolling up
                    if (!mIsScrollingUp) {
                        mIsScrollingUp = true;
                        resetScrollDistance();
                    }
                }

                // Distance counts only since the last direction change.
                mScrollingDistance += Math.abs(diff);

                if (!mIsAlreadyDetected && mScrollingDistance > MIN_SCROLL_DISTANCE_TO_TRIGGER_CHANGE) {
                    mIsAlreadyDetected = true;
                    if (mOnScrollDirectionChangedListener != null) {
                        if (mIsScrollingUp) {
                            mOnScrollDirectionChangedListener.onScrollUp();
                        } else {
                            mOnScrollDirectionChangedListener.onScrollDown();
                        }
                    }
                }
            }
        }

        /**
         * The flag is toggled, not cleared. After a direction that fired, the next direction is
         * armed; after a flip before the threshold, it is not. Example with a 32 px threshold: 10
         * px down then 50 px up fires nothing.
         */
        private void resetScrollDistance() {
            mScrollingDistance = 0;
            mIsAlreadyDetected = !mIsAlreadyDetected;
        }
    }

    public interface OnScrollDirectionChangedListener {
        void onScrollUp();

        void onScrollDown();
    }

    /**
     * While the keyboard is up the button stays hidden; any keyboard dismissal runs the full
     * writer reset in hideSoftKeyboard.
     */
    private void setListenerToRootView() {
        mRoot.addKeyboardStateChangedListener(new
                                                      KeyboardDetectorRelativeLayout.IKeyboardChanged() {
                                                          @Override
                                                          public void onKeyboardShown() {
                                                              mFab.setVisibility(View.GONE);
                                                          }

                                                          @Override
                                                          public void onKeyboardHidden() {
                                                              hideSoftKeyboard();
                                                          }
                                                      }
        );
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Besides hiding the keyboard, this discards the draft and the reply (its parent id and hint),
     * closes the writer and shows the FAB again only if writing is allowed. Because scroll events
     * call it, a scroll past the threshold drops unsent text.
     */
    private void hideSoftKeyboard() {
        // Hides the keyboard from whichever view currently holds focus in the activity, if any.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        mParentId = 0;
        mEditComment.setHint(R.string.comment_hint);
        mEditComment.setText("");
        mCommentWriteLayout.setVisibility(View.GONE);
        // The button comes back only for users who may write.
        mFab.setVisibility(isAbleToWriteComment() ? View.VISIBLE : View.GONE);
    }
}
