package io.realm;

/**
 * Declares a String key with four boxed value slots (Double, Long, String, Boolean). Each slot can
 * be null, and the interface does not say which slot a given key uses.
 */
public interface DataPairRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public Double realmGet$valueDouble();
    public void realmSet$valueDouble(Double value);
    public Long realmGet$valueLong();
    public void realmSet$valueLong(Long value);
    public String realmGet$valueString();
    public void realmSet$valueString(String value);
    public Boolean realmGet$valueBoolean();
    public void realmSet$valueBoolean(Boolean value);
}
