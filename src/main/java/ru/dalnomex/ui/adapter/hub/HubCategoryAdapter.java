/*
 * Every view type gets a HubCategoryViewHolder, and all holders share the listener passed to the
 * constructor. That listener receives the alias and title of whichever category row is tapped.
 */
package ru.dalnomex.ui.adapter.hub;

import android.view.View;

import ru.dornevia.cp_android_utils.recycler.Adapter;
import ru.dornevia.cp_android_utils.recycler.ViewHolder;

/**
 * The list of hub categories (or flows).
 */
public class HubCategoryAdapter extends Adapter {

    private HubCategoryViewHolder.OnHubClickListener onHubClickListener;

    public HubCategoryAdapter(HubCategoryViewHolder.OnHubClickListener onHubClickListener) {
        this.onHubClickListener = onHubClickListener;
    }

    @Override
    public ViewHolder onCreateHolder(View v, int viewType) {
        return new HubCategoryViewHolder(v, onHubClickListener);
    }
}
