/*
 * Declares the accessor pairs a Realm proxy for a complaint category implements. The name,
 * account, user and timestamps are all plain Strings, so nothing here links to another stored
 * object.
 */
package io.realm;

public interface ComplainCategoryRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$userProfile();
    public void realmSet$userProfile(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
