/*
 * Publishes the app's launcher shortcuts, each an intent to HomeActivity carrying one
 * ShortcutsUris string as its data URI. ShortcutsHandler later matches that same string to decide
 * what to open, so the URIs here and there must stay identical. The favourites shortcut depends on
 * UserPrefs.isAuth(), so the list reflects the login state at the moment of the call. Calling
 * updateAppShortcuts again after a login change rebuilds the list.
 */
package ru.dalnomex.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.dalnomex.R;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.ui.activity.HomeActivity;

@PerApp
public class AppShortcutsManager {

    private final Context ctx;
    private final UserPrefs userPrefs;

    @Inject
    public AppShortcutsManager(Context ctx, UserPrefs userPrefs) {
        this.ctx = ctx;
        this.userPrefs = userPrefs;
    }

    /**
     * Does nothing below API 25, where ShortcutManager does not exist. setDynamicShortcuts
     * replaces the whole dynamic set, so a logged-out call drops a previously published favourites
     * entry.
     */
    public void updateAppShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = ctx.getSystemService(ShortcutManager.class);
            // getSystemService can yield null, and in that case no shortcuts are published.
            if (shortcutManager == null) {
                return;
            }
            // Capacity 4 is the largest list built here: search, hubs, favs and posts. The list
            // holds 3 entries when the user is not authorized.
            List<ShortcutInfo> shortcutInfoList = new ArrayList<>(4);
            shortcutInfoList.add(buildShortcut("habr-search", Uri.parse(ShortcutsUris.URI_SEARCH), R.drawable.ic_shortcut_habr, R.string.shortcut_search));
            shortcutInfoList.add(buildShortcut("habr-hubs", Uri.parse(ShortcutsUris.URI_HUBS), R.drawable.ic_shortcut_habr, R.string.shortcut_hubs));
            if (userPrefs.isAuth()) {
                shortcutInfoList.add(buildShortcut("habr-favs", Uri.parse(ShortcutsUris.URI_FAVS), R.drawable.ic_shortcut_habr, R.string.shortcut_favs));
            }
            shortcutInfoList.add(buildShortcut("habr-posts", Uri.parse(ShortcutsUris.URI_POSTS), R.drawable.ic_shortcut_habr, R.string.shortcut_posts));
            shortcutManager.setDynamicShortcuts(shortcutInfoList);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private ShortcutInfo buildShortcut(String shortCutId, Uri intentUri, @DrawableRes int iconRes, @StringRes int shortLabelRes) {
        // ACTION_MAIN plus the data URI targets HomeActivity explicitly, and ShortcutsHandler
        // reads getData() from this intent.
        Intent intent = new Intent(Intent.ACTION_MAIN, intentUri, ctx, HomeActivity.class);
        // SINGLE_TOP and REORDER_TO_FRONT bring an existing HomeActivity forward instead of
        // stacking a fresh copy on every tap.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // The id keeps each shortcut distinct across updates. The same string resource serves as
        // both short and long label.
        return new ShortcutInfo.Builder(ctx, shortCutId)
                .setIcon(Icon.createWithResource(ctx, iconRes))
                .setShortLabel(ctx.getString(shortLabelRes))
                .setLongLabel(ctx.getString(shortLabelRes))
                .setIntent(intent)
                .build();
    }

}
