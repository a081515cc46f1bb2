/*
 * A comment input bar, with an edit field and a send button inflated into this FrameLayout on
 * construction. Making it visible shows the keyboard after a short delay and sets a hint, which
 * names the person being answered when setName was called. Hiding it from a visible state hides
 * the keyboard and forgets that name. Sending passes the text to the registered listener, clears
 * the field and then hides the view.
 */
package ru.dalnomex.ui.widget.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dornevia.cp_android_utils.view.TextChangeAdapter;
import ru.dalnomex.R;

public class AddCommentView extends FrameLayout {

    @BindView(R.id.comment_edit) EditText commentEdit;
    @BindView(R.id.sendButton) View sendButton;

    /**
     * Name put into the reply hint; it is reset to null when the view goes from visible to hidden.
     */
    private String name;
    private OnSendCommentListener onSendCommentListener;

    public AddCommentView(Context context) {
        super(context);
        init();
    }

    public AddCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AddCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The layout is attached to this view, so bind finds the children under the returned root.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_add_comment, this, true);
        ButterKnife.bind(this, root);

        commentEdit.addTextChangedListener(new TextChangeAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the field holds text; clearing the field
                // disables it again.
                sendButton.setEnabled(s.length() != 0);
            }
        });
    }

    public void setOnSendCommentListener(OnSendCommentListener onSendCommentListener) {
        this.onSendCommentListener = onSendCommentListener;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every call with VISIBLE requests focus and the keyboard again, even if the view is
        // already visible.
        if (visibility == View.VISIBLE) {
            showKeyboardWithDelay();
            if (!Strings.isEmpty(name)) {
                commentEdit.setHint(getResources().getString(R.string.comment_hint_answer, name));
            } else {
                commentEdit.setHint(R.string.comment_hint);
            }
        } else if (getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
            name = null;
        }

        // The parent call comes last so that getVisibility above still reads the previous state.
        super.setVisibility(visibility);
    }

    private void showKeyboardWithDelay() {
        // Runs 200 ms later through the view's message queue; focus is requested first so that
        // showSoftInput targets the field.
        postDelayed(() -> {
            commentEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentEdit, InputMethodManager.SHOW_IMPLICIT);
        }, 200L);
    }

    @OnClick(R.id.sendButton)
    public void sendComment() {
        String text = commentEdit.getText().toString();
        // Without a listener the text is neither sent nor cleared, but the view is still hidden
        // below.
        if (onSendCommentListener != null) {
            commentEdit.setText("");
            onSendCommentListener.onSendComment(this, text);
        }
        setVisibility(GONE);
    }

    public interface OnSendCommentListener {
        void onSendComment(AddCommentView view, String comment);
    }
}
