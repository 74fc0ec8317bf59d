/*
 * Declares accessor pairs for a stored site state, which the Realm proxy implements to read and
 * write its row.
 */
package io.realm;

import id.my.xtend.complaint.entities.Photo;

public interface SiteStateRealmProxyInterface {
    public String realmGet$code();
    public String realmGet$description();
    public String realmGet$createdAt();
    public void realmSet$code(String value);
    public void realmSet$description(String value);
    public void realmSet$createdAt(String value);
    /**
     * photoUrl holds a RealmList of linked Photo objects, not a URL string.
     */
    public RealmList<Photo> realmGet$photoUrl();
    public void realmSet$photoUrl(RealmList<Photo> value);
}
