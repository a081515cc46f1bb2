package ru.dalnomex.ui.adapter.hub;

import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dalnomex.R;

/**
 * A row of the hub categories (or flows) list: its title, the number of its hubs and the alias
 * that HubManager.loadHubs takes.
 */
public class HubCategoryItem extends Item {

    /**
     * The layout resource id is also the view type.
     */
    public static final int VIEW_TYPE_HUB_CATEGORY = R.layout.item_hub_category;

    private String title;
    private int count;
    private String alias;

    public HubCategoryItem(String title, int count, String alias) {
        this.title = title;
        this.count = count;
        this.alias = alias;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_HUB_CATEGORY;
    }
}
