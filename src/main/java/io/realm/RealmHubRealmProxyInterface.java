/*
 * Declares a realmGet$/realmSet$ pair for each stored field of a hub record. Every field is a
 * scalar, so no links to other Realm objects pass through this interface.
 */
package io.realm;

public interface RealmHubRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$alias();
    public void realmSet$alias(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$about();
    public void realmSet$about(String value);
    public int realmGet$countSubscribers();
    public void realmSet$countSubscribers(int value);
    /**
     * rating is the only float field. company, membership and profiled are boolean flags, and tags
     * are kept as one string in tagsString, not as a list.
     */
    public float realmGet$rating();
    public void realmSet$rating(float value);
    public boolean realmGet$company();
    public void realmSet$company(boolean value);
    public int realmGet$countPosts();
    public void realmSet$countPosts(int value);
    public boolean realmGet$membership();
    public void realmSet$membership(boolean value);
    public String realmGet$tagsString();
    public void realmSet$tagsString(String value);
    public boolean realmGet$profiled();
    public void realmSet$profiled(boolean value);
}
