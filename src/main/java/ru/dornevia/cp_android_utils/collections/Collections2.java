/*
 * Null-tolerant emptiness checks for any collection. Null counts as empty, so isListNotEmpty is
 * true only for a non-null collection holding at least one element.
 */
package ru.dornevia.cp_android_utils.collections;

import java.util.Collection;

public class Collections2 {

    public static boolean isListEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> collection) {
        return !isListEmpty(collection);
    }
}
