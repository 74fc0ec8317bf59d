package io.realm;

import id.my.xtend.complaint.entities.RequestedBy;

/**
 * Declares the accessor pairs a Realm proxy for a favourites entry implements: identity, user
 * String and timestamps.
 */
public interface FavouritesRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    /**
     * visitor links a stored RequestedBy object rather than a String.
     */
    public RequestedBy realmGet$visitor();
    public void realmSet$visitor(RequestedBy value);
    public String realmGet$userProfile();
    public void realmSet$userProfile(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
