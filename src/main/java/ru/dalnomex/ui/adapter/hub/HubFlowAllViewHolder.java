package ru.dalnomex.ui.adapter.hub;

import android.view.View;

import ru.dornevia.cp_android_utils.recycler.ViewHolder;

/**
 * The "all posts of the flow" row: a fixed text; a tap opens the flow's feed.
 */
public class HubFlowAllViewHolder extends ViewHolder<HubFlowAllItem> {

    public HubFlowAllViewHolder(View itemView, HubAdapter.OnHubItemListener listener) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFlowAllClick();
            }
        });
    }

    @Override
    public void bind(HubFlowAllItem item) {
    }

    @Override
    public void bindViews() {
    }
}
