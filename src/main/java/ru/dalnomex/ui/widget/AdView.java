package ru.dalnomex.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import ru.dalnomex.R;

/**
 * A native ad row. The ad service is not rebuilt (com.facebook.ads is a placeholder stand-in), so
 * an ad shows as a plain "Реклама" card; without an ad the view is gone.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
        init(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int padding = getResources().getDimensionPixelSize(R.dimen.feed_padding);
        setPadding(padding, padding / 2, padding, padding / 2);

        TextView label = new TextView(context);
        label.setText(R.string.feed_ad_label);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(ContextCompat.getColor(context, R.color.feed_ad_text));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setBackgroundResource(R.drawable.bg_feed_ad);
        label.setPadding(padding, padding * 2, padding, padding * 2);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setVisibility(GONE);
    }

    /**
     * Shows the ad's card; a null ad (none loaded yet) hides the view.
     */
    public void setAd(NativeAd nativeAd) {
        setVisibility(nativeAd != null ? VISIBLE : GONE);
    }
}
