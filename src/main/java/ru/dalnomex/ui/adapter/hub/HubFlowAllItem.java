package ru.dalnomex.ui.adapter.hub;

import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dalnomex.R;

/**
 * The first row of a flow's hubs: all the posts of the flow.
 */
public class HubFlowAllItem extends Item {

    public static final int VIEW_TYPE_FLOW_ALL = R.layout.item_hub_flow_all;

    @Override
    public int getViewType() {
        return VIEW_TYPE_FLOW_ALL;
    }
}
