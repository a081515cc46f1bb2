/*
 * Shows a ViewPager of fragments with a close button. The child views are found in
 * onFinishInflate, so setFragment must come after inflation finishes; before that, mViewPager is
 * still null. setFragment wraps a single fragment in a TourPagerAdapter. updateViews runs then and
 * on every page selection: it sets the button text and a click handler that forwards to the close
 * listener, if one is registered.
 */
package ru.dalnomex.ui.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import ru.dalnomex.R;

public class TourView extends RelativeLayout {

    private ViewPager mViewPager;
    private MaterialButton mCloseBtn;

    private TourPagerAdapter mTourPagerAdapter;
    private OnCloseClickListener mOnCloseClickListener;


    public TourView(Context context) {
        super(context);
    }

    public TourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mViewPager = findViewById(R.id.viewPager);
        mCloseBtn = findViewById(R.id.btnCloseTour);
        // Only page selection is acted on; the scroll callbacks are left empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateViews();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updateViews() {
        String text = getContext().getString(R.string.tour_btn);
        mCloseBtn.setText(text);
        // The listener field is read when the click happens, so a listener set after setFragment
        // still receives clicks.
        mCloseBtn.setOnClickListener(view -> {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onClick();
            }
        });
    }

    /**
     * Replaces any earlier adapter, and the pager then holds exactly one page, showing the given
     * fragment.
     */
    public void setFragment(FragmentManager fragmentManager, Fragment fragment) {

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment);

        mTourPagerAdapter = new TourPagerAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(mTourPagerAdapter);
        updateViews();
    }

    public void setOnCloseClickListener(OnCloseClickListener closeClickListener) {
        this.mOnCloseClickListener = closeClickListener;
    }

    public interface OnCloseClickListener {
        void onClick();
    }

    /**
     * setItems keeps the caller's list itself, not a copy, so later changes to that list change
     * the pages the adapter reports.
     */
    public static class TourPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mItems = new ArrayList<>();

        public TourPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TourPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            setItems(fragments);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
            // so the pages are rebuilt from getItem.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end returns null instead of throwing.
            if (position < getCount()) {
                return mItems.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return getItems().size();
        }

        public ArrayList<Fragment> getItems() {
            return mItems;
        }

        public void setItems(ArrayList<Fragment> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        /**
         * Unlike setItems, this does not notify the adapter; notifyDataSetChanged must be called
         * afterwards for the pager to pick up the page.
         */
        public void add(Fragment fragment) {
            getItems().add(fragment);
        }

    }

}
