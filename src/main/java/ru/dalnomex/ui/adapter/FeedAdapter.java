/*
 * Binds a list of posts to list rows. A spacer row sits at adapter position 0, and when the rating
 * prompt is enabled a prompt row sits at position 2, so getRealPosition converts adapter positions
 * into data indexes. getView inflates one of three layouts by getItemViewType, caches child views
 * in a ViewHolder tag, then fills post rows through getItemView and the prompt through
 * getRateView. Prompt buttons move through step views, log analytics, store a pause time and call
 * a RateNotifier. New rows slide up with staggered animations that turn off half a second after
 * display, and setLayoutInflater must be called before the first getView.
 */
package ru.dalnomex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import ru.dalnomex.Portal;
import ru.dalnomex.R;
import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.api.model.post.PostData;
import ru.dalnomex.storage.KV;
import ru.dalnomex.ui.widget.AdView;
import ru.dalnomex.ui.widget.MaterialButton;
import ru.dalnomex.utils.APIVersion;
import ru.dalnomex.utils.ColorsHelper;
import ru.dalnomex.utils.UtilsDate;

public class FeedAdapter extends BaseAdapter implements Html.ImageGetter {

    /**
     * Must equal the number of distinct values getItemViewType can return, because the list keeps
     * a recycled-view pool per type and only passes a convertView of the same type back.
     */
    private static final int TYPE_COUNT = 3;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SPACING = 1;
    public static final int TYPE_RATE = 2;

    /**
     * Adapter positions, not data indexes, of the fixed spacer row and rating prompt row.
     */
    private static final int SPACING_POSITION = 0;
    private static final int RATE_POSITION = 2;

    private LayoutInflater mLayoutInflater;
    private List<PostData> mData;

    private Activity mActivity;

    private boolean mIsHtmlPreview;
    private HabrAnalytics mAnalytics;

    /**
     * True while row slide-up animations may run; the delayed task in getView clears it, and
     * setItems, addItems and clear can turn it back on.
     */
    private boolean mUpAnimationAvailable = true;
    /**
     * Number of data items already shown with animation; rows whose data index is below it are not
     * animated again.
     */
    private int mAnimatedCount = 0;

    private String mLabelTranslate;
    private String mLabelSandbox;
    private String mLabelTutorial;
    private String mLabelRecovery;
    private String mPostArrow;

    /**
     * Changing this shifts getCount, getItemViewType and getRealPosition; setRateShow does not
     * call notifyDataSetChanged, so the rows follow the change only on the next notify.
     */
    private boolean mIsRateShow;

    private RateNotifier mRateNotifier;

    public FeedAdapter(Activity context, boolean isHtmlPreview, boolean isRateShow, HabrAnalytics analytics) {
        mActivity = context;
        mIsHtmlPreview = isHtmlPreview;
        mIsRateShow = isRateShow;
        mAnalytics = analytics;

        mLabelTranslate = mActivity.getResources().getString(R.string.label_translate);
        mLabelSandbox = mActivity.getResources().getString(R.string.label_sandbox);
        mLabelTutorial = mActivity.getResources().getString(R.string.label_tutorial);
        mLabelRecovery = mActivity.getResources().getString(R.string.label_recovery);
        mPostArrow = mActivity.getResources().getString(R.string.post_arrow);

        mUpAnimationAvailable = true;
    }

    public void attachNotifier(RateNotifier rateNotifier) {
        mRateNotifier = rateNotifier;
    }

    public void setRateShow(boolean show) {
        mIsRateShow = show;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == SPACING_POSITION) {
            return TYPE_SPACING;
        } else if (mIsRateShow && position == RATE_POSITION) {
            return TYPE_RATE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        // Data items plus the spacer plus the prompt row when shown, e.g. 10 posts with the prompt
        // give 12 rows; a null list gives 0, so not even the spacer is drawn.
        return mData == null ? 0 : mData.size() + 1 + (mIsRateShow ? 1 : 0);
    }

