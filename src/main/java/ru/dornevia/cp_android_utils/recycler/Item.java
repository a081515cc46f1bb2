/*
 * Base for adapter rows: subclasses give the view type, which Adapter inflates as a layout;
 * decoration flags default to true, the id to 0 and isGroup to false.
 */
package ru.dornevia.cp_android_utils.recycler;

public abstract class Item {

    public static final int RES_NOT_SET = -1;

    protected boolean needDecorationBefore = true;
    protected boolean needDecorationAfter = true;

    public boolean shouldDrawDecorationBefore() {
        return needDecorationBefore;
    }

    public boolean shouldDrawDecorationAfter() {
        return needDecorationAfter;
    }

    public long getId() {
        return 0L;
    }

    public abstract int getViewType();
    public boolean isGroup() {
        return false;
    }
}
