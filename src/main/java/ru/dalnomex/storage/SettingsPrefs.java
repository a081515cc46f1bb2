/*
 * Reading and display settings, covering whether media loads, Wi-Fi-only restrictions for media
 * and comments, and the font and size for publications and comments. Each getter has a default for
 * when nothing has been saved. Fonts are stored as their id and converted back through
 * Font.fromId. Font sizes are stored as the enum ordinal and resolved by indexing
 * FontSize.values().
 */
package ru.dalnomex.storage;

import android.content.Context;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.data.BasePrefs;
import ru.dalnomex.model.Font;
import ru.dalnomex.model.FontSize;

public class SettingsPrefs extends BasePrefs {

    private static final String PREFS_NAME = "habr_settings_prefs";

    private static final String PREFS_NEED_MEDIA = "need_media";
    private static final String PREFS_MEDIA_WIFI_ONLY = "media_only_wifi";

    private static final String PREFS_COMMENTS_WIFI_ONLY = "comments_wifi_only";
    private static final String PREFS_LOAD_COMMENTS_WITH_PUB = "load_comments_with_pub";

    private static final String PREFS_PUB_FONT_SIZE = "pub_font_size";
    private static final String PREFS_PUB_FONT = "pub_font";

    private static final String PREFS_COMMENT_FONT_SIZE = "comment_font_size";
    private static final String PREFS_COMMENT_FONT = "comment_font";

    /**
     * This is an ordinal position in FontSize.values(), not a point size. It picks the fifth
     * constant, so FontSize must have at least five constants.
     */
    private static final int DEFAULT_FONT_PUB_POSITION = 4;
    private static final int DEFAULT_FONT_COMMENT_POSITION = 4;

    @Inject
    public SettingsPrefs(Context context) {
        super(context);
    }

    public void saveNeedMedia(boolean needMedia) {
        preferencesAdapter.put(PREFS_NEED_MEDIA, needMedia);
    }

    /**
     * Defaults to true, so media loads until the user turns it off.
     */
    public boolean needMedia() {
        return preferencesAdapter.get(PREFS_NEED_MEDIA, true);
    }

    public void saveMediaOnlyWifi(boolean force) {
        preferencesAdapter.put(PREFS_MEDIA_WIFI_ONLY, force);
    }

    public boolean isMediaOnlyWifi() {
        return preferencesAdapter.get(PREFS_MEDIA_WIFI_ONLY, false);
    }

    public void saveLoadCommentsWithPub(boolean load) {
        preferencesAdapter.put(PREFS_LOAD_COMMENTS_WITH_PUB, load);
    }

    public boolean needLoadCommentsWithPub() {
        return preferencesAdapter.get(PREFS_LOAD_COMMENTS_WITH_PUB, false);
    }

    public void saveLoadCommentsWifiOnly(boolean load) {
        preferencesAdapter.put(PREFS_COMMENTS_WIFI_ONLY, load);
    }

    public boolean isCommentsOnlyWifi() {
        return preferencesAdapter.get(PREFS_COMMENTS_WIFI_ONLY, false);
    }

    public void savePubFont(Font font) {
        preferencesAdapter.put(PREFS_PUB_FONT, font.getId());
    }

    public Font getPubFont() {
        // With no saved value, Font.ROBOTO's id is read and resolved back through Font.fromId.
        int fontId = preferencesAdapter.get(PREFS_PUB_FONT, Font.ROBOTO.getId());
        return Font.fromId(fontId);
    }

    public void savePubFontSize(FontSize fontSize) {
        // The ordinal is what gets stored, so reordering or inserting FontSize constants changes
        // which size an existing saved value means.
        preferencesAdapter.put(PREFS_PUB_FONT_SIZE, fontSize.ordinal());
    }

    public FontSize getPubFontSize() {
        int fontSizePosition = preferencesAdapter.get(PREFS_PUB_FONT_SIZE, DEFAULT_FONT_PUB_POSITION);
        // The saved position must be a valid index into values(). A stored value outside 0 to
        // length-1 throws ArrayIndexOutOfBoundsException.
        return FontSize.values()[fontSizePosition];
    }

    public void saveCommentFont(Font font) {
        preferencesAdapter.put(PREFS_COMMENT_FONT, font.getId());
    }

    public Font getCommentFont() {
        int fontId = preferencesAdapter.get(PREFS_COMMENT_FONT, Font.ROBOTO.getId());
        return Font.fromId(fontId);
    }

    public void saveCommentFontSize(FontSize fontSize) {
        // Same ordinal storage as the publication size, under its own key. The two sizes can
        // therefore differ.
        preferencesAdapter.put(PREFS_COMMENT_FONT_SIZE, fontSize.ordinal());
    }

    public FontSize getCommentFontSize() {
        int fontSizePosition = preferencesAdapter.get(PREFS_COMMENT_FONT_SIZE, DEFAULT_FONT_COMMENT_POSITION);
        // Unset falls back to position 4, like the publication size, but through its own constant.
        return FontSize.values()[fontSizePosition];
    }

    @Override
    public String getPrefsName() {
        return PREFS_NAME;
    }
}
