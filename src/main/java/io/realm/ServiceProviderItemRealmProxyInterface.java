/*
 * Declares accessor pairs for a stored service provider item, which the Realm proxy implements to
 * read and write its row. Most fields are Strings, including price and the flags, while three
 * pairs link to other stored objects. Each getter has a setter taking the same type.
 */
package io.realm;

import id.my.xtend.complaint.entities.MeAccount;
import id.my.xtend.complaint.entities.Service;

public interface ServiceProviderItemRealmProxyInterface {
    public String realmGet$itemName();
    public String realmGet$itemIcon();
    public String realmGet$uuid();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    public String realmGet$name();
    public String realmGet$description();
    /**
     * Price is a String, so arithmetic on it needs parsing by the caller.
     */
    public String realmGet$price();
    public String realmGet$photo();
    public String realmGet$itemServiceName();
    public String realmGet$unitLabel();
    /**
     * isUnit and isActive are Strings rather than booleans, so callers compare text to read them.
     */
    public String realmGet$isUnit();
    public String realmGet$isActive();
    public String realmGet$servicePid();
    public void realmSet$itemName(String value);
    public void realmSet$itemIcon(String value);
    public void realmSet$uuid(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$updatedAt(String value);
    public void realmSet$name(String value);
    public void realmSet$description(String value);
    public void realmSet$price(String value);
    public void realmSet$photo(String value);
    public void realmSet$itemServiceName(String value);
    public void realmSet$unitLabel(String value);
    public void realmSet$isUnit(String value);
    public void realmSet$isActive(String value);
    public void realmSet$servicePid(String value);

    /**
     * Both serviceProvider and serviceType hold a Service, so the same entity type fills two
     * different roles on one item.
     */
    public Service realmGet$serviceProvider();
    public Service realmGet$serviceType();
    /**
     * The account link is a MeAccount object, unlike the String account field on Service.
     */
    public MeAccount realmGet$account();
    public void realmSet$serviceProvider(Service value);
    public void realmSet$serviceType(Service value);
    public void realmSet$account(MeAccount value);
}
