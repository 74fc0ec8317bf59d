/*
 * Declares String accessor pairs for a stored site's name, location id, address, uuid and two
 * timestamps, which the Realm proxy implements to read and write its row.
 */
package io.realm;

public interface SiteRealmProxyInterface {
    public String realmGet$name();
    public String realmGet$locationId();
    public String realmGet$address();
    public String realmGet$uuid();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    public void realmSet$name(String value);
    public void realmSet$locationId(String value);
    public void realmSet$address(String value);
    public void realmSet$uuid(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$updatedAt(String value);
}
