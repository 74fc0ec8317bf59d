// Stand-in for io.realm (realm-android-library): the served library needs Android-only native code
// that cannot load on this JVM. An in-memory store for the process, shared by every Realm instance,
// with only the members this app calls. Stored objects are copies of what was inserted; queries
// return the stored objects, copyFromRealm detached copies. No rollback when a transaction fails.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap

internal object Store {
    val tables = HashMap<Class<*>, MutableList<RealmObject>>()
    val managed: MutableSet<RealmObject> = Collections.newSetFromMap(IdentityHashMap())
    var version = 0L
    private val fieldCache = HashMap<Class<*>, List<Field>>()

    fun fields(c: Class<*>): List<Field> = fieldCache.getOrPut(c) {
        generateSequence<Class<*>>(c) { it.superclass }.takeWhile { it != RealmObject::class.java && it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
            .onEach { it.isAccessible = true }.toList()
    }

    fun field(c: Class<*>, name: String): Field = fields(c).firstOrNull { it.name == name }
        ?: throw IllegalArgumentException("Invalid query: field '$name' not found in class '${c.simpleName}'.")

    private fun key(c: Class<*>) = fields(c).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

    private fun copyValue(v: Any?, obj: (RealmObject) -> RealmObject): Any? = when (v) {
        is RealmObject -> obj(v)
        is RealmList<*> -> RealmList<Any?>().also { l -> v.forEach { l.add(copyValue(it, obj)) } }
        is List<*> -> ArrayList(v.map { copyValue(it, obj) })
        is java.util.Date -> java.util.Date(v.time)
        is ByteArray -> v.copyOf()
        else -> v
    }

    private fun newInstance(c: Class<*>) = c.getDeclaredConstructor().apply { isAccessible = true }.newInstance() as RealmObject

    fun put(o: RealmObject, update: Boolean, seen: IdentityHashMap<RealmObject, RealmObject>): RealmObject {
        if (o in managed) return o
        seen[o]?.let { return it }
        val c = o.javaClass
        val table = tables.getOrPut(c) { ArrayList() }
        val existing = key(c)?.let { k -> val kv = k.get(o); table.firstOrNull { k.get(it) == kv } }
        if (existing != null && !update)
            throw IllegalArgumentException("Primary key value already exists: ${key(c)!!.get(o)} in ${c.simpleName}")
        val target = existing ?: newInstance(c)
        seen[o] = target
        for (f in fields(c)) f.set(target, copyValue(f.get(o)) { put(it, update, seen) })
        if (existing == null) { table.add(target); managed.add(target) }
        version++
        return target
    }

    fun detach(o: RealmObject, seen: IdentityHashMap<RealmObject, RealmObject>): RealmObject {
        seen[o]?.let { return it }
        val copy = newInstance(o.javaClass)
        seen[o] = copy
        for (f in fields(o.javaClass)) f.set(copy, copyValue(f.get(o)) { detach(it, seen) })
        return copy
    }

    /** Removes rows and clears the links other rows hold to them, as Realm does. */
    fun remove(rows: Collection<RealmObject>) {
        val gone: MutableSet<RealmObject> = Collections.newSetFromMap(IdentityHashMap())
        rows.filterTo(gone) { it in managed }
        if (gone.isEmpty()) return
        managed.removeAll(gone)
        tables.values.forEach { t -> t.removeIf { it in gone } }
        for (o in managed) for (f in fields(o.javaClass)) when (val v = f.get(o)) {
            is RealmObject -> if (v in gone) f.set(o, null)
            is MutableList<*> -> v.removeIf { it is RealmObject && it in gone }
        }
        version++
    }
}

open class Realm private constructor() : java.io.Closeable {
    fun interface Transaction {
        fun execute(realm: Realm)
    }

    companion object {
        private val inTransaction = ThreadLocal.withInitial { false }

        @JvmStatic
        fun init(context: Context) {}

        @JvmStatic
        fun getDefaultInstance() = Realm()

        internal fun checkWrite() =
            check(inTransaction.get()) { "Cannot modify managed objects outside of a write transaction." }
    }

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(clazz)

    private fun write(objects: Collection<RealmObject?>?, update: Boolean) {
        checkWrite()
        require(objects != null && null !in objects) { "Null objects cannot be inserted into Realm." }
        synchronized(Store) { val seen = IdentityHashMap<RealmObject, RealmObject>(); objects.forEach { Store.put(it!!, update, seen) } }
    }

    // Nullable as in Realm's Java API; null is refused at run time.
    fun insert(obj: RealmObject?) = write(listOf(obj), false)
    fun insert(objects: Collection<RealmObject?>?) = write(objects, false)
    fun insertOrUpdate(obj: RealmObject?) = write(listOf(obj), true)
    fun insertOrUpdate(objects: Collection<RealmObject?>?) = write(objects, true)

    fun <E : RealmObject> copyFromRealm(obj: E): E =
        synchronized(Store) { obj.javaClass.cast(Store.detach(obj, IdentityHashMap())) }

