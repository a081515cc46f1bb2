/*
 * Shows posts as swipeable pages, one child PostFragment per post, and appends more posts when the
 * user reaches the last page. onCreate picks the start position and the source string, and on
 * restore rebuilds the post list from two cached files. onCreateView wires the adapter, clears
 * stale child fragments and fills the pages through initPosts. Each page selection, and each
 * resume, reports a view through a delayed bus event, a background API call and analytics.
 * Reaching the last page calls loadMoreData, which routes by source to one of four loaders that
 * append to mPostDataList and rebuild every page.
 */
package ru.dalnomex.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.dalnomex.R;
import ru.dalnomex.api.APIClient;
import ru.dalnomex.api.model.feed.FeedDataResponse;
import ru.dalnomex.api.model.post.PostData;
import ru.dalnomex.events.EventBus;
import ru.dalnomex.events.PostSelectedEvent;
import ru.dalnomex.logger.Logger;
import ru.dalnomex.storage.KV;
import ru.dalnomex.ui.adapter.PagerAdapter;
import ru.dalnomex.utils.UtilsDate;
import ru.dalnomex.utils.UtilsIO;

public class PostPagerFragment extends BaseFragment {

	/**
	 * Bundle keys that carry the current page and the source string across recreation.
	 */
	private static final String STATE_POSITION = "PostPagerFragment:STATE_POSITION";
	private static final String STATE_OPENED_PROM = "PostPagerFragment:STATE_OPENED_PROM";

	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;

	/**
	 * Shared list behind every page: set through setData or restored from files, then appended to
	 * by the loaders; while it is null, initPosts and sendPostView do nothing.
	 */
	private List<PostData> mPostDataList;
	private int mPositionCurrent = 0;
	/**
	 * Source string sent as the analytics "fromType"; loadMoreData reads the same value from the
	 * arguments instead of this field.
	 */
	private String mOpenedFrom;

	/**
	 * Keeps a second request from starting when the last page is selected again during a load;
	 * callbacks clear it only while the activity exists and is not finishing.
	 */
	private boolean mPostsAlreadyLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A fresh fragment takes its position and source from the arguments and gets its list
		// through setData; a recreated one reads saved state and the cached files.
		if (savedInstanceState == null) {
			mPositionCurrent = getArguments().getInt("bundle_param_position", 0);
			mOpenedFrom = getArguments().getString("bundle_param_open_post_from");
		} else {
			mPositionCurrent = savedInstanceState.getInt(STATE_POSITION, 0);
			mOpenedFrom = savedInstanceState.getString(STATE_OPENED_PROM);

			// Restore the longer of the feed list and the list saved by this pager, or the one that
			// exists
			try {
				// The unchecked cast throws if a file holds another type, which sends control to
				// the catch block below.
				List<PostData> feedPostList = (ArrayList<PostData>) UtilsIO.readFromFile(getActivity(),
						"transaction_feed_list");
				List<PostData> viewedPostList = (ArrayList<PostData>) UtilsIO.readFromFile(getActivity(),
						"transaction_feed_post_view");
				// Example: the feed file holds 20 posts and the pager file holds 40 after loading
				// more, so the 40 are kept; with equal sizes the feed list wins.
				if (feedPostList != null && viewedPostList != null) {
					if (viewedPostList.size() > feedPostList.size()) {
						mPostDataList = viewedPostList;
					} else {
						mPostDataList = feedPostList;
					}
				} else {
					mPostDataList = feedPostList != null ? feedPostList : viewedPostList;
				}
			} catch (Exception e) {
				// Both list files are deleted on a cast failure, so a bad copy is not read again on
				// the next restore (readFromFile deletes a file it cannot read).
				getActivity().deleteFile("transaction_feed_list");
				getActivity().deleteFile("transaction_feed_post_view");
				e.printStackTrace();
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_post_pager, container, false);

		// A recreated fragment keeps the position that onCreate restored.
		if (savedInstanceState == null) {
			mPositionCurrent = getArguments().getInt("bundle_param_position", 0);
		}
		mViewPager = (ViewPager) contentView.findViewById(R.id.vpPost);
		mPagerAdapter = new PagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Stored so onResume and onSaveInstanceState report the page the user is on.
				mPositionCurrent = position;
				sendPostView(position);
				// Example: with 10 pages, selecting index 9 starts a load unless one is already
				// running.
				if (position == mPagerAdapter.getCount() - 1 && !mPostsAlreadyLoading) {
					loadMoreData();
				}

				if (getAnalytics() != null) {
					getAnalytics().trackFlurryEvent("swipeBetweenPosts", null);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Removes child fragments left from an earlier view, so the adapter starts from the fresh
		// PostFragments that initPosts creates.
		if (getChildFragmentManager().getFragments() != null) {
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			for (Fragment fragment : getChildFragmentManager().getFragments()) {
				fragmentTransaction.remove(fragment);
			}
			fragmentTransaction.commit();
		}

		initPosts();
		// Set after the items exist, so the restored position can be reached.
		mViewPager.setCurrentItem(mPositionCurrent);

		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only between resume and pause; sending on resume reports the current post
		// again each time the screen returns.
		EventBus.getInstance().register(this);
		sendPostView(mPositionCurrent);
	}

	@Override
	public void onPause() {
		EventBus.getInstance().unregister(this);
		super.onPause();
	}

	/**
	 * Builds a new PostFragment for every post on each call, so after a load every page is
	 * recreated, not only the new ones.
	 */
	private void initPosts() {
		if (mPostDataList != null) {
			ArrayList<Fragment> postFragmentList = new ArrayList<>();
			for (PostData postData : mPostDataList) {
				PostFragment fragment = new PostFragment();
				fragment.setPostData(postData);
				postFragmentList.add(fragment);
			}

			try {
				if (getChildFragmentManager() != null) {
					// Flushes the pending removal from onCreateView before the adapter gets its
					// new items.
					getChildFragmentManager().executePendingTransactions();
				}
			} catch (NullPointerException e) {
				Logger.error(e);
			}

			mPagerAdapter.setItems(postFragmentList);
		}
	}

	private void sendPostView(int position) {
		// Positions at or past the list size are ignored, so a pager larger than the list reports
		// nothing.
		if (mPostDataList != null && mPostDataList.size() > position) {

			final long postID = mPostDataList.get(position).getId();

			// The Handler posts on the thread that created it, and the event fires 500 ms later
			// with the captured id, which later list changes cannot alter.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getInstance().post(new PostSelectedEvent(postID));
				}
			}, 500);

