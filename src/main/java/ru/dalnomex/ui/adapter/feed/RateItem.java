package ru.dalnomex.ui.adapter.feed;

import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dalnomex.R;

/**
 * The row of a feed that asks to rate the app. It keeps the step it is at, so a reused row shows
 * the same step.
 */
public class RateItem extends Item {

    public static final int VIEW_TYPE_RATE = R.layout.item_rate;

    public enum Step {
        /**
         * Does the user like the app
         */
        LIKE,
        /**
         * The user likes it: a review in the store
         */
        REVIEW,
        /**
         * The user does not: a letter to the developers
         */
        REPORT
    }

    private Step step = Step.LIKE;

    public Step getStep() {
        return step;
    }

    public void setStep(Step step) {
        this.step = step;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_RATE;
    }
}
