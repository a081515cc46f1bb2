/*
 * Shows a poll's question, its variant rows, and either the vote buttons or a result line. Button
 * clicks become a VoteCallback call carrying the poll id and the chosen variant ids. Child views
 * are looked up in onFinishInflate, so setPollData and clicks depend on the layout holding rgPoll,
 * tvQuestion, llCompleteButton, tvCompleteText and both buttons. The skip button sends an empty id
 * list. The vote button sends the checked ids, or shows a prompt when none are checked.
 */
package ru.dalnomex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.model.Poll;

public class PollView extends LinearLayout implements View.OnClickListener {
    private PollRadioGroup pollRadioGroup;
    private TextView questionTV;
    private Poll poll;
    private Poll pollResult;
    private VoteCallback voteCallback;
    private View layoutCompleteButton;
    private TextView textComplete;

    public PollView(Context context) {
        super(context);
    }

    public PollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pollRadioGroup = findViewById(R.id.rgPoll);
        questionTV = findViewById(R.id.tvQuestion);
        layoutCompleteButton = findViewById(R.id.llCompleteButton);
        MaterialButton btnVote = findViewById(R.id.btnVotePoll);
        MaterialButton btnNotVote = findViewById(R.id.btnNotVotePoll);
        textComplete = findViewById(R.id.tvCompleteText);

        btnVote.setOnClickListener(this);
        btnNotVote.setOnClickListener(this);
    }

    public void setPollData(Poll data) {
        this.poll = data;
        pollRadioGroup.setPollData(poll);
        questionTV.setText(Strings.fromHtml(poll.getTextHtml()));
        if (poll.isCanVote()) {
            layoutCompleteButton.setVisibility(VISIBLE);
            textComplete.setVisibility(GONE);
        } else {
            // INVISIBLE still reserves the button row's space in the layout, unlike the GONE used
            // for the result text in the other branch.
            layoutCompleteButton.setVisibility(INVISIBLE);
            textComplete.setVisibility(VISIBLE);
            // The format string gets the vote count and the pass count, in that order, as its two
            // arguments.
            textComplete.setText(getContext().getString(R.string.post_poll_result,
                    poll.getVotesCount(), poll.getPassCount()));
        }
    }

    public void setVoteCallback(VoteCallback voteCallback) {
        this.voteCallback = voteCallback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNotVotePoll:
                // An empty list stands for declining to vote, which differs from the null that
                // getCheckedIds gives when nothing is picked.
                voteForPoll(new ArrayList<Integer>());
                break;
            case R.id.btnVotePoll:
                List<Integer> ids = pollRadioGroup.getCheckedIds();
                // Null means no variant is checked, so the user is prompted and no vote is sent.
                if (ids == null) {
                    Toast.makeText(getContext(),
                            R.string.toast_post_poll_choose_variant,
                            Toast.LENGTH_SHORT).show();
                } else
                    voteForPoll(ids);
                break;
        }
    }

    private void voteForPoll(List<Integer> ids) {
        // With no callback set, clicks do nothing. poll must have been set by setPollData before a
        // click reaches here, since its id is read.
        if (voteCallback != null)
            voteCallback.vote(poll.getId(), ids);
    }

    public interface VoteCallback {
        void vote(long id, List<Integer> idsVotes);
    }
}
