/*
 * Keeps its pages in a list that setItems replaces as a whole. The call to notifyDataSetChanged
 * makes the pager read getCount and getItem again.
 */
package ru.dalnomex.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a given list of fragments, one page each.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> items = new ArrayList<>();

    public FragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Copies the given fragments into items, so later changes to the caller's list show only after
     * another setItems.
     */
    public void setItems(List<? extends Fragment> fragments) {
        items.clear();
        items.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the stored instance, not a new one. A position outside the list throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
