/*
 * Declares the accessor pairs a Realm proxy for a photo record implements. The record carries its
 * storage path, account, timestamps and several String references to the item it belongs to.
 */
package io.realm;

import id.my.xtend.complaint.entities.UserProfile;

public interface ComplainPhotoEntityRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$request();
    public void realmSet$request(String value);
    public String realmGet$complain();
    public void realmSet$complain(String value);
    public String realmGet$panicAlert();
    public void realmSet$panicAlert(String value);
    public String realmGet$task();
    public void realmSet$task(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
    /**
     * submittedBy is the only field typed as a linked UserProfile. request, complain, panicAlert
     * and task are plain Strings, and this interface does not fix which of them a given photo
     * fills.
     */
    public UserProfile realmGet$submittedBy();
    public void realmSet$submittedBy(UserProfile value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
