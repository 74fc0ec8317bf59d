/*
 * Stores a MonsterArea entity as one row of a database table with five columns: a required string,
 * three nullable strings and a required boolean. Each proxy instance is a managed object:
 * realm$injectObjectContext binds it to its Realm, its row and the column indices, and every
 * realmGet$/realmSet$ accessor then reads or writes that row directly. The static methods handle
 * objects entering or leaving the database: building the expected schema and column lookup,
 * creating rows from JSON, copying unmanaged objects in, bulk native inserts and detached
 * in-memory copies. A Map passed through the copy, insert and detached-copy calls maps each source
 * object to one result, so repeated references are handled only once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import id.my.xtend.complaint.entities.MonsterArea;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MonsterAreaRealmProxy extends MonsterArea implements RealmObjectProxy, MonsterAreaRealmProxyInterface {
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
     * every caller sees the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in the same order as the schema builder and the column lookup; the list is
     * wrapped as unmodifiable so callers cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Column indices for this table, resolved by name from the schema; every accessor uses these
     * instead of fixed positions, so a reordered table still resolves correctly.
     */
    private MonsterAreaColumnInfo columnInfo;
    /**
     * Holds the Realm, row and construction flags for this instance; it stays null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<MonsterArea> proxyState;

    static {
        ArrayList arrayList = new ArrayList(5);
        arrayList.add("nodeId");
        arrayList.add("nodeName");
        arrayList.add("parentId");
        arrayList.add("depth");
        arrayList.add("subArea");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    /**
     * Dereferences proxyState without a null check, so proxyState must already be set when this
     * runs; realm$injectObjectContext is the only method here that assigns it. After this call,
     * setters write straight to the row instead of following the construction rules.
     */
    MonsterAreaRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override // io.realm.internal.RealmObjectProxy
    public void realm$injectObjectContext() {
        // Returning early keeps a second call from replacing state that is already bound, so the
        // first context seen by this object wins.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread object context, which carries the Realm, row, column info and flags
        // to be copied into this proxy's state.
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        this.columnInfo = (MonsterAreaColumnInfo) realmObjectContext.getColumnInfo();
        ProxyState<MonsterArea> proxyState = new ProxyState<>(this);
        this.proxyState = proxyState;
        proxyState.setRealm$realm(realmObjectContext.getRealm());
        this.proxyState.setRow$realm(realmObjectContext.getRow());
        this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea, io.realm.MonsterAreaRealmProxyInterface
    public String realmGet$nodeId() {
        // Checking the owning Realm first means a read never reaches a row whose Realm can no
        // longer be used from this point.
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.nodeIdIndex);
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea, io.realm.MonsterAreaRealmProxyInterface
    public void realmSet$nodeId(String str) {
        // While the object is still being constructed, an assignment reaches the row only when
        // default values are accepted; otherwise it is dropped so the row keeps what it already
        // stores.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row$realm = this.proxyState.getRow$realm();
                if (str != null) {
                    // The final true marks the written value as a default through the table-level
                    // setter, which takes the row index explicitly.
                    row$realm.getTable().setString(this.columnInfo.nodeIdIndex, row$realm.getIndex(), str, true);
                    return;
                }
                // nodeId is required in the schema, so null is refused here as well as after
                // construction.
                throw new IllegalArgumentException("Trying to set non-nullable field 'nodeId' to null.");
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (str != null) {
            this.proxyState.getRow$realm().setString(this.columnInfo.nodeIdIndex, str);
            return;
        }
        // Same rule as the construction branch: a null nodeId is rejected with
        // IllegalArgumentException instead of being written.
        throw new IllegalArgumentException("Trying to set non-nullable field 'nodeId' to null.");
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea, io.realm.MonsterAreaRealmProxyInterface
    public String realmGet$nodeName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.nodeNameIndex);
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea, io.realm.MonsterAreaRealmProxyInterface
    public void realmSet$nodeName(String str) {
        // Same construction rules as realmSet$nodeId, but nodeName is nullable, so null is written
        // to the row as a real null instead of causing an error.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row$realm = this.proxyState.getRow$realm();
                if (str == null) {
                    // The true flag marks this null as a default value, matching the string branch
                    // below.
                    row$realm.getTable().setNull(this.columnInfo.nodeNameIndex, row$realm.getIndex(), true);
                } else {
                    row$realm.getTable().setString(this.columnInfo.nodeNameIndex, row$realm.getIndex(), str, true);
                }
            }
        } else {
            // After construction, the Realm is checked and the value goes through the row, which
            // needs no explicit row index.
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.nodeNameIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.nodeNameIndex, str);
            }
        }
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea, io.realm.MonsterAreaRealmProxyInterface
    public String realmGet$parentId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.parentIdIndex);
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea, io.realm.MonsterAreaRealmProxyInterface
    public void realmSet$parentId(String str) {
        // Same pattern as realmSet$nodeName: parentId is nullable, so null is stored and nothing
        // is thrown.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row$realm = this.proxyState.getRow$realm();
                if (str == null) {
                    row$realm.getTable().setNull(this.columnInfo.parentIdIndex, row$realm.getIndex(), true);
                } else {
                    row$realm.getTable().setString(this.columnInfo.parentIdIndex, row$realm.getIndex(), str, true);
                }
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.parentIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.parentIdIndex, str);
            }
        }
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea, io.realm.MonsterAreaRealmProxyInterface
    public String realmGet$depth() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.depthIndex);
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea, io.realm.MonsterAreaRealmProxyInterface
    public void realmSet$depth(String str) {
        // depth is held as a nullable string column, not a number; the same construction and null
        // rules as realmSet$parentId apply.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row$realm = this.proxyState.getRow$realm();
                if (str == null) {
                    row$realm.getTable().setNull(this.columnInfo.depthIndex, row$realm.getIndex(), true);
                } else {
                    row$realm.getTable().setString(this.columnInfo.depthIndex, row$realm.getIndex(), str, true);
                }
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (str == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.depthIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.depthIndex, str);
            }
        }
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea, io.realm.MonsterAreaRealmProxyInterface
    public boolean realmGet$subArea() {
        this.proxyState.getRealm$realm().checkIfValid();
        // subArea is a required boolean column, so the read gives a primitive with no null case.
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.subAreaIndex);
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea, io.realm.MonsterAreaRealmProxyInterface
    public void realmSet$subArea(boolean value) {
        // A primitive cannot be null, so unlike nodeId this setter has no null check; it still
        // drops the value during construction unless defaults are accepted.
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row$realm = this.proxyState.getRow$realm();
                row$realm.getTable().setBoolean(this.columnInfo.subAreaIndex, row$realm.getIndex(), value, true);
                return;
            }
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(this.columnInfo.subAreaIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Five persisted properties and zero computed ones; the counts and the property calls
        // below must stay in step when a column is added.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MonsterArea", 5, 0);
        // The three booleans are primary key, indexed and required; only nodeId and subArea are
        // required, and none is a primary key or indexed.
        builder.addPersistedProperty("nodeId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("nodeName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("parentId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("depth", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subArea", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static MonsterAreaColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        // Resolves this table's column indices from a full schema description;
        // MonsterAreaColumnInfo fails if the table or a column name is absent.
        return new MonsterAreaColumnInfo(osSchemaInfo);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static MonsterArea createOrUpdateUsingJsonObject(Realm realm, JSONObject jsonObject, boolean update) throws JSONException {
        // The managed object is created first with an empty exclusion list, and fields are then
        // written one key at a time through the proxy setters.
        MonsterArea monsterArea = (MonsterArea) realm.createObjectInternal(MonsterArea.class, true, Collections.<String>emptyList());
        MonsterAreaRealmProxyInterface monsterAreaRealmProxyInterface = (MonsterAreaRealmProxyInterface) monsterArea;
        // A key missing from the JSON leaves its column untouched, while a key present with JSON
        // null calls the setter with null; for nodeId that setter throws IllegalArgumentException.
        if (jsonObject.has("nodeId")) {
            if (jsonObject.isNull("nodeId")) {
                monsterAreaRealmProxyInterface.realmSet$nodeId(null);
            } else {
                monsterAreaRealmProxyInterface.realmSet$nodeId(jsonObject.getString("nodeId"));
            }
        }
        if (jsonObject.has("nodeName")) {
            if (jsonObject.isNull("nodeName")) {
                monsterAreaRealmProxyInterface.realmSet$nodeName(null);
            } else {
                monsterAreaRealmProxyInterface.realmSet$nodeName(jsonObject.getString("nodeName"));
            }
        }
        if (jsonObject.has("parentId")) {
            if (jsonObject.isNull("parentId")) {
                monsterAreaRealmProxyInterface.realmSet$parentId(null);
            } else {
                monsterAreaRealmProxyInterface.realmSet$parentId(jsonObject.getString("parentId"));
            }
        }
        if (jsonObject.has("depth")) {
            if (jsonObject.isNull("depth")) {
                monsterAreaRealmProxyInterface.realmSet$depth(null);
            } else {
                monsterAreaRealmProxyInterface.realmSet$depth(jsonObject.getString("depth"));
            }
        }
        // subArea has no null form, so an explicit JSON null is rejected here instead of reaching
        // the boolean setter.
        if (jsonObject.has("subArea")) {
            if (!jsonObject.isNull("subArea")) {
                monsterAreaRealmProxyInterface.realmSet$subArea(jsonObject.getBoolean("subArea"));
            } else {
                throw new IllegalArgumentException("Trying to set non-nullable field 'subArea' to null.");
            }
        }
        return monsterArea;
    }

    public static MonsterArea createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        // Unlike the JSONObject path, fields go into an unmanaged MonsterArea first, and it is
        // copied into the Realm only after the whole object has been read.
        MonsterArea monsterArea = new MonsterArea();
        MonsterAreaRealmProxyInterface monsterAreaRealmProxyInterface = (MonsterAreaRealmProxyInterface) monsterArea;
        // The reader must be positioned at the start of a JSON object; each name is read before
        // its value, in whatever order the stream gives them.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("nodeId")) {
                // peek looks at the next value without consuming it, so a JSON null is consumed by
                // skipValue and then stored as a Java null.
                if (jsonReader.peek() != JsonToken.NULL) {
                    monsterAreaRealmProxyInterface.realmSet$nodeId(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    monsterAreaRealmProxyInterface.realmSet$nodeId(null);
                }
            } else if (nextName.equals("nodeName")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    monsterAreaRealmProxyInterface.realmSet$nodeName(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    monsterAreaRealmProxyInterface.realmSet$nodeName(null);
                }
            } else if (nextName.equals("parentId")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    monsterAreaRealmProxyInterface.realmSet$parentId(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    monsterAreaRealmProxyInterface.realmSet$parentId(null);
                }
            } else if (nextName.equals("depth")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    monsterAreaRealmProxyInterface.realmSet$depth(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                    monsterAreaRealmProxyInterface.realmSet$depth(null);
                }
            } else if (nextName.equals("subArea")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    monsterAreaRealmProxyInterface.realmSet$subArea(jsonReader.nextBoolean());
                } else {
                    // The null token is consumed before throwing so the reader is not left in
                    // front of an unread value.
                    jsonReader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'subArea' to null.");
                }
            } else {
                // Names that are not MonsterArea properties have their values skipped, so extra
                // JSON keys are ignored instead of breaking the read.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Only this final copy touches the database; if an earlier key throws, no row is created
        // by this method.
        return realm.copyToRealm(monsterArea);
    }

    public static MonsterArea copyOrUpdate(Realm realm, MonsterArea monsterArea, boolean update, Map<RealmModel, RealmObjectProxy> map) {
        // A proxy that already belongs to a Realm needs no copy when it is in the same file; a
        // Realm from another thread is refused before the path check.
        if (monsterArea instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) monsterArea;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Matching paths mean the object already lives in this Realm, so the same instance
                // is returned and no row is created.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return monsterArea;
                }
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // An object already copied during this operation is looked up in the map so one source
        // produces one managed row.
        RealmObjectProxy realmObjectProxy2 = map.get(monsterArea);
        return realmObjectProxy2 != null ? (MonsterArea) realmObjectProxy2 : copy(realm, monsterArea, update, map);
    }

    public static MonsterArea copy(Realm realm, MonsterArea monsterArea, boolean update, Map<RealmModel, RealmObjectProxy> map) {
        // This second lookup makes copy safe to call directly without copyOrUpdate.
        RealmObjectProxy realmObjectProxy = map.get(monsterArea);
        if (realmObjectProxy != null) {
            return (MonsterArea) realmObjectProxy;
        }
        MonsterArea monsterArea2 = (MonsterArea) realm.createObjectInternal(MonsterArea.class, false, Collections.<String>emptyList());
        // The mapping is recorded before any field is written, so the new managed object is known
        // to the map while its fields are being filled.
        map.put(monsterArea, (RealmObjectProxy) monsterArea2);
        MonsterAreaRealmProxyInterface monsterAreaRealmProxyInterface = (MonsterAreaRealmProxyInterface) monsterArea;
        MonsterAreaRealmProxyInterface monsterAreaRealmProxyInterface2 = (MonsterAreaRealmProxyInterface) monsterArea2;
        // Each value is read from the source through its accessors and written through the new
        // proxy's setters, so the required-field rules apply: a null nodeId in the source throws
        // here.
        monsterAreaRealmProxyInterface2.realmSet$nodeId(monsterAreaRealmProxyInterface.realmGet$nodeId());
        monsterAreaRealmProxyInterface2.realmSet$nodeName(monsterAreaRealmProxyInterface.realmGet$nodeName());
        monsterAreaRealmProxyInterface2.realmSet$parentId(monsterAreaRealmProxyInterface.realmGet$parentId());
        monsterAreaRealmProxyInterface2.realmSet$depth(monsterAreaRealmProxyInterface.realmGet$depth());
        monsterAreaRealmProxyInterface2.realmSet$subArea(monsterAreaRealmProxyInterface.realmGet$subArea());
        return monsterArea2;
    }

    /**
     * Returns the native row index instead of an object; writes go straight to the table through
     * its native pointer, skipping the per-field Realm checks of the proxy setters.
     */
    public static long insert(Realm realm, MonsterArea monsterArea, Map<RealmModel, Long> map) {
        if (monsterArea instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) monsterArea;
            // An object already managed by a Realm at the same path is not inserted again; its
            // existing row index is returned.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(MonsterArea.class);
        long nativePtr = table.getNativePtr();
        MonsterAreaColumnInfo monsterAreaColumnInfo = (MonsterAreaColumnInfo) realm.getSchema().getColumnInfo(MonsterArea.class);
        // A new row is created before any column is set, and its index is stored in the map for
        // the caller.
        long createRow = OsObject.createRow(table);
        map.put(monsterArea, Long.valueOf(createRow));
        MonsterAreaRealmProxyInterface monsterAreaRealmProxyInterface = (MonsterAreaRealmProxyInterface) monsterArea;
        String realmGet$nodeId = monsterAreaRealmProxyInterface.realmGet$nodeId();
        // A null string is simply not written, so the column keeps whatever value the new row was
        // created with.
        if (realmGet$nodeId != null) {
            Table.nativeSetString(nativePtr, monsterAreaColumnInfo.nodeIdIndex, createRow, realmGet$nodeId, false);
        }
        String realmGet$nodeName = monsterAreaRealmProxyInterface.realmGet$nodeName();
        if (realmGet$nodeName != null) {
            Table.nativeSetString(nativePtr, monsterAreaColumnInfo.nodeNameIndex, createRow, realmGet$nodeName, false);
        }
        String realmGet$parentId = monsterAreaRealmProxyInterface.realmGet$parentId();
        if (realmGet$parentId != null) {
            Table.nativeSetString(nativePtr, monsterAreaColumnInfo.parentIdIndex, createRow, realmGet$parentId, false);
        }
        String realmGet$depth = monsterAreaRealmProxyInterface.realmGet$depth();
        if (realmGet$depth != null) {
            Table.nativeSetString(nativePtr, monsterAreaColumnInfo.depthIndex, createRow, realmGet$depth, false);
        }
        // The boolean is always written, since a primitive read has no null case; the false flag
        // marks it as not a default value.
        Table.nativeSetBoolean(nativePtr, monsterAreaColumnInfo.subAreaIndex, createRow, monsterAreaRealmProxyInterface.realmGet$subArea(), false);
        return createRow;
    }

    /**
     * Looks up the table, native pointer and column info once, then reuses them for every object,
     * instead of per call as the single-object insert does.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.getTable(MonsterArea.class);
        long nativePtr = table.getNativePtr();
        MonsterAreaColumnInfo monsterAreaColumnInfo = (MonsterAreaColumnInfo) realm.getSchema().getColumnInfo(MonsterArea.class);
        while (it.hasNext()) {
            MonsterArea monsterArea = (MonsterArea) it.next();
            // Objects already in the map are skipped, so an object that appears twice in the
            // iterator is inserted once, and one handled by an earlier call on the same map is not
            // inserted again.
            if (!map.containsKey(monsterArea)) {
                if (monsterArea instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) monsterArea;
                    // Same-Realm objects get their existing row index recorded in the map and are
                    // not inserted.
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        map.put(monsterArea, Long.valueOf(realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex()));
                        continue;
                    }
                }
                long createRow = OsObject.createRow(table);
                map.put(monsterArea, Long.valueOf(createRow));
                MonsterAreaRealmProxyInterface monsterAreaRealmProxyInterface = (MonsterAreaRealmProxyInterface) monsterArea;
                String realmGet$nodeId = monsterAreaRealmProxyInterface.realmGet$nodeId();
                if (realmGet$nodeId != null) {
                    Table.nativeSetString(nativePtr, monsterAreaColumnInfo.nodeIdIndex, createRow, realmGet$nodeId, false);
                }
                String realmGet$nodeName = monsterAreaRealmProxyInterface.realmGet$nodeName();
                if (realmGet$nodeName != null) {
                    Table.nativeSetString(nativePtr, monsterAreaColumnInfo.nodeNameIndex, createRow, realmGet$nodeName, false);
                }
                String realmGet$parentId = monsterAreaRealmProxyInterface.realmGet$parentId();
                if (realmGet$parentId != null) {
                    Table.nativeSetString(nativePtr, monsterAreaColumnInfo.parentIdIndex, createRow, realmGet$parentId, false);
                }
                String realmGet$depth = monsterAreaRealmProxyInterface.realmGet$depth();
                if (realmGet$depth != null) {
                    Table.nativeSetString(nativePtr, monsterAreaColumnInfo.depthIndex, createRow, realmGet$depth, false);
                }
                Table.nativeSetBoolean(nativePtr, monsterAreaColumnInfo.subAreaIndex, createRow, monsterAreaRealmProxyInterface.realmGet$subArea(), false);
            }
        }
    }

    /**
     * The schema has no primary key, so nothing is looked up to update: an unmanaged object always
     * gets a new row, as with insert.
     */
    public static long insertOrUpdate(Realm realm, MonsterArea monsterArea, Map<RealmModel, Long> map) {
        if (monsterArea instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) monsterArea;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(MonsterArea.class);
        long nativePtr = table.getNativePtr();
        MonsterAreaColumnInfo monsterAreaColumnInfo = (MonsterAreaColumnInfo) realm.getSchema().getColumnInfo(MonsterArea.class);
        long createRow = OsObject.createRow(table);
        map.put(monsterArea, Long.valueOf(createRow));
        MonsterAreaRealmProxyInterface monsterAreaRealmProxyInterface = (MonsterAreaRealmProxyInterface) monsterArea;
        String realmGet$nodeId = monsterAreaRealmProxyInterface.realmGet$nodeId();
        // Unlike insert, a null string is written as an explicit null instead of being left at the
        // new row's initial value.
        if (realmGet$nodeId != null) {
            Table.nativeSetString(nativePtr, monsterAreaColumnInfo.nodeIdIndex, createRow, realmGet$nodeId, false);
        } else {
            Table.nativeSetNull(nativePtr, monsterAreaColumnInfo.nodeIdIndex, createRow, false);
        }
        String realmGet$nodeName = monsterAreaRealmProxyInterface.realmGet$nodeName();
        if (realmGet$nodeName != null) {
            Table.nativeSetString(nativePtr, monsterAreaColumnInfo.nodeNameIndex, createRow, realmGet$nodeName, false);
        } else {
            Table.nativeSetNull(nativePtr, monsterAreaColumnInfo.nodeNameIndex, createRow, false);
        }
        String realmGet$parentId = monsterAreaRealmProxyInterface.realmGet$parentId();
        if (realmGet$parentId != null) {
            Table.nativeSetString(nativePtr, monsterAreaColumnInfo.parentIdIndex, createRow, realmGet$parentId, false);
        } else {
            Table.nativeSetNull(nativePtr, monsterAreaColumnInfo.parentIdIndex, createRow, false);
        }
        String realmGet$depth = monsterAreaRealmProxyInterface.realmGet$depth();
        if (realmGet$depth != null) {
            Table.nativeSetString(nativePtr, monsterAreaColumnInfo.depthIndex, createRow, realmGet$depth, false);
        } else {
            Table.nativeSetNull(nativePtr, monsterAreaColumnInfo.depthIndex, createRow, false);
        }
        Table.nativeSetBoolean(nativePtr, monsterAreaColumnInfo.subAreaIndex, createRow, monsterAreaRealmProxyInterface.realmGet$subArea(), false);
        return createRow;
    }

    /**
     * Bulk form of insertOrUpdate: same per-object rules, with table, pointer and column info
     * fetched once, and explicit nulls for null strings.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.getTable(MonsterArea.class);
        long nativePtr = table.getNativePtr();
        MonsterAreaColumnInfo monsterAreaColumnInfo = (MonsterAreaColumnInfo) realm.getSchema().getColumnInfo(MonsterArea.class);
        while (it.hasNext()) {
            MonsterArea monsterArea = (MonsterArea) it.next();
            // The map check means duplicate objects in the iterator produce one row each, not one
            // per appearance.
            if (!map.containsKey(monsterArea)) {
                if (monsterArea instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) monsterArea;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        map.put(monsterArea, Long.valueOf(realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex()));
                        continue;
                    }
                }
                long createRow = OsObject.createRow(table);
                map.put(monsterArea, Long.valueOf(createRow));
                MonsterAreaRealmProxyInterface monsterAreaRealmProxyInterface = (MonsterAreaRealmProxyInterface) monsterArea;
                String realmGet$nodeId = monsterAreaRealmProxyInterface.realmGet$nodeId();
                if (realmGet$nodeId != null) {
                    Table.nativeSetString(nativePtr, monsterAreaColumnInfo.nodeIdIndex, createRow, realmGet$nodeId, false);
                } else {
                    Table.nativeSetNull(nativePtr, monsterAreaColumnInfo.nodeIdIndex, createRow, false);
                }
                String realmGet$nodeName = monsterAreaRealmProxyInterface.realmGet$nodeName();
                if (realmGet$nodeName != null) {
                    Table.nativeSetString(nativePtr, monsterAreaColumnInfo.nodeNameIndex, createRow, realmGet$nodeName, false);
                } else {
                    Table.nativeSetNull(nativePtr, monsterAreaColumnInfo.nodeNameIndex, createRow, false);
                }
                String realmGet$parentId = monsterAreaRealmProxyInterface.realmGet$parentId();
                if (realmGet$parentId != null) {
                    Table.nativeSetString(nativePtr, monsterAreaColumnInfo.parentIdIndex, createRow, realmGet$parentId, false);
                } else {
                    Table.nativeSetNull(nativePtr, monsterAreaColumnInfo.parentIdIndex, createRow, false);
                }
                String realmGet$depth = monsterAreaRealmProxyInterface.realmGet$depth();
                if (realmGet$depth != null) {
                    Table.nativeSetString(nativePtr, monsterAreaColumnInfo.depthIndex, createRow, realmGet$depth, false);
                } else {
                    Table.nativeSetNull(nativePtr, monsterAreaColumnInfo.depthIndex, createRow, false);
                }
                Table.nativeSetBoolean(nativePtr, monsterAreaColumnInfo.subAreaIndex, createRow, monsterAreaRealmProxyInterface.realmGet$subArea(), false);
            }
        }
    }

    /**
     * Produces an unmanaged MonsterArea holding the current field values; currentDepth and
     * maxDepth bound how deep a copy may go, and the map caches copies by source object.
     */
    public static MonsterArea createDetachedCopy(MonsterArea monsterArea, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        MonsterArea monsterArea2;
        // A depth past the limit or a null source gives null; with maxDepth 0 and currentDepth 0
        // the object is still copied.
        if (currentDepth > maxDepth || monsterArea == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(monsterArea);
        if (cacheData == null) {
            monsterArea2 = new MonsterArea();
            map.put(monsterArea, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, monsterArea2));
        } else if (currentDepth >= cacheData.minDepth) {
            return (MonsterArea) cacheData.object;
        } else {
            MonsterArea monsterArea3 = (MonsterArea) cacheData.object;
            cacheData.minDepth = currentDepth;
            monsterArea2 = monsterArea3;
        }
        // The copy is filled through the setters of the plain MonsterArea class, while the source
        // is read through the proxy getters, which check the Realm.
        MonsterAreaRealmProxyInterface monsterAreaRealmProxyInterface = (MonsterAreaRealmProxyInterface) monsterArea2;
        MonsterAreaRealmProxyInterface monsterAreaRealmProxyInterface2 = (MonsterAreaRealmProxyInterface) monsterArea;
        monsterAreaRealmProxyInterface.realmSet$nodeId(monsterAreaRealmProxyInterface2.realmGet$nodeId());
        monsterAreaRealmProxyInterface.realmSet$nodeName(monsterAreaRealmProxyInterface2.realmGet$nodeName());
        monsterAreaRealmProxyInterface.realmSet$parentId(monsterAreaRealmProxyInterface2.realmGet$parentId());
        monsterAreaRealmProxyInterface.realmSet$depth(monsterAreaRealmProxyInterface2.realmGet$depth());
        monsterAreaRealmProxyInterface.realmSet$subArea(monsterAreaRealmProxyInterface2.realmGet$subArea());
        return monsterArea2;
    }

    @Override // id.my.xtend.complaint.entities.MonsterArea
    public String toString() {
        // An object whose Realm or row can no longer be used gives a fixed text instead of reading
        // columns, which would fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder();
        // For nodeId A1, name North, no parent, depth 2 and subArea true the result is MonsterArea
        // = proxy[{nodeId:A1},{nodeName:North},{parentId:null},{depth:2},{subArea:true}].
        sb.append("MonsterArea = proxy[");
        sb.append("{nodeId:");
        // nodeId is appended without the null check used for the other strings, since the column
        // is required.
        sb.append(realmGet$nodeId());
        sb.append("}");
        sb.append(",");
        sb.append("{nodeName:");
        sb.append(realmGet$nodeName() != null ? realmGet$nodeName() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{parentId:");
        sb.append(realmGet$parentId() != null ? realmGet$parentId() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{depth:");
        sb.append(realmGet$depth() != null ? realmGet$depth() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{subArea:");
        sb.append(realmGet$subArea());
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    @Override // io.realm.internal.RealmObjectProxy
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Combines Realm path, table name and row index, the same three values equals compares, so
     * equal proxies share a hash. For null path and name and row 5: (527*31)*31 + 5 = 506452.
     */
    public int hashCode() {
        String path = this.proxyState.getRealm$realm().getPath();
        String name = this.proxyState.getRow$realm().getTable().getName();
        long index = this.proxyState.getRow$realm().getIndex();
        int hashCode = ((527 + (path != null ? path.hashCode() : 0)) * 31) + (name != null ? name.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for indexes
        // below 2^32 this is the index itself.
        return (hashCode * 31) + ((int) ((index >>> 32) ^ index));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class equality is required, so a plain MonsterArea never equals a proxy even with
        // the same field values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MonsterAreaRealmProxy monsterAreaRealmProxy = (MonsterAreaRealmProxy) obj;
        String path = this.proxyState.getRealm$realm().getPath();
        String path2 = monsterAreaRealmProxy.proxyState.getRealm$realm().getPath();
        // Objects in different Realm files are never equal, even at the same row index.
        if (path == null ? path2 != null : !path.equals(path2)) {
            return false;
        }
        String name = this.proxyState.getRow$realm().getTable().getName();
        String name2 = monsterAreaRealmProxy.proxyState.getRow$realm().getTable().getName();
        // Two null table names count as matching; then equality depends only on the row index.
        if (name == null ? name2 == null : name.equals(name2)) {
            return this.proxyState.getRow$realm().getIndex() == monsterAreaRealmProxy.proxyState.getRow$realm().getIndex();
        }
        return false;
    }

    public static String getSimpleClassName() {
        return "MonsterArea";
    }

    /**
     * Caches the column index for each MonsterArea property, resolved from the live schema, so
     * accessors need no lookup by name.
     */
    static final class MonsterAreaColumnInfo extends ColumnInfo {
        long depthIndex;
        long nodeIdIndex;
        long nodeNameIndex;
        long parentIdIndex;
        long subAreaIndex;

        MonsterAreaColumnInfo(OsSchemaInfo osSchemaInfo) {
            // Five matches the number of columns registered below; a new property needs both a
            // count change and an addColumnDetails call.
            super(5);
            // The table name must match the one given to the schema builder and
            // getSimpleClassName, or the lookup finds no object schema.
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("MonsterArea");
            this.nodeIdIndex = addColumnDetails("nodeId", objectSchemaInfo);
            this.nodeNameIndex = addColumnDetails("nodeName", objectSchemaInfo);
            this.parentIdIndex = addColumnDetails("parentId", objectSchemaInfo);
            this.depthIndex = addColumnDetails("depth", objectSchemaInfo);
            this.subAreaIndex = addColumnDetails("subArea", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the field copy runs after the base class has
         * copied its own state.
         */
        MonsterAreaColumnInfo(ColumnInfo columnInfo, boolean mutable) {
            super(columnInfo, mutable);
            copy(columnInfo, this);
        }

        @Override // io.realm.internal.ColumnInfo
        protected final ColumnInfo copy(boolean mutable) {
            return new MonsterAreaColumnInfo(this, mutable);
        }

        @Override // io.realm.internal.ColumnInfo
        protected final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            MonsterAreaColumnInfo monsterAreaColumnInfo = (MonsterAreaColumnInfo) columnInfo;
            MonsterAreaColumnInfo monsterAreaColumnInfo2 = (MonsterAreaColumnInfo) columnInfo2;
            monsterAreaColumnInfo2.nodeIdIndex = monsterAreaColumnInfo.nodeIdIndex;
            monsterAreaColumnInfo2.nodeNameIndex = monsterAreaColumnInfo.nodeNameIndex;
            monsterAreaColumnInfo2.parentIdIndex = monsterAreaColumnInfo.parentIdIndex;
            monsterAreaColumnInfo2.depthIndex = monsterAreaColumnInfo.depthIndex;
            monsterAreaColumnInfo2.subAreaIndex = monsterAreaColumnInfo.subAreaIndex;
        }
    }
}
