/*
 * Declares accessor pairs for a stored visitor, which the Realm proxy implements to read and write
 * its row. Each field is a String apart from the link to a RequestedBy object, and each getter has
 * a setter of the same type.
 */
package io.realm;

import id.my.xtend.complaint.entities.RequestedBy;

public interface VisitorRealmProxyInterface {
    public String realmGet$uuid();
    public String realmGet$name();
    public String realmGet$acc();
    public String realmGet$qrCode();
    public String realmGet$relation();
    /**
     * startTime and endTime are Strings, so any comparison of time windows needs parsing by the
     * caller.
     */
    public String realmGet$startTime();
    public String realmGet$endTime();
    public String realmGet$vehicleColor();
    public String realmGet$plat();
    public String realmGet$vehicleType();
    public String realmGet$purpose();
    /**
     * visitorStatus is free text here; the allowed values are not checked by this interface.
     */
    public String realmGet$visitorStatus();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    public void realmSet$uuid(String value);
    public void realmSet$name(String value);
    public void realmSet$acc(String value);
    public void realmSet$qrCode(String value);
    public void realmSet$relation(String value);
    public void realmSet$startTime(String value);
    public void realmSet$endTime(String value);
    public void realmSet$vehicleColor(String value);
    public void realmSet$plat(String value);
    public void realmSet$vehicleType(String value);
    public void realmSet$purpose(String value);
    public void realmSet$visitorStatus(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$updatedAt(String value);

    /**
     * The only object link on a visitor, read and written whole.
     */
    public RequestedBy realmGet$requestedBy();
    public void realmSet$requestedBy(RequestedBy value);
}
