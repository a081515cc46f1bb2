/*
 * Declares accessor pairs for one stored poll option. It refers to its poll and post only by the
 * numeric pollId and postId, not by object links, so reaching either one takes a separate lookup.
 */
package io.realm;

public interface RealmPollVariantRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$textHtml();
    public void realmSet$textHtml(String value);
    public int realmGet$votesCount();
    public void realmSet$votesCount(int value);
    public int realmGet$percent();
    public void realmSet$percent(int value);
    public boolean realmGet$firstPlace();
    public void realmSet$firstPlace(boolean value);
    public long realmGet$pollId();
    public void realmSet$pollId(long value);
    public long realmGet$postId();
    public void realmSet$postId(long value);
}
