/*
 * Declares the accessor pairs a Realm proxy for a complaint status log entry implements. It
 * records a complaint, a status, who created the entry and its timestamps, all as Strings.
 */
package io.realm;

public interface ComplainStatusLogRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$complain();
    public void realmSet$complain(String value);
    public String realmGet$complainStatus();
    public void realmSet$complainStatus(String value);
    public String realmGet$createdBy();
    public void realmSet$createdBy(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
