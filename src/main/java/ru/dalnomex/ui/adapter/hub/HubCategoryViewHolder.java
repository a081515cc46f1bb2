/*
 * Binds a HubCategoryItem's title and its hub count in plural form. A tap anywhere on the row
 * reports the item's alias and title. The click handler reads the item stored by the latest bind,
 * so a recycled row reports its current category.
 */
package ru.dalnomex.ui.adapter.hub;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dalnomex.R;
import ru.dalnomex.utils.UtilsString;

/**
 * Shows a category's (or flow's) title and number of hubs; a tap passes its alias and title on.
 */
public class HubCategoryViewHolder extends ViewHolder<HubCategoryItem> {

    public interface OnHubClickListener {
        void onHubClick(String hubAlias, String title);
    }

    @BindView(R.id.hub_category_title)
    TextView title;
    @BindView(R.id.hub_category_count)
    TextView count;

    private HubCategoryItem item;

    public HubCategoryViewHolder(View itemView, OnHubClickListener onHubClickListener) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            // A tap before the first bind, or with no listener, is ignored.
            if (item != null && onHubClickListener != null) {
                onHubClickListener.onHubClick(item.getAlias(), item.getTitle());
            }
        });
    }

    @Override
    public void bind(HubCategoryItem item) {
        this.item = item;
        title.setText(item.getTitle());
        // The count goes through the hubs_count plural array via UtilsString, so the word form
        // follows the number of hubs.
        count.setText(UtilsString.getPluralString(getContext(), R.array.hubs_count, item.getCount()));
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this, itemView);
    }
}
