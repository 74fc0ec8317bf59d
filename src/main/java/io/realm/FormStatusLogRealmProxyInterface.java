package io.realm;

/**
 * Declares the accessor pairs a Realm proxy for a form status log entry implements. It records a
 * request, a status, a note, a user and timestamps, all as Strings.
 */
public interface FormStatusLogRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$request();
    public void realmSet$request(String value);
    public String realmGet$requestStatus();
    public void realmSet$requestStatus(String value);
    public String realmGet$note();
    public void realmSet$note(String value);
    public String realmGet$userProfile();
    public void realmSet$userProfile(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
