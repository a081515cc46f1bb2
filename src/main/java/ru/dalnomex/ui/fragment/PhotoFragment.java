/*
 * Displays one image, taken from the url in its arguments, in a zoomable PhotoView with a progress
 * indicator, as one page of PhotoViewFragment's pager. newInstance stores the url, onCreate reads
 * it back and onCreateView wires the views. onResume then starts the ImageLoader request, whose
 * listener hides the progress view once loading ends in any way. A tap on the image finishes the
 * hosting activity.
 */
package ru.dalnomex.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import ru.dalnomex.R;
import ru.dalnomex.utils.ImageLoaderUtils;

import uk.co.senab.photoview.PhotoView;

/** Single photo fragment for view pager */
public class PhotoFragment extends Fragment {

  private static final String ARG_URL = "photo_url";
  private static final String STATE_URL = "PhotoFragment:STATE_URL";

  private PhotoView mImageView;
  private View mProgress;
  private String mUrl;

  Handler handler;

  /**
   * onCreate expects arguments holding ARG_URL, and only this method puts them there.
   */
  public static PhotoFragment newInstance(String imageUrl) {

    Bundle args = new Bundle();
    args.putString(ARG_URL, imageUrl);

    PhotoFragment pf = new PhotoFragment();
    pf.setArguments(args);

    return pf;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mUrl = getArguments().getString(ARG_URL);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    final View root = inflater.inflate(R.layout.fragment_photo, container, false);
    if (savedInstanceState != null) {
      // the state url is never saved, so keep the argument url when it is missing
      mUrl = savedInstanceState.getString(STATE_URL, mUrl);
    }

    mImageView = root.findViewById(R.id.imgv_image);
    // Tapping anywhere on the image closes the whole activity, not only this page.
    mImageView.setOnViewTapListener((view, x, y) -> PhotoFragment.this.getActivity().finish());

    mProgress = root.findViewById(R.id.progressBar);

    setHasOptionsMenu(false);
    return root;
  }

  @Override
  public void onResume() {
    // The request starts on every resume, so returning to the page reloads the image. The progress
    // view is only hidden here and never shown again.
    ImageLoader.getInstance()
        .displayImage(
            mUrl,
            mImageView,
            ImageLoaderUtils.POST_IMAGE_OPTIONS,
            new ImageLoadingListener() {

              @Override
              public void onLoadingStarted(String imageUri, View view) {}

              @Override
              public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The callback may arrive after the user has left; when there is no activity, or
                // it is finishing, the views are left alone.
                if (getActivity() == null || getActivity().isFinishing()) return;
                mProgress.setVisibility(View.GONE);
              }

              @Override
              public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                mProgress.setVisibility(View.GONE);
              }

              @Override
              public void onLoadingCancelled(String imageUri, View view) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                mProgress.setVisibility(View.GONE);
              }
            });
    super.onResume();
  }
}
