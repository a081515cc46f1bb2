/*
 * Runs two managers against fakes. The ad manager gets an ad error reported directly, and the
 * comment manager gets a comment API whose answer holds no data.
 */
package ru.dalnomex.manager;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.dalnomex.data.impl.CommentDAOImpl;
import ru.dalnomex.network.CommentApi;
import ru.dalnomex.network.dto.AddCommentDto;
import ru.dalnomex.network.dto.CommentDto;
import ru.dalnomex.network.dto.VoteDto;
import ru.dalnomex.network.model.DataResponse;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdAndCommentManagerTest {

    @Test
    public void anAdErrorFailsTheRowsWaitingForAnAd() {
        AdManager adManager = new AdManager(RuntimeEnvironment.getApplication());
        TestSubscriber<NativeAd> waiting = new TestSubscriber<>();
        // Subscribing before the error is reported puts this subscriber among those waiting, and
        // the error must reach them.
        adManager.getNativeAd().subscribe(waiting);

        adManager.onAdError(new AdError(2000, "network error"));

        // The waiting stream must end in the manager's own no-ad error type rather than in the
        // library's error object.
        waiting.assertError(AdManager.NoAddError.class);
    }

    @Test
    public void anAnswerWithoutDataIsAPostWithoutComments() {
        // Only getComments matters here; the other two calls answer with empty streams because the
        // test never reaches them.
        CommentApi api = new CommentApi() {
            @Override
            public Observable<DataResponse<List<CommentDto>>> getComments(long postId, long since) {
                // A response built with no arguments carries no comment list, which is the case
                // under test.
                return Observable.just(new DataResponse<>());
            }

            @Override
            public Observable<AddCommentDto> sendComment(long postId, String markdownText, long parentId) {
                return Observable.empty();
            }

            @Override
            public Observable<VoteDto> voteForComment(long commentId, int vote) {
                return Observable.empty();
            }
        };

        // single() fails unless exactly one list is emitted, and that list must be empty.
        assertTrue(new CommentManager(api, new CommentDAOImpl()).getComments(77, -1).toBlocking().single().isEmpty());
    }
}
