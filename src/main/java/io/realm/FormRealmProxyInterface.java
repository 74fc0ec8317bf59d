package io.realm;

import id.my.xtend.complaint.entities.MeAccount;
import id.my.xtend.complaint.entities.RequestCharge;
import id.my.xtend.complaint.entities.RequestedBy;

/**
 * Declares the accessor pairs a Realm proxy for a form request implements. It links a MeAccount, a
 * RequestedBy and a RequestCharge, and keeps status, category, title, note, approver and
 * timestamps as Strings.
 */
public interface FormRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    /**
     * account, requestedBy and requestCharge are linked objects. Reading one gives a stored
     * record, not an identifier String.
     */
    public MeAccount realmGet$account();
    public void realmSet$account(MeAccount value);
    public RequestedBy realmGet$requestedBy();
    public void realmSet$requestedBy(RequestedBy value);
    public RequestCharge realmGet$requestCharge();
    public void realmSet$requestCharge(RequestCharge value);
    public String realmGet$requestStatus();
    public void realmSet$requestStatus(String value);
    public String realmGet$requestCategory();
    public void realmSet$requestCategory(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$note();
    public void realmSet$note(String value);
    public String realmGet$approvedBy();
    public void realmSet$approvedBy(String value);
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
