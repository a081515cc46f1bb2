/*
 * In-memory stand-in for Realm Java's io.realm.RealmResults, written for this project because the
 * real library's native part cannot load on the JVM. It is a read-only List of detached copies of
 * the rows a query found, taken when the query ran (not live like Realm's), plus the two members
 * the DAOs call: deleteAllFromRealm() and max(field).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    /** The stored rows themselves, kept to delete them. */
    private final List<E> rows;
    private final List<E> copies = new ArrayList<>();

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
        for (E row : rows) {
            copies.add(Realm.copyObject(row));
        }
    }

    @Override
    public E get(int location) {
        return copies.get(location);
    }

    @Override
    public int size() {
        return copies.size();
    }

    /**
     * Deletes these rows from the Realm; must run inside a write transaction. The results are
     * empty afterwards. Returns false when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        realm.deleteRows(clazz, rows);
        rows.clear();
        copies.clear();
        return true;
    }

    /**
     * The largest value of a numeric field: a Long for integer fields, a Double for float and
     * double ones, null when there are no rows or all values are null.
     */
    public Number max(String fieldName) {
        realm.checkOpen();
        Field field = Realm.field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean integer = type == byte.class || type == Byte.class || type == short.class
                || type == Short.class || type == int.class || type == Integer.class
                || type == long.class || type == Long.class;
        boolean decimal = type == float.class || type == Float.class
                || type == double.class || type == Double.class;
        if (!integer && !decimal) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
        }
        Number max = null;
        for (E row : rows) {
            Number value = (Number) Realm.read(field, row);
            if (value == null) {
                continue;
            }
            if (integer) {
                if (max == null || value.longValue() > max.longValue()) {
                    max = value.longValue();
                }
            } else if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value.doubleValue();
            }
        }
        return max;
    }
}
