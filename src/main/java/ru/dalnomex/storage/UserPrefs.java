package ru.dalnomex.storage;

import android.content.Context;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.data.BasePrefs;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.PostFilter;

@PerApp
public class UserPrefs extends BasePrefs {

    private static final String PREFS_NAME = "habr_user_prefs";

    private static final String PREFS_TOKEN = "token";
    private static final String PREFS_SELECTED_FEED_TYPE = "selected_feed_type";
    private static final String PREFS_BEST_TYPE = "best_type";

    @Inject
    public UserPrefs(Context context) {
        super(context);
    }

    public void saveToken(String token) {
        preferencesAdapter.put(PREFS_TOKEN, token);
    }

    public String getToken() {
        return preferencesAdapter.get(PREFS_TOKEN, (String) null);
    }

    public boolean isAuth() {
        return !Strings.isEmpty(getToken());
    }

    public void saveSelectedFeedType(FeedType feedType) {
        preferencesAdapter.put(PREFS_SELECTED_FEED_TYPE, feedType.getId());
    }

    /**
     * The feed chosen last on the posts screen; INTERESTING until one is chosen, and in place of
     * the subscription while no one is logged in.
     */
    public FeedType getSelectedFeedType() {
        FeedType feedType = FeedType.fromId(preferencesAdapter.get(PREFS_SELECTED_FEED_TYPE, FeedType.INTERESTING.getId()));
        return feedType == FeedType.SUBSCRIPTION && !isAuth() ? FeedType.INTERESTING : feedType;
    }

    /**
     * The period of the best feed; the day until one is chosen.
     */
    public PostFilter getBestType() {
        return PostFilter.fromId(preferencesAdapter.get(PREFS_BEST_TYPE, PostFilter.FILTER_DAY.getId()));
    }

    @Override
    public String getPrefsName() {
        return PREFS_NAME;
    }
}
