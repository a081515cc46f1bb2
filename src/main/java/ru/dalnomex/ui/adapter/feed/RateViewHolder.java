/*
 * Shows the current step of a RateItem and turns a button tap into the listener callback for that
 * step. bind stores the item and picks three string resources according to its step: the question,
 * the positive label and the negative label. The click listeners are set once in the constructor
 * and read the stored item when tapped, so a recycled holder reports on whichever item was bound
 * last. The holder never changes the step itself; it redraws only when bind is called again.
 */
package ru.dalnomex.ui.adapter.feed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dalnomex.R;

/**
 * Shows the step of the rate row with its two answers and hands the answer to the listener.
 */
public class RateViewHolder extends ViewHolder<RateItem> {

    /**
     * The boolean in each callback is true for the positive button and false for the negative one,
     * whatever labels the step shows.
     */
    public interface OnRateListener {
        /**
         * The answer to "do you like the app"
         */
        void onLike(RateItem item, boolean like);

        /**
         * The answer to the review in the store
         */
        void onReview(RateItem item, boolean review);

        /**
         * The answer to the letter to the developers
         */
        void onReport(RateItem item, boolean report);
    }

    @BindView(R.id.rate_text)
    TextView text;
    @BindView(R.id.rate_button_positive)
    Button positiveButton;
    @BindView(R.id.rate_button_negative)
    Button negativeButton;

    private final OnRateListener listener;
    /**
     * Set by bind and read by both click handlers, so it always refers to the latest bound item.
     */
    private RateItem rateItem;

    public RateViewHolder(View itemView, OnRateListener listener) {
        super(itemView);
        this.listener = listener;
        // Both buttons go through answer, which chooses the callback from the step.
        positiveButton.setOnClickListener(v -> answer(true));
        negativeButton.setOnClickListener(v -> answer(false));
    }

    @Override
    public void bind(RateItem item) {
        this.rateItem = item;
        // For example, at REVIEW the text shows feed_rate_step2, the positive button
        // feed_rate_step2_btn1 and the negative button feed_rate_step2_btn2.
        switch (item.getStep()) {
            case LIKE:
                show(R.string.feed_rate_step1, R.string.feed_rate_step1_btn1, R.string.feed_rate_step1_btn2);
                break;
            case REVIEW:
                show(R.string.feed_rate_step2, R.string.feed_rate_step2_btn1, R.string.feed_rate_step2_btn2);
                break;
            case REPORT:
                show(R.string.feed_rate_step3, R.string.feed_rate_step3_btn1, R.string.feed_rate_step3_btn2);
                break;
        }
    }

    @Override
    public void bindViews() {
        // ButterKnife.bind fills the three @BindView fields from itemView through
        // RateViewHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
    }

    private void show(int textRes, int positiveRes, int negativeRes) {
        text.setText(textRes);
        positiveButton.setText(positiveRes);
        negativeButton.setText(negativeRes);
    }

    private void answer(boolean positive) {
        // The step is read when the button is tapped, not when the item is bound. If the step
        // changes and the row is rebound, the next tap reaches the new step's callback. For
        // example, a positive tap at LIKE calls onLike(item, true).
        switch (rateItem.getStep()) {
            case LIKE:
                listener.onLike(rateItem, positive);
                break;
            case REVIEW:
                listener.onReview(rateItem, positive);
                break;
            case REPORT:
                listener.onReport(rateItem, positive);
                break;
        }
    }
}
