package io.realm;

/**
 * Declares the accessor pairs a Realm proxy for a complaint user implements. It holds identity,
 * contact and location details as Strings. ComplainAttachmentRealmProxyInterface links to this
 * type through its userProfile field.
 */
public interface ComplainUserRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$unitNumber();
    public void realmSet$unitNumber(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$locationGroup();
    public void realmSet$locationGroup(String value);
}
