/*
 * Declares the accessor pairs a Realm proxy for an emergency record implements. It covers status,
 * visit and resolve times, time spent, a position, the linked PanicUser and timestamps.
 */
package io.realm;

import id.my.xtend.complaint.entities.PanicUser;

public interface EmergencyRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$panicAlertStatus();
    public void realmSet$panicAlertStatus(String value);
    public String realmGet$visitTime();
    public void realmSet$visitTime(String value);
    public String realmGet$resolvedTime();
    public void realmSet$resolvedTime(String value);
    /**
     * timeSpentMinutes is a String, so summing or comparing durations needs parsing first. As
     * text, "100" sorts before "90".
     */
    public String realmGet$timeSpentMinutes();
    public void realmSet$timeSpentMinutes(String value);
    /**
     * latitude, longitude and altitude are boxed Doubles, and each can be null on its own.
     */
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Double realmGet$altitude();
    public void realmSet$altitude(Double value);
    public PanicUser realmGet$userProfile();
    public void realmSet$userProfile(PanicUser value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
