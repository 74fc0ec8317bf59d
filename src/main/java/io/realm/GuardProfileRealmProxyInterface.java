package io.realm;

/**
 * Declares the accessor pairs a Realm proxy for a guard profile implements: identity, split first
 * and last names, contact details, unit number and address, all as Strings.
 */
public interface GuardProfileRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$unitNumber();
    public void realmSet$unitNumber(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
}
