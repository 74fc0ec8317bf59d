package io.realm;

import id.my.xtend.complaint.entities.MeAccount;

/**
 * Declares the accessor pairs a Realm proxy for the signed-in user record implements. It holds
 * names, contact and address details, photo, gender, QR code, role, notification setting, device
 * ID, time zone, timestamps and one linked MeAccount.
 */
public interface MeRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$parent();
    public void realmSet$parent(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    public String realmGet$dob();
    public void realmSet$dob(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$postalCode();
    public void realmSet$postalCode(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$qrCode();
    public void realmSet$qrCode(String value);
    /**
     * account is the only linked object here. Its MeAccount record carries its own timezone field.
     */
    public MeAccount realmGet$account();
    public void realmSet$account(MeAccount value);
    public String realmGet$role();
    public void realmSet$role(String value);
    /**
     * isAllowNotify is a String, not a Boolean, so code must compare its text rather than test it
     * as a flag.
     */
    public String realmGet$isAllowNotify();
    public void realmSet$isAllowNotify(String value);
    public String realmGet$firebaseId();
    public void realmSet$firebaseId(String value);
    /**
     * timeZone has a capital Z, unlike MeAccount's timezone accessor, so the two are separate
     * fields that may hold different values.
     */
    public String realmGet$timeZone();
    public void realmSet$timeZone(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
