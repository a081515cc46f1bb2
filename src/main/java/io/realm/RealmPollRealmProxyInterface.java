/*
 * Declares accessor pairs for a stored poll record. Its answer options hang off it as a RealmList
 * of RealmPollVariant objects.
 */
package io.realm;

import ru.dalnomex.model.realm.RealmPollVariant;

public interface RealmPollRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$answersType();
    public void realmSet$answersType(String value);
    public long realmGet$postId();
    public void realmSet$postId(long value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$textHtml();
    public void realmSet$textHtml(String value);
    public int realmGet$votesCount();
    public void realmSet$votesCount(int value);
    public int realmGet$passCount();
    public void realmSet$passCount(int value);
    public String realmGet$timeElapsed();
    public void realmSet$timeElapsed(String value);
    public boolean realmGet$canVote();
    public void realmSet$canVote(boolean value);
    /**
     * variants is a to-many link held in a RealmList. The setter takes a whole list, so the linked
     * variants are replaced together rather than added one at a time through this interface.
     */
    public RealmList<RealmPollVariant> realmGet$variants();
    public void realmSet$variants(RealmList<RealmPollVariant> value);
}
