/*
 * Declares String accessor pairs for a stored service provider account: address, city and state,
 * currency, locale and time zone, a broadcast topic, a call-centre value, uuid and name. No field
 * has another type, so any conversion, such as parsing the time zone, falls to the caller.
 */
package io.realm;

public interface ServiceProviderAccountRealmProxyInterface {
    public String realmGet$address();
    public String realmGet$city();
    public String realmGet$currency();
    /**
     * The topic is kept as plain text, and nothing in this interface checks its form.
     */
    public String realmGet$fcmBroadcastTopic();
    public String realmGet$guardCallCentre();
    public String realmGet$locale();
    public String realmGet$state();
    public String realmGet$timeZone();
    public String realmGet$uuid();
    public String realmGet$name();
    public void realmSet$address(String value);
    public void realmSet$city(String value);
    public void realmSet$currency(String value);
    public void realmSet$fcmBroadcastTopic(String value);
    public void realmSet$guardCallCentre(String value);
    public void realmSet$locale(String value);
    public void realmSet$state(String value);
    public void realmSet$timeZone(String value);
    public void realmSet$uuid(String value);
    public void realmSet$name(String value);
}
