/*
 * Routes per-type Realm operations for 57 model classes to each class's generated RealmProxy
 * companion in the io.realm package. The static set MODEL_CLASSES fixes which classes the module
 * covers. Most methods walk an if/else chain in that same class order, match the incoming Class by
 * exact equality and forward their arguments to the matching static proxy method. Methods handed a
 * Class run checkClass first. Methods handed an object work out the model class themselves, taking
 * the superclass when the object is a proxy (always, in createDetachedCopy). A class matching no
 * branch ends in the exception built by getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;

import id.my.xtend.complaint.entities.Account;
import id.my.xtend.complaint.entities.AndroidLastParam;
import id.my.xtend.complaint.entities.Auth;
import id.my.xtend.complaint.entities.Billing;
import id.my.xtend.complaint.entities.BillingUserProfile;
import id.my.xtend.complaint.entities.Booking;
import id.my.xtend.complaint.entities.BookingStatusLog;
import id.my.xtend.complaint.entities.BroadcastMessage;
import id.my.xtend.complaint.entities.Complain;
import id.my.xtend.complaint.entities.ComplainAttachment;
import id.my.xtend.complaint.entities.ComplainCategory;
import id.my.xtend.complaint.entities.ComplainPhotoEntity;
import id.my.xtend.complaint.entities.ComplainReply;
import id.my.xtend.complaint.entities.ComplainStatus;
import id.my.xtend.complaint.entities.ComplainStatusLog;
import id.my.xtend.complaint.entities.ComplainUser;
import id.my.xtend.complaint.entities.DataPair;
import id.my.xtend.complaint.entities.Emergency;
import id.my.xtend.complaint.entities.Facility;
import id.my.xtend.complaint.entities.FacilityBooking;
import id.my.xtend.complaint.entities.Favourites;
import id.my.xtend.complaint.entities.FirebaseID;
import id.my.xtend.complaint.entities.Form;
import id.my.xtend.complaint.entities.FormCategory;
import id.my.xtend.complaint.entities.FormStatusLog;
import id.my.xtend.complaint.entities.GuardProfile;
import id.my.xtend.complaint.entities.ListFacilities;
import id.my.xtend.complaint.entities.Me;
import id.my.xtend.complaint.entities.MeAccount;
import id.my.xtend.complaint.entities.MonsterArea;
import id.my.xtend.complaint.entities.MonsterDevice;
import id.my.xtend.complaint.entities.Notifications;
import id.my.xtend.complaint.entities.OrderStatus;
import id.my.xtend.complaint.entities.PanicAlertLocation;
import id.my.xtend.complaint.entities.PanicUser;
import id.my.xtend.complaint.entities.PaymentMethod;
import id.my.xtend.complaint.entities.PaymentMethodAccount;
import id.my.xtend.complaint.entities.Photo;
import id.my.xtend.complaint.entities.RequestAttachment;
import id.my.xtend.complaint.entities.RequestCharge;
import id.my.xtend.complaint.entities.RequestResponse;
import id.my.xtend.complaint.entities.RequestedBy;
import id.my.xtend.complaint.entities.Service;
import id.my.xtend.complaint.entities.ServiceOrder;
import id.my.xtend.complaint.entities.ServiceOrderItem;
import id.my.xtend.complaint.entities.ServiceOrderReview;
import id.my.xtend.complaint.entities.ServiceProduct;
import id.my.xtend.complaint.entities.ServiceProvider;
import id.my.xtend.complaint.entities.ServiceProviderAccount;
import id.my.xtend.complaint.entities.ServiceProviderItem;
import id.my.xtend.complaint.entities.Site;
import id.my.xtend.complaint.entities.SiteState;
import id.my.xtend.complaint.entities.UserProfile;
import id.my.xtend.complaint.entities.Visitor;
import id.my.xtend.complaint.entities.VisitorStatusLog;
import id.my.xtend.complaint.entities.VisitorType;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the fixed membership of the module, filled once by the static initializer below and
     * never changed afterwards. getModelClasses hands out this same instance on every call, so no
     * caller receives a private copy. Its 57 entries correspond one to one with the keys put into
     * the expected-schema map and with the branches of every dispatch chain, so the three must be
     * kept in step when a model is added or removed.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The 57 passed here equals the number of adds that follow, and it is a size hint rather
        // than a limit. With the default 0.75 load factor, OpenJDK's HashMap behind the set rounds
        // 57 up to a 64-slot table with a resize threshold of 48. The 49th add therefore causes
        // one internal resize to 128 slots, and the set still accepts all 57 classes.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(57);
        // Insertion order carries no meaning in a HashSet: iterating MODEL_CLASSES follows hash
        // order, not the order written here. A duplicate add would be ignored without error. The
        // set reaches size 57 only because every listed class is distinct.
        modelClasses.add(VisitorType.class);
        modelClasses.add(Photo.class);
        modelClasses.add(MeAccount.class);
        modelClasses.add(Form.class);
        modelClasses.add(ComplainPhotoEntity.class);
        modelClasses.add(FormCategory.class);
        modelClasses.add(FormStatusLog.class);
        modelClasses.add(ComplainCategory.class);
        modelClasses.add(ListFacilities.class);
        modelClasses.add(PanicAlertLocation.class);
        modelClasses.add(Favourites.class);
        modelClasses.add(ServiceProduct.class);
        // Me and MeAccount are separate entries. Set membership uses Class equality, which for
        // Class objects is identity, so a shared name prefix has no effect and each takes its own
        // place among the 57.
        modelClasses.add(Me.class);
        modelClasses.add(PaymentMethodAccount.class);
        modelClasses.add(ComplainStatusLog.class);
        modelClasses.add(MonsterArea.class);
        modelClasses.add(ComplainStatus.class);
        modelClasses.add(VisitorStatusLog.class);
        modelClasses.add(ServiceOrderItem.class);
        modelClasses.add(RequestResponse.class);
        modelClasses.add(Auth.class);
        modelClasses.add(Visitor.class);
        // Module is spelled with its full package name everywhere in this file because the
        // entities' Module class is not among the imports. The simple name alone would not resolve
        // to it.
        modelClasses.add(id.my.xtend.complaint.entities.Module.class);
        modelClasses.add(Booking.class);
        modelClasses.add(AndroidLastParam.class);
        modelClasses.add(Billing.class);
        modelClasses.add(DataPair.class);
        modelClasses.add(SiteState.class);
        modelClasses.add(ServiceOrder.class);
        modelClasses.add(Complain.class);
        modelClasses.add(OrderStatus.class);
        modelClasses.add(Notifications.class);
        modelClasses.add(RequestAttachment.class);
        modelClasses.add(ServiceOrderReview.class);
        modelClasses.add(ComplainAttachment.class);
        modelClasses.add(ServiceProviderItem.class);
        modelClasses.add(GuardProfile.class);
        modelClasses.add(BillingUserProfile.class);
        modelClasses.add(Account.class);
        modelClasses.add(PanicUser.class);
        modelClasses.add(PaymentMethod.class);
        modelClasses.add(RequestCharge.class);
        modelClasses.add(UserProfile.class);
        modelClasses.add(ComplainUser.class);
        modelClasses.add(Facility.class);
        modelClasses.add(MonsterDevice.class);
        modelClasses.add(Emergency.class);
        modelClasses.add(Service.class);
        modelClasses.add(FacilityBooking.class);
        modelClasses.add(ServiceProvider.class);
        modelClasses.add(BookingStatusLog.class);
        modelClasses.add(FirebaseID.class);
        modelClasses.add(Site.class);
        modelClasses.add(RequestedBy.class);
        modelClasses.add(ComplainReply.class);
        modelClasses.add(ServiceProviderAccount.class);
        modelClasses.add(BroadcastMessage.class);
        // Wrapping the set in an unmodifiable view makes any add or remove through MODEL_CLASSES
        // throw UnsupportedOperationException. The backing HashSet is a local of this static
        // block, so once the block ends no other reference can change its contents.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call, keyed by the same 57 model classes. Each value is
     * fetched from that model's proxy through its static getExpectedObjectSchemaInfo at call time.
     * The map is returned mutable and unshared, so a caller may add, remove or replace entries
     * without affecting what later calls return.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 57 again sizes the map for its entry count. With the default 0.75 load factor
        // the table starts at 64 slots with a threshold of 48, so the 49th put triggers one
        // internal resize, as with MODEL_CLASSES.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(57);
        // Each key is paired with the proxy generated for that same model. A mismatched pair here
        // would describe one class's schema under another class's key, so every new entry must
        // keep key and proxy aligned.
        infoMap.put(VisitorType.class, VisitorTypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Photo.class, PhotoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MeAccount.class, MeAccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Form.class, FormRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ComplainPhotoEntity.class, ComplainPhotoEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FormCategory.class, FormCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FormStatusLog.class, FormStatusLogRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ComplainCategory.class, ComplainCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ListFacilities.class, ListFacilitiesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanicAlertLocation.class, PanicAlertLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Favourites.class, FavouritesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServiceProduct.class, ServiceProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Me.class, MeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PaymentMethodAccount.class, PaymentMethodAccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ComplainStatusLog.class, ComplainStatusLogRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MonsterArea.class, MonsterAreaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ComplainStatus.class, ComplainStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VisitorStatusLog.class, VisitorStatusLogRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServiceOrderItem.class, ServiceOrderItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestResponse.class, RequestResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Auth.class, AuthRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Visitor.class, VisitorRealmProxy.getExpectedObjectSchemaInfo());
        // Keyed by the fully qualified Module class and valued from ModuleRealmProxy. That proxy,
        // like every proxy this file names without an import, belongs to the io.realm package
        // itself.
        infoMap.put(id.my.xtend.complaint.entities.Module.class, ModuleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Booking.class, BookingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AndroidLastParam.class, AndroidLastParamRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Billing.class, BillingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DataPair.class, DataPairRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SiteState.class, SiteStateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServiceOrder.class, ServiceOrderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Complain.class, ComplainRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OrderStatus.class, OrderStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Notifications.class, NotificationsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestAttachment.class, RequestAttachmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServiceOrderReview.class, ServiceOrderReviewRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ComplainAttachment.class, ComplainAttachmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServiceProviderItem.class, ServiceProviderItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GuardProfile.class, GuardProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BillingUserProfile.class, BillingUserProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Account.class, AccountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanicUser.class, PanicUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PaymentMethod.class, PaymentMethodRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestCharge.class, RequestChargeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserProfile.class, UserProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ComplainUser.class, ComplainUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Facility.class, FacilityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MonsterDevice.class, MonsterDeviceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Emergency.class, EmergencyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Service.class, ServiceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FacilityBooking.class, FacilityBookingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServiceProvider.class, ServiceProviderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BookingStatusLog.class, BookingStatusLogRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FirebaseID.class, FirebaseIDRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Site.class, SiteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestedBy.class, RequestedByRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ComplainReply.class, ComplainReplyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServiceProviderAccount.class, ServiceProviderAccountRealmProxy.getExpectedObjectSchemaInfo());
        // BroadcastMessage is the 57th and last entry, matching the last add in the static set. A
        // class left out of this method would be absent from the expected schema even if it were
        // listed in MODEL_CLASSES.
        infoMap.put(BroadcastMessage.class, BroadcastMessageRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the ColumnInfo that the matching model's proxy builds from schemaInfo, which is
     * passed through untouched. The class must be a listed model exactly, because Class.equals is
     * identity. A proxy subclass such as PhotoRealmProxy, or a same-named class loaded by another
     * class loader, matches no test and reaches the throw at the end, unless checkClass stops it
     * first.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, so anything it rejects never reaches the chain.
        // The object-taking methods further down skip this step and rely on their final else
        // alone.
        checkClass(clazz);

        // This is the first of 57 tests, and each branch returns at once, so at most one proxy's
        // createColumnInfo is called per request. For example, with Photo.class the first test
        // fails and the second matches, so PhotoRealmProxy.createColumnInfo(schemaInfo) supplies
        // the result after two comparisons.
        if (clazz.equals(VisitorType.class)) {
            return VisitorTypeRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Photo.class)) {
            return PhotoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(MeAccount.class)) {
            return MeAccountRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Form.class)) {
            return FormRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ComplainPhotoEntity.class)) {
            return ComplainPhotoEntityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(FormCategory.class)) {
            return FormCategoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(FormStatusLog.class)) {
            return FormStatusLogRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ComplainCategory.class)) {
            return ComplainCategoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ListFacilities.class)) {
            return ListFacilitiesRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(PanicAlertLocation.class)) {
            return PanicAlertLocationRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Favourites.class)) {
            return FavouritesRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ServiceProduct.class)) {
            return ServiceProductRealmProxy.createColumnInfo(schemaInfo);
        }
        // Me is matched at the 13th test, ten tests after MeAccount. Each test compares the whole
        // Class, so the earlier MeAccount branch never captures a Me request despite the shared
        // prefix, and similar names may sit in any order.
        if (clazz.equals(Me.class)) {
            return MeRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(PaymentMethodAccount.class)) {
            return PaymentMethodAccountRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ComplainStatusLog.class)) {
            return ComplainStatusLogRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(MonsterArea.class)) {
            return MonsterAreaRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ComplainStatus.class)) {
            return ComplainStatusRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(VisitorStatusLog.class)) {
            return VisitorStatusLogRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ServiceOrderItem.class)) {
            return ServiceOrderItemRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(RequestResponse.class)) {
            return RequestResponseRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Auth.class)) {
            return AuthRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Visitor.class)) {
            return VisitorRealmProxy.createColumnInfo(schemaInfo);
        }
        // The fully qualified Module class is matched at the 23rd test and mapped to
        // ModuleRealmProxy. The class compared here and the proxy called must stay a matching pair
        // like every other branch.
        if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
            return ModuleRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Booking.class)) {
            return BookingRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(AndroidLastParam.class)) {
            return AndroidLastParamRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Billing.class)) {
            return BillingRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(DataPair.class)) {
            return DataPairRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(SiteState.class)) {
            return SiteStateRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ServiceOrder.class)) {
            return ServiceOrderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Complain.class)) {
            return ComplainRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(OrderStatus.class)) {
            return OrderStatusRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Notifications.class)) {
            return NotificationsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(RequestAttachment.class)) {
            return RequestAttachmentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ServiceOrderReview.class)) {
            return ServiceOrderReviewRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ComplainAttachment.class)) {
            return ComplainAttachmentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ServiceProviderItem.class)) {
            return ServiceProviderItemRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(GuardProfile.class)) {
            return GuardProfileRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(BillingUserProfile.class)) {
            return BillingUserProfileRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Account.class)) {
            return AccountRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(PanicUser.class)) {
            return PanicUserRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(PaymentMethod.class)) {
            return PaymentMethodRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(RequestCharge.class)) {
            return RequestChargeRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(UserProfile.class)) {
            return UserProfileRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ComplainUser.class)) {
            return ComplainUserRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Facility.class)) {
            return FacilityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(MonsterDevice.class)) {
            return MonsterDeviceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Emergency.class)) {
            return EmergencyRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Service.class)) {
            return ServiceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(FacilityBooking.class)) {
            return FacilityBookingRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ServiceProvider.class)) {
            return ServiceProviderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(BookingStatusLog.class)) {
            return BookingStatusLogRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(FirebaseID.class)) {
            return FirebaseIDRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Site.class)) {
            return SiteRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(RequestedBy.class)) {
            return RequestedByRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ComplainReply.class)) {
            return ComplainReplyRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ServiceProviderAccount.class)) {
            return ServiceProviderAccountRealmProxy.createColumnInfo(schemaInfo);
        }
        // Last test in the chain. A BroadcastMessage request reaches it only after 56 failed
        // comparisons, the worst case for any listed class.
        if (clazz.equals(BroadcastMessage.class)) {
            return BroadcastMessageRealmProxy.createColumnInfo(schemaInfo);
        }
        // getMissingProxyClassException returns the exception and this line throws it. The method
        // declares no checked exceptions, so what is thrown must be unchecked. It is reached when
        // clazz passes checkClass yet equals none of the 57 listed classes, so adding a model
        // means extending this chain too.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the field-name list exactly as the matching proxy's getFieldNames produces it. This
     * method neither copies nor wraps the list, so whether a caller can modify it is decided by
     * the proxy.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Exact-class matching means the caller must pass the model class, such as Photo.class,
        // and not the runtime class of a proxy object. Calling getClass() on a PhotoRealmProxy
        // yields PhotoRealmProxy.class, which equals none of the tested classes.
        if (clazz.equals(VisitorType.class)) {
            return VisitorTypeRealmProxy.getFieldNames();
        }
        if (clazz.equals(Photo.class)) {
            return PhotoRealmProxy.getFieldNames();
        }
        if (clazz.equals(MeAccount.class)) {
            return MeAccountRealmProxy.getFieldNames();
        }
        if (clazz.equals(Form.class)) {
            return FormRealmProxy.getFieldNames();
        }
        if (clazz.equals(ComplainPhotoEntity.class)) {
            return ComplainPhotoEntityRealmProxy.getFieldNames();
        }
        if (clazz.equals(FormCategory.class)) {
            return FormCategoryRealmProxy.getFieldNames();
        }
        if (clazz.equals(FormStatusLog.class)) {
            return FormStatusLogRealmProxy.getFieldNames();
        }
        if (clazz.equals(ComplainCategory.class)) {
            return ComplainCategoryRealmProxy.getFieldNames();
        }
        if (clazz.equals(ListFacilities.class)) {
            return ListFacilitiesRealmProxy.getFieldNames();
        }
        if (clazz.equals(PanicAlertLocation.class)) {
            return PanicAlertLocationRealmProxy.getFieldNames();
        }
        if (clazz.equals(Favourites.class)) {
            return FavouritesRealmProxy.getFieldNames();
        }
        if (clazz.equals(ServiceProduct.class)) {
            return ServiceProductRealmProxy.getFieldNames();
        }
        if (clazz.equals(Me.class)) {
            return MeRealmProxy.getFieldNames();
        }
        if (clazz.equals(PaymentMethodAccount.class)) {
            return PaymentMethodAccountRealmProxy.getFieldNames();
        }
        if (clazz.equals(ComplainStatusLog.class)) {
            return ComplainStatusLogRealmProxy.getFieldNames();
        }
        if (clazz.equals(MonsterArea.class)) {
            return MonsterAreaRealmProxy.getFieldNames();
        }
        if (clazz.equals(ComplainStatus.class)) {
            return ComplainStatusRealmProxy.getFieldNames();
        }
        if (clazz.equals(VisitorStatusLog.class)) {
            return VisitorStatusLogRealmProxy.getFieldNames();
        }
        if (clazz.equals(ServiceOrderItem.class)) {
            return ServiceOrderItemRealmProxy.getFieldNames();
        }
        if (clazz.equals(RequestResponse.class)) {
            return RequestResponseRealmProxy.getFieldNames();
        }
        if (clazz.equals(Auth.class)) {
            return AuthRealmProxy.getFieldNames();
        }
        if (clazz.equals(Visitor.class)) {
            return VisitorRealmProxy.getFieldNames();
        }
        if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
            return ModuleRealmProxy.getFieldNames();
        }
        if (clazz.equals(Booking.class)) {
            return BookingRealmProxy.getFieldNames();
        }
        if (clazz.equals(AndroidLastParam.class)) {
            return AndroidLastParamRealmProxy.getFieldNames();
        }
        if (clazz.equals(Billing.class)) {
            return BillingRealmProxy.getFieldNames();
        }
        if (clazz.equals(DataPair.class)) {
            return DataPairRealmProxy.getFieldNames();
        }
        if (clazz.equals(SiteState.class)) {
            return SiteStateRealmProxy.getFieldNames();
        }
        if (clazz.equals(ServiceOrder.class)) {
            return ServiceOrderRealmProxy.getFieldNames();
        }
        if (clazz.equals(Complain.class)) {
            return ComplainRealmProxy.getFieldNames();
        }
        if (clazz.equals(OrderStatus.class)) {
            return OrderStatusRealmProxy.getFieldNames();
        }
        if (clazz.equals(Notifications.class)) {
            return NotificationsRealmProxy.getFieldNames();
        }
        if (clazz.equals(RequestAttachment.class)) {
            return RequestAttachmentRealmProxy.getFieldNames();
        }
        if (clazz.equals(ServiceOrderReview.class)) {
            return ServiceOrderReviewRealmProxy.getFieldNames();
        }
        if (clazz.equals(ComplainAttachment.class)) {
            return ComplainAttachmentRealmProxy.getFieldNames();
        }
        if (clazz.equals(ServiceProviderItem.class)) {
            return ServiceProviderItemRealmProxy.getFieldNames();
        }
        if (clazz.equals(GuardProfile.class)) {
            return GuardProfileRealmProxy.getFieldNames();
        }
        if (clazz.equals(BillingUserProfile.class)) {
            return BillingUserProfileRealmProxy.getFieldNames();
        }
        if (clazz.equals(Account.class)) {
            return AccountRealmProxy.getFieldNames();
        }
        if (clazz.equals(PanicUser.class)) {
            return PanicUserRealmProxy.getFieldNames();
        }
        if (clazz.equals(PaymentMethod.class)) {
            return PaymentMethodRealmProxy.getFieldNames();
        }
        if (clazz.equals(RequestCharge.class)) {
            return RequestChargeRealmProxy.getFieldNames();
        }
        if (clazz.equals(UserProfile.class)) {
            return UserProfileRealmProxy.getFieldNames();
        }
        if (clazz.equals(ComplainUser.class)) {
            return ComplainUserRealmProxy.getFieldNames();
        }
        if (clazz.equals(Facility.class)) {
            return FacilityRealmProxy.getFieldNames();
        }
        if (clazz.equals(MonsterDevice.class)) {
            return MonsterDeviceRealmProxy.getFieldNames();
        }
        if (clazz.equals(Emergency.class)) {
            return EmergencyRealmProxy.getFieldNames();
        }
        // Service is the 48th test. ServiceProduct, ServiceOrderItem, ServiceOrder,
        // ServiceOrderReview and ServiceProviderItem have already been tested and cannot claim a
        // Service request, because each comparison is against a whole Class rather than a name
        // prefix.
        if (clazz.equals(Service.class)) {
            return ServiceRealmProxy.getFieldNames();
        }
        if (clazz.equals(FacilityBooking.class)) {
            return FacilityBookingRealmProxy.getFieldNames();
        }
        if (clazz.equals(ServiceProvider.class)) {
            return ServiceProviderRealmProxy.getFieldNames();
        }
        if (clazz.equals(BookingStatusLog.class)) {
            return BookingStatusLogRealmProxy.getFieldNames();
        }
        if (clazz.equals(FirebaseID.class)) {
            return FirebaseIDRealmProxy.getFieldNames();
        }
        if (clazz.equals(Site.class)) {
            return SiteRealmProxy.getFieldNames();
        }
        if (clazz.equals(RequestedBy.class)) {
            return RequestedByRealmProxy.getFieldNames();
        }
        if (clazz.equals(ComplainReply.class)) {
            return ComplainReplyRealmProxy.getFieldNames();
        }
        if (clazz.equals(ServiceProviderAccount.class)) {
            return ServiceProviderAccountRealmProxy.getFieldNames();
        }
        if (clazz.equals(BroadcastMessage.class)) {
            return BroadcastMessageRealmProxy.getFieldNames();
        }
        // Thrown only after all 57 tests fail for a class that passed checkClass. Because the
        // exception is unchecked, getFieldNames needs no throws clause for it.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Takes the name from the proxy's getSimpleClassName instead of from clazz itself. The string
     * returned is therefore whatever the generated proxy defines for that model. Like the other
     * Class-keyed lookups, it runs checkClass first and throws for an unmatched class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // For example, VisitorType.class matches at the first comparison and returns
        // VisitorTypeRealmProxy.getSimpleClassName() without evaluating the other 56 tests. A
        // class near the end pays for every test above it before its name is returned.
        if (clazz.equals(VisitorType.class)) {
            return VisitorTypeRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Photo.class)) {
            return PhotoRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(MeAccount.class)) {
            return MeAccountRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Form.class)) {
            return FormRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ComplainPhotoEntity.class)) {
            return ComplainPhotoEntityRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(FormCategory.class)) {
            return FormCategoryRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(FormStatusLog.class)) {
            return FormStatusLogRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ComplainCategory.class)) {
            return ComplainCategoryRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ListFacilities.class)) {
            return ListFacilitiesRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(PanicAlertLocation.class)) {
            return PanicAlertLocationRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Favourites.class)) {
            return FavouritesRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ServiceProduct.class)) {
            return ServiceProductRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Me.class)) {
            return MeRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(PaymentMethodAccount.class)) {
            return PaymentMethodAccountRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ComplainStatusLog.class)) {
            return ComplainStatusLogRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(MonsterArea.class)) {
            return MonsterAreaRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ComplainStatus.class)) {
            return ComplainStatusRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(VisitorStatusLog.class)) {
            return VisitorStatusLogRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ServiceOrderItem.class)) {
            return ServiceOrderItemRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(RequestResponse.class)) {
            return RequestResponseRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Auth.class)) {
            // Auth is the 21st test and carries no name overlap with its neighbours. Its place in
            // the order matters only for the number of comparisons spent reaching it: 20 failures,
            // then a match.
            return AuthRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Visitor.class)) {
            return VisitorRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
            return ModuleRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Booking.class)) {
            return BookingRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(AndroidLastParam.class)) {
            return AndroidLastParamRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Billing.class)) {
            return BillingRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(DataPair.class)) {
            return DataPairRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(SiteState.class)) {
            return SiteStateRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ServiceOrder.class)) {
            return ServiceOrderRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Complain.class)) {
            return ComplainRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(OrderStatus.class)) {
            return OrderStatusRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Notifications.class)) {
            return NotificationsRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(RequestAttachment.class)) {
            return RequestAttachmentRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ServiceOrderReview.class)) {
            return ServiceOrderReviewRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ComplainAttachment.class)) {
            return ComplainAttachmentRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ServiceProviderItem.class)) {
            return ServiceProviderItemRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(GuardProfile.class)) {
            return GuardProfileRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(BillingUserProfile.class)) {
            return BillingUserProfileRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Account.class)) {
            return AccountRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(PanicUser.class)) {
            return PanicUserRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(PaymentMethod.class)) {
            return PaymentMethodRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(RequestCharge.class)) {
            return RequestChargeRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(UserProfile.class)) {
            return UserProfileRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ComplainUser.class)) {
            return ComplainUserRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Facility.class)) {
            return FacilityRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(MonsterDevice.class)) {
            return MonsterDeviceRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Emergency.class)) {
            return EmergencyRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Service.class)) {
            return ServiceRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(FacilityBooking.class)) {
            return FacilityBookingRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ServiceProvider.class)) {
            return ServiceProviderRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(BookingStatusLog.class)) {
            return BookingStatusLogRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(FirebaseID.class)) {
            return FirebaseIDRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(Site.class)) {
            return SiteRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(RequestedBy.class)) {
            return RequestedByRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ComplainReply.class)) {
            return ComplainReplyRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(ServiceProviderAccount.class)) {
            return ServiceProviderAccountRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(BroadcastMessage.class)) {
            return BroadcastMessageRealmProxy.getSimpleClassName();
        }
        // Every Class-keyed chain ends with an exception built by the same method for the same
        // clazz. Callers therefore meet one kind of failure for an unsupported class, whichever
        // lookup they attempted.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates the proxy object for one row in four steps. The realm, row, column info,
     * default-value flag and excluded fields are stored in the object context, the class is
     * checked, a proxy is built with its no-argument constructor, and the context is cleared
     * however the call ends. The constructors take no arguments, so these values are staged in the
     * context instead of being passed. acceptDefaultValue and excludeFields are not read by this
     * method itself; they only travel through the context.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // BaseRealm.objectContext is a ThreadLocal in Realm, so each thread gets its own
        // RealmObjectContext. Two threads creating objects at once do not overwrite each other's
        // staged values.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The try begins before set. The finally clear therefore runs even when the baseRealm cast
        // or set itself throws.
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here. Any other type fails with
            // ClassCastException before any proxy is constructed, and the finally still clears the
            // context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The context is filled before checkClass runs. A rejected class therefore leaves
            // these values staged only until the finally below clears them.
            checkClass(clazz);

            // Each branch constructs its proxy while the context still holds this call's values.
            // clazz.cast then checks at run time that the new proxy is an instance of the
            // requested model type. That holds because a model's proxy extends the model, the same
            // relation the superclass lookups further down depend on.
            if (clazz.equals(VisitorType.class)) {
                return clazz.cast(new VisitorTypeRealmProxy());
            }
            if (clazz.equals(Photo.class)) {
                return clazz.cast(new PhotoRealmProxy());
            }
            if (clazz.equals(MeAccount.class)) {
                return clazz.cast(new MeAccountRealmProxy());
            }
            if (clazz.equals(Form.class)) {
                return clazz.cast(new FormRealmProxy());
            }
            if (clazz.equals(ComplainPhotoEntity.class)) {
                return clazz.cast(new ComplainPhotoEntityRealmProxy());
            }
            if (clazz.equals(FormCategory.class)) {
                return clazz.cast(new FormCategoryRealmProxy());
            }
            if (clazz.equals(FormStatusLog.class)) {
                return clazz.cast(new FormStatusLogRealmProxy());
            }
            if (clazz.equals(ComplainCategory.class)) {
                return clazz.cast(new ComplainCategoryRealmProxy());
            }
            // ListFacilities is the 9th test, far ahead of Facility at the 45th and
            // FacilityBooking at the 49th. Since every test is an exact Class comparison, the
            // three never interfere and their relative order is irrelevant to which proxy is
            // constructed.
            if (clazz.equals(ListFacilities.class)) {
                return clazz.cast(new ListFacilitiesRealmProxy());
            }
            if (clazz.equals(PanicAlertLocation.class)) {
                return clazz.cast(new PanicAlertLocationRealmProxy());
            }
            if (clazz.equals(Favourites.class)) {
                return clazz.cast(new FavouritesRealmProxy());
            }
            if (clazz.equals(ServiceProduct.class)) {
                return clazz.cast(new ServiceProductRealmProxy());
            }
            if (clazz.equals(Me.class)) {
                return clazz.cast(new MeRealmProxy());
            }
            if (clazz.equals(PaymentMethodAccount.class)) {
                return clazz.cast(new PaymentMethodAccountRealmProxy());
            }
            if (clazz.equals(ComplainStatusLog.class)) {
                return clazz.cast(new ComplainStatusLogRealmProxy());
            }
            if (clazz.equals(MonsterArea.class)) {
                return clazz.cast(new MonsterAreaRealmProxy());
            }
            if (clazz.equals(ComplainStatus.class)) {
                return clazz.cast(new ComplainStatusRealmProxy());
            }
            if (clazz.equals(VisitorStatusLog.class)) {
                return clazz.cast(new VisitorStatusLogRealmProxy());
            }
            if (clazz.equals(ServiceOrderItem.class)) {
                return clazz.cast(new ServiceOrderItemRealmProxy());
            }
            if (clazz.equals(RequestResponse.class)) {
                return clazz.cast(new RequestResponseRealmProxy());
            }
            if (clazz.equals(Auth.class)) {
                return clazz.cast(new AuthRealmProxy());
            }
            if (clazz.equals(Visitor.class)) {
                return clazz.cast(new VisitorRealmProxy());
            }
            // A new ModuleRealmProxy is cast to the fully qualified Module type. The cast cannot
            // fail here, because clazz was just found equal to that class and the proxy is built
            // for it.
            if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
                return clazz.cast(new ModuleRealmProxy());
            }
            if (clazz.equals(Booking.class)) {
                return clazz.cast(new BookingRealmProxy());
            }
            if (clazz.equals(AndroidLastParam.class)) {
                return clazz.cast(new AndroidLastParamRealmProxy());
            }
            if (clazz.equals(Billing.class)) {
                return clazz.cast(new BillingRealmProxy());
            }
            if (clazz.equals(DataPair.class)) {
                return clazz.cast(new DataPairRealmProxy());
            }
            if (clazz.equals(SiteState.class)) {
                return clazz.cast(new SiteStateRealmProxy());
            }
            if (clazz.equals(ServiceOrder.class)) {
                return clazz.cast(new ServiceOrderRealmProxy());
            }
            if (clazz.equals(Complain.class)) {
                return clazz.cast(new ComplainRealmProxy());
            }
            if (clazz.equals(OrderStatus.class)) {
                return clazz.cast(new OrderStatusRealmProxy());
            }
            if (clazz.equals(Notifications.class)) {
                return clazz.cast(new NotificationsRealmProxy());
            }
            if (clazz.equals(RequestAttachment.class)) {
                return clazz.cast(new RequestAttachmentRealmProxy());
            }
            if (clazz.equals(ServiceOrderReview.class)) {
                return clazz.cast(new ServiceOrderReviewRealmProxy());
            }
            if (clazz.equals(ComplainAttachment.class)) {
                return clazz.cast(new ComplainAttachmentRealmProxy());
            }
            if (clazz.equals(ServiceProviderItem.class)) {
                return clazz.cast(new ServiceProviderItemRealmProxy());
            }
            if (clazz.equals(GuardProfile.class)) {
                return clazz.cast(new GuardProfileRealmProxy());
            }
            if (clazz.equals(BillingUserProfile.class)) {
                return clazz.cast(new BillingUserProfileRealmProxy());
            }
            if (clazz.equals(Account.class)) {
                return clazz.cast(new AccountRealmProxy());
            }
            if (clazz.equals(PanicUser.class)) {
                return clazz.cast(new PanicUserRealmProxy());
            }
            if (clazz.equals(PaymentMethod.class)) {
                return clazz.cast(new PaymentMethodRealmProxy());
            }
            if (clazz.equals(RequestCharge.class)) {
                return clazz.cast(new RequestChargeRealmProxy());
            }
            if (clazz.equals(UserProfile.class)) {
                return clazz.cast(new UserProfileRealmProxy());
            }
            if (clazz.equals(ComplainUser.class)) {
                return clazz.cast(new ComplainUserRealmProxy());
            }
            if (clazz.equals(Facility.class)) {
                return clazz.cast(new FacilityRealmProxy());
            }
            if (clazz.equals(MonsterDevice.class)) {
                return clazz.cast(new MonsterDeviceRealmProxy());
            }
            if (clazz.equals(Emergency.class)) {
                return clazz.cast(new EmergencyRealmProxy());
            }
            if (clazz.equals(Service.class)) {
                return clazz.cast(new ServiceRealmProxy());
            }
            if (clazz.equals(FacilityBooking.class)) {
                return clazz.cast(new FacilityBookingRealmProxy());
            }
            if (clazz.equals(ServiceProvider.class)) {
                return clazz.cast(new ServiceProviderRealmProxy());
            }
            if (clazz.equals(BookingStatusLog.class)) {
                return clazz.cast(new BookingStatusLogRealmProxy());
            }
            if (clazz.equals(FirebaseID.class)) {
                return clazz.cast(new FirebaseIDRealmProxy());
            }
            if (clazz.equals(Site.class)) {
                return clazz.cast(new SiteRealmProxy());
            }
            if (clazz.equals(RequestedBy.class)) {
                return clazz.cast(new RequestedByRealmProxy());
            }
            if (clazz.equals(ComplainReply.class)) {
                return clazz.cast(new ComplainReplyRealmProxy());
            }
            if (clazz.equals(ServiceProviderAccount.class)) {
                return clazz.cast(new ServiceProviderAccountRealmProxy());
            }
            if (clazz.equals(BroadcastMessage.class)) {
                // Constructing BroadcastMessageRealmProxy comes after 56 failed comparisons, all
                // made while the context is populated. The comparisons themselves never read the
                // context, so a late match costs only the tests.
                return clazz.cast(new BroadcastMessageRealmProxy());
            }
            // Thrown from inside the try, so the finally below still clears the context before the
            // exception leaves this method.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing here resets this thread's context after every call, whether a proxy was
            // returned or an exception was thrown. The staged row and column data therefore do not
            // remain for the next newInstance call on the same thread.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself. It was built once when the class loaded, so
     * repeated calls allocate nothing and every caller sees the same instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Delegates to the matching proxy's copyOrUpdate with realm, the object cast to its model
     * type, the update flag and the cache, and returns that result typed as E. No checkClass call
     * happens here: the type comes from obj itself. The cache map is handed on as the same object,
     * so the proxy shares it with this method's caller.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Reads the model class from obj. An object implementing RealmObjectProxy is a generated
        // proxy, so its superclass is taken instead of its own class. For example, a plain Photo
        // yields Photo.class directly, while a PhotoRealmProxy instance yields its superclass,
        // also Photo.class, and both reach the Photo branch. A null obj fails the instanceof test
        // and then throws NullPointerException at obj.getClass().
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());
        // The cast of obj to the branch's model type cannot fail once clazz has matched, because
        // clazz is either obj's own class or its direct superclass. clazz.cast then checks the
        // proxy's result against E at run time.
        if (clazz.equals(VisitorType.class)) {
            return clazz.cast(VisitorTypeRealmProxy.copyOrUpdate(realm, (VisitorType) obj, update, cache));
        } else if (clazz.equals(Photo.class)) {
            return clazz.cast(PhotoRealmProxy.copyOrUpdate(realm, (Photo) obj, update, cache));
        } else if (clazz.equals(MeAccount.class)) {
            return clazz.cast(MeAccountRealmProxy.copyOrUpdate(realm, (MeAccount) obj, update, cache));
        } else if (clazz.equals(Form.class)) {
            return clazz.cast(FormRealmProxy.copyOrUpdate(realm, (Form) obj, update, cache));
        } else if (clazz.equals(ComplainPhotoEntity.class)) {
            return clazz.cast(ComplainPhotoEntityRealmProxy.copyOrUpdate(realm, (ComplainPhotoEntity) obj, update, cache));
        } else if (clazz.equals(FormCategory.class)) {
            return clazz.cast(FormCategoryRealmProxy.copyOrUpdate(realm, (FormCategory) obj, update, cache));
        } else if (clazz.equals(FormStatusLog.class)) {
            return clazz.cast(FormStatusLogRealmProxy.copyOrUpdate(realm, (FormStatusLog) obj, update, cache));
        } else if (clazz.equals(ComplainCategory.class)) {
            return clazz.cast(ComplainCategoryRealmProxy.copyOrUpdate(realm, (ComplainCategory) obj, update, cache));
        } else if (clazz.equals(ListFacilities.class)) {
            return clazz.cast(ListFacilitiesRealmProxy.copyOrUpdate(realm, (ListFacilities) obj, update, cache));
        } else if (clazz.equals(PanicAlertLocation.class)) {
            return clazz.cast(PanicAlertLocationRealmProxy.copyOrUpdate(realm, (PanicAlertLocation) obj, update, cache));
        } else if (clazz.equals(Favourites.class)) {
            return clazz.cast(FavouritesRealmProxy.copyOrUpdate(realm, (Favourites) obj, update, cache));
        } else if (clazz.equals(ServiceProduct.class)) {
            return clazz.cast(ServiceProductRealmProxy.copyOrUpdate(realm, (ServiceProduct) obj, update, cache));
        } else if (clazz.equals(Me.class)) {
            return clazz.cast(MeRealmProxy.copyOrUpdate(realm, (Me) obj, update, cache));
        } else if (clazz.equals(PaymentMethodAccount.class)) {
            return clazz.cast(PaymentMethodAccountRealmProxy.copyOrUpdate(realm, (PaymentMethodAccount) obj, update, cache));
        } else if (clazz.equals(ComplainStatusLog.class)) {
            return clazz.cast(ComplainStatusLogRealmProxy.copyOrUpdate(realm, (ComplainStatusLog) obj, update, cache));
        } else if (clazz.equals(MonsterArea.class)) {
            return clazz.cast(MonsterAreaRealmProxy.copyOrUpdate(realm, (MonsterArea) obj, update, cache));
        } else if (clazz.equals(ComplainStatus.class)) {
            return clazz.cast(ComplainStatusRealmProxy.copyOrUpdate(realm, (ComplainStatus) obj, update, cache));
        } else if (clazz.equals(VisitorStatusLog.class)) {
            return clazz.cast(VisitorStatusLogRealmProxy.copyOrUpdate(realm, (VisitorStatusLog) obj, update, cache));
        } else if (clazz.equals(ServiceOrderItem.class)) {
            return clazz.cast(ServiceOrderItemRealmProxy.copyOrUpdate(realm, (ServiceOrderItem) obj, update, cache));
        } else if (clazz.equals(RequestResponse.class)) {
            return clazz.cast(RequestResponseRealmProxy.copyOrUpdate(realm, (RequestResponse) obj, update, cache));
        } else if (clazz.equals(Auth.class)) {
            return clazz.cast(AuthRealmProxy.copyOrUpdate(realm, (Auth) obj, update, cache));
        } else if (clazz.equals(Visitor.class)) {
            return clazz.cast(VisitorRealmProxy.copyOrUpdate(realm, (Visitor) obj, update, cache));
        } else if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
            return clazz.cast(ModuleRealmProxy.copyOrUpdate(realm, (id.my.xtend.complaint.entities.Module) obj, update, cache));
        } else if (clazz.equals(Booking.class)) {
            return clazz.cast(BookingRealmProxy.copyOrUpdate(realm, (Booking) obj, update, cache));
        } else if (clazz.equals(AndroidLastParam.class)) {
            return clazz.cast(AndroidLastParamRealmProxy.copyOrUpdate(realm, (AndroidLastParam) obj, update, cache));
        } else if (clazz.equals(Billing.class)) {
            return clazz.cast(BillingRealmProxy.copyOrUpdate(realm, (Billing) obj, update, cache));
        } else if (clazz.equals(DataPair.class)) {
            return clazz.cast(DataPairRealmProxy.copyOrUpdate(realm, (DataPair) obj, update, cache));
        } else if (clazz.equals(SiteState.class)) {
            return clazz.cast(SiteStateRealmProxy.copyOrUpdate(realm, (SiteState) obj, update, cache));
        } else if (clazz.equals(ServiceOrder.class)) {
            return clazz.cast(ServiceOrderRealmProxy.copyOrUpdate(realm, (ServiceOrder) obj, update, cache));
        } else if (clazz.equals(Complain.class)) {
            return clazz.cast(ComplainRealmProxy.copyOrUpdate(realm, (Complain) obj, update, cache));
        } else if (clazz.equals(OrderStatus.class)) {
            return clazz.cast(OrderStatusRealmProxy.copyOrUpdate(realm, (OrderStatus) obj, update, cache));
        } else if (clazz.equals(Notifications.class)) {
            return clazz.cast(NotificationsRealmProxy.copyOrUpdate(realm, (Notifications) obj, update, cache));
        } else if (clazz.equals(RequestAttachment.class)) {
            return clazz.cast(RequestAttachmentRealmProxy.copyOrUpdate(realm, (RequestAttachment) obj, update, cache));
        } else if (clazz.equals(ServiceOrderReview.class)) {
            return clazz.cast(ServiceOrderReviewRealmProxy.copyOrUpdate(realm, (ServiceOrderReview) obj, update, cache));
        } else if (clazz.equals(ComplainAttachment.class)) {
            return clazz.cast(ComplainAttachmentRealmProxy.copyOrUpdate(realm, (ComplainAttachment) obj, update, cache));
        } else if (clazz.equals(ServiceProviderItem.class)) {
            return clazz.cast(ServiceProviderItemRealmProxy.copyOrUpdate(realm, (ServiceProviderItem) obj, update, cache));
        } else if (clazz.equals(GuardProfile.class)) {
            return clazz.cast(GuardProfileRealmProxy.copyOrUpdate(realm, (GuardProfile) obj, update, cache));
        } else if (clazz.equals(BillingUserProfile.class)) {
            return clazz.cast(BillingUserProfileRealmProxy.copyOrUpdate(realm, (BillingUserProfile) obj, update, cache));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.copyOrUpdate(realm, (Account) obj, update, cache));
        } else if (clazz.equals(PanicUser.class)) {
            return clazz.cast(PanicUserRealmProxy.copyOrUpdate(realm, (PanicUser) obj, update, cache));
        } else if (clazz.equals(PaymentMethod.class)) {
            return clazz.cast(PaymentMethodRealmProxy.copyOrUpdate(realm, (PaymentMethod) obj, update, cache));
        } else if (clazz.equals(RequestCharge.class)) {
            return clazz.cast(RequestChargeRealmProxy.copyOrUpdate(realm, (RequestCharge) obj, update, cache));
        } else if (clazz.equals(UserProfile.class)) {
            return clazz.cast(UserProfileRealmProxy.copyOrUpdate(realm, (UserProfile) obj, update, cache));
        } else if (clazz.equals(ComplainUser.class)) {
            return clazz.cast(ComplainUserRealmProxy.copyOrUpdate(realm, (ComplainUser) obj, update, cache));
        } else if (clazz.equals(Facility.class)) {
            return clazz.cast(FacilityRealmProxy.copyOrUpdate(realm, (Facility) obj, update, cache));
        } else if (clazz.equals(MonsterDevice.class)) {
            return clazz.cast(MonsterDeviceRealmProxy.copyOrUpdate(realm, (MonsterDevice) obj, update, cache));
        } else if (clazz.equals(Emergency.class)) {
            return clazz.cast(EmergencyRealmProxy.copyOrUpdate(realm, (Emergency) obj, update, cache));
        } else if (clazz.equals(Service.class)) {
            return clazz.cast(ServiceRealmProxy.copyOrUpdate(realm, (Service) obj, update, cache));
        } else if (clazz.equals(FacilityBooking.class)) {
            return clazz.cast(FacilityBookingRealmProxy.copyOrUpdate(realm, (FacilityBooking) obj, update, cache));
        } else if (clazz.equals(ServiceProvider.class)) {
            return clazz.cast(ServiceProviderRealmProxy.copyOrUpdate(realm, (ServiceProvider) obj, update, cache));
        } else if (clazz.equals(BookingStatusLog.class)) {
            return clazz.cast(BookingStatusLogRealmProxy.copyOrUpdate(realm, (BookingStatusLog) obj, update, cache));
        } else if (clazz.equals(FirebaseID.class)) {
            return clazz.cast(FirebaseIDRealmProxy.copyOrUpdate(realm, (FirebaseID) obj, update, cache));
        } else if (clazz.equals(Site.class)) {
            return clazz.cast(SiteRealmProxy.copyOrUpdate(realm, (Site) obj, update, cache));
        } else if (clazz.equals(RequestedBy.class)) {
            return clazz.cast(RequestedByRealmProxy.copyOrUpdate(realm, (RequestedBy) obj, update, cache));
        } else if (clazz.equals(ComplainReply.class)) {
            return clazz.cast(ComplainReplyRealmProxy.copyOrUpdate(realm, (ComplainReply) obj, update, cache));
        } else if (clazz.equals(ServiceProviderAccount.class)) {
            return clazz.cast(ServiceProviderAccountRealmProxy.copyOrUpdate(realm, (ServiceProviderAccount) obj, update, cache));
        } else if (clazz.equals(BroadcastMessage.class)) {
            return clazz.cast(BroadcastMessageRealmProxy.copyOrUpdate(realm, (BroadcastMessage) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a single object through its proxy's static insert and returns nothing. The cache,
     * mapping RealmModel keys to Long values, is the one shared structure passed down, and the
     * caller keeps its own reference to it.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Derives the model class the same way copyOrUpdate does: the superclass for a
        // RealmObjectProxy instance, its own class otherwise. No checkClass runs, so the else at
        // the end is the only guard against an unknown type.
        @SuppressWarnings("unchecked")
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // For example, inserting a plain VisitorType matches at the first comparison and calls
        // VisitorTypeRealmProxy.insert once, and no later test is evaluated. Each branch calls
        // exactly one proxy method and then leaves the chain.
        if (clazz.equals(VisitorType.class)) {
            VisitorTypeRealmProxy.insert(realm, (VisitorType) object, cache);
        } else if (clazz.equals(Photo.class)) {
            PhotoRealmProxy.insert(realm, (Photo) object, cache);
        } else if (clazz.equals(MeAccount.class)) {
            MeAccountRealmProxy.insert(realm, (MeAccount) object, cache);
        } else if (clazz.equals(Form.class)) {
            FormRealmProxy.insert(realm, (Form) object, cache);
        } else if (clazz.equals(ComplainPhotoEntity.class)) {
            ComplainPhotoEntityRealmProxy.insert(realm, (ComplainPhotoEntity) object, cache);
        } else if (clazz.equals(FormCategory.class)) {
            FormCategoryRealmProxy.insert(realm, (FormCategory) object, cache);
        } else if (clazz.equals(FormStatusLog.class)) {
            FormStatusLogRealmProxy.insert(realm, (FormStatusLog) object, cache);
        } else if (clazz.equals(ComplainCategory.class)) {
            ComplainCategoryRealmProxy.insert(realm, (ComplainCategory) object, cache);
        } else if (clazz.equals(ListFacilities.class)) {
            ListFacilitiesRealmProxy.insert(realm, (ListFacilities) object, cache);
        } else if (clazz.equals(PanicAlertLocation.class)) {
            PanicAlertLocationRealmProxy.insert(realm, (PanicAlertLocation) object, cache);
        } else if (clazz.equals(Favourites.class)) {
            FavouritesRealmProxy.insert(realm, (Favourites) object, cache);
        } else if (clazz.equals(ServiceProduct.class)) {
            ServiceProductRealmProxy.insert(realm, (ServiceProduct) object, cache);
        } else if (clazz.equals(Me.class)) {
            MeRealmProxy.insert(realm, (Me) object, cache);
        } else if (clazz.equals(PaymentMethodAccount.class)) {
            PaymentMethodAccountRealmProxy.insert(realm, (PaymentMethodAccount) object, cache);
        } else if (clazz.equals(ComplainStatusLog.class)) {
            ComplainStatusLogRealmProxy.insert(realm, (ComplainStatusLog) object, cache);
        } else if (clazz.equals(MonsterArea.class)) {
            MonsterAreaRealmProxy.insert(realm, (MonsterArea) object, cache);
        } else if (clazz.equals(ComplainStatus.class)) {
            ComplainStatusRealmProxy.insert(realm, (ComplainStatus) object, cache);
        } else if (clazz.equals(VisitorStatusLog.class)) {
            VisitorStatusLogRealmProxy.insert(realm, (VisitorStatusLog) object, cache);
        } else if (clazz.equals(ServiceOrderItem.class)) {
            ServiceOrderItemRealmProxy.insert(realm, (ServiceOrderItem) object, cache);
        } else if (clazz.equals(RequestResponse.class)) {
            RequestResponseRealmProxy.insert(realm, (RequestResponse) object, cache);
        } else if (clazz.equals(Auth.class)) {
            AuthRealmProxy.insert(realm, (Auth) object, cache);
        } else if (clazz.equals(Visitor.class)) {
            VisitorRealmProxy.insert(realm, (Visitor) object, cache);
        } else if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
            ModuleRealmProxy.insert(realm, (id.my.xtend.complaint.entities.Module) object, cache);
        } else if (clazz.equals(Booking.class)) {
            BookingRealmProxy.insert(realm, (Booking) object, cache);
        } else if (clazz.equals(AndroidLastParam.class)) {
            AndroidLastParamRealmProxy.insert(realm, (AndroidLastParam) object, cache);
        } else if (clazz.equals(Billing.class)) {
            BillingRealmProxy.insert(realm, (Billing) object, cache);
        } else if (clazz.equals(DataPair.class)) {
            DataPairRealmProxy.insert(realm, (DataPair) object, cache);
        } else if (clazz.equals(SiteState.class)) {
            SiteStateRealmProxy.insert(realm, (SiteState) object, cache);
        } else if (clazz.equals(ServiceOrder.class)) {
            ServiceOrderRealmProxy.insert(realm, (ServiceOrder) object, cache);
        } else if (clazz.equals(Complain.class)) {
            ComplainRealmProxy.insert(realm, (Complain) object, cache);
        } else if (clazz.equals(OrderStatus.class)) {
            OrderStatusRealmProxy.insert(realm, (OrderStatus) object, cache);
        } else if (clazz.equals(Notifications.class)) {
            NotificationsRealmProxy.insert(realm, (Notifications) object, cache);
        } else if (clazz.equals(RequestAttachment.class)) {
            RequestAttachmentRealmProxy.insert(realm, (RequestAttachment) object, cache);
        } else if (clazz.equals(ServiceOrderReview.class)) {
            ServiceOrderReviewRealmProxy.insert(realm, (ServiceOrderReview) object, cache);
        } else if (clazz.equals(ComplainAttachment.class)) {
            ComplainAttachmentRealmProxy.insert(realm, (ComplainAttachment) object, cache);
        } else if (clazz.equals(ServiceProviderItem.class)) {
            ServiceProviderItemRealmProxy.insert(realm, (ServiceProviderItem) object, cache);
        } else if (clazz.equals(GuardProfile.class)) {
            GuardProfileRealmProxy.insert(realm, (GuardProfile) object, cache);
        } else if (clazz.equals(BillingUserProfile.class)) {
            BillingUserProfileRealmProxy.insert(realm, (BillingUserProfile) object, cache);
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.insert(realm, (Account) object, cache);
        } else if (clazz.equals(PanicUser.class)) {
            PanicUserRealmProxy.insert(realm, (PanicUser) object, cache);
        } else if (clazz.equals(PaymentMethod.class)) {
            PaymentMethodRealmProxy.insert(realm, (PaymentMethod) object, cache);
        } else if (clazz.equals(RequestCharge.class)) {
            RequestChargeRealmProxy.insert(realm, (RequestCharge) object, cache);
        } else if (clazz.equals(UserProfile.class)) {
            UserProfileRealmProxy.insert(realm, (UserProfile) object, cache);
        } else if (clazz.equals(ComplainUser.class)) {
            ComplainUserRealmProxy.insert(realm, (ComplainUser) object, cache);
        } else if (clazz.equals(Facility.class)) {
            FacilityRealmProxy.insert(realm, (Facility) object, cache);
        } else if (clazz.equals(MonsterDevice.class)) {
            MonsterDeviceRealmProxy.insert(realm, (MonsterDevice) object, cache);
        } else if (clazz.equals(Emergency.class)) {
            EmergencyRealmProxy.insert(realm, (Emergency) object, cache);
        } else if (clazz.equals(Service.class)) {
            ServiceRealmProxy.insert(realm, (Service) object, cache);
        } else if (clazz.equals(FacilityBooking.class)) {
            FacilityBookingRealmProxy.insert(realm, (FacilityBooking) object, cache);
        } else if (clazz.equals(ServiceProvider.class)) {
            ServiceProviderRealmProxy.insert(realm, (ServiceProvider) object, cache);
        } else if (clazz.equals(BookingStatusLog.class)) {
            BookingStatusLogRealmProxy.insert(realm, (BookingStatusLog) object, cache);
        } else if (clazz.equals(FirebaseID.class)) {
            FirebaseIDRealmProxy.insert(realm, (FirebaseID) object, cache);
        } else if (clazz.equals(Site.class)) {
            SiteRealmProxy.insert(realm, (Site) object, cache);
        } else if (clazz.equals(RequestedBy.class)) {
            RequestedByRealmProxy.insert(realm, (RequestedBy) object, cache);
        } else if (clazz.equals(ComplainReply.class)) {
            ComplainReplyRealmProxy.insert(realm, (ComplainReply) object, cache);
        } else if (clazz.equals(ServiceProviderAccount.class)) {
            ServiceProviderAccountRealmProxy.insert(realm, (ServiceProviderAccount) object, cache);
        } else if (clazz.equals(BroadcastMessage.class)) {
            BroadcastMessageRealmProxy.insert(realm, (BroadcastMessage) object, cache);
        } else {
            // With no checkClass in this method, this else is the only place an unsupported object
            // is turned away. It throws before the object has been handed to any proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection in two phases. The first element picks the model type and is
     * inserted alone. Then the same iterator, already past that element, is handed to that type's
     * bulk insert for the rest. One cache spans both phases, so the bulk call receives the same
     * map the single insert wrote into.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared by both phases. The element taken by next()
        // below is therefore not offered again to the bulk insert.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // objects.size() sizes the cache for about one entry per element. For an empty collection
        // this is 0, which HashMap accepts.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no class is derived, no proxy is called and
        // nothing is thrown, though the empty cache was still allocated.
        if (iterator.hasNext()) {
            // short circuit the pre-loop to see the clazz type.
            object = iterator.next();
            // Only the first element's class is derived. Later elements are never inspected here,
            // so the collection is expected to hold a single model class. For example, with
            // [photoA, photoB, photoC] the class is Photo: photoA goes to
            // PhotoRealmProxy.insert(realm, photoA, cache), then the iterator still holding photoB
            // and photoC goes to PhotoRealmProxy.insert(realm, iterator, cache).
            @SuppressWarnings("unchecked")
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // This element-level insert of the first object has the same form as the single-object
            // insert method. Because the collection method never calls checkClass, an unsupported
            // first type is stopped only by this chain's else.
            if (clazz.equals(VisitorType.class)) {
                VisitorTypeRealmProxy.insert(realm, (VisitorType) object, cache);
            } else if (clazz.equals(Photo.class)) {
                PhotoRealmProxy.insert(realm, (Photo) object, cache);
            } else if (clazz.equals(MeAccount.class)) {
                MeAccountRealmProxy.insert(realm, (MeAccount) object, cache);
            } else if (clazz.equals(Form.class)) {
                FormRealmProxy.insert(realm, (Form) object, cache);
            } else if (clazz.equals(ComplainPhotoEntity.class)) {
                ComplainPhotoEntityRealmProxy.insert(realm, (ComplainPhotoEntity) object, cache);
            } else if (clazz.equals(FormCategory.class)) {
                FormCategoryRealmProxy.insert(realm, (FormCategory) object, cache);
            } else if (clazz.equals(FormStatusLog.class)) {
                FormStatusLogRealmProxy.insert(realm, (FormStatusLog) object, cache);
            } else if (clazz.equals(ComplainCategory.class)) {
                ComplainCategoryRealmProxy.insert(realm, (ComplainCategory) object, cache);
            } else if (clazz.equals(ListFacilities.class)) {
                ListFacilitiesRealmProxy.insert(realm, (ListFacilities) object, cache);
            } else if (clazz.equals(PanicAlertLocation.class)) {
                PanicAlertLocationRealmProxy.insert(realm, (PanicAlertLocation) object, cache);
            } else if (clazz.equals(Favourites.class)) {
                FavouritesRealmProxy.insert(realm, (Favourites) object, cache);
            } else if (clazz.equals(ServiceProduct.class)) {
                ServiceProductRealmProxy.insert(realm, (ServiceProduct) object, cache);
            } else if (clazz.equals(Me.class)) {
                MeRealmProxy.insert(realm, (Me) object, cache);
            } else if (clazz.equals(PaymentMethodAccount.class)) {
                PaymentMethodAccountRealmProxy.insert(realm, (PaymentMethodAccount) object, cache);
            } else if (clazz.equals(ComplainStatusLog.class)) {
                ComplainStatusLogRealmProxy.insert(realm, (ComplainStatusLog) object, cache);
            } else if (clazz.equals(MonsterArea.class)) {
                MonsterAreaRealmProxy.insert(realm, (MonsterArea) object, cache);
            } else if (clazz.equals(ComplainStatus.class)) {
                ComplainStatusRealmProxy.insert(realm, (ComplainStatus) object, cache);
            } else if (clazz.equals(VisitorStatusLog.class)) {
                VisitorStatusLogRealmProxy.insert(realm, (VisitorStatusLog) object, cache);
            } else if (clazz.equals(ServiceOrderItem.class)) {
                ServiceOrderItemRealmProxy.insert(realm, (ServiceOrderItem) object, cache);
            } else if (clazz.equals(RequestResponse.class)) {
                RequestResponseRealmProxy.insert(realm, (RequestResponse) object, cache);
            } else if (clazz.equals(Auth.class)) {
                AuthRealmProxy.insert(realm, (Auth) object, cache);
            } else if (clazz.equals(Visitor.class)) {
                VisitorRealmProxy.insert(realm, (Visitor) object, cache);
            } else if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
                ModuleRealmProxy.insert(realm, (id.my.xtend.complaint.entities.Module) object, cache);
            } else if (clazz.equals(Booking.class)) {
                BookingRealmProxy.insert(realm, (Booking) object, cache);
            } else if (clazz.equals(AndroidLastParam.class)) {
                AndroidLastParamRealmProxy.insert(realm, (AndroidLastParam) object, cache);
            } else if (clazz.equals(Billing.class)) {
                BillingRealmProxy.insert(realm, (Billing) object, cache);
            } else if (clazz.equals(DataPair.class)) {
                DataPairRealmProxy.insert(realm, (DataPair) object, cache);
            } else if (clazz.equals(SiteState.class)) {
                SiteStateRealmProxy.insert(realm, (SiteState) object, cache);
            } else if (clazz.equals(ServiceOrder.class)) {
                ServiceOrderRealmProxy.insert(realm, (ServiceOrder) object, cache);
            } else if (clazz.equals(Complain.class)) {
                ComplainRealmProxy.insert(realm, (Complain) object, cache);
            } else if (clazz.equals(OrderStatus.class)) {
                OrderStatusRealmProxy.insert(realm, (OrderStatus) object, cache);
            } else if (clazz.equals(Notifications.class)) {
                NotificationsRealmProxy.insert(realm, (Notifications) object, cache);
            } else if (clazz.equals(RequestAttachment.class)) {
                RequestAttachmentRealmProxy.insert(realm, (RequestAttachment) object, cache);
            } else if (clazz.equals(ServiceOrderReview.class)) {
                ServiceOrderReviewRealmProxy.insert(realm, (ServiceOrderReview) object, cache);
            } else if (clazz.equals(ComplainAttachment.class)) {
                ComplainAttachmentRealmProxy.insert(realm, (ComplainAttachment) object, cache);
            } else if (clazz.equals(ServiceProviderItem.class)) {
                ServiceProviderItemRealmProxy.insert(realm, (ServiceProviderItem) object, cache);
            } else if (clazz.equals(GuardProfile.class)) {
                GuardProfileRealmProxy.insert(realm, (GuardProfile) object, cache);
            } else if (clazz.equals(BillingUserProfile.class)) {
                BillingUserProfileRealmProxy.insert(realm, (BillingUserProfile) object, cache);
            } else if (clazz.equals(Account.class)) {
                AccountRealmProxy.insert(realm, (Account) object, cache);
            } else if (clazz.equals(PanicUser.class)) {
                PanicUserRealmProxy.insert(realm, (PanicUser) object, cache);
            } else if (clazz.equals(PaymentMethod.class)) {
                PaymentMethodRealmProxy.insert(realm, (PaymentMethod) object, cache);
            } else if (clazz.equals(RequestCharge.class)) {
                RequestChargeRealmProxy.insert(realm, (RequestCharge) object, cache);
            } else if (clazz.equals(UserProfile.class)) {
                UserProfileRealmProxy.insert(realm, (UserProfile) object, cache);
            } else if (clazz.equals(ComplainUser.class)) {
                ComplainUserRealmProxy.insert(realm, (ComplainUser) object, cache);
            } else if (clazz.equals(Facility.class)) {
                FacilityRealmProxy.insert(realm, (Facility) object, cache);
            } else if (clazz.equals(MonsterDevice.class)) {
                MonsterDeviceRealmProxy.insert(realm, (MonsterDevice) object, cache);
            } else if (clazz.equals(Emergency.class)) {
                EmergencyRealmProxy.insert(realm, (Emergency) object, cache);
            } else if (clazz.equals(Service.class)) {
                ServiceRealmProxy.insert(realm, (Service) object, cache);
            } else if (clazz.equals(FacilityBooking.class)) {
                FacilityBookingRealmProxy.insert(realm, (FacilityBooking) object, cache);
            } else if (clazz.equals(ServiceProvider.class)) {
                ServiceProviderRealmProxy.insert(realm, (ServiceProvider) object, cache);
            } else if (clazz.equals(BookingStatusLog.class)) {
                BookingStatusLogRealmProxy.insert(realm, (BookingStatusLog) object, cache);
            } else if (clazz.equals(FirebaseID.class)) {
                FirebaseIDRealmProxy.insert(realm, (FirebaseID) object, cache);
            } else if (clazz.equals(Site.class)) {
                SiteRealmProxy.insert(realm, (Site) object, cache);
            } else if (clazz.equals(RequestedBy.class)) {
                RequestedByRealmProxy.insert(realm, (RequestedBy) object, cache);
            } else if (clazz.equals(ComplainReply.class)) {
                ComplainReplyRealmProxy.insert(realm, (ComplainReply) object, cache);
            } else if (clazz.equals(ServiceProviderAccount.class)) {
                ServiceProviderAccountRealmProxy.insert(realm, (ServiceProviderAccount) object, cache);
            } else if (clazz.equals(BroadcastMessage.class)) {
                BroadcastMessageRealmProxy.insert(realm, (BroadcastMessage) object, cache);
            } else {
                // Throwing here, right after the first element's class is derived, means an
                // unsupported first element aborts the whole collection before any element has
                // reached a proxy.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection: after the first insert hasNext is false, and
            // the method ends with a single proxy call. Otherwise clazz, already proven to match,
            // selects the bulk overload that takes the live iterator.
            if (iterator.hasNext()) {
                // These calls pass the iterator instead of an element, which selects each proxy's
                // Iterator overload of insert. The remaining elements reach the proxy only through
                // that iterator.
                if (clazz.equals(VisitorType.class)) {
                    VisitorTypeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Photo.class)) {
                    PhotoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MeAccount.class)) {
                    MeAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Form.class)) {
                    FormRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ComplainPhotoEntity.class)) {
                    ComplainPhotoEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FormCategory.class)) {
                    FormCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FormStatusLog.class)) {
                    FormStatusLogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ComplainCategory.class)) {
                    ComplainCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ListFacilities.class)) {
                    ListFacilitiesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PanicAlertLocation.class)) {
                    PanicAlertLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Favourites.class)) {
                    FavouritesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceProduct.class)) {
                    ServiceProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Me.class)) {
                    MeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PaymentMethodAccount.class)) {
                    PaymentMethodAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ComplainStatusLog.class)) {
                    ComplainStatusLogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MonsterArea.class)) {
                    MonsterAreaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ComplainStatus.class)) {
                    ComplainStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VisitorStatusLog.class)) {
                    VisitorStatusLogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceOrderItem.class)) {
                    ServiceOrderItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RequestResponse.class)) {
                    RequestResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Auth.class)) {
                    AuthRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Visitor.class)) {
                    VisitorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
                    ModuleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Booking.class)) {
                    BookingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AndroidLastParam.class)) {
                    AndroidLastParamRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Billing.class)) {
                    BillingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DataPair.class)) {
                    DataPairRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SiteState.class)) {
                    SiteStateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceOrder.class)) {
                    ServiceOrderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Complain.class)) {
                    ComplainRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OrderStatus.class)) {
                    OrderStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Notifications.class)) {
                    NotificationsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RequestAttachment.class)) {
                    RequestAttachmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceOrderReview.class)) {
                    ServiceOrderReviewRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ComplainAttachment.class)) {
                    ComplainAttachmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceProviderItem.class)) {
                    ServiceProviderItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GuardProfile.class)) {
                    GuardProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BillingUserProfile.class)) {
                    BillingUserProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Account.class)) {
                    AccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PanicUser.class)) {
                    PanicUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PaymentMethod.class)) {
                    PaymentMethodRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RequestCharge.class)) {
                    RequestChargeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserProfile.class)) {
                    UserProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ComplainUser.class)) {
                    ComplainUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Facility.class)) {
                    FacilityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MonsterDevice.class)) {
                    MonsterDeviceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Emergency.class)) {
                    EmergencyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Service.class)) {
                    ServiceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FacilityBooking.class)) {
                    FacilityBookingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceProvider.class)) {
                    ServiceProviderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BookingStatusLog.class)) {
                    BookingStatusLogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FirebaseID.class)) {
                    FirebaseIDRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Site.class)) {
                    SiteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RequestedBy.class)) {
                    RequestedByRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ComplainReply.class)) {
                    ComplainReplyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ServiceProviderAccount.class)) {
                    ServiceProviderAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BroadcastMessage.class)) {
                    BroadcastMessageRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same shape as the single-object insert, but calls each proxy's insertOrUpdate. The class
     * derivation, casts and missing-class throw behave the same, and the cache again maps
     * RealmModel to Long.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked")
        Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For example, a Module object fails the 22 tests above its branch, matches at the 23rd
        // and goes to ModuleRealmProxy.insertOrUpdate. A BroadcastMessage object goes through all
        // 56 other tests first.
        if (clazz.equals(VisitorType.class)) {
            VisitorTypeRealmProxy.insertOrUpdate(realm, (VisitorType) obj, cache);
        } else if (clazz.equals(Photo.class)) {
            PhotoRealmProxy.insertOrUpdate(realm, (Photo) obj, cache);
        } else if (clazz.equals(MeAccount.class)) {
            MeAccountRealmProxy.insertOrUpdate(realm, (MeAccount) obj, cache);
        } else if (clazz.equals(Form.class)) {
            FormRealmProxy.insertOrUpdate(realm, (Form) obj, cache);
        } else if (clazz.equals(ComplainPhotoEntity.class)) {
            ComplainPhotoEntityRealmProxy.insertOrUpdate(realm, (ComplainPhotoEntity) obj, cache);
        } else if (clazz.equals(FormCategory.class)) {
            FormCategoryRealmProxy.insertOrUpdate(realm, (FormCategory) obj, cache);
        } else if (clazz.equals(FormStatusLog.class)) {
            FormStatusLogRealmProxy.insertOrUpdate(realm, (FormStatusLog) obj, cache);
        } else if (clazz.equals(ComplainCategory.class)) {
            ComplainCategoryRealmProxy.insertOrUpdate(realm, (ComplainCategory) obj, cache);
        } else if (clazz.equals(ListFacilities.class)) {
            ListFacilitiesRealmProxy.insertOrUpdate(realm, (ListFacilities) obj, cache);
        } else if (clazz.equals(PanicAlertLocation.class)) {
            PanicAlertLocationRealmProxy.insertOrUpdate(realm, (PanicAlertLocation) obj, cache);
        } else if (clazz.equals(Favourites.class)) {
            FavouritesRealmProxy.insertOrUpdate(realm, (Favourites) obj, cache);
        } else if (clazz.equals(ServiceProduct.class)) {
            ServiceProductRealmProxy.insertOrUpdate(realm, (ServiceProduct) obj, cache);
        } else if (clazz.equals(Me.class)) {
            MeRealmProxy.insertOrUpdate(realm, (Me) obj, cache);
        } else if (clazz.equals(PaymentMethodAccount.class)) {
            PaymentMethodAccountRealmProxy.insertOrUpdate(realm, (PaymentMethodAccount) obj, cache);
        } else if (clazz.equals(ComplainStatusLog.class)) {
            ComplainStatusLogRealmProxy.insertOrUpdate(realm, (ComplainStatusLog) obj, cache);
        } else if (clazz.equals(MonsterArea.class)) {
            MonsterAreaRealmProxy.insertOrUpdate(realm, (MonsterArea) obj, cache);
        } else if (clazz.equals(ComplainStatus.class)) {
            ComplainStatusRealmProxy.insertOrUpdate(realm, (ComplainStatus) obj, cache);
        } else if (clazz.equals(VisitorStatusLog.class)) {
            VisitorStatusLogRealmProxy.insertOrUpdate(realm, (VisitorStatusLog) obj, cache);
        } else if (clazz.equals(ServiceOrderItem.class)) {
            ServiceOrderItemRealmProxy.insertOrUpdate(realm, (ServiceOrderItem) obj, cache);
        } else if (clazz.equals(RequestResponse.class)) {
            RequestResponseRealmProxy.insertOrUpdate(realm, (RequestResponse) obj, cache);
        } else if (clazz.equals(Auth.class)) {
            AuthRealmProxy.insertOrUpdate(realm, (Auth) obj, cache);
        } else if (clazz.equals(Visitor.class)) {
            VisitorRealmProxy.insertOrUpdate(realm, (Visitor) obj, cache);
        } else if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
            ModuleRealmProxy.insertOrUpdate(realm, (id.my.xtend.complaint.entities.Module) obj, cache);
        } else if (clazz.equals(Booking.class)) {
            BookingRealmProxy.insertOrUpdate(realm, (Booking) obj, cache);
        } else if (clazz.equals(AndroidLastParam.class)) {
            AndroidLastParamRealmProxy.insertOrUpdate(realm, (AndroidLastParam) obj, cache);
        } else if (clazz.equals(Billing.class)) {
            BillingRealmProxy.insertOrUpdate(realm, (Billing) obj, cache);
        } else if (clazz.equals(DataPair.class)) {
            DataPairRealmProxy.insertOrUpdate(realm, (DataPair) obj, cache);
        } else if (clazz.equals(SiteState.class)) {
            SiteStateRealmProxy.insertOrUpdate(realm, (SiteState) obj, cache);
        } else if (clazz.equals(ServiceOrder.class)) {
            ServiceOrderRealmProxy.insertOrUpdate(realm, (ServiceOrder) obj, cache);
        } else if (clazz.equals(Complain.class)) {
            ComplainRealmProxy.insertOrUpdate(realm, (Complain) obj, cache);
        } else if (clazz.equals(OrderStatus.class)) {
            OrderStatusRealmProxy.insertOrUpdate(realm, (OrderStatus) obj, cache);
        } else if (clazz.equals(Notifications.class)) {
            NotificationsRealmProxy.insertOrUpdate(realm, (Notifications) obj, cache);
        } else if (clazz.equals(RequestAttachment.class)) {
            RequestAttachmentRealmProxy.insertOrUpdate(realm, (RequestAttachment) obj, cache);
        } else if (clazz.equals(ServiceOrderReview.class)) {
            ServiceOrderReviewRealmProxy.insertOrUpdate(realm, (ServiceOrderReview) obj, cache);
        } else if (clazz.equals(ComplainAttachment.class)) {
            ComplainAttachmentRealmProxy.insertOrUpdate(realm, (ComplainAttachment) obj, cache);
        } else if (clazz.equals(ServiceProviderItem.class)) {
            ServiceProviderItemRealmProxy.insertOrUpdate(realm, (ServiceProviderItem) obj, cache);
        } else if (clazz.equals(GuardProfile.class)) {
            GuardProfileRealmProxy.insertOrUpdate(realm, (GuardProfile) obj, cache);
        } else if (clazz.equals(BillingUserProfile.class)) {
            BillingUserProfileRealmProxy.insertOrUpdate(realm, (BillingUserProfile) obj, cache);
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.insertOrUpdate(realm, (Account) obj, cache);
        } else if (clazz.equals(PanicUser.class)) {
            PanicUserRealmProxy.insertOrUpdate(realm, (PanicUser) obj, cache);
        } else if (clazz.equals(PaymentMethod.class)) {
            PaymentMethodRealmProxy.insertOrUpdate(realm, (PaymentMethod) obj, cache);
        } else if (clazz.equals(RequestCharge.class)) {
            RequestChargeRealmProxy.insertOrUpdate(realm, (RequestCharge) obj, cache);
        } else if (clazz.equals(UserProfile.class)) {
            UserProfileRealmProxy.insertOrUpdate(realm, (UserProfile) obj, cache);
        } else if (clazz.equals(ComplainUser.class)) {
            ComplainUserRealmProxy.insertOrUpdate(realm, (ComplainUser) obj, cache);
        } else if (clazz.equals(Facility.class)) {
            FacilityRealmProxy.insertOrUpdate(realm, (Facility) obj, cache);
        } else if (clazz.equals(MonsterDevice.class)) {
            MonsterDeviceRealmProxy.insertOrUpdate(realm, (MonsterDevice) obj, cache);
        } else if (clazz.equals(Emergency.class)) {
            EmergencyRealmProxy.insertOrUpdate(realm, (Emergency) obj, cache);
        } else if (clazz.equals(Service.class)) {
            // Service is tested well after ServiceProduct, ServiceOrderItem and ServiceOrder and
            // just before ServiceProvider. Exact Class comparison keeps a ServiceProvider object
            // from stopping here and a Service object from stopping at any earlier
            // Service-prefixed branch.
            ServiceRealmProxy.insertOrUpdate(realm, (Service) obj, cache);
        } else if (clazz.equals(FacilityBooking.class)) {
            FacilityBookingRealmProxy.insertOrUpdate(realm, (FacilityBooking) obj, cache);
        } else if (clazz.equals(ServiceProvider.class)) {
            ServiceProviderRealmProxy.insertOrUpdate(realm, (ServiceProvider) obj, cache);
        } else if (clazz.equals(BookingStatusLog.class)) {
            BookingStatusLogRealmProxy.insertOrUpdate(realm, (BookingStatusLog) obj, cache);
        } else if (clazz.equals(FirebaseID.class)) {
            FirebaseIDRealmProxy.insertOrUpdate(realm, (FirebaseID) obj, cache);
        } else if (clazz.equals(Site.class)) {
            SiteRealmProxy.insertOrUpdate(realm, (Site) obj, cache);
        } else if (clazz.equals(RequestedBy.class)) {
            RequestedByRealmProxy.insertOrUpdate(realm, (RequestedBy) obj, cache);
        } else if (clazz.equals(ComplainReply.class)) {
            ComplainReplyRealmProxy.insertOrUpdate(realm, (ComplainReply) obj, cache);
        } else if (clazz.equals(ServiceProviderAccount.class)) {
            ServiceProviderAccountRealmProxy.insertOrUpdate(realm, (ServiceProviderAccount) obj, cache);
        } else if (clazz.equals(BroadcastMessage.class)) {
            BroadcastMessageRealmProxy.insertOrUpdate(realm, (BroadcastMessage) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection counterpart of insertOrUpdate, with the same two phases as the collection insert.
     * The first element alone picks the type, then the partly used iterator goes to that type's
     * bulk insertOrUpdate, and both phases share one cache sized to the collection.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns at once without touching realm. A collection of one element
        // calls only the single-object insertOrUpdate.
        if (iterator.hasNext()) {
            // short circuit the pre-loop to see the clazz type.
            object = iterator.next();
            // Elements are not grouped by type. If the first element is a Booking, the iterator
            // holding every later element, whatever its class, goes to
            // BookingRealmProxy.insertOrUpdate.
            @SuppressWarnings("unchecked")
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            if (clazz.equals(VisitorType.class)) {
                VisitorTypeRealmProxy.insertOrUpdate(realm, (VisitorType) object, cache);
            } else if (clazz.equals(Photo.class)) {
                PhotoRealmProxy.insertOrUpdate(realm, (Photo) object, cache);
            } else if (clazz.equals(MeAccount.class)) {
                MeAccountRealmProxy.insertOrUpdate(realm, (MeAccount) object, cache);
            } else if (clazz.equals(Form.class)) {
                FormRealmProxy.insertOrUpdate(realm, (Form) object, cache);
            } else if (clazz.equals(ComplainPhotoEntity.class)) {
                ComplainPhotoEntityRealmProxy.insertOrUpdate(realm, (ComplainPhotoEntity) object, cache);
            } else if (clazz.equals(FormCategory.class)) {
                FormCategoryRealmProxy.insertOrUpdate(realm, (FormCategory) object, cache);
            } else if (clazz.equals(FormStatusLog.class)) {
                FormStatusLogRealmProxy.insertOrUpdate(realm, (FormStatusLog) object, cache);
            } else if (clazz.equals(ComplainCategory.class)) {
                ComplainCategoryRealmProxy.insertOrUpdate(realm, (ComplainCategory) object, cache);
            } else if (clazz.equals(ListFacilities.class)) {
                ListFacilitiesRealmProxy.insertOrUpdate(realm, (ListFacilities) object, cache);
            } else if (clazz.equals(PanicAlertLocation.class)) {
                PanicAlertLocationRealmProxy.insertOrUpdate(realm, (PanicAlertLocation) object, cache);
            } else if (clazz.equals(Favourites.class)) {
                FavouritesRealmProxy.insertOrUpdate(realm, (Favourites) object, cache);
            } else if (clazz.equals(ServiceProduct.class)) {
                ServiceProductRealmProxy.insertOrUpdate(realm, (ServiceProduct) object, cache);
            } else if (clazz.equals(Me.class)) {
                MeRealmProxy.insertOrUpdate(realm, (Me) object, cache);
            } else if (clazz.equals(PaymentMethodAccount.class)) {
                PaymentMethodAccountRealmProxy.insertOrUpdate(realm, (PaymentMethodAccount) object, cache);
            } else if (clazz.equals(ComplainStatusLog.class)) {
                ComplainStatusLogRealmProxy.insertOrUpdate(realm, (ComplainStatusLog) object, cache);
            } else if (clazz.equals(MonsterArea.class)) {
                MonsterAreaRealmProxy.insertOrUpdate(realm, (MonsterArea) object, cache);
            } else if (clazz.equals(ComplainStatus.class)) {
                ComplainStatusRealmProxy.insertOrUpdate(realm, (ComplainStatus) object, cache);
            } else if (clazz.equals(VisitorStatusLog.class)) {
                VisitorStatusLogRealmProxy.insertOrUpdate(realm, (VisitorStatusLog) object, cache);
            } else if (clazz.equals(ServiceOrderItem.class)) {
                ServiceOrderItemRealmProxy.insertOrUpdate(realm, (ServiceOrderItem) object, cache);
            } else if (clazz.equals(RequestResponse.class)) {
                RequestResponseRealmProxy.insertOrUpdate(realm, (RequestResponse) object, cache);
            } else if (clazz.equals(Auth.class)) {
                AuthRealmProxy.insertOrUpdate(realm, (Auth) object, cache);
            } else if (clazz.equals(Visitor.class)) {
                VisitorRealmProxy.insertOrUpdate(realm, (Visitor) object, cache);
            } else if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
                ModuleRealmProxy.insertOrUpdate(realm, (id.my.xtend.complaint.entities.Module) object, cache);
            } else if (clazz.equals(Booking.class)) {
                BookingRealmProxy.insertOrUpdate(realm, (Booking) object, cache);
            } else if (clazz.equals(AndroidLastParam.class)) {
                AndroidLastParamRealmProxy.insertOrUpdate(realm, (AndroidLastParam) object, cache);
            } else if (clazz.equals(Billing.class)) {
                BillingRealmProxy.insertOrUpdate(realm, (Billing) object, cache);
            } else if (clazz.equals(DataPair.class)) {
                DataPairRealmProxy.insertOrUpdate(realm, (DataPair) object, cache);
            } else if (clazz.equals(SiteState.class)) {
                SiteStateRealmProxy.insertOrUpdate(realm, (SiteState) object, cache);
            } else if (clazz.equals(ServiceOrder.class)) {
                ServiceOrderRealmProxy.insertOrUpdate(realm, (ServiceOrder) object, cache);
            } else if (clazz.equals(Complain.class)) {
                ComplainRealmProxy.insertOrUpdate(realm, (Complain) object, cache);
            } else if (clazz.equals(OrderStatus.class)) {
                OrderStatusRealmProxy.insertOrUpdate(realm, (OrderStatus) object, cache);
            } else if (clazz.equals(Notifications.class)) {
                NotificationsRealmProxy.insertOrUpdate(realm, (Notifications) object, cache);
            } else if (clazz.equals(RequestAttachment.class)) {
                RequestAttachmentRealmProxy.insertOrUpdate(realm, (RequestAttachment) object, cache);
            } else if (clazz.equals(ServiceOrderReview.class)) {
                ServiceOrderReviewRealmProxy.insertOrUpdate(realm, (ServiceOrderReview) object, cache);
            } else if (clazz.equals(ComplainAttachment.class)) {
                ComplainAttachmentRealmProxy.insertOrUpdate(realm, (ComplainAttachment) object, cache);
            } else if (clazz.equals(ServiceProviderItem.class)) {
                ServiceProviderItemRealmProxy.insertOrUpdate(realm, (ServiceProviderItem) object, cache);
            } else if (clazz.equals(GuardProfile.class)) {
                GuardProfileRealmProxy.insertOrUpdate(realm, (GuardProfile) object, cache);
            } else if (clazz.equals(BillingUserProfile.class)) {
                BillingUserProfileRealmProxy.insertOrUpdate(realm, (BillingUserProfile) object, cache);
            } else if (clazz.equals(Account.class)) {
                AccountRealmProxy.insertOrUpdate(realm, (Account) object, cache);
            } else if (clazz.equals(PanicUser.class)) {
                PanicUserRealmProxy.insertOrUpdate(realm, (PanicUser) object, cache);
            } else if (clazz.equals(PaymentMethod.class)) {
                PaymentMethodRealmProxy.insertOrUpdate(realm, (PaymentMethod) object, cache);
            } else if (clazz.equals(RequestCharge.class)) {
                RequestChargeRealmProxy.insertOrUpdate(realm, (RequestCharge) object, cache);
            } else if (clazz.equals(UserProfile.class)) {
                UserProfileRealmProxy.insertOrUpdate(realm, (UserProfile) object, cache);
            } else if (clazz.equals(ComplainUser.class)) {
                ComplainUserRealmProxy.insertOrUpdate(realm, (ComplainUser) object, cache);
            } else if (clazz.equals(Facility.class)) {
                FacilityRealmProxy.insertOrUpdate(realm, (Facility) object, cache);
            } else if (clazz.equals(MonsterDevice.class)) {
                MonsterDeviceRealmProxy.insertOrUpdate(realm, (MonsterDevice) object, cache);
            } else if (clazz.equals(Emergency.class)) {
                EmergencyRealmProxy.insertOrUpdate(realm, (Emergency) object, cache);
            } else if (clazz.equals(Service.class)) {
                ServiceRealmProxy.insertOrUpdate(realm, (Service) object, cache);
            } else if (clazz.equals(FacilityBooking.class)) {
                FacilityBookingRealmProxy.insertOrUpdate(realm, (FacilityBooking) object, cache);
            } else if (clazz.equals(ServiceProvider.class)) {
                ServiceProviderRealmProxy.insertOrUpdate(realm, (ServiceProvider) object, cache);
            } else if (clazz.equals(BookingStatusLog.class)) {
                BookingStatusLogRealmProxy.insertOrUpdate(realm, (BookingStatusLog) object, cache);
            } else if (clazz.equals(FirebaseID.class)) {
                FirebaseIDRealmProxy.insertOrUpdate(realm, (FirebaseID) object, cache);
            } else if (clazz.equals(Site.class)) {
                SiteRealmProxy.insertOrUpdate(realm, (Site) object, cache);
            } else if (clazz.equals(RequestedBy.class)) {
                RequestedByRealmProxy.insertOrUpdate(realm, (RequestedBy) object, cache);
            } else if (clazz.equals(ComplainReply.class)) {
                ComplainReplyRealmProxy.insertOrUpdate(realm, (ComplainReply) object, cache);
            } else if (clazz.equals(ServiceProviderAccount.class)) {
                ServiceProviderAccountRealmProxy.insertOrUpdate(realm, (ServiceProviderAccount) object, cache);
            } else if (clazz.equals(BroadcastMessage.class)) {
                BroadcastMessageRealmProxy.insertOrUpdate(realm, (BroadcastMessage) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // hasNext is tested again because the first next() may have taken the only element.
            // Without this test, a one-element collection would pass an already exhausted iterator
            // to the bulk call.
            if (iterator.hasNext()) {
                if (clazz.equals(VisitorType.class)) {
                    VisitorTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Photo.class)) {
                    PhotoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MeAccount.class)) {
                    MeAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Form.class)) {
                    FormRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ComplainPhotoEntity.class)) {
                    ComplainPhotoEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FormCategory.class)) {
                    FormCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FormStatusLog.class)) {
                    FormStatusLogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ComplainCategory.class)) {
                    ComplainCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ListFacilities.class)) {
                    ListFacilitiesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PanicAlertLocation.class)) {
                    PanicAlertLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Favourites.class)) {
                    FavouritesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServiceProduct.class)) {
                    ServiceProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Me.class)) {
                    MeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PaymentMethodAccount.class)) {
                    PaymentMethodAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ComplainStatusLog.class)) {
                    ComplainStatusLogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MonsterArea.class)) {
                    MonsterAreaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ComplainStatus.class)) {
                    ComplainStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VisitorStatusLog.class)) {
                    VisitorStatusLogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServiceOrderItem.class)) {
                    ServiceOrderItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestResponse.class)) {
                    RequestResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Auth.class)) {
                    AuthRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Visitor.class)) {
                    VisitorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
                    ModuleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Booking.class)) {
                    BookingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AndroidLastParam.class)) {
                    AndroidLastParamRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Billing.class)) {
                    BillingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DataPair.class)) {
                    DataPairRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SiteState.class)) {
                    SiteStateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServiceOrder.class)) {
                    ServiceOrderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Complain.class)) {
                    ComplainRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OrderStatus.class)) {
                    OrderStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Notifications.class)) {
                    NotificationsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestAttachment.class)) {
                    RequestAttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServiceOrderReview.class)) {
                    ServiceOrderReviewRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ComplainAttachment.class)) {
                    ComplainAttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServiceProviderItem.class)) {
                    ServiceProviderItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GuardProfile.class)) {
                    GuardProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BillingUserProfile.class)) {
                    BillingUserProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Account.class)) {
                    AccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PanicUser.class)) {
                    PanicUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PaymentMethod.class)) {
                    PaymentMethodRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestCharge.class)) {
                    RequestChargeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserProfile.class)) {
                    UserProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ComplainUser.class)) {
                    ComplainUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Facility.class)) {
                    FacilityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MonsterDevice.class)) {
                    MonsterDeviceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Emergency.class)) {
                    EmergencyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Service.class)) {
                    ServiceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FacilityBooking.class)) {
                    FacilityBookingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServiceProvider.class)) {
                    ServiceProviderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BookingStatusLog.class)) {
                    BookingStatusLogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FirebaseID.class)) {
                    FirebaseIDRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Site.class)) {
                    SiteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestedBy.class)) {
                    RequestedByRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ComplainReply.class)) {
                    ComplainReplyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServiceProviderAccount.class)) {
                    ServiceProviderAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BroadcastMessage.class)) {
                    BroadcastMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates one object of clazz from a JSONObject by delegating to the proxy's
     * createOrUpdateUsingJsonObject with realm, json and update. A JSONException raised by the
     * proxy passes straight through, as the throws clause allows. The caller names the class
     * explicitly, so no class derivation happens here.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass runs first, so the JSON is not handed to any proxy for a class it rejects.
        checkClass(clazz);

        // The proxy's result is returned through clazz.cast, a run-time check against the
        // requested type. For Photo.class, the object returned by PhotoRealmProxy must be a Photo,
        // or the cast throws ClassCastException.
        if (clazz.equals(VisitorType.class)) {
            return clazz.cast(VisitorTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Photo.class)) {
            return clazz.cast(PhotoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MeAccount.class)) {
            return clazz.cast(MeAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Form.class)) {
            return clazz.cast(FormRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ComplainPhotoEntity.class)) {
            return clazz.cast(ComplainPhotoEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FormCategory.class)) {
            return clazz.cast(FormCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FormStatusLog.class)) {
            return clazz.cast(FormStatusLogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ComplainCategory.class)) {
            return clazz.cast(ComplainCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ListFacilities.class)) {
            return clazz.cast(ListFacilitiesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PanicAlertLocation.class)) {
            return clazz.cast(PanicAlertLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Favourites.class)) {
            return clazz.cast(FavouritesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceProduct.class)) {
            return clazz.cast(ServiceProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Me.class)) {
            return clazz.cast(MeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PaymentMethodAccount.class)) {
            return clazz.cast(PaymentMethodAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ComplainStatusLog.class)) {
            return clazz.cast(ComplainStatusLogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MonsterArea.class)) {
            return clazz.cast(MonsterAreaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ComplainStatus.class)) {
            return clazz.cast(ComplainStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VisitorStatusLog.class)) {
            return clazz.cast(VisitorStatusLogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceOrderItem.class)) {
            return clazz.cast(ServiceOrderItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestResponse.class)) {
            return clazz.cast(RequestResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Auth.class)) {
            return clazz.cast(AuthRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Visitor.class)) {
            return clazz.cast(VisitorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
            return clazz.cast(ModuleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Booking.class)) {
            return clazz.cast(BookingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AndroidLastParam.class)) {
            return clazz.cast(AndroidLastParamRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Billing.class)) {
            return clazz.cast(BillingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DataPair.class)) {
            return clazz.cast(DataPairRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SiteState.class)) {
            return clazz.cast(SiteStateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceOrder.class)) {
            return clazz.cast(ServiceOrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Complain.class)) {
            return clazz.cast(ComplainRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrderStatus.class)) {
            // OrderStatus (31st) and ComplainStatus (17th) are unrelated branches despite the
            // shared Status suffix. Each gets its own proxy's JSON handling, because matching is
            // on the Class object alone.
            return clazz.cast(OrderStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Notifications.class)) {
            return clazz.cast(NotificationsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestAttachment.class)) {
            return clazz.cast(RequestAttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceOrderReview.class)) {
            return clazz.cast(ServiceOrderReviewRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ComplainAttachment.class)) {
            return clazz.cast(ComplainAttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceProviderItem.class)) {
            return clazz.cast(ServiceProviderItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GuardProfile.class)) {
            return clazz.cast(GuardProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BillingUserProfile.class)) {
            return clazz.cast(BillingUserProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PanicUser.class)) {
            return clazz.cast(PanicUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PaymentMethod.class)) {
            return clazz.cast(PaymentMethodRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestCharge.class)) {
            return clazz.cast(RequestChargeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserProfile.class)) {
            return clazz.cast(UserProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ComplainUser.class)) {
            return clazz.cast(ComplainUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Facility.class)) {
            return clazz.cast(FacilityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MonsterDevice.class)) {
            return clazz.cast(MonsterDeviceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Emergency.class)) {
            return clazz.cast(EmergencyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Service.class)) {
            return clazz.cast(ServiceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FacilityBooking.class)) {
            return clazz.cast(FacilityBookingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceProvider.class)) {
            return clazz.cast(ServiceProviderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BookingStatusLog.class)) {
            return clazz.cast(BookingStatusLogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FirebaseID.class)) {
            return clazz.cast(FirebaseIDRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Site.class)) {
            return clazz.cast(SiteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestedBy.class)) {
            return clazz.cast(RequestedByRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ComplainReply.class)) {
            return clazz.cast(ComplainReplyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServiceProviderAccount.class)) {
            return clazz.cast(ServiceProviderAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BroadcastMessage.class)) {
            return clazz.cast(BroadcastMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reaching this line means checkClass accepted the class but this chain has no branch
            // for it. The JSONObject has not been passed to any proxy when the exception is
            // thrown.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from a streaming JsonReader through the proxy's
     * createUsingJsonStream. This path has no update flag, and an IOException from reading
     * propagates to the caller. The reader is the caller's own object, so its position after
     * return is wherever the proxy left it.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        // checkClass runs before any branch and does not receive the reader. A rejected class
        // therefore leaves the reader untouched by this method.
        checkClass(clazz);

        // JsonReader here is android.util.JsonReader, per the import, so every proxy's
        // createUsingJsonStream is called with that exact type.
        if (clazz.equals(VisitorType.class)) {
            return clazz.cast(VisitorTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Photo.class)) {
            return clazz.cast(PhotoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MeAccount.class)) {
            return clazz.cast(MeAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Form.class)) {
            return clazz.cast(FormRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ComplainPhotoEntity.class)) {
            return clazz.cast(ComplainPhotoEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FormCategory.class)) {
            return clazz.cast(FormCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FormStatusLog.class)) {
            return clazz.cast(FormStatusLogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ComplainCategory.class)) {
            return clazz.cast(ComplainCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ListFacilities.class)) {
            return clazz.cast(ListFacilitiesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PanicAlertLocation.class)) {
            return clazz.cast(PanicAlertLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Favourites.class)) {
            return clazz.cast(FavouritesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceProduct.class)) {
            return clazz.cast(ServiceProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Me.class)) {
            return clazz.cast(MeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PaymentMethodAccount.class)) {
            return clazz.cast(PaymentMethodAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ComplainStatusLog.class)) {
            return clazz.cast(ComplainStatusLogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MonsterArea.class)) {
            return clazz.cast(MonsterAreaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ComplainStatus.class)) {
            return clazz.cast(ComplainStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VisitorStatusLog.class)) {
            return clazz.cast(VisitorStatusLogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceOrderItem.class)) {
            return clazz.cast(ServiceOrderItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RequestResponse.class)) {
            return clazz.cast(RequestResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Auth.class)) {
            return clazz.cast(AuthRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Visitor.class)) {
            return clazz.cast(VisitorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
            return clazz.cast(ModuleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Booking.class)) {
            return clazz.cast(BookingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AndroidLastParam.class)) {
            return clazz.cast(AndroidLastParamRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Billing.class)) {
            return clazz.cast(BillingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DataPair.class)) {
            return clazz.cast(DataPairRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SiteState.class)) {
            return clazz.cast(SiteStateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceOrder.class)) {
            return clazz.cast(ServiceOrderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Complain.class)) {
            return clazz.cast(ComplainRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrderStatus.class)) {
            return clazz.cast(OrderStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Notifications.class)) {
            return clazz.cast(NotificationsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RequestAttachment.class)) {
            return clazz.cast(RequestAttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceOrderReview.class)) {
            return clazz.cast(ServiceOrderReviewRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ComplainAttachment.class)) {
            return clazz.cast(ComplainAttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceProviderItem.class)) {
            return clazz.cast(ServiceProviderItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GuardProfile.class)) {
            return clazz.cast(GuardProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BillingUserProfile.class)) {
            return clazz.cast(BillingUserProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PanicUser.class)) {
            return clazz.cast(PanicUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PaymentMethod.class)) {
            return clazz.cast(PaymentMethodRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RequestCharge.class)) {
            return clazz.cast(RequestChargeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserProfile.class)) {
            return clazz.cast(UserProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ComplainUser.class)) {
            return clazz.cast(ComplainUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Facility.class)) {
            return clazz.cast(FacilityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MonsterDevice.class)) {
            return clazz.cast(MonsterDeviceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Emergency.class)) {
            return clazz.cast(EmergencyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Service.class)) {
            // Service is again the 48th test; FacilityBooking and ServiceProvider follow it. Which
            // stream parser runs depends only on which Class object the caller passed.
            return clazz.cast(ServiceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FacilityBooking.class)) {
            return clazz.cast(FacilityBookingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceProvider.class)) {
            return clazz.cast(ServiceProviderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BookingStatusLog.class)) {
            return clazz.cast(BookingStatusLogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FirebaseID.class)) {
            return clazz.cast(FirebaseIDRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Site.class)) {
            return clazz.cast(SiteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RequestedBy.class)) {
            return clazz.cast(RequestedByRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ComplainReply.class)) {
            return clazz.cast(ComplainReplyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ServiceProviderAccount.class)) {
            return clazz.cast(ServiceProviderAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BroadcastMessage.class)) {
            return clazz.cast(BroadcastMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a detached copy of realmObject through the proxy's createDetachedCopy, passing the
     * literal 0, then maxDepth and the cache unchanged. Any depth counting happens inside the
     * proxies, since this method does not look at maxDepth itself.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        //noinspection unchecked
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();
        // Unlike the other object-taking methods, the superclass is taken without an instanceof
        // check, so realmObject is expected to be a proxy instance. For a PhotoRealmProxy the
        // superclass is Photo and the chain dispatches normally. For a plain model object the
        // superclass is whatever that model extends, which takes a listed branch only if it
        // extends a listed model. A null realmObject throws NullPointerException before any test.
        if (clazz.equals(VisitorType.class)) {
            // The literal 0 before maxDepth is the same for every type. Each detached copy
            // therefore begins from the same starting value, and only maxDepth and the cache vary
            // between calls.
            return clazz.cast(VisitorTypeRealmProxy.createDetachedCopy((VisitorType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Photo.class)) {
            return clazz.cast(PhotoRealmProxy.createDetachedCopy((Photo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MeAccount.class)) {
            return clazz.cast(MeAccountRealmProxy.createDetachedCopy((MeAccount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Form.class)) {
            return clazz.cast(FormRealmProxy.createDetachedCopy((Form) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ComplainPhotoEntity.class)) {
            return clazz.cast(ComplainPhotoEntityRealmProxy.createDetachedCopy((ComplainPhotoEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FormCategory.class)) {
            return clazz.cast(FormCategoryRealmProxy.createDetachedCopy((FormCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FormStatusLog.class)) {
            return clazz.cast(FormStatusLogRealmProxy.createDetachedCopy((FormStatusLog) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ComplainCategory.class)) {
            return clazz.cast(ComplainCategoryRealmProxy.createDetachedCopy((ComplainCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ListFacilities.class)) {
            return clazz.cast(ListFacilitiesRealmProxy.createDetachedCopy((ListFacilities) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PanicAlertLocation.class)) {
            return clazz.cast(PanicAlertLocationRealmProxy.createDetachedCopy((PanicAlertLocation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Favourites.class)) {
            return clazz.cast(FavouritesRealmProxy.createDetachedCopy((Favourites) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceProduct.class)) {
            return clazz.cast(ServiceProductRealmProxy.createDetachedCopy((ServiceProduct) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Me.class)) {
            return clazz.cast(MeRealmProxy.createDetachedCopy((Me) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PaymentMethodAccount.class)) {
            return clazz.cast(PaymentMethodAccountRealmProxy.createDetachedCopy((PaymentMethodAccount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ComplainStatusLog.class)) {
            return clazz.cast(ComplainStatusLogRealmProxy.createDetachedCopy((ComplainStatusLog) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MonsterArea.class)) {
            return clazz.cast(MonsterAreaRealmProxy.createDetachedCopy((MonsterArea) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ComplainStatus.class)) {
            return clazz.cast(ComplainStatusRealmProxy.createDetachedCopy((ComplainStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VisitorStatusLog.class)) {
            return clazz.cast(VisitorStatusLogRealmProxy.createDetachedCopy((VisitorStatusLog) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceOrderItem.class)) {
            return clazz.cast(ServiceOrderItemRealmProxy.createDetachedCopy((ServiceOrderItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestResponse.class)) {
            return clazz.cast(RequestResponseRealmProxy.createDetachedCopy((RequestResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Auth.class)) {
            return clazz.cast(AuthRealmProxy.createDetachedCopy((Auth) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Visitor.class)) {
            return clazz.cast(VisitorRealmProxy.createDetachedCopy((Visitor) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(id.my.xtend.complaint.entities.Module.class)) {
            return clazz.cast(ModuleRealmProxy.createDetachedCopy((id.my.xtend.complaint.entities.Module) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Booking.class)) {
            return clazz.cast(BookingRealmProxy.createDetachedCopy((Booking) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AndroidLastParam.class)) {
            return clazz.cast(AndroidLastParamRealmProxy.createDetachedCopy((AndroidLastParam) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Billing.class)) {
            return clazz.cast(BillingRealmProxy.createDetachedCopy((Billing) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DataPair.class)) {
            return clazz.cast(DataPairRealmProxy.createDetachedCopy((DataPair) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SiteState.class)) {
            return clazz.cast(SiteStateRealmProxy.createDetachedCopy((SiteState) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceOrder.class)) {
            return clazz.cast(ServiceOrderRealmProxy.createDetachedCopy((ServiceOrder) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Complain.class)) {
            return clazz.cast(ComplainRealmProxy.createDetachedCopy((Complain) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrderStatus.class)) {
            return clazz.cast(OrderStatusRealmProxy.createDetachedCopy((OrderStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Notifications.class)) {
            return clazz.cast(NotificationsRealmProxy.createDetachedCopy((Notifications) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestAttachment.class)) {
            return clazz.cast(RequestAttachmentRealmProxy.createDetachedCopy((RequestAttachment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceOrderReview.class)) {
            return clazz.cast(ServiceOrderReviewRealmProxy.createDetachedCopy((ServiceOrderReview) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ComplainAttachment.class)) {
            return clazz.cast(ComplainAttachmentRealmProxy.createDetachedCopy((ComplainAttachment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceProviderItem.class)) {
            return clazz.cast(ServiceProviderItemRealmProxy.createDetachedCopy((ServiceProviderItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GuardProfile.class)) {
            return clazz.cast(GuardProfileRealmProxy.createDetachedCopy((GuardProfile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BillingUserProfile.class)) {
            return clazz.cast(BillingUserProfileRealmProxy.createDetachedCopy((BillingUserProfile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Account.class)) {
            return clazz.cast(AccountRealmProxy.createDetachedCopy((Account) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PanicUser.class)) {
            return clazz.cast(PanicUserRealmProxy.createDetachedCopy((PanicUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PaymentMethod.class)) {
            return clazz.cast(PaymentMethodRealmProxy.createDetachedCopy((PaymentMethod) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestCharge.class)) {
            return clazz.cast(RequestChargeRealmProxy.createDetachedCopy((RequestCharge) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserProfile.class)) {
            return clazz.cast(UserProfileRealmProxy.createDetachedCopy((UserProfile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ComplainUser.class)) {
            return clazz.cast(ComplainUserRealmProxy.createDetachedCopy((ComplainUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Facility.class)) {
            return clazz.cast(FacilityRealmProxy.createDetachedCopy((Facility) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MonsterDevice.class)) {
            return clazz.cast(MonsterDeviceRealmProxy.createDetachedCopy((MonsterDevice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Emergency.class)) {
            return clazz.cast(EmergencyRealmProxy.createDetachedCopy((Emergency) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Service.class)) {
            return clazz.cast(ServiceRealmProxy.createDetachedCopy((Service) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FacilityBooking.class)) {
            return clazz.cast(FacilityBookingRealmProxy.createDetachedCopy((FacilityBooking) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceProvider.class)) {
            return clazz.cast(ServiceProviderRealmProxy.createDetachedCopy((ServiceProvider) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BookingStatusLog.class)) {
            return clazz.cast(BookingStatusLogRealmProxy.createDetachedCopy((BookingStatusLog) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FirebaseID.class)) {
            return clazz.cast(FirebaseIDRealmProxy.createDetachedCopy((FirebaseID) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Site.class)) {
            return clazz.cast(SiteRealmProxy.createDetachedCopy((Site) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestedBy.class)) {
            return clazz.cast(RequestedByRealmProxy.createDetachedCopy((RequestedBy) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ComplainReply.class)) {
            return clazz.cast(ComplainReplyRealmProxy.createDetachedCopy((ComplainReply) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServiceProviderAccount.class)) {
            return clazz.cast(ServiceProviderAccountRealmProxy.createDetachedCopy((ServiceProviderAccount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BroadcastMessage.class)) {
            return clazz.cast(BroadcastMessageRealmProxy.createDetachedCopy((BroadcastMessage) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the derived superclass is not one of the 57 models, which includes any
            // non-proxy object whose class extends something outside the list.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always reports true. The method takes no input and reads no state, so every caller gets the
     * same answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
