// Stand-in for io.realm.annotations (realm-android-library cannot run on this JVM): the annotations
// the entities use, read at run time by the in-memory io.realm stand-in.
package io.realm.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RealmClass
