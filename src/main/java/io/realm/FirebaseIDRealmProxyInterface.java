package io.realm;

import id.my.xtend.complaint.entities.AndroidLastParam;

/**
 * Declares the accessor pairs a Realm proxy for a device registration implements. It has no uuid
 * field, and firebaseId is its first field.
 */
public interface FirebaseIDRealmProxyInterface {
    public String realmGet$firebaseId();
    public void realmSet$firebaseId(String value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    /**
     * androidLastParam links an AndroidLastParam object, while androidLastState is a String.
     */
    public AndroidLastParam realmGet$androidLastParam();
    public void realmSet$androidLastParam(AndroidLastParam value);
    public String realmGet$androidLastState();
    public void realmSet$androidLastState(String value);
}
