/*
 * Declares a realmGet$/realmSet$ pair for each stored field of a user record. Every field is a
 * scalar column, so this record links to no other Realm objects.
 */
package io.realm;

public interface RealmUserRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$login();
    public void realmSet$login(String value);
    public int realmGet$portalId();
    public void realmSet$portalId(int value);
    public String realmGet$fullName();
    public void realmSet$fullName(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    /**
     * rating and score are both float here. The comment and post records keep their score as an
     * int.
     */
    public float realmGet$rating();
    public void realmSet$rating(float value);
    public float realmGet$score();
    public void realmSet$score(float value);
    public int realmGet$vote();
    public void realmSet$vote(int value);
    /**
     * timeRegistered and ratingPosition are kept as strings, so any ordering or arithmetic on them
     * needs a conversion first.
     */
    public String realmGet$timeRegistered();
    public void realmSet$timeRegistered(String value);
    /**
     * followers, followed, posts and comments are int counts stored on the user itself, not
     * collections of linked records.
     */
    public int realmGet$followers();
    public void realmSet$followers(int value);
    public int realmGet$followed();
    public void realmSet$followed(int value);
    public int realmGet$posts();
    public void realmSet$posts(int value);
    public int realmGet$comments();
    public void realmSet$comments(int value);
    public boolean realmGet$me();
    public void realmSet$me(boolean value);
    public int realmGet$sex();
    public void realmSet$sex(int value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$region();
    public void realmSet$region(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$ratingPosition();
    public void realmSet$ratingPosition(String value);
    public boolean realmGet$readOnly();
    public void realmSet$readOnly(boolean value);
}
