/*
 * Shows hubs in a ListView. The list starts with a spacer row and, in flow mode, an "all
 * publications" row, so every position is shifted by one or two before it indexes into the HubData
 * list. getView inflates one layout per view type and caches the title and count TextViews in a
 * ViewHolder kept as the view's tag, then fills in the text and the subscribed icon. Touch
 * listeners on the hub and "all" rows record the last touch coordinates, which getLastEventX and
 * getLastEventY return. setItems, addItems and clear change the backing list and then trigger a
 * redraw.
 */
package ru.dalnomex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.dalnomex.R;
import ru.dalnomex.api.model.hub.HubData;
import ru.dalnomex.utils.UtilsString;

/**
 * Rows are: a spacer at 0, then, when fromFlow is true, an "all publications" row at 1, then one
 * row per hub. setLayoutInflater must be called before the list asks for views, because getView
 * inflates through mLayoutInflater.
 */
public class HubsItemAdapter extends BaseAdapter {

    /**
     * Coordinates of the most recent touch on a hub or "all" row, relative to that row; touches on
     * the spacer row never update them.
     */
    private int mLastEventX;
    private int mLastEventY;

    /**
     * Stays null until setItems or addItems is called; while it is null getCount returns 0, so not
     * even the spacer row is shown.
     */
    private List<HubData> mData;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private boolean mFromFlow;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SPACING = 1;
    public static final int TYPE_ITEM_FLOW_ALL = 2;

    public HubsItemAdapter(Context context, boolean fromFlow) {
        mContext = context;
        mFromFlow = fromFlow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The ListView hands back only a view of the same type, since there are three view types,
        // so the tag set at creation matches this branch; the spacer view has no tag, which leaves
        // viewHolder null, but the spacer case below never uses it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            switch (getItemViewType(position)) {
                case TYPE_ITEM_FLOW_ALL:
                    convertView = mLayoutInflater.inflate(R.layout.item_hub_item_small, null);
                    viewHolder.textTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                    // Returning false leaves the event unconsumed, so the list's own click and
                    // long-click handling still run after the coordinates are stored.
                    convertView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mLastEventX = (int) event.getX();
                            mLastEventY = (int) event.getY();
                            return false;
                        }
                    });
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_SPACING:
                    convertView = mLayoutInflater.inflate(R.layout.item_spacing, parent, false);
                    break;
                default:
                case TYPE_ITEM:
                    convertView = mLayoutInflater.inflate(R.layout.item_hub_item, null);
                    viewHolder.textTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                    viewHolder.textCount = (TextView) convertView.findViewById(R.id.tvCount);
                    convertView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mLastEventX = (int) event.getX();
                            mLastEventY = (int) event.getY();
                            return false;
                        }
                    });
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        switch (getItemViewType(position)) {
            case TYPE_ITEM_FLOW_ALL:
                viewHolder.textTitle.setText(R.string.flows_all_pubs);
                break;
            case TYPE_SPACING:
                break;
            default:
            case TYPE_ITEM:
                // Example: in flow mode position 2 maps to index 0 (2 - 1 - 1); without flow mode
                // position 1 maps to index 0.
                HubData hubItem = mData.get(position - 1 - (mFromFlow ? 1 : 0));

                viewHolder.textCount.setText(UtilsString.getFormatSubscriptionString(mContext.getResources(), hubItem.getCountSubscribers()) + ", " + UtilsString.getFormatPostString(mContext.getResources(), hubItem.getCountPosts()));
                // The icon goes in the end slot. Passing null clears it, so a recycled row does
                // not keep the icon of a hub shown earlier.
                viewHolder.textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, hubItem.isMembership() ? mContext.getResources().getDrawable(R.drawable.ic_subscribed) : null, null);
                viewHolder.textTitle.setText(hubItem.getTitle());
                break;
        }
        return convertView;
    }

    // Row 0 is a spacer; when opened from a flow, row 1 is the "all publications" item.
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SPACING;
        } else if (!mFromFlow || position != 1){
            return TYPE_ITEM;
        } else {
            return TYPE_ITEM_FLOW_ALL;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover all three values getItemViewType can return, or the ListView could recycle a
        // view of the wrong layout.
        return 3;
    }

    @Override
    public int getCount() {
        // Example: 5 hubs in flow mode give 7 rows (spacer, "all", 5 hubs); 5 hubs without flow
        // mode give 6.
        return  (mData == null) ? 0 : (mData.size() + 1 + (!mFromFlow ? 0 : 1));
    }

    @Override
    public HubData getItem(int which) {
        // Header rows have no HubData and return null; other rows use the same offset as getView.
        return (which == 0 || (which == 1 && mFromFlow)) ? null : mData.get(which - 1 - (!mFromFlow ? 0 : 1));
    }

    @Override
    public long getItemId(int which) {
        // Header rows get id -1; every other id is the hub's index in mData, not an id from the
        // hub itself.
        return (which == 0 || (which == 1 && mFromFlow)) ? -1 : which - 1 - (!mFromFlow ? 0 : 1);
    }

    public void setItems(List<HubData> listItems) {
        mData = listItems;
        notifyDataSetChanged();
    }

    public List<HubData> getData() {
        return mData;
    }

    public void addItems(List<HubData> listItems) {
        // With no list yet, the given list itself becomes the backing list, and later addItems and
        // clear calls change that caller-owned list.
        if (mData == null) setItems(listItems);
        else {
            mData.addAll(listItems);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // The list is emptied in place rather than set to null, so getCount afterwards still
        // reports the spacer row (and the "all" row in flow mode).
        if (mData != null) mData.clear();
        notifyDataSetChanged();
    }

    public int getLastEventX() {
        return mLastEventX;
    }

    public int getLastEventY() {
        return mLastEventY;
    }

    private class ViewHolder {
        public TextView textCount;
        public TextView textTitle;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        mLayoutInflater = layoutInflater;
    }

}
