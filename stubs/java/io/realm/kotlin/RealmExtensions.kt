// Stand-in for io.realm.kotlin (realm-android-library cannot run on this JVM): realm.where<T>().
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

inline fun <reified T : RealmObject> Realm.where(): RealmQuery<T> = where(T::class.java)
