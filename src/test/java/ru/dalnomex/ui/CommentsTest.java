/*
 * Robolectric tests drive a post's comments screen against the test server: the tree order and
 * edit mark, answering, voting, blocking an empty message, and what each kind of link in a comment
 * opens. Each test opens the screen through comments(postId), reads the model comments back from
 * the recycler's adapter with shown, and reaches bound row views through row. popUp builds on row
 * to long-press a row and tap an item of the pop-up that appears. Tests that change data first
 * save a login token in the user prefs, so the screen opens with that user signed in.
 */
package ru.dalnomex.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import ru.dalnomex.R;
import ru.dalnomex.TestServer;
import ru.dalnomex.Ui;
import ru.dalnomex.model.Comment;
import ru.dalnomex.ui.activity.CommentsActivity;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.PhotoViewActivity;
import ru.dalnomex.ui.activity.SpoilerActivity;
import ru.dalnomex.ui.adapter.comments.CommentItem;
import ru.dalnomex.ui.spans.PrettyQuoteSpan;
import ru.dornevia.cp_android_utils.recycler.Adapter;
import ru.dornevia.cp_android_utils.recycler.Item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends AppTest {

    /**
     * Opens the screen the way the app does: runActivity is given a home activity, the intent it
     * starts is taken from the home activity's shadow, and CommentsActivity is built from that
     * intent, so the post id arrives in the same extras the app sets. The tests read the list only
     * after the Ui.settle() call made here.
     */
    private static CommentsActivity comments(long postId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CommentsActivity.runActivity(home, postId);
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        Ui.settle();
        return activity;
    }

    /**
     * Every adapter item is cast to CommentItem, so a list holding any other item kind would throw
     * ClassCastException here.
     */
    private static List<Comment> shown(CommentsActivity activity) {
        List<Comment> comments = new ArrayList<>();
        for (Item item : ((Adapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getItems()) {
            comments.add(((CommentItem) item).getComment());
        }
        return comments;
    }

    /**
     * Only rows on screen have view holders, so the list is scrolled to the position and settled
     * first; without that, findViewHolderForAdapterPosition returns null for an off-screen row and
     * itemView throws.
     */
    private static View row(CommentsActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        Ui.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A long press on the row, then a tap on the pop-up's item.
     */
    private static void popUp(CommentsActivity activity, int position, int item) {
        row(activity, position).performLongClick();
        Ui.settle();
        // The latest pop-up window is the one the long press just opened; item is a view id inside
        // its content view.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        Ui.settle();
    }

    @Test
    public void commentsShowAsTheServersTreeWithTheChangedMarkOnlyOnTheEditedOne() {
        CommentsActivity activity = comments(2);
        List<Comment> comments = shown(activity);
        // Seven is the number of comments the test data holds for post 2.
        assertEquals(7, comments.size());
        // each answer follows its comment, one level deeper
        List<Long> seen = new ArrayList<>();
        // seen holds the ids in display order, so a child passes only if its parent was shown
        // earlier, and a root (parent id 0) must sit at level 0.
        for (Comment comment : comments) {
            if (comment.getParentId() == 0) {
                assertEquals(0, comment.getLevel());
            } else {
                assertTrue(seen.contains(comment.getParentId()));
            }
            seen.add(comment.getId());
        }
        // The fifth row is four levels deep, so the check also covers nesting past the first
        // level.
        assertEquals(4, comments.get(4).getLevel());
        for (int i = 0; i < comments.size(); i++) {
            // The edit mark is text at the end of the date view, so each row is checked with
            // endsWith on that view.
            String date = ((TextView) row(activity, i).findViewById(R.id.date)).getText().toString();
            // the data marks comment 3 edited
            assertEquals(comments.get(i).getId() == 3, date.endsWith(activity.getString(R.string.comment_changed)));
        }
    }

    @Test
    public void anAnswerAppearsUnderItsCommentAndIsOnTheServer() {
        // Answering needs a signed-in user, so the token is saved before the screen is built.
        app.getUserPrefs().saveToken(TestServer.login("dmitry@example.com", "dmitry-pass-4"));
        CommentsActivity activity = comments(8);
        Comment parent = shown(activity).get(3);

        // The pop-up's answer item opens the input for a reply to row 3, and the reply is expected
        // at index 4, directly below its parent and one level deeper.
        popUp(activity, 3, R.id.answer);
        ((EditText) activity.findViewById(R.id.comment_edit)).setText("Ответ из теста");
        activity.findViewById(R.id.sendButton).performClick();
        Ui.settle();

        List<Comment> after = shown(activity);
        Comment answer = after.get(4);
        assertEquals("Ответ из теста", answer.getMessage());
        assertEquals(parent.getId(), answer.getParentId());
        assertEquals(parent.getLevel() + 1, answer.getLevel());
        // a new screen reads it from the server
        assertEquals("Ответ из теста", shown(comments(8)).get(4).getMessage());
    }

    @Test
    public void aVoteChangesTheCommentsScore() {
        app.getUserPrefs().saveToken(TestServer.login("eve@example.com", "eve-pass-5"));
        CommentsActivity activity = comments(10);
        // The top comment's score is read before the vote so the check does not depend on its
        // starting value.
        int before = shown(activity).get(0).getScore();

        popUp(activity, 0, R.id.voteUp);
        // Both the current list and a freshly opened screen must show the new score, so the vote
        // has to reach the server and not only the adapter.
        assertEquals(before + 1, shown(activity).get(0).getScore());
        assertEquals(before + 1, shown(comments(10)).get(0).getScore());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        app.getUserPrefs().saveToken(TestServer.login("bob@example.com", "bob-pass-2"));
        CommentsActivity activity = comments(10);
        // The fab opens the input; setting "x" and then "" makes the text change to empty, so the
        // disabled button follows from an edit and not only from the initial state.
        activity.findViewById(R.id.fab).performClick();
        Ui.settle();
        EditText edit = activity.findViewById(R.id.comment_edit);
        edit.setText("x");
        edit.setText("");
        assertFalse(activity.findViewById(R.id.sendButton).isEnabled());
        // A fresh screen still shows the data's two comments for post 10, so nothing was posted.
        assertEquals(2, shown(comments(10)).size());
    }

    @Test
    public void eachLinkKindInACommentOpensItsContent() {
        CommentsActivity activity = comments(24);
        // Row 1 holds a quote and must carry exactly one PrettyQuoteSpan.
        Spanned quote = (Spanned) ((TextView) row(activity, 1).findViewById(R.id.text)).getText();
        assertEquals(1, quote.getSpans(0, quote.length(), PrettyQuoteSpan.class).length);

        TextView spoilerAndCode = row(activity, 2).findViewById(R.id.text);
        // The test treats the first clickable span as the spoiler and the second as the code
        // block.
        ClickableSpan[] links = ((Spanned) spoilerAndCode.getText()).getSpans(0, spoilerAndCode.getText().length(), ClickableSpan.class);
        links[0].onClick(spoilerAndCode);
        // Each tap must start SpoilerActivity with that block's content in the extra; nextIntent
        // removes the intent it reads, so the next check sees only the next tap.
        assertTrue(nextIntent(activity, SpoilerActivity.class).getStringExtra("SpoilerFragment:EXTRAS_CONTENT").contains("замеры"));
        links[1].onClick(spoilerAndCode);
        assertTrue(nextIntent(activity, SpoilerActivity.class).getStringExtra("SpoilerFragment:EXTRAS_CONTENT").contains("answer"));

        TextView videoAndImage = row(activity, 3).findViewById(R.id.text);
        links = ((Spanned) videoAndImage.getText()).getSpans(0, videoAndImage.getText().length(), ClickableSpan.class);
        links[0].onClick(videoAndImage);
        // The video link starts an ACTION_VIEW intent and not one of the app's screens, so it is
        // read directly instead of through nextIntent.
        Intent video = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString().contains("vid4comment24"));
        links[1].onClick(videoAndImage);
        assertTrue(nextIntent(activity, PhotoViewActivity.class).getStringArrayListExtra("PhotoViewFragment:EXTRAS_PHOTO_LIST")
                .get(0).endsWith("comment24.png"));
    }

    /**
     * Takes the next started intent off the activity's shadow, asserts that one exists and that it
     * targets the expected class; each call consumes one intent, so the calls must follow the taps
     * in order.
     */
    private static Intent nextIntent(CommentsActivity activity, Class<?> expected) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
