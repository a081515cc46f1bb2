/*
 * Shows hub categories as title and count rows below a spacer row at position 0, so each item
 * position is its data index plus one. getView inflates the spacer or item layout by
 * getItemViewType, caches the two text views in a ViewHolder tag on item rows and fills them from
 * the list. setLayoutInflater must be called before the first getView, and a null list shows no
 * rows.
 */
package ru.dalnomex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.dalnomex.R;
import ru.dalnomex.api.model.hub.HubCategoryData;

public class HubsCategoriesAdapter extends BaseAdapter {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SPACING = 1;

    private List<HubCategoryData> mData;
    private LayoutInflater mLayoutInflater;

    private Context mContext;

    public HubsCategoriesAdapter(Context context) {
        mContext = context;
    }

    private class ViewHolder {
        public TextView mTextTitle;
        public TextView mTextCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // Spacer rows get no tag, so a recycled spacer yields a null holder, which the binding
            // switch never touches.
            switch (getItemViewType(position)) {
                case TYPE_SPACING:
                    view = mLayoutInflater.inflate(R.layout.item_spacing, parent, false);
                    break;
                case TYPE_ITEM:
                default:
                    view = mLayoutInflater.inflate(R.layout.item_hub_category, null);
                    holder.mTextTitle = (TextView) view.findViewById(R.id.tvTitle);
                    holder.mTextCount = (TextView) view.findViewById(R.id.tvCount);
                    view.setTag(holder);
                    break;
            }
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        switch (getItemViewType(position)) {
            case TYPE_SPACING:
                break;
            case TYPE_ITEM:
            default:
                // Position 0 is the spacer, so the row at position 1 shows data index 0.
                HubCategoryData item = mData.get(position - 1);
                holder.mTextTitle.setText(item.getTitle());
                holder.mTextCount.setText(String.valueOf(item.getCount()));
                break;
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SPACING : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Data size plus one for the spacer, or 0 when no list is set.
        return mData == null ? 0 : mData.size() + 1;
    }

    @Override
    public HubCategoryData getItem(int pos) {
        return pos == 0 ? null : mData.get(pos - 1);
    }

    /**
     * Uses the data index as the id, and -1 for the spacer.
     */
    @Override
    public long getItemId(int pos) {
        return pos == 0 ? -1 : pos - 1;
    }

    public void setLayoutInflater(LayoutInflater inflater) {
        mLayoutInflater = inflater;
    }

    /**
     * Keeps the given list itself, so clear later empties that same list.
     */
    public void setItems(List<HubCategoryData> listItems) {
        mData = listItems;
        notifyDataSetChanged();
    }

    public List<HubCategoryData> getItems() {
        return mData;
    }

    /**
     * Clear array list
     */
    public void clear() {
        // Empties the list in place, so getCount then returns 1 and only the spacer remains.
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }
}
