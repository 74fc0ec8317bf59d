/*
 * Declares String accessor pairs for a stored service, which the Realm proxy implements to read
 * and write its row; no field links to another object.
 */
package io.realm;

public interface ServiceRealmProxyInterface {
    public String realmGet$name();
    public String realmGet$uuid();
    public String realmGet$icon();
    public String realmGet$description();
    /**
     * account is a String here, not a linked account object.
     */
    public String realmGet$account();
    /**
     * isAvailable is a String, unlike the Integer of the same name on a service provider.
     */
    public String realmGet$isAvailable();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    public void realmSet$name(String name);
    public void realmSet$uuid(String uuid);
    public void realmSet$icon(String icon);
    public void realmSet$description(String description);
    public void realmSet$account(String account);
    public void realmSet$isAvailable(String isAvailable);
    public void realmSet$createdAt(String createdAt);
    public void realmSet$updatedAt(String updatedAt);
}
