package io.realm;

/**
 * Declares the accessor pairs a Realm proxy for a listed facility implements. It covers name,
 * description, account, availability and holiday flags, opening hours, three icon paths and
 * timestamps.
 */
public interface ListFacilitiesRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
    /**
     * isAvailable and isHoliday are boxed Integers rather than Booleans. Both can be null, and
     * this interface does not restrict them to any set of values.
     */
    public Integer realmGet$isAvailable();
    public void realmSet$isAvailable(Integer value);
    public Integer realmGet$isHoliday();
    public void realmSet$isHoliday(Integer value);
    /**
     * openTime and closedTime are Strings, so checking whether a time falls in range needs parsing
     * first.
     */
    public String realmGet$openTime();
    public void realmSet$openTime(String value);
    public String realmGet$closedTime();
    public void realmSet$closedTime(String value);
    public String realmGet$iconSmall();
    public void realmSet$iconSmall(String value);
    public String realmGet$iconMedium();
    public void realmSet$iconMedium(String value);
    public String realmGet$iconLarge();
    public void realmSet$iconLarge(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
