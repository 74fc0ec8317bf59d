package io.realm;

/**
 * Declares the accessor pairs a Realm proxy for a facility booking-style record implements, with
 * every field kept as a String.
 */
public interface FacilityRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$facility();
    public void realmSet$facility(String value);
    public String realmGet$bookingStatus();
    public void realmSet$bookingStatus(String value);
    public String realmGet$startTime();
    public void realmSet$startTime(String value);
    public String realmGet$endTime();
    public void realmSet$endTime(String value);
    /**
     * userProfile is a String here but a linked UserProfile in FacilityBookingRealmProxyInterface,
     * so values cannot be assigned between the two directly.
     */
    public String realmGet$userProfile();
    public void realmSet$userProfile(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
