/*
 * Base RecyclerView adapter that keeps one list of Item and binds each to a ViewHolder. Every
 * mutator changes the list first and then sends the matching fine-grained notification, so
 * animations line up with the data; setItems and clear fall back to notifyDataSetChanged. Lookups
 * such as indexOf, remove(Item) and addIfNotExist compare items with equals. A subclass only
 * supplies onCreateHolder.
 */
package ru.dornevia.cp_android_utils.recycler;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.dornevia.cp_android_utils.collections.ExtendedArrayList;

/**
 * Template of a {@link RecyclerView.Adapter}.
 */
public abstract class Adapter extends RecyclerView.Adapter<ViewHolder> {

    private ExtendedArrayList<Item> items = new ExtendedArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is used directly as the layout resource to inflate, so each
        // Item.getViewType must return a layout id.
        return onCreateHolder(inflate(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are raw, so the item handed to bind is not type-checked here; the holder created
        // for a view type must accept items of that type.
        holder.bind(items.get(position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void setItems(List<? extends Item> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void add(Item newItem) {
        items.add(newItem);
        notifyItemInserted(items.size() - 1);
    }

    public void addIfNotExist(Item item) {
        int position = items.indexOf(item);

        if(position < 0) {
            add(item);
        }
    }

    public void add(Item newItem, int position) {
        items.add(position, newItem);
        notifyItemInserted(position);
    }

    public void addItems(List<? extends Item> newItems) {
        // When the list is empty the batch goes through setItems, giving a full refresh instead of
        // a range insert.
        if(items.size() == 0){
            setItems(newItems);
        } else {
            int index = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(index, newItems.size());
        }
    }

    public void addItemBefore(Item newItem, Item beforeItem){
        List<Item> items = new ArrayList<>();
        items.add(newItem);
        addItemsBefore(items, beforeItem);
    }

    public void addItemsBefore(List<? extends Item> newItems, Item beforeItem){
        // If beforeItem is not present, the new items are appended at the end instead.
        int index = items.indexOf(beforeItem);
        if (index >= 0){
            items.addAll(index, newItems);
            notifyItemRangeInserted(index, newItems.size());
        } else {
            addItems(newItems);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<Item> getItems() {
        return items;
    }

    public final Item getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the first item whose getId matches; since Item.getId defaults to 0, an id of 0
     * matches the first item that does not override it.
     */
    @Nullable
    public Item getItemById(long id) {
        for (Item item : items) {
            if (id == item.getId()) {
                return item;
            }
        }

        return null;
    }

    public void remove(Item item) {
        remove(indexOf(item));
    }

    /**
     * A negative index, as from remove(Item) on a missing item, is ignored.
     */
    public void remove(int i) {
        if (i >= 0) {
            items.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * Deletes runs of adjacent positions with one range removal each, assuming itemsToRemove
     * follows list order. For items at 2, 3 and 5: 2 and 3 extend the run, 5 breaks it, so
     * removeRange(2, 4) runs, that item is now at 3, and the final call is removeRange(3, 4).
     */
    public void removeAll(List<? extends Item> itemsToRemove) {
        if(itemsToRemove.size() == 0) return;

        int oldPosition = indexOf(itemsToRemove.get(0));
        int currentPosition = indexOf(itemsToRemove.get(0));
        int newPosition;

        for (Item item : itemsToRemove) {
            newPosition = indexOf(item);

            if (newPosition != currentPosition && newPosition != currentPosition + 1) {
                removeRange(oldPosition, currentPosition + 1);
                // The removed range shifts the rows after it, so the position is looked up again.
                newPosition = indexOf(item);
                oldPosition = newPosition;
            }

            currentPosition = newPosition;
        }

        removeRange(oldPosition, currentPosition + 1);
    }

    public void removeRange(int fromIndex, int toIndex) {
        // An empty range is skipped so no zero-count notification is sent.
        if (fromIndex == toIndex) {
            return;
        }
        items.removeRange(fromIndex, toIndex);
        notifyItemRangeRemoved(fromIndex, toIndex - fromIndex);
    }

    public void notifyItemChanged(@NonNull Item item) {
        int position = getItems().indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void notifyItemChanged(@NonNull Item item, @Nullable Object payload) {
        int position = getItems().indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position, payload);
        }
    }

    /**
     * Overwrites the overlap in place, then removes the leftover slots or inserts the extra items.
     * Replacing range 2..5 (three items) with five items sets positions 2 to 4, reports changed(2,
     * 3), then inserts the last two at 5 and reports inserted(5, 2).
     */
    public void replaceRange(int fromIndex, int toIndex, List<Item> replaceBy) {
        int replaceCount = replaceBy.size();
        // toIndex is exclusive, so the range holds toIndex - fromIndex items.
        int rangeCount = toIndex - fromIndex;
        int changeCount = Math.min(rangeCount, replaceCount);

        for (int i = 0; i < changeCount; i++) {
            items.set(fromIndex + i, replaceBy.get(i));
        }

        notifyItemRangeChanged(fromIndex, changeCount);

        if (replaceCount < rangeCount) {
            items.removeRange(fromIndex + changeCount, toIndex);
            notifyItemRangeRemoved(fromIndex + changeCount, rangeCount - replaceCount);
        } else if (replaceCount > rangeCount) {
            items.addAll(toIndex, replaceBy.subList(rangeCount, replaceCount));
            notifyItemRangeInserted(toIndex, replaceCount - rangeCount);
        }
    }

    public void insert(int index, Item item) {
        // An index equal to the size appends; a larger one throws with both numbers in the
        // message.
        if(items.size() > index) items.add(index, item);
        else if(items.size() == index) items.add(item);
        else throw new IndexOutOfBoundsException("can't add item size is " + items.size() + " index = " + index);
        notifyItemInserted(index);
    }

    public void insertIfNotExists(int index, Item item) {
        if (!items.contains(item)) {
            insert(index, item);
        }
    }

    public void insert(int index, List<? extends Item> itemsToAdd) {
        items.addAll(index, itemsToAdd);
        notifyItemRangeInserted(index, itemsToAdd.size());
    }

    public int indexOf(Item item) {
        return items.indexOf(item);
    }

    public int lastIndexOf(Item item) {
        return items.lastIndexOf(item);
    }

    public abstract ViewHolder onCreateHolder(View v, int viewType);

    protected static View inflate(ViewGroup parent, @LayoutRes int layout) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the layout params are built for it.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Nullable
    public Item getLastOfType(Class<? extends Item> type){
        // Scans from the end, and instances of subclasses of type also match.
        for (int i = items.size() - 1; i >= 0 ; i--) {
            Item currentItem = items.get(i);

            if(type.isAssignableFrom(currentItem.getClass())){
                return currentItem;
            }
        }

        return null;
    }
}
