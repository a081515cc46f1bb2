/*
 * In-memory stand-in for Realm Java's io.realm.RealmObject, written for this project because the
 * real library's native part cannot load on the JVM. The project's model classes only extend it;
 * no caller uses any of its members, so it has none.
 */
package io.realm;

public abstract class RealmObject {
}
