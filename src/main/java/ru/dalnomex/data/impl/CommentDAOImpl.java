/*
 * Stores comments in Realm, with each operation wrapped in an Observable so that no database work
 * runs until subscription, and then it runs on the subscribing thread. Every call opens the
 * default Realm instance, does one query or one write transaction, and closes the instance before
 * emitting.
 */
package ru.dalnomex.data.impl;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.Callable;

import ru.dalnomex.data.CommentDAO;
import ru.dalnomex.mapper.CommentMapper;
import ru.dalnomex.model.Comment;
import ru.dalnomex.model.realm.RealmComment;

import rx.Observable;

public class CommentDAOImpl implements CommentDAO {
    @Override
    public Observable<List<Comment>> getCommentsByPostId(long postId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<RealmComment> realmComments = realm.where(RealmComment.class)
                    .equalTo("postId", postId)
                    .findAllSorted("innerIndex");

            // The results are mapped while the instance is still open, because they can no longer
            // be read once it is closed, and the list comes back ordered by innerIndex.
            List<Comment> list = CommentMapper.fromRealm(realmComments);
            realm.close();
            return list;
        });
    }

    @Override
    public Observable<List<Comment>> saveComments(List<Comment> comments) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            List<RealmComment> list = CommentMapper.toRealm(comments);
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(list);
            realm.commitTransaction();
            realm.close();
            // Emits the caller's list unchanged rather than the stored copies.
            return comments;
        });
    }

    @Override
    public Observable<Void> removeCommentsByPostId(long postId) {
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Deletes every comment whose postId matches, and deletes nothing if none match.
                realm.where(RealmComment.class)
                        .equalTo("postId", postId)
                        .findAll().deleteAllFromRealm();
                realm.commitTransaction();
                realm.close();
                return null;
            }
        });
    }
}
