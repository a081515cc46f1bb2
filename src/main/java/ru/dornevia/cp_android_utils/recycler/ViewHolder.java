/*
 * Base holder that looks up its views in bindViews from the constructor and fills them with data
 * in bind.
 */
package ru.dornevia.cp_android_utils.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder<T extends Item> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);

        // bindViews runs before subclass field initializers, so a subclass field with an explicit
        // initializer would overwrite what bindViews assigned.
        bindViews();
    }

    public abstract void bind(T item);

    public Context getContext() {
        return itemView.getContext();
    }

    public abstract void bindViews();
}
