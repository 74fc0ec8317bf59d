/*
 * Declares getter and setter pairs for a stored service product's six String fields, which the
 * Realm proxy implements to read and write the backing row.
 */
package io.realm;

public interface ServiceProductRealmProxyInterface {
    public String realmGet$name();
    public String realmGet$uuid();
    public String realmGet$code();
    public String realmGet$photo();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    public void realmSet$name(String name);
    public void realmSet$uuid(String uuid);
    public void realmSet$code(String code);
    public void realmSet$photo(String photo);
    public void realmSet$createdAt(String createdAt);
    public void realmSet$updatedAt(String updatedAt);
}
