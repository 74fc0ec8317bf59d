/*
 * Declares accessor pairs for a stored service provider, which the Realm proxy implements to read
 * and write its row. Fields mix boxed Integer and Double values with Strings, and two pairs link
 * to a Service and a ServiceProviderAccount. Each getter has a setter taking the same type.
 */
package io.realm;

import id.my.xtend.complaint.entities.Service;
import id.my.xtend.complaint.entities.ServiceProviderAccount;

public interface ServiceProviderRealmProxyInterface {
    /**
     * isAvailable and isBlocked are boxed Integers, so a getter can return null and callers must
     * check before unboxing.
     */
    public Integer realmGet$isAvailable();
    public Integer realmGet$isBlocked();
    public String realmGet$name();
    public String realmGet$phone();
    public String realmGet$description();
    public String realmGet$address();
    public String realmGet$zipCode();
    public String realmGet$city();
    public String realmGet$state();
    /**
     * rateSum is a boxed Double and may be null in the same way.
     */
    public Double realmGet$rateSum();
    public String realmGet$icons();
    /**
     * balance and deposit are Strings, so money arithmetic needs parsing by the caller.
     */
    public String realmGet$balance();
    public String realmGet$deposit();
    public String realmGet$uuid();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    /**
     * userProfile here is a String, not the UserProfile object linked from a service order review.
     */
    public String realmGet$userProfile();
    public void realmSet$isAvailable(Integer value);
    public void realmSet$isBlocked(Integer value);
    public void realmSet$name(String value);
    public void realmSet$phone(String value);
    public void realmSet$description(String value);
    public void realmSet$address(String value);
    public void realmSet$zipCode(String value);
    public void realmSet$city(String value);
    public void realmSet$state(String value);
    public void realmSet$rateSum(Double value);
    public void realmSet$icons(String value);
    public void realmSet$balance(String value);
    public void realmSet$deposit(String value);
    public void realmSet$uuid(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$updatedAt(String value);
    public void realmSet$userProfile(String value);

    /**
     * Object links, read and written whole through these pairs.
     */
    public Service realmGet$service();
    public ServiceProviderAccount realmGet$account();
    public void realmSet$service(Service value);
    public void realmSet$account(ServiceProviderAccount value);
}
