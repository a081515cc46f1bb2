/*
 * Shows a placeholder for a screen with no content. It shows either a progress wheel while
 * loading, or an image, a title, a description and up to two buttons for the empty, error and
 * search states. Every state method ends in the six-argument setState, which sets visibility and
 * text for each child and hides the progress wheel. That setState shows the second button only
 * when given a text id other than NO_SECOND_BUTTON. Fields are bound in onFinishInflate, so any
 * method that touches a child needs inflation to be done first.
 */
package ru.dalnomex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;

import ru.dalnomex.R;

public class RelativeLayoutEmpty extends RelativeLayout {
    /**
     * Marker text id meaning no second button; setState hides the second button when it receives
     * this value.
     */
    private static final int NO_SECOND_BUTTON = -1;
    @BindView(R.id.ivEmpty) ImageView mImageEmpty;
    @BindView(R.id.tvEmptyTitle) TextView mEmptyTitleText;
    @BindView(R.id.tvEmptyDescription) TextView mEmptyDescriptionText;
    @BindView(R.id.btButton2) Button secondButton;
    @BindView(R.id.btButton) Button mButton;
    @BindView(R.id.progress_bar) ProgressWheel mProgressWheel;

    public RelativeLayoutEmpty(Context context) {
        super(context);
    }

    public RelativeLayoutEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RelativeLayoutEmpty(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mProgressWheel.setOnClickListener(l);
        mButton.setOnClickListener(l);
    }

    public void setOnSecondClickListener(OnClickListener l) {
        secondButton.setOnClickListener(l);
    }

    /**
     * Hides every child except the progress wheel; isProgress reports this state from the wheel's
     * visibility.
     */
    public void setLoadingState() {
        mImageEmpty.setVisibility(GONE);
        mEmptyTitleText.setVisibility(GONE);
        mEmptyDescriptionText.setVisibility(GONE);
        mProgressWheel.setVisibility(VISIBLE);
        mButton.setVisibility(GONE);
        secondButton.setVisibility(GONE);
    }

    public boolean isProgress() {
        return mProgressWheel.getVisibility() == VISIBLE;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding the layout also hides the image, title and description. A later VISIBLE call
        // shows them again only after a state method restores them.
        super.setVisibility(visibility);

        if (visibility == GONE) {
            mImageEmpty.setVisibility(GONE);
            mEmptyTitleText.setVisibility(GONE);
            mEmptyDescriptionText.setVisibility(GONE);
        }
    }

    public void setErrorState() {
        setState(R.drawable.image_error, R.string.error_title,
                R.string.error_description,
                R.string.empty_update, true);
    }

    public void setProgress(int value) {
        // Divides by 100 in float, so 50 is passed to the wheel as 0.5f and 100 as 1.0f.
        mProgressWheel.setProgress(value / 100f);
    }

    public void setEmptyState(int empty_description) {
        setEmptyState(R.string.empty_title, empty_description, true);
    }

    public void setSearchState() {
        // A description id of 0 hides the description, and false hides the main button, leaving
        // the image and the empty_search title.
        setEmptyState(R.string.empty_search, 0, false);
    }

    public void setEmptyState(int empty_title, int empty_description, boolean isButtonVisible) {
        setState(R.drawable.image_empty, empty_title, empty_description,
                R.string.empty_update, isButtonVisible);
    }

    public void setEmptyState(int empty_title, int empty_description, int empty_button_text) {
        setState(R.drawable.image_empty, empty_title, empty_description,
                empty_button_text, true);
    }

    /**
     * Same as the three-argument boolean form, plus a second button with the given text; the main
     * button keeps the update text.
     */
    public void setEmptyState(int empty_title, int empty_description, int
            second_button_text, boolean isButtonVisible) {
        setState(R.drawable.image_empty, empty_title, empty_description,
                R.string.empty_update, second_button_text, isButtonVisible);
    }

    public void setState(int drawable, int title, int description, int button_text, boolean isButtonVisible) {
        setState(drawable, title, description, button_text, NO_SECOND_BUTTON, isButtonVisible);
    }

    /**
     * A title or description id of 0 or less hides that text instead of setting it.
     * isButtonVisible controls only the main button; the second button depends on
     * second_button_text alone. Example: setSearchState passes description 0 and false, so the
     * title shows, the description hides and both buttons hide.
     */
    public void setState(int drawable, int title, int description,
                         int button_text, int second_button_text, boolean isButtonVisible) {
        // Makes the wheel and the main button clickable again each time a state is set.
        mProgressWheel.setClickable(true);
        mButton.setClickable(true);
        mImageEmpty.setVisibility(VISIBLE);
        mEmptyDescriptionText.setVisibility(VISIBLE);
        // The image is set as a background resource, not as the ImageView's source drawable.
        mImageEmpty.setBackgroundResource(drawable);

        if (title > 0) {
            mEmptyTitleText.setText(title);
            mEmptyTitleText.setVisibility(VISIBLE);
        } else {
            mEmptyTitleText.setVisibility(GONE);
        }
        if (description > 0) {
            mEmptyDescriptionText.setText(description);
            mEmptyDescriptionText.setVisibility(VISIBLE);
        } else {
            mEmptyDescriptionText.setVisibility(GONE);
        }
        mProgressWheel.setVisibility(GONE);

        if (isButtonVisible) {
            mButton.setText(button_text);
            mButton.setVisibility(VISIBLE);
        } else {
            mButton.setVisibility(GONE);
        }

        if (second_button_text != NO_SECOND_BUTTON) {
            secondButton.setVisibility(VISIBLE);
            secondButton.setText(second_button_text);
        } else {
            secondButton.setVisibility(GONE);
        }
    }
}
