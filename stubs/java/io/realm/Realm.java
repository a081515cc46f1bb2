/*
 * In-memory stand-in for Realm Java's io.realm.Realm, written for this project because the real
 * library's native part cannot load on the JVM. It has only what this project's callers use
 * (the DAOs in ru.dalnomex.data.impl, ru.dalnomex.utils.RealmUtil and HabrApp):
 * init(Context), getDefaultInstance(), close(), where(Class), beginTransaction(),
 * commitTransaction(), executeTransaction(Transaction) and copyToRealmOrUpdate of one object or
 * of many.
 *
 * All instances share one process-wide store, a table (list of rows) per model class. Rows are
 * private deep copies: storing copies the caller's object, with its nested RealmObject and
 * RealmList fields, and every read hands back another copy, so no object a caller holds is ever
 * the stored one. Nested objects are kept inside their parent's row, not in tables of their own.
 *
 * One write transaction runs at a time across the process. It works on its own copy of the
 * tables, which commitTransaction publishes at once and an exception in executeTransaction, or
 * close() before commit, throws away. Reads outside a transaction see the last committed state;
 * reads inside one also see its own uncommitted writes.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

public class Realm {

    /**
     * The work of one write transaction, run by executeTransaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    /** The committed tables. Replaced whole on commit and never changed after that. */
    private static volatile Map<Class<?>, List<RealmObject>> committed = new HashMap<>();

    /** This instance's tables while it is in a write transaction, otherwise null. */
    private Map<Class<?>, List<RealmObject>> working;
    private boolean closed;

    private Realm() {
    }

    /**
     * Nothing to set up for the in-memory store; the context is only checked, as Realm does.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * Closing twice does nothing. An open write transaction is thrown away.
     */
    public void close() {
        if (closed) {
            return;
        }
        if (working != null) {
            cancelWrite();
        }
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Blocks while another thread is in a write transaction.
     */
    public void beginTransaction() {
        checkOpen();
        if (working != null || WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : committed.entrySet()) {
            tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        working = tables;
    }

    public void commitTransaction() {
        checkOpen();
        if (working == null) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        committed = working;
        working = null;
        WRITE_LOCK.unlock();
    }

    /**
     * Runs the transaction and commits it. If it throws, everything it wrote is thrown away and
     * the exception is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (working != null) {
                cancelWrite();
            }
            throw e;
        }
    }

    /**
     * Stores a copy of the object. A row of the same class with the same @PrimaryKey value is
     * replaced in place; an object whose class has no primary key is appended as a new row.
     * Returns a detached copy of what was stored.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        E row = copyObject(object);
        List<RealmObject> table = working.get(row.getClass());
        if (table == null) {
            table = new ArrayList<>();
            working.put(row.getClass(), table);
        }
        Field key = primaryKey(row.getClass());
        int index = -1;
        if (key != null) {
            Object value = read(key, row);
            for (int i = 0; i < table.size() && index < 0; i++) {
                if (Objects.equals(read(key, table.get(i)), value)) {
                    index = i;
                }
            }
        }
        if (index >= 0) {
            table.set(index, row);
        } else {
            table.add(row);
        }
        return copyObject(row);
    }

    /**
     * copyToRealmOrUpdate for each object in turn. A null collection gives an empty list.
     */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    // ---- used by RealmQuery and RealmResults ----

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException(
                    "This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (working == null) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The rows of a class as this instance sees them. The caller must not change the list. */
    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = (working != null ? working : committed).get(clazz);
        return table != null ? table : Collections.<RealmObject>emptyList();
    }

    /**
     * Deletes the given stored rows. Rows of a class with a primary key are matched by its value,
     * so a row replaced since it was read is still found; others are matched by identity.
     */
    void deleteRows(Class<?> clazz, Collection<? extends RealmObject> rows) {
        checkInTransaction();
        List<RealmObject> table = working.get(clazz);
        if (table == null) {
            return;
        }
        Field key = primaryKey(clazz);
        Set<Object> keys = new HashSet<>();
        Set<RealmObject> same = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
        for (RealmObject row : rows) {
            if (key != null) {
                keys.add(read(key, row));
            } else {
                same.add(row);
            }
        }
        if (key != null) {
            table.removeIf(row -> keys.contains(read(key, row)));
        } else {
            table.removeIf(same::contains);
        }
    }

    /** The declared field of this name in the class or a superclass below RealmObject. */
    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException(
                "Field '" + name + "' does not exist on class '" + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A deep copy: nested RealmObjects, RealmLists and Dates are copied too; a null list becomes empty. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copyObject(E source) {
        if (source == null) {
            return null;
        }
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : fields(source.getClass())) {
                Object value = field.get(source);
                // as in Realm, a list field is never null: an unset one reads as empty
                if (value == null && field.getType() == RealmList.class) {
                    value = new RealmList<>();
                }
                field.set(copy, copyValue(value));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + source.getClass().getName(), e);
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof RealmObject) {
            return copyObject((RealmObject) value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private void cancelWrite() {
        working = null;
        WRITE_LOCK.unlock();
    }
}
