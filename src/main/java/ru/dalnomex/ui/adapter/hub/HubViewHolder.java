/*
 * Renders a HubItem: its title, one line joining the subscriber and post counts, and the subscribe
 * button. canSubscribe is fixed when the holder is built, so a holder keeps the same button mode
 * for its whole life. Membership and the in-progress flag are read from the item on every bind, so
 * the label and enabled state follow any change once the row is rebound.
 */
package ru.dalnomex.ui.adapter.hub;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dalnomex.R;
import ru.dalnomex.model.Hub;
import ru.dalnomex.utils.UtilsString;

/**
 * A hub's title, its subscribers and posts; the subscribe button shows only for a logged-in user
 * and reads "unsubscribe" for a hub the user is subscribed to.
 */
public class HubViewHolder extends ViewHolder<HubItem> {

    @BindView(R.id.hub_title)
    TextView title;
    @BindView(R.id.hub_counts)
    TextView counts;
    @BindView(R.id.hub_subscribe)
    Button subscribe;

    private HubItem item;
    private boolean canSubscribe;

    public HubViewHolder(View itemView, HubAdapter.OnHubItemListener listener, boolean canSubscribe) {
        super(itemView);
        this.canSubscribe = canSubscribe;
        itemView.setOnClickListener(v -> {
            // Both handlers read the item stored by the latest bind; a tap before any bind, or
            // with no listener, is ignored.
            if (item != null && listener != null) {
                listener.onHubClick(item.getHub());
            }
        });
        // The listener receives the HubItem itself, which carries the subscriptionInProgress flag
        // that bind uses to disable this button.
        subscribe.setOnClickListener(v -> {
            if (item != null && listener != null) {
                listener.onSubscribeClick(item);
            }
        });
    }

    @Override
    public void bind(HubItem item) {
        this.item = item;
        Hub hub = item.getHub();
        title.setText(hub.getTitle());
        // The subscribers text comes first, then ", ", then the posts text, each formatted from
        // the hub's counts with the context's resources.
        counts.setText(UtilsString.getFormatSubscriptionString(getContext().getResources(), hub.getCountSubscribers())
                + ", " + UtilsString.getFormatPostString(getContext().getResources(), hub.getCountPosts()));
        if (canSubscribe) {
            subscribe.setVisibility(View.VISIBLE);
            subscribe.setText(hub.isMembership() ? R.string.hub_unsubscribe : R.string.hub_subscribe);
            // While a request for this hub runs the button stays disabled, so it cannot be tapped
            // again until the row is rebound with the flag cleared.
            subscribe.setEnabled(!item.isSubscriptionInProgress());
        } else {
            // GONE rather than INVISIBLE also frees the button's space in the layout.
            subscribe.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this, itemView);
    }
}
