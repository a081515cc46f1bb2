/*
 * In-memory stand-in for Realm Java's io.realm.RealmQuery, written for this project because the
 * real library's native part cannot load on the JVM. It has only the predicates and finders this
 * project's DAOs call: equalTo on integer and boolean fields, between, greaterThan and lessThan
 * on Date fields, findAll, findAllSorted(field) and findFirst. Predicates are ANDed. Field names
 * are the model classes' declared fields, looked up by reflection (superclasses included) when
 * the predicate is added, as Realm validates them then too.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> predicates = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToInteger(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalToInteger(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = typedField(fieldName, boolean.class, Boolean.class);
        predicates.add(row -> value == null
                ? Realm.read(field, row) == null
                : value.equals(Realm.read(field, row)));
        return this;
    }

    /** Both ends are included. */
    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        Field field = typedField(fieldName, Date.class);
        requireNonNull(from);
        requireNonNull(to);
        predicates.add(row -> {
            Date date = (Date) Realm.read(field, row);
            return date != null && !date.before(from) && !date.after(to);
        });
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        Field field = typedField(fieldName, Date.class);
        requireNonNull(value);
        predicates.add(row -> {
            Date date = (Date) Realm.read(field, row);
            return date != null && date.after(value);
        });
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        Field field = typedField(fieldName, Date.class);
        requireNonNull(value);
        predicates.add(row -> {
            Date date = (Date) Realm.read(field, row);
            return date != null && date.before(value);
        });
        return this;
    }

    /** Matching rows in the order they were first stored. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, matchingRows());
    }

    /**
     * Matching rows in ascending order of the field, nulls first. Rows with equal values keep
     * the order they were stored in.
     */
    public RealmResults<E> findAllSorted(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        if (!isSortable(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be sorted on.");
        }
        List<E> rows = matchingRows();
        rows.sort((a, b) -> compare(Realm.read(field, a), Realm.read(field, b)));
        return new RealmResults<>(realm, clazz, rows);
    }

    /** A detached copy of the first matching row, or null when none matches. */
    public E findFirst() {
        List<E> rows = matchingRows();
        return rows.isEmpty() ? null : Realm.copyObject(rows.get(0));
    }

    private List<E> matchingRows() {
        realm.checkOpen();
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            if (matches(row)) {
                rows.add(clazz.cast(row));
            }
        }
        return rows;
    }

    private boolean matches(Object row) {
        for (Predicate<Object> predicate : predicates) {
            if (!predicate.test(row)) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> equalToInteger(String fieldName, Number value) {
        Field field = typedField(fieldName, byte.class, Byte.class, short.class, Short.class,
                int.class, Integer.class, long.class, Long.class);
        predicates.add(row -> {
            Number stored = (Number) Realm.read(field, row);
            if (value == null || stored == null) {
                return value == null && stored == null;
            }
            return stored.longValue() == value.longValue();
        });
        return this;
    }

    private Field typedField(String fieldName, Class<?>... types) {
        realm.checkOpen();
        Field field = Realm.field(clazz, fieldName);
        for (Class<?> type : types) {
            if (field.getType() == type) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch, it is a "
                + field.getType().getSimpleName() + ".");
    }

    private static void requireNonNull(Date value) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null Date required.");
        }
    }

    private static boolean isSortable(Class<?> type) {
        return type.isPrimitive() || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == String.class || type == Date.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }
}
