/*
 * Turns an intent from a launcher shortcut into a single callback on a ShortcutListener. The
 * intent's data URI is compared with the ShortcutsUris constants that AppShortcutsManager puts
 * into those intents.
 */
package ru.dalnomex.shortcuts;

import android.content.Intent;
import android.net.Uri;

import ru.dalnomex.R;

public class ShortcutsHandler {

    public void handleShortcutIntent(Intent intent, ShortcutListener shortcutListener) {
        Uri data = intent.getData();
        if (data != null) {
            // The match is on the exact full string, so a URI with any extra path or query matches
            // no case. Unknown URIs and intents with no data call nothing.
            switch (data.toString()) {
                case ShortcutsUris.URI_POSTS:
                    shortcutListener.switchContent(R.id.menu_pub);
                    break;
                case ShortcutsUris.URI_HUBS:
                    shortcutListener.switchContent(R.id.menu_hub);
                    break;
                case ShortcutsUris.URI_FAVS:
                    shortcutListener.switchContent(R.id.menu_fav);
                    break;
                case ShortcutsUris.URI_SEARCH:
                    shortcutListener.launchSearch();
                    break;
            }
        }
    }

    /**
     * Receives the result: a menu item id for content switches, or a separate call for search.
     */
    public interface ShortcutListener {
        void switchContent(int menuItemId);
        void launchSearch();
    }

}