			// The view call runs on its own thread and only with an activity and a stored auth
			// token; a RetrofitError is logged and dropped.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (getActivity() != null && KV.getInstance(getContext()).getAuthToken() != null) {
						try {
							APIClient.getAPI(getActivity()).viewPost(postID);
						} catch (RetrofitError e) {
							Logger.debug(e);
						}
					}
				}
			}).start();

			if (getAnalytics() != null) {
				Map<String, String> params = new HashMap<>();
				params.put("fromType", mOpenedFrom);
				getAnalytics().trackFlurryEvent("postScreen", params);
				getAnalytics().trackGAPageView("postScreen");
			}
		}

	}

	/**
	 * Appends rather than replaces, so calling it twice repeats posts; null is ignored, and pages
	 * appear only when onCreateView or a loader calls initPosts.
	 */
	public void setData(List<PostData> listPostData) {
		if (listPostData != null) {
			if (mPostDataList == null) {
				mPostDataList = new ArrayList<>();
			}

			mPostDataList.addAll(listPostData);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Written before the bundle so onCreate can read the pager list back on restore.
		writePostsToFile();

		outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
		outState.putString(STATE_OPENED_PROM, mOpenedFrom);

		super.onSaveInstanceState(outState);
	}

	private void writePostsToFile() {
		UtilsIO.writeToFile(getActivity(), "transaction_feed_post_view", mPostDataList);
	}

	public void onBackPressed() {
		// Persists the list, including posts loaded here, to the same file that
		// onSaveInstanceState writes.
		writePostsToFile();
	}

	private void loadMoreData() {
		String openPostFrom = getArguments().getString("bundle_param_open_post_from");
		if (openPostFrom != null) {
			// A null or unknown source loads nothing, and the flag stays false.
			switch (openPostFrom) {
				case "Feed":
					loadDataTop();
					break;
				case "FavsFeed":
					loadFavedFeed();
					break;
				case "HubFeed":
					loadHubFeed();
					break;
				case "Search":
					loadSearch();
					break;
			}
		}
	}

	private void loadDataTop() {
		mPostsAlreadyLoading = true;
		Bundle additional = getArguments().getBundle("bundle_param_additional");
		// Page counter in the arguments; example: 3 loaded pages requests page 4, and a non-empty
		// reply stores 4 back so the next request asks for 5.
		final int pagesLoaded = additional.getInt("additional_pages_loaded");
		String topType = additional.getString("additional_special_param");
		APIClient.getAPI(getActivity(), APIClient.getFeedQueryParams()).getPubBest(topType, pagesLoaded + 1,
				new Callback<FeedDataResponse>() {
					@Override
					public void success(FeedDataResponse resp, Response response) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							if (resp.getData() != null && resp.getData().size() > 0) {
								mPostDataList.addAll(resp.getData());
								initPosts();
								Bundle additional = getArguments().getBundle("bundle_param_additional");
								// The arguments bundle is changed in place, so the counter
								// survives as long as the arguments do; an empty reply leaves it,
								// so the same page is asked for again.
								additional.putInt("additional_pages_loaded", pagesLoaded + 1);
							}
							mPostsAlreadyLoading = false;
						}
					}

					@Override
					public void failure(RetrofitError error) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							mPostsAlreadyLoading = false;
						}
					}
				});
	}

	private void loadFavedFeed() {
		Bundle additional = getArguments().getBundle("bundle_param_additional");
		String username = additional.getString("additional_special_param");

		// The last post's favorited time is the cursor; subtracting one leaves that post out, e.g.
		// a parsed 1000 gives "999".
		PostData postData = mPostDataList.get(mPostDataList.size() - 1);
		// Without a favorited time no request is made and the flag stays false.
		if (postData.getTimeFavorited() != null) {
			mPostsAlreadyLoading = true;

			String until = Long.toString(UtilsDate.parseDateToUnixTime(postData.getTimeFavorited()) - 1);

			APIClient
					.getAPI(getActivity(), APIClient.getFeedQueryParams())
					.getUserFavorites(
							username,
							null,
							until,
							new Callback<FeedDataResponse>() {
								@Override
								public void success(FeedDataResponse resp, Response response) {
									if (getActivity() != null && !getActivity().isFinishing()) {
										if (resp.getData() != null && resp.getData().size() > 0) {
											mPostDataList.addAll(resp.getData());
											initPosts();
										}
										mPostsAlreadyLoading = false;
									}
								}

								@Override
								public void failure(RetrofitError error) {
									if (getActivity() != null && !getActivity().isFinishing()) {
										mPostsAlreadyLoading = false;
									}
								}
							});
		}
	}

	private void loadHubFeed() {
		Bundle additional = getArguments().getBundle("bundle_param_additional");
		final String alias = additional.getString("additional_special_param");
		String hubType = additional.getString("additional_hub_type");
		boolean isCompany = additional.getBoolean("additional_hub_is_company");

		PostData postData = mPostDataList.get(mPostDataList.size() - 1);
		// Hub paging uses the last post's published time as its cursor, as the hub feed does, with
		// the same minus-one rule.
		if (postData.getTimePublished() != null) {
			mPostsAlreadyLoading = true;

			String until = Long.toString(UtilsDate.parseDateToUnixTime(postData.getTimePublished()) - 1);

			Callback<FeedDataResponse> callback = new Callback<FeedDataResponse>() {
				@Override
				public void success(FeedDataResponse resp, Response response) {
					if (getActivity() != null && !getActivity().isFinishing()) {
						if (resp.getData() != null && resp.getData().size() > 0) {
							mPostDataList.addAll(resp.getData());
							initPosts();
						}
						mPostsAlreadyLoading = false;
					}
				}

				@Override
				public void failure(RetrofitError error) {
					if (getActivity() != null && !getActivity().isFinishing()) {
						mPostsAlreadyLoading = false;
					}
				}
			};

			// Company feeds take only the alias and cursor; hub feeds also take the hub type.
			if (isCompany) {
				APIClient
						.getAPI(getActivity(), APIClient.getFeedQueryParams())
						.getCompanyFeed(alias, until, callback);
			} else {
				APIClient
						.getAPI(getActivity(), APIClient.getFeedQueryParams())
						.getHubFeed(alias, hubType, until, callback);
			}
		}
	}

	private void loadSearch() {
		// Uses the same page counter scheme as loadDataTop, but gets the API without the feed
		// query parameters.
		mPostsAlreadyLoading = true;
		Bundle additional = getArguments().getBundle("bundle_param_additional");
		String text = additional.getString("additional_special_param");
		String sort = additional.getString("additional_search_sort");
		final int pagesLoaded = additional.getInt("additional_pages_loaded");
		APIClient
				.getAPI(getActivity())
				.searchPosts(text, pagesLoaded + 1, sort, true,
						new Callback<FeedDataResponse>() {
							@Override
							public void success(FeedDataResponse resp, Response response) {
								if (getActivity() != null && !getActivity().isFinishing()) {
									if (resp.getData() != null && resp.getData().size() > 0) {
										mPostDataList.addAll(resp.getData());
										initPosts();

										Bundle additional = getArguments().getBundle("bundle_param_additional");
										additional.putInt("additional_pages_loaded", pagesLoaded + 1);
									}
									mPostsAlreadyLoading = false;
								}
							}

							@Override
							public void failure(RetrofitError error) {
								if (getActivity() != null && !getActivity().isFinishing()) {
									mPostsAlreadyLoading = false;
								}
							}
						});
	}
}
