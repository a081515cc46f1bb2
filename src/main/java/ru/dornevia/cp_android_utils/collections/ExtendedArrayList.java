package ru.dornevia.cp_android_utils.collections;

import java.util.ArrayList;

/**
 * An ArrayList whose removeRange is public.
 */
public class ExtendedArrayList<E> extends ArrayList<E> {

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }
}
