package io.realm;

/**
 * Declares the accessor pairs a Realm proxy for an account implements: identity, name, locale,
 * currency, timezone, call centre and topic, all as Strings.
 */
public interface MeAccountRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$locale();
    public void realmSet$locale(String value);
    public String realmGet$currency();
    public void realmSet$currency(String value);
    public String realmGet$timezone();
    public void realmSet$timezone(String value);
    public String realmGet$callCentre();
    public void realmSet$callCentre(String value);
    public String realmGet$topic();
    public void realmSet$topic(String value);
}
