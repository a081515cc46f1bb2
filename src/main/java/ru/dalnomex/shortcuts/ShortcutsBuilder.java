/*
 * Publishes four launcher shortcuts as the app's dynamic shortcuts: hubs and posts for the gt
 * portal and for the habrahabr portal. createShortcuts collects them and passes the list to
 * ShortcutManager. buildShortcut turns an id, a deep-link URI, an icon and a label into a
 * ShortcutInfo. Its intent opens HomeActivity with that URI as its data.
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

import ru.dalnomex.R;
import ru.dalnomex.ui.activity.HomeActivity;

public class ShortcutsBuilder {
  @RequiresApi(api = Build.VERSION_CODES.N_MR1)
  public void createShortcuts(Context context) {
    // getSystemService can return null when the service is unavailable, and then nothing is
    // published.
    ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
    if (shortcutManager == null) {
      return;
    }
    // The capacity of 4 matches the four shortcuts added below.
    List<ShortcutInfo> shortcuts = new ArrayList<>(4);
    shortcuts.add(buildShortcut(context, "gt-hubs", Uri.parse("gt://hubs"),
        R.drawable.ic_shortcut_gt, R.string.shortcut_hubs));
    shortcuts.add(buildShortcut(context, "gt-pubs", Uri.parse("gt://pubs"),
        R.drawable.ic_shortcut_gt, R.string.shortcut_posts));

    shortcuts.add(buildShortcut(context, "habr-hubs", Uri.parse("habrahabr://hubs"),
        R.drawable.ic_shortcut_habr, R.string.shortcut_hubs));
    shortcuts.add(buildShortcut(context, "habr-pubs", Uri.parse(ShortcutsUris.URI_POSTS),
        R.drawable.ic_shortcut_habr, R.string.shortcut_posts));

    // setDynamicShortcuts replaces the whole dynamic set, so calling this method again does not
    // create duplicate entries.
    shortcutManager.setDynamicShortcuts(shortcuts);
  }

  @RequiresApi(api = Build.VERSION_CODES.N_MR1)
  private ShortcutInfo buildShortcut(Context context, String id, Uri data,
                                     @DrawableRes int drawable, @StringRes int name) {
    Intent intent = new Intent(Intent.ACTION_MAIN, data, context, HomeActivity.class);
    // REORDER_TO_FRONT brings an existing HomeActivity forward, and SINGLE_TOP hands it the new
    // URI instead of stacking another copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // The id must be unique within the set, and the same string resource serves as both the short
    // and the long label.
    return new ShortcutInfo.Builder(context, id)
        .setIcon(Icon.createWithResource(context, drawable))
        .setShortLabel(context.getString(name))
        .setLongLabel(context.getString(name))
        .setIntent(intent)
        .build();
  }
}
