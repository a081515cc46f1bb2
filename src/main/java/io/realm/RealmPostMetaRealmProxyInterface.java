/*
 * Declares accessor pairs for a stored post metadata entry: an id, the owning postId, an int type
 * and a string value.
 */
package io.realm;

public interface RealmPostMetaRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$postId();
    public void realmSet$postId(long value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
