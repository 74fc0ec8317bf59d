/*
 * Declares String accessor pairs for a stored user profile's name, provider name, uuid, address,
 * phone and location group, which the Realm proxy implements to read and write its row.
 */
package io.realm;

public interface UserProfileRealmProxyInterface {
    public String realmGet$name();
    public String realmGet$providerName();
    public String realmGet$uuid();
    public String realmGet$address();
    public String realmGet$phone();
    public String realmGet$locationGroup();
    public void realmSet$name(String value);
    public void realmSet$providerName(String value);
    public void realmSet$uuid(String value);
    public void realmSet$address(String value);
    public void realmSet$phone(String value);
    public void realmSet$locationGroup(String value);
}
