package ru.dalnomex.ui.adapter.hub;

import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dalnomex.R;
import ru.dalnomex.model.Hub;

/**
 * A hub in the hubs list of a category or flow. While a subscription request for it runs, the
 * row's button is disabled.
 */
public class HubItem extends Item {

    public static final int VIEW_TYPE_HUB = R.layout.item_hub;

    private Hub hub;
    private boolean subscriptionInProgress;

    public HubItem(Hub hub) {
        this.hub = hub;
    }

    public Hub getHub() {
        return hub;
    }

    public boolean isSubscriptionInProgress() {
        return subscriptionInProgress;
    }

    public void setSubscriptionInProgress(boolean subscriptionInProgress) {
        this.subscriptionInProgress = subscriptionInProgress;
    }

    @Override
    public long getId() {
        return hub.getId();
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_HUB;
    }
}
