/*
 * Feed ad placement: the first ad sits at a fixed position, and the spacing between ads comes from
 * an integer resource.
 */
package ru.dalnomex;

import android.content.Context;
import android.support.annotation.IntegerRes;

public class Settings {
    public final static int FEED_AD_INITIAL_POSITION = 3;
    @IntegerRes
    private final static int FEED_AD_DISTANCE_RES_ID = R.integer.banner_ad_distance;

    public static int getAdsDistance(Context context){
        return context.getResources().getInteger(FEED_AD_DISTANCE_RES_ID);
    }
}