    @Override
    public PostData getItem(int position) {
        PostData post = null;
        // For the spacer position getRealPosition returns -1, so List.get throws and the catch
        // leaves post null; an index past the end of a shrunk list also ends as null.
        if (position < getCount()) {
            int realPosition = getRealPosition(position);

            try {
                post = mData.get(realPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return post;
    }

    @Override
    public long getItemId(int position) {
        PostData post = getItem(position);
        // -1 marks rows that have no post, such as the spacer.
        return post != null ? post.getId() : -1;
    }

    /**
     * Child views of one row, looked up once at inflation and stored as the row's tag; only the
     * fields for that row's layout are set, the rest stay null.
     */
    private class ViewHolder {
        TextView date;
        TextView author;
        TextView title;
        TextView hubs;
        ImageView favorite;
        TextView htmlPreview;
        TextView rating;
        TextView views;
        TextView comments;
        ImageView ivRating;
        ImageView ivViews;
        ImageView ivComments;
        AdView ad;
        ViewGroup groupHtmlPreview;
        View divider;
        MaterialButton rateBtn1;
        MaterialButton rateBtn2;
        TextView rateText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View view = convertView;
        // A convertView is only handed back for the same view type, so the holder read from its
        // tag matches the layout needed at this position.
        if (view == null) {
            holder = new ViewHolder();

            switch (getItemViewType(position)) {
                case TYPE_SPACING:
                    view = mLayoutInflater.inflate(R.layout.item_spacing, parent, false);
                    break;
                case TYPE_RATE:
                    view = mLayoutInflater.inflate(R.layout.item_feed_rate, parent, false);
                    holder.rateText = (TextView) view.findViewById(R.id.tv_text);
                    holder.rateBtn1 = (MaterialButton) view.findViewById(R.id.btn1);
                    holder.rateBtn2 = (MaterialButton) view.findViewById(R.id.btn2);
                    break;
                default:
                    view = mLayoutInflater.inflate(R.layout.item_feed_item, parent, false);

                    holder.date = (TextView) view.findViewById(R.id.tv_date);
                    holder.author = (TextView) view.findViewById(R.id.tv_author);
                    holder.favorite = (ImageView) view.findViewById(R.id.iv_fav);
                    holder.title = (TextView) view.findViewById(R.id.tv_title);
                    holder.hubs = (TextView) view.findViewById(R.id.tv_hubs);
                    holder.groupHtmlPreview = (ViewGroup) view.findViewById(R.id.group_html_preview);
                    holder.htmlPreview = (TextView) view.findViewById(R.id.tv_html_preview);
                    holder.rating = (TextView) view.findViewById(R.id.tv_rating);
                    holder.views = (TextView) view.findViewById(R.id.tv_views);
                    holder.comments = (TextView) view.findViewById(R.id.tv_comments);
                    holder.ivRating = (ImageView) view.findViewById(R.id.iv_rating);
                    holder.ivViews = (ImageView) view.findViewById(R.id.iv_views);
                    holder.ivComments = (ImageView) view.findViewById(R.id.iv_comments);
                    ColorsHelper.setColorFilter(holder.ivViews, R.attr.tmFeedColorFilter);
                    ColorsHelper.setColorFilter(holder.ivComments, R.attr.tmFeedColorFilter);
                    ColorsHelper.setColorFilter(holder.ivRating, R.attr.tmFeedColorFilter);
                    holder.divider = view.findViewById(R.id.vDivider);

                    break;
            }

            view.setTag(holder);
            // Records where each row was touched, relative to that row, for getLastEventX and
            // getLastEventY; returning false leaves the touch to the list's normal click and
            // scroll handling.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mLastEventX = (int) motionEvent.getX();
                    mLastEventY = (int) motionEvent.getY();
                    return false;
                }
            });
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // if you will use more views types, you should change here
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                view = getItemView(view, holder, position);
                break;
            case TYPE_RATE:
                view = getRateView(view, holder);
                break;
        }

        // The spacer has real position -1, so with mAnimatedCount at 0 it is never animated.
        if (mUpAnimationAvailable && getRealPosition(position) >= mAnimatedCount) {
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.listitem_up);
            // Staggers rows 100 ms apart, so on a first load position 3 starts after 300 ms. After
            // appending to 20 posts with the prompt shown, mAnimatedCount is 20 and the first new
            // row is position 22, real position 20, so its offset is (22 - 22) * 100 = 0.
            animation.setStartOffset((position - (mAnimatedCount > 0 ? mAnimatedCount + 2 : 0)) * 100);
            view.startAnimation(animation);
            // Every animated getView posts this task; after 500 ms animation turns off and
            // mAnimatedCount becomes the current list size, so scrolling back does not replay
            // animations and only posts added later animate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mUpAnimationAvailable = false;
                    mAnimatedCount = mData.size();
                }
            }, 500);
        }

        return view;
    }

    /**
     * Receives the adapter position, so getItem applies the spacer and prompt offsets itself.
     */
    private View getItemView(View view, ViewHolder holder, int position) {
        if (position == -1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            if (position == (mIsRateShow ? 1 : 0) - 2) {
                holder.divider.setVisibility(View.GONE);
            } else {
                if (mIsRateShow && position == 1) {
                    // just above the rate cell
                    holder.divider.setVisibility(View.GONE);
                } else {
                    // the rest of elements
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }

        PostData feedItem = getItem(position);
        if (feedItem != null) {
            holder.date.setText(UtilsDate.parseDateWithTimeZone(feedItem.getTimePublished(), holder.date.getResources()));
            holder.author.setText(feedItem.getAuthor().getLogin());
            holder.favorite.setVisibility(feedItem.isFavorite() ? View.VISIBLE : View.GONE);
            // Search hits arrive wrapped in em marker tags inside the title text; they become
            // highlight spans and the markers are removed.
            SpannableStringBuilder titleText = setSpanBetweenTokens(feedItem.getTitle(), "<em class=\"searched-item\">", "</em>");

            // Post type 2 appends the translation label and type 11 the sandbox label; other types
            // add none.
            switch (feedItem.getPostType()) {
                case 2:
                    appendToStringBuilder(mActivity, titleText, mLabelTranslate);
                    break;
                case 11:
                    appendToStringBuilder(mActivity, titleText, mLabelSandbox);
                    break;
            }

            // The tutorial label wins over the recovery label when both flags are set.
            if (feedItem.isTutorial()) {
                appendToStringBuilder(mActivity, titleText, mLabelTutorial);
            } else if (feedItem.isRecoveryMode()) {
                appendToStringBuilder(mActivity, titleText, mLabelRecovery);
            }

            // A grey flow name and the arrow icon prefix the title only when the post has flow
            // data, the API check allows flows and the current portal is HABRAHABR; otherwise the
            // title is shown alone.
            if (feedItem.getFlowData() != null
                    && APIVersion.isHabrahabrFlowsAvailable(mActivity)
                    && KV.getInstance(mActivity).getCurrentPortal() == Portal.HABRAHABR) {
                SpannableStringBuilder titleFlow = new SpannableStringBuilder();
                titleFlow.append(Html.fromHtml("<font color='#b3b3b3'>" + feedItem.getFlowData().getTitle() + "</font>"));
                appendToStringBuilder(mActivity, titleFlow, mPostArrow);
                titleFlow.append(" ").append(titleText);
                holder.title.setText(titleFlow);
            } else {
                holder.title.setText(titleText);
            }


            // Hub titles are joined with ", " and no trailing separator, e.g. "Java, Android".
            StringBuilder habrItems = new StringBuilder();
            for (int i = 0; i < feedItem.getHubs().size(); i++) {
                habrItems.append(feedItem.getHubs().get(i).getTitle());
                if (i < feedItem.getHubs().size() - 1)
                    habrItems.append(", ");
            }
            holder.hubs.setText(habrItems.toString());

            // Preview HTML gets the same marker highlighting as the title.
            if (mIsHtmlPreview) {
                holder.groupHtmlPreview.setVisibility(View.VISIBLE);
                Spannable htmlText = setSpanBetweenTokens(feedItem.getPreviewHtml(), "<em class=\"searched-item\">", "</em>");
                holder.htmlPreview.setText(htmlText);
            } else {
                holder.groupHtmlPreview.setVisibility(View.GONE);
            }

            // A null score shows a dash in the neutral caption colour; a positive score gets a
            // plus sign and the plus colour, a negative one keeps its own minus sign, and zero
            // uses the neutral colour.
            if (feedItem.getScore() == null) {
                holder.rating.setTextColor(ColorsHelper.colorByAttribute(mActivity, R.attr.tmFeedBottomCaption));
                holder.rating.setText("—");
            } else if (feedItem.getScore() > 0) {
                holder.rating.setTextColor(ColorsHelper.colorByAttribute(mActivity, R.attr.tmFeedRatingPlus));
                holder.rating.setText("+" + feedItem.getScore());
            } else if (feedItem.getScore() < 0) {
                holder.rating.setTextColor(ColorsHelper.colorByAttribute(mActivity, R.attr.tmFeedRatingMinus));
                holder.rating.setText(String.valueOf(feedItem.getScore()));
            } else {
                holder.rating.setTextColor(ColorsHelper.colorByAttribute(mActivity, R.attr.tmFeedBottomCaption));
                holder.rating.setText(String.valueOf(feedItem.getScore()));
            }

            holder.views.setText(String.valueOf(feedItem.getReadingCount()));
            holder.comments.setText(String.valueOf(feedItem.getCommentsCount()));
        }

        return view;
    }

    /**
     * Formats the title_html string resource with the label and parses it with this adapter as the
     * ImageGetter, so any img tag in that markup is drawn by getDrawable with the label text as
     * its source.
     */
    private void appendToStringBuilder(Context context, SpannableStringBuilder ssb, String icon) {
        ssb.append(Html.fromHtml(String.format(context.getString(R.string.title_html), icon), this, null));
    }

    /**
     * Sends one analytics event whose single "action" parameter is "yes" for the first button and
     * "no" for the second; the map is filled by an instance initializer of an anonymous HashMap
     * subclass.
     */
    private void trackRateAction(final String action, final boolean isPositive) {
        mAnalytics.trackFlurryEvent(action, new HashMap<String, String>() {
            {
                put("action", isPositive ? "yes" : "no");
            }
        });
    }

    /**
     * Every bind resets the prompt to step 1, so a rebound or recycled prompt row starts over. The
     * first button leads to the review step and the second to the report step; both replace the
     * click listeners on the same buttons rather than inflating new views.
     */
    private View getRateView(final View view, final ViewHolder holder) {
        holder.rateText.setText(R.string.rate_step1);
        holder.rateBtn1.setText(mActivity.getString(R.string.rate_step1_btn1));
        holder.rateBtn2.setText(mActivity.getString(R.string.rate_step1_btn2));
        holder.rateBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackRateAction("likeAppFeedCell", true);
                getRateReviewView(view, holder);
            }
        });
        holder.rateBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackRateAction("likeAppFeedCell", false);
                getRateReportView(view, holder);
            }
        });
        return view;
    }

    /**
     * Review step: agreeing pauses the prompt for three months and calls onGooglePlayClicked,
     * while declining pauses it for seven days and calls onClosed. Both reset the stored launch
     * counter to 0 and store the pause end as epoch milliseconds in a string.
     */
    private View getRateReviewView(final View view, final ViewHolder holder) {
        holder.rateText.setText(R.string.rate_step2);
        holder.rateBtn1.setText(mActivity.getString(R.string.rate_step2_btn1));
        holder.rateBtn2.setText(mActivity.getString(R.string.rate_step2_btn2));
        holder.rateBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackRateAction("reviewAppFeedCell", true);

                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, 3);
                KV.getInstance(mActivity).putString("pref_rate_pause_time", String.valueOf(c.getTimeInMillis()));
                KV.getInstance(mActivity).putInt("pref_rate_pause_launches", 0);

                // The notifier is optional; without one the pause is still stored and nothing else
                // happens.
                if (mRateNotifier != null) {
                    mRateNotifier.onGooglePlayClicked();
                }
            }
        });
        holder.rateBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackRateAction("reviewAppFeedCell", false);

                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 7);
                KV.getInstance(mActivity).putString("pref_rate_pause_time", String.valueOf(c.getTimeInMillis()));
                KV.getInstance(mActivity).putInt("pref_rate_pause_launches", 0);

                if (mRateNotifier != null) {
                    mRateNotifier.onClosed();
                }
            }
        });
        return view;
    }

    /**
     * Report step: both buttons pause the prompt for three months and reset the launch counter;
     * the first calls onMailClicked and the second onClosed.
     */
    private View getRateReportView(final View view, final ViewHolder holder) {
        holder.rateText.setText(R.string.rate_step3);
        holder.rateBtn1.setText(mActivity.getString(R.string.rate_step3_btn1));
        holder.rateBtn2.setText(mActivity.getString(R.string.rate_step3_btn2));
        holder.rateBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackRateAction("reportAppFeedCell", true);

                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, 3);
                KV.getInstance(mActivity).putString("pref_rate_pause_time", String.valueOf(c.getTimeInMillis()));
                KV.getInstance(mActivity).putInt("pref_rate_pause_launches", 0);

                if (mRateNotifier != null) {
                    mRateNotifier.onMailClicked();
                }
            }
        });
        holder.rateBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackRateAction("reportAppFeedCell", false);

                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, 3);
                KV.getInstance(mActivity).putString("pref_rate_pause_time", String.valueOf(c.getTimeInMillis()));
                KV.getInstance(mActivity).putInt("pref_rate_pause_launches", 0);

                if (mRateNotifier != null) {
                    mRateNotifier.onClosed();
                }
            }
        });
        return view;
    }

    /**
     * Highlights each text between token1 and token2 and removes both tokens. Each pass takes the
     * first token1 and the first token2 in the current text, so a closing token must follow its
     * opening one. With token1 of length L, "x" + token1 + "ab" + token2 + "y" gives startIndex 1
     * and endIndex L + 3, and the span covers "ab". Deleting token1 moves token2 left by L, which
     * gives the second delete range, and the result is "xaby" with "ab" highlighted. The loop
     * stops once either token is missing.
     */
    private SpannableStringBuilder setSpanBetweenTokens(CharSequence text, String token1, String token2) {
        int token1Length = token1.length();
        int token2Length = token2.length();

        int startIndex;
        int endIndex;
        SpannableStringBuilder textSpan = new SpannableStringBuilder(text);

        do {
            startIndex = textSpan.toString().indexOf(token1);
            endIndex = textSpan.toString().indexOf(token2);
            if (startIndex > -1 && endIndex > -1) {
                // Spans shift along with deletions, so the highlight stays on the same characters
                // after the markers are cut out.
                textSpan.setSpan(new BackgroundColorSpan(mActivity.getResources().getColor(R.color.search_highlight)),
                        startIndex + token1Length, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.delete(startIndex, startIndex + token1Length);
                textSpan.delete(endIndex - token1Length, endIndex + token2Length - token1Length);
            }

        } while (startIndex > -1 && endIndex > -1);
        return textSpan;
    }

    /**
     * Subtracts 1 for the spacer and 1 more for rows after the prompt. With the prompt shown, 1
     * maps to 0, 3 to 1 and 4 to 2; without it, p maps to p - 1; position 0 gives -1.
     */
    public int getRealPosition(int position) {
        return (mIsRateShow && position > RATE_POSITION ? position - 1 : position) - 1;
    }

    /**
     * Removes by equals from the shared list without notifying, so the rows redraw only after a
     * later notifyDataSetChanged.
     */
    public void removeItem(PostData item) {
        if (mData != null) {
            mData.remove(item);
        }
    }

    public void setItems(List<PostData> listItems) {
        setItems(listItems, true);
    }

    /**
     * Keeps the passed list itself, so later removeItem, addItems and clear change the caller's
     * list. mAnimatedCount resets only when animating, which makes every row eligible again; with
     * animate false the earlier count is kept.
     */
    public void setItems(List<PostData> listItems, boolean animate) {
        this.mData = listItems;
        mUpAnimationAvailable = animate;
        if (mUpAnimationAvailable) {
            mAnimatedCount = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only posts not already present by equals, keeping their order; mAnimatedCount is
     * left unchanged, so only the appended rows animate. A null current list falls back to
     * setItems with animation.
     */
    public void addItems(List<PostData> listItems) {
        if (mData == null) {
            setItems(listItems);
        } else {
            mUpAnimationAvailable = true;
            for (PostData item : listItems) {
                if (!mData.contains(item)) {
                    this.mData.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Clear array list
     */
    public void clear() {
        // Empties the shared list in place rather than dropping it, so getCount then returns 1 for
        // the spacer, or 2 with the prompt, instead of 0.
        if (mData != null) {
            mData.clear();
        }
        mUpAnimationAvailable = true;
        mAnimatedCount = 0;
        notifyDataSetChanged();
    }

    public void setLayoutInflater(LayoutInflater inflater) {
        this.mLayoutInflater = inflater;
    }

    public List<PostData> getData() {
        return mData;
    }

    /**
     * Last touch coordinates inside a row, updated by each row's touch listener before click
     * handling runs.
     */
    private int mLastEventX;
    private int mLastEventY;

    public int getLastEventX() {
        return mLastEventX;
    }

    public int getLastEventY() {
        return mLastEventY;
    }

    /**
     * Picks a theme attribute by comparing the img source with the label strings, and an unknown
     * source gets the ic_empty drawable. A known attribute is resolved to a drawable resource of
     * the current theme.
     */
    @Override
    public Drawable getDrawable(String s) {
        int attrId = 0;
        if (s.equals(mLabelSandbox)) {
            attrId = R.attr.tmLabelSandbox;
        } else if (s.equals(mLabelTranslate)) {
            attrId = R.attr.tmLabelTranslate;
        } else if (s.equals(mLabelTutorial)) {
            attrId = R.attr.tmLabelTutorial;
        } else if (s.equals(mLabelRecovery)) {
            attrId = R.attr.tmLabelRecovery;
        } else if (s.equals(mPostArrow)) {
            attrId = R.attr.tmPostArrow;
        }

        Drawable d;
        if (attrId == 0) {
            d = mActivity.getResources().getDrawable(R.drawable.ic_empty);
        } else {
            TypedValue typedValue = new TypedValue();
            mActivity.getTheme().resolveAttribute(attrId, typedValue, true);
            d = mActivity.getResources().getDrawable(typedValue.resourceId);
        }
        // Html places the image by the drawable's bounds, so they are set to its intrinsic size;
        // the drawable is wrapped as level 0 of a LevelListDrawable.
        LevelListDrawable emotion = new LevelListDrawable();
        emotion.addLevel(0, 0, d);
        emotion.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        return emotion;
    }

    /**
     * Callbacks for how the rating prompt ends: store review, mail report or dismissal; the
     * notifier is set through attachNotifier and may be absent.
     */
    public interface RateNotifier {
        void onGooglePlayClicked();
        void onMailClicked();
        void onClosed();
    }
}
