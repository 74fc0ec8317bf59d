package io.realm;

/**
 * Declares the accessor pairs a Realm proxy for a complaint status implements: name, note, order,
 * account and timestamps.
 */
public interface ComplainStatusRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$note();
    public void realmSet$note(String value);
    /**
     * order is a boxed Integer, so it can be null, and comparing two statuses by order needs a
     * null check before unboxing.
     */
    public Integer realmGet$order();
    public void realmSet$order(Integer value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
