/*
 * Declares get/set accessor pairs for a stored flow record's four scalar fields: alias, name,
 * hubsCount and url.
 */
package io.realm;

public interface RealmFlowRealmProxyInterface {
    public String realmGet$alias();
    public void realmSet$alias(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$hubsCount();
    public void realmSet$hubsCount(int value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
