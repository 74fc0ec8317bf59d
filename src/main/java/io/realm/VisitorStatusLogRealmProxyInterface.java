/*
 * Declares accessor pairs for a stored visitor status log entry, which the Realm proxy implements
 * to read and write its row.
 */
package io.realm;

import id.my.xtend.complaint.entities.Visitor;

public interface VisitorStatusLogRealmProxyInterface {
    public String realmGet$visitorStatus();
    public String realmGet$createdAt();
    public String realmGet$uuid();
    public String realmGet$createdBy();
    public void realmSet$visitorStatus(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$uuid(String value);
    public void realmSet$createdBy(String value);

    /**
     * Each entry links to one Visitor object, and its visitorStatus String sits beside that link.
     */
    public Visitor realmGet$visitor();
    public void realmSet$visitor(Visitor value);
}
