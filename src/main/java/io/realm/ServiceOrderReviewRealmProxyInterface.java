/*
 * Declares the accessor pairs through which a stored service order review's fields are read and
 * written, so a Realm proxy can route each access to its database row; every getter here has a
 * setter of the same type.
 */
package io.realm;

import id.my.xtend.complaint.entities.ServiceOrder;
import id.my.xtend.complaint.entities.UserProfile;

public interface ServiceOrderReviewRealmProxyInterface {
    public String realmGet$note();
    public String realmGet$rateScore();
    public String realmGet$uuid();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    public void realmSet$note(String value);
    public void realmSet$rateScore(String value);
    public void realmSet$uuid(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$updatedAt(String value);

    /**
     * These two pairs link to other stored objects rather than holding text, while rateScore above
     * stays a String that callers must parse themselves.
     */
    public ServiceOrder realmGet$serviceOrder();
    public UserProfile realmGet$userProfile();
    public void realmSet$serviceOrder(ServiceOrder value);
    public void realmSet$userProfile(UserProfile value);
}
