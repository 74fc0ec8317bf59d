/*
 * Declares the accessor pairs a Realm proxy for a complaint reply implements. The complaint, the
 * response text, its MIME type, the user and the timestamps are all carried as Strings.
 */
package io.realm;

public interface ComplainReplyRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$complain();
    public void realmSet$complain(String value);
    public String realmGet$response();
    public void realmSet$response(String value);
    public String realmGet$mimeType();
    public void realmSet$mimeType(String value);
    public String realmGet$userProfile();
    public void realmSet$userProfile(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
