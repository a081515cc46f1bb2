/*
 * Context menu info that carries the Item the menu was opened on, read back with getItem.
 */
package ru.dornevia.cp_android_utils.recycler;

import android.view.ContextMenu;

public class RecyclerViewContextMenuInfo implements ContextMenu.ContextMenuInfo {
    private Item item;

    public RecyclerViewContextMenuInfo(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
