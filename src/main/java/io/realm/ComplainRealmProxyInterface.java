/*
 * Declares the accessor pairs a Realm proxy for a complaint implements. It mixes plain String
 * fields with links to other stored objects: a list of Photo records, one Site and one
 * UserProfile.
 */
package io.realm;

import id.my.xtend.complaint.entities.Photo;
import id.my.xtend.complaint.entities.Site;
import id.my.xtend.complaint.entities.UserProfile;

public interface ComplainRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$complainId();
    public void realmSet$complainId(String value);
    public String realmGet$complainCategory();
    public void realmSet$complainCategory(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$complainStatus();
    public void realmSet$complainStatus(String value);
    public String realmGet$place();
    public void realmSet$place(String value);
    /**
     * photoUrl holds a RealmList of Photo objects, not a String. The getter returns a list that
     * can be empty, and the setter replaces it with a whole list.
     */
    public RealmList<Photo> realmGet$photoUrl();
    public void realmSet$photoUrl(RealmList<Photo> value);
    /**
     * customer and userProfile link Site and UserProfile objects, whereas complainCategory and
     * complainStatus are kept as Strings.
     */
    public Site realmGet$customer();
    public void realmSet$customer(Site value);
    public UserProfile realmGet$userProfile();
    public void realmSet$userProfile(UserProfile value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
