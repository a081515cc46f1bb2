/*
 * In-memory stand-in for Realm Java's io.realm.RealmList, written for this project because the
 * real library's native part cannot load on the JVM. The callers (the mappers) only use it as an
 * unmanaged list: they create it empty, add to it, iterate it and read its size. Realm.java copies
 * it element by element when an object holding one is stored or read back.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, object);
    }

    @Override
    public E remove(int location) {
        return items.remove(location);
    }
}