    fun <E : RealmObject> copyFromRealm(objects: Iterable<E>): List<E> = synchronized(Store) {
        val seen = IdentityHashMap<RealmObject, RealmObject>()
        objects.mapTo(ArrayList()) { it.javaClass.cast(Store.detach(it, seen)) }
    }

    fun delete(clazz: Class<out RealmObject>) {
        checkWrite()
        synchronized(Store) { Store.remove(Store.tables[clazz]?.toList() ?: return) }
    }

    fun deleteAll() {
        checkWrite()
        synchronized(Store) { Store.remove(Store.managed.toList()) }
    }

    fun beginTransaction() {
        check(!inTransaction.get()) { "The Realm is already in a write transaction." }
        inTransaction.set(true)
        synchronized(Store) { Store.version++ }
    }

    fun commitTransaction() {
        check(inTransaction.get()) { "Changing Realm data can only be done from inside a transaction." }
        inTransaction.set(false)
        synchronized(Store) { Store.version++ }
    }

    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
        } catch (e: Throwable) {
            inTransaction.set(false)
            throw e
        }
        commitTransaction()
    }

    fun refresh() {}

    override fun close() {}
}

open class RealmObject {
    fun deleteFromRealm() {
        Realm.checkWrite()
        synchronized(Store) {
            check(this in Store.managed) { "Object malformed: missing object in Realm." }
            Store.remove(listOf(this))
        }
    }
}

open class RealmList<E> : ArrayList<E>()

enum class Sort { ASCENDING, DESCENDING }

/** Live like Realm's: rows are looked up again after any write; iteration walks a snapshot. */
class RealmResults<E : RealmObject> internal constructor(private val run: () -> List<E>) : java.util.AbstractList<E>() {
    private var version = -1L
    private var rows: List<E> = emptyList()

    private fun rows(): List<E> = synchronized(Store) {
        if (version != Store.version) { rows = run(); version = Store.version }
        rows
    }

    override val size: Int get() = rows().size
    override fun get(index: Int): E = rows()[index]
    override fun iterator(): MutableIterator<E> = rows().toMutableList().iterator()
    fun first(defaultValue: E?): E? = rows().firstOrNull() ?: defaultValue

    fun deleteAllFromRealm(): Boolean {
        Realm.checkWrite()
        synchronized(Store) { val all = rows(); Store.remove(all); return all.isNotEmpty() }
    }
}

class RealmQuery<E : RealmObject> internal constructor(private val clazz: Class<E>) {
    // OR of groups, each an AND of conditions (AND binds tighter, as in Realm).
    private val groups = mutableListOf(mutableListOf<(Any) -> Boolean>())
    private var sortField: String? = null
    private var sortOrder = Sort.ASCENDING

    private fun values(o: Any?, path: List<String>): List<Any?> {
        if (path.isEmpty() || o == null) return listOf(o)
        val v = Store.field(o.javaClass, path[0]).get(o)
        val rest = path.drop(1)
        return if (v is List<*> && rest.isNotEmpty()) v.flatMap { values(it, rest) } else values(v, rest)
    }

    private fun add(fieldName: String, test: (Any?) -> Boolean) = apply {
        val path = fieldName.split('.')
        groups.last().add { o -> values(o, path).any(test) }
    }

    private fun same(a: Any?, b: Any?) = when {
        a is Number && b is Number ->
            if (a is Double || a is Float || b is Double || b is Float) a.toDouble() == b.toDouble() else a.toLong() == b.toLong()
        else -> a == b
    }

    fun <V> equalTo(fieldName: String, value: V?) = add(fieldName) { same(it, value) }
    fun <V> notEqualTo(fieldName: String, value: V?) = add(fieldName) { !same(it, value) }
    fun contains(fieldName: String, value: String) = add(fieldName) { it is String && it.contains(value) }
    fun or() = apply { groups.add(mutableListOf()) }

    fun sort(fieldName: String, sortOrder: Sort = Sort.ASCENDING) = apply { sortField = fieldName; this.sortOrder = sortOrder }

    @Suppress("UNCHECKED_CAST")
    private fun compare(a: Any?, b: Any?): Int = when {
        a == null || b == null -> if (a == null) (if (b == null) 0 else -1) else 1
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a is Comparable<*> -> (a as Comparable<Any>).compareTo(b)
        else -> 0
    }

    private fun runner(): () -> List<E> {
        val conds = groups.map { it.toList() }
        val path = sortField?.split('.')
        val order = sortOrder
        return {
            val rows = (Store.tables[clazz] ?: emptyList<RealmObject>())
                .filter { o -> conds.any { g -> g.all { it(o) } } }.map { clazz.cast(it) }
            if (path == null) rows else rows.sortedWith { a, b ->
                compare(values(a, path).firstOrNull(), values(b, path).firstOrNull()).let { if (order == Sort.DESCENDING) -it else it }
            }
        }
    }

    fun findAll(): RealmResults<E> = RealmResults(runner())
    fun findFirst(): E? = synchronized(Store) { runner()().firstOrNull() }
}
