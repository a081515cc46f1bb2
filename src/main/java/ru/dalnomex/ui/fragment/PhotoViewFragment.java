/*
 * Full-screen gallery that pages through a list of image urls and shows a "current of total"
 * counter. The list and start position come from the EXTRAS_* arguments, or from saved state after
 * recreation. onCreateView turns each url into a PhotoFragment page, adding an http scheme where
 * the url has none. The page-change listener keeps mCurrentPosition in step with the pager, so
 * updateCountImage shows the visible page. onSaveInstanceState records the list and the pager's
 * current item for the next onCreateView.
 */
package ru.dalnomex.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.dalnomex.R;
import ru.dalnomex.logger.Logger;
import ru.dalnomex.ui.adapter.FragmentAdapter;

public class PhotoViewFragment extends Fragment {

  private static final String STATE_PHOTO_LIST = "PhotoViewFragment:STATE_PHOTO_LIST";
  private static final String STATE_POSITION = "PhotoViewFragment:STATE_POSITION";
  private static final String HTTP_SCHEME = "http:";

  public static final String EXTRAS_PHOTO_LIST = "PhotoViewFragment:EXTRAS_PHOTO_LIST";
  public static final String EXTRAS_POSITION = "PhotoViewFragment:EXTRAS_POSITION";

  private ViewPager mImageViewPager;
  private TextView mImageCountTextView;
  private FragmentAdapter mPagerAdapter;
  private int mCurrentPosition = 0;
  private List<String> mPhotos;
  private int mTotalCount;

  private ViewPager.OnPageChangeListener mPageChangeListener =
      new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
          mCurrentPosition = position;
          updateCountImage();
        }

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(
            int position, float positionOffset, int positionOffsetPixels) {}
      };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Callers must supply EXTRAS_PHOTO_LIST, because onCreateView reads its size and iterates over
    // it.
    mPhotos = getArguments().getStringArrayList(EXTRAS_PHOTO_LIST);
    mCurrentPosition = getArguments().getInt(EXTRAS_POSITION);

    setHasOptionsMenu(false);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    final View root = inflater.inflate(R.layout.fragment_photo_view, container, false);
    if (savedInstanceState != null) {
      mPhotos = savedInstanceState.getStringArrayList(STATE_PHOTO_LIST);
      mCurrentPosition = savedInstanceState.getInt(STATE_POSITION);
    }

    mImageCountTextView = root.findViewById(R.id.tv_image_count);
    mImageViewPager = root.findViewById(R.id.viewpager_image);
    mPagerAdapter = new FragmentAdapter(getChildFragmentManager());
    mImageViewPager.setAdapter(mPagerAdapter);

    // Child fragments restored by the FragmentManager after recreation are removed, since a fresh
    // PhotoFragment is built for every url below.
    if (getChildFragmentManager().getFragments() != null) {
      final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
      for (Fragment frag : getChildFragmentManager().getFragments()) {
        ft.remove(frag);
      }
      ft.commit();
    }
    mImageViewPager.addOnPageChangeListener(mPageChangeListener);

    ArrayList<Fragment> fragments = new ArrayList<>(mPhotos.size());
    for (String url : mPhotos) {
      String resultUrl = ensureHttpScheme(url);
      Logger.info(String.format("in: %s, out: %s", url, resultUrl));
      fragments.add(PhotoFragment.newInstance(resultUrl));
    }

    // Runs the removal committed above right away, so the old pages are gone before setItems
    // installs the new ones.
    getChildFragmentManager().executePendingTransactions();
    mPagerAdapter.setItems(fragments);

    mImageViewPager.setCurrentItem(mCurrentPosition);

    mTotalCount = mPhotos.size();
    updateCountImage();

    return root;
  }

  private String ensureHttpScheme(String url) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }

    Uri uri = Uri.parse(url);

    if (uri.getScheme() == null) {
      return HTTP_SCHEME + url;
    }

    return url;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The cast holds because mPhotos comes from getStringArrayList, which returns an ArrayList.
    outState.putStringArrayList(STATE_PHOTO_LIST, (ArrayList<String>) mPhotos);
    // The pager's own current item is saved rather than mCurrentPosition, so the restored position
    // matches what was on screen.
    outState.putInt(STATE_POSITION, mImageViewPager.getCurrentItem());
    super.onSaveInstanceState(outState);
  }

  /**
   * Shows a one-based index: at position 0 of 5 photos, the photo_count format receives 1 and 5.
   */
  private void updateCountImage() {
    mImageCountTextView.setText(
        String.format(getString(R.string.photo_count), mCurrentPosition + 1, mTotalCount));
  }
}
