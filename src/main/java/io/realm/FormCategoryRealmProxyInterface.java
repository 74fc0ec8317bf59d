package io.realm;

import id.my.xtend.complaint.entities.MeAccount;

/**
 * Declares the accessor pairs a Realm proxy for a form category implements: identity, name, the
 * linked MeAccount and timestamps.
 */
public interface FormCategoryRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public MeAccount realmGet$account();
    public void realmSet$account(MeAccount value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
