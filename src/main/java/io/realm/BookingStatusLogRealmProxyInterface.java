/*
 * Declares the accessor pairs a Realm proxy for a booking status log entry implements. Each field
 * is carried as a String, including the booking, the status, the note, the user and both
 * timestamps, so none of them links to another stored object.
 */
package io.realm;

public interface BookingStatusLogRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$facilityBooking();
    public void realmSet$facilityBooking(String value);
    public String realmGet$facilityBookingStatus();
    public void realmSet$facilityBookingStatus(String value);
    public String realmGet$note();
    public void realmSet$note(String value);
    public String realmGet$userProfile();
    public void realmSet$userProfile(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
