package ru.dalnomex.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.model.PollVariant;

/**
 * One answer of a poll. While the poll takes votes it is a radio button or a check box, as the
 * poll allows; once voted it shows the answer's share as a bar and a percentage, the leaders in
 * bold.
 */
public class PollItemView extends LinearLayout {

    private RadioButton radioButton;
    private CheckBox checkBox;
    private TextView resultText;
    private LinearLayout resultLayout;
    private ProgressBar resultBar;
    private TextView percentText;

    /**
     * The button shown for this poll: the radio button or the check box.
     */
    private CompoundButton button;
    private OnRadioButtonClickListener onRadioButtonClickListener;

    public PollItemView(Context context) {
        super(context);
    }

    public PollItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PollItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        radioButton = findViewById(R.id.rbVariant);
        checkBox = findViewById(R.id.cbVariant);
        resultText = findViewById(R.id.tvVariant);
        resultLayout = findViewById(R.id.llResult);
        resultBar = findViewById(R.id.pbResult);
        percentText = findViewById(R.id.tvPercent);

        // A radio button reports its click, so the group unchecks the others.
        radioButton.setOnClickListener(v -> {
            if (onRadioButtonClickListener != null) {
                onRadioButtonClickListener.onClick(getId());
            }
        });
    }

    /**
     * radio: one answer only; showResult: the poll no longer takes votes, its results show.
     */
    public void setData(PollVariant variant, boolean radio, boolean showResult) {
        CharSequence text = Strings.fromHtml(variant.getTextHtml());
        button = radio ? radioButton : checkBox;
        button.setText(text);
        button.setChecked(false);

        radioButton.setVisibility(!showResult && radio ? VISIBLE : GONE);
        checkBox.setVisibility(!showResult && !radio ? VISIBLE : GONE);
        resultText.setVisibility(showResult ? VISIBLE : GONE);
        resultLayout.setVisibility(showResult ? VISIBLE : GONE);

        if (showResult) {
            resultText.setText(text);
            resultText.setTypeface(null, variant.isFirstPlace() ? Typeface.BOLD : Typeface.NORMAL);
            resultBar.setProgress(variant.getPercent());
            percentText.setText(getContext().getString(R.string.poll_variant_result,
                    variant.getPercent(), variant.getVotesCount()));
        }
    }

    public boolean isChecked() {
        return button != null && button.isChecked();
    }

    public void setChecked(boolean checked) {
        if (button != null) {
            button.setChecked(checked);
        }
    }

    public void setOnRadioButtonClickListener(OnRadioButtonClickListener onRadioButtonClickListener) {
        this.onRadioButtonClickListener = onRadioButtonClickListener;
    }

    public interface OnRadioButtonClickListener {
        /**
         * uncheckId is the clicked item's id: every other item is to be unchecked.
         */
        void onClick(int uncheckId);
    }
}
