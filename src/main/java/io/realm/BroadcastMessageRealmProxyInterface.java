/*
 * Declares the accessor pairs a Realm proxy for a broadcast message implements: identity, publish
 * flag, account, title, content, publish time, user and timestamps. All fields are Strings except
 * the publish flag.
 */
package io.realm;

public interface BroadcastMessageRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    /**
     * isPublished is a boxed Boolean, so the getter can return null, and unboxing that into a
     * boolean throws NullPointerException.
     */
    public Boolean realmGet$isPublished();
    public void realmSet$isPublished(Boolean value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$publishedAt();
    public void realmSet$publishedAt(String value);
    public String realmGet$userProfile();
    public void realmSet$userProfile(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
