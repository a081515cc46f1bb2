/*
 * Declares one realmGet$ and one realmSet$ accessor for each stored field of a comment record in
 * Realm. The scalar fields map to long, int, boolean and String values, and author links to a
 * single RealmUser object.
 */
package io.realm;

import java.util.Date;

import ru.dalnomex.model.realm.RealmUser;

public interface RealmCommentRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$postId();
    public void realmSet$postId(long value);
    public RealmUser realmGet$author();
    public void realmSet$author(RealmUser value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public long realmGet$innerIndex();
    public void realmSet$innerIndex(long value);
    public long realmGet$parentId();
    public void realmSet$parentId(long value);
    public int realmGet$score();
    public void realmSet$score(int value);
    public int realmGet$level();
    public void realmSet$level(int value);
    public String realmGet$timePublished();
    public void realmSet$timePublished(String value);
    public String realmGet$timeChanged();
    public void realmSet$timeChanged(String value);
    public boolean realmGet$canVote();
    public void realmSet$canVote(boolean value);
    /**
     * requestTime is the only Date field in this record. timePublished and timeChanged are plain
     * strings, so these accessors do no date parsing.
     */
    public Date realmGet$requestTime();
    public void realmSet$requestTime(Date value);
}
