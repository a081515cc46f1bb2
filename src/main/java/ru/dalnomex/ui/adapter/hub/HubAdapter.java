package ru.dalnomex.ui.adapter.hub;

import android.view.View;

import ru.dornevia.cp_android_utils.recycler.Adapter;
import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dalnomex.model.Hub;

/**
 * The hubs of a category or flow (HubsActivity), with the "all posts of the flow" row first for a
 * flow.
 */
public class HubAdapter extends Adapter {

    public interface OnHubItemListener {

        void onHubClick(Hub hub);

        void onSubscribeClick(HubItem item);

        void onFlowAllClick();
    }

    private OnHubItemListener listener;
    private boolean canSubscribe;

    /**
     * @param canSubscribe whether the rows show the subscribe button (a logged-in user)
     */
    public HubAdapter(OnHubItemListener listener, boolean canSubscribe) {
        this.listener = listener;
        this.canSubscribe = canSubscribe;
    }

    @Override
    public ViewHolder onCreateHolder(View v, int viewType) {
        if (viewType == HubFlowAllItem.VIEW_TYPE_FLOW_ALL) {
            return new HubFlowAllViewHolder(v, listener);
        }
        return new HubViewHolder(v, listener, canSubscribe);
    }
}
