/*
 * Builds one inflated row per poll variant and keeps them in a list, so that a click on one row
 * can clear the check on every other row, giving single selection across rows. setPollData must
 * run before any click, because the shared listener walks the voteVariants list it creates.
 * getCheckedIds then reads the checked state back from the child views. When voting is closed,
 * every variant whose percent equals the highest percent is flagged as first place before its row
 * is built.
 */
package ru.dalnomex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import ru.dalnomex.R;
import ru.dalnomex.model.Poll;
import ru.dalnomex.model.PollVariant;

public class PollRadioGroup extends RadioGroup {
    private List<PollItemView> voteVariants;

    /**
     * Gets the id of the row just clicked and unchecks every other checked row; the clicked row
     * keeps its own state. Example: rows 5 and 7 with 5 checked; a click on 7 calls onClick(7),
     * which unchecks 5.
     */
    private PollItemView.OnRadioButtonClickListener mOnRadioButtonClickListener = new PollItemView.OnRadioButtonClickListener() {
        @Override
        public void onClick(int uncheckId) {
            for (PollItemView child : voteVariants) {
                if (child.getId() != uncheckId && child.isChecked()) {
                    child.setChecked(false);
                }
            }
        }
    };

    public PollRadioGroup(Context context) {
        super(context);
    }

    public PollRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPollData(Poll poll) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        removeAllViews();
        // firstPlace stays 0 while voting is open, and the first-place test below is skipped then.
        // For a closed poll with percents 40, 60 and 60, it ends at 60 and both 60 rows are
        // flagged. If every percent is 0, each variant is flagged.
        int firstPlace = 0;
        if (!poll.isCanVote()) {
            for (PollVariant variant : poll.getVariants())
                if (variant.getPercent() > firstPlace)
                    firstPlace = variant.getPercent();
        }
        // A new list on each call matches the removeAllViews above, so old rows drop out of both.
        voteVariants = new ArrayList<>();
        for (PollVariant variant : poll.getVariants()) {
            if (!poll.isCanVote() && variant.getPercent() == firstPlace)
                variant.setFirstPlace(true);
            PollItemView view = (PollItemView) inflater.inflate(R.layout.item_poll_item, this, false);
            view.setData(variant, poll.getAnswersType().equals("radio"), !poll.isCanVote());
            // The variant id, narrowed to int, becomes the view id that the listener compares and
            // getCheckedIds returns.
            view.setId((int) variant.getId());
            view.setOnRadioButtonClickListener(mOnRadioButtonClickListener);
            voteVariants.add(view);
            addView(view);
        }
    }


    public List<Integer> getCheckedIds() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            PollItemView child = (PollItemView) getChildAt(i);
            if (child.isChecked())
                list.add(child.getId());
        }
        // Returns null, not an empty list, when nothing is checked; PollView relies on this to
        // prompt instead of voting.
        return list.size() > 0 ? list : null;
    }

}
