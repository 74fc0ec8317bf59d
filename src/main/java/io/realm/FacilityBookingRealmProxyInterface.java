package io.realm;

import id.my.xtend.complaint.entities.UserProfile;

/**
 * Declares the accessor pairs a Realm proxy for a facility booking implements. It holds status,
 * facility, time range, head count, note, the linked UserProfile and a creation time.
 */
public interface FacilityBookingRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$bookingStatus();
    public void realmSet$bookingStatus(String value);
    public String realmGet$facility();
    public void realmSet$facility(String value);
    public String realmGet$startTime();
    public void realmSet$startTime(String value);
    public String realmGet$endTime();
    public void realmSet$endTime(String value);
    /**
     * numberOfPeople is a boxed Integer and may be null.
     */
    public Integer realmGet$numberOfPeople();
    public void realmSet$numberOfPeople(Integer value);
    public String realmGet$bookingNote();
    public void realmSet$bookingNote(String value);
    public UserProfile realmGet$userProfile();
    public void realmSet$userProfile(UserProfile value);
    /**
     * Only createdAt is present here. There is no updatedAt pair, unlike
     * FacilityRealmProxyInterface.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
}
