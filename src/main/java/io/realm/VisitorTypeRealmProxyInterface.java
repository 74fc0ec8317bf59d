/*
 * Declares String accessor pairs for a stored visitor type, which the Realm proxy implements to
 * read and write its row.
 */
package io.realm;

public interface VisitorTypeRealmProxyInterface {
    public String realmGet$vAcc();
    public String realmGet$vUuid();
    public String realmGet$vType();
    public String realmGet$createdAt();
    public String realmGet$updatedAt();
    public void realmSet$vAcc(String value);
    public void realmSet$vUuid(String value);
    public void realmSet$vType(String value);
    public void realmSet$createdAt(String value);
    public void realmSet$updatedAt(String value);
}
