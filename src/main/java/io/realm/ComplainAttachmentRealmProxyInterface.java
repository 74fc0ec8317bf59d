/*
 * Declares the accessor pairs a Realm proxy for a complaint attachment implements, covering its
 * type, path, note, owning user, complaint and timestamps.
 */
package io.realm;

import id.my.xtend.complaint.entities.ComplainUser;

public interface ComplainAttachmentRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public String realmGet$note();
    public void realmSet$note(String value);
    /**
     * userProfile links to a ComplainUser object, while complain stays a String, so the user is
     * reached as a record and the complaint only as a value.
     */
    public ComplainUser realmGet$userProfile();
    public void realmSet$userProfile(ComplainUser value);
    public String realmGet$complain();
    public void realmSet$complain(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
