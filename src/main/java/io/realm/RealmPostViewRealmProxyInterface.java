/*
 * Declares accessor pairs for a stored per-post record: a postId and a watched flag.
 */
package io.realm;

public interface RealmPostViewRealmProxyInterface {
    public long realmGet$postId();
    public void realmSet$postId(long value);
    public boolean realmGet$watched();
    public void realmSet$watched(boolean value);
}
