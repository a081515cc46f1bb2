/*
 * Static access point that lazily creates one shared BambooStorage, then reads or deletes the
 * stored AuthorData rows for whichever portal KV currently reports. Rows are matched on their
 * portal column against the portal enum's ordinal written as a string, so reordering that enum's
 * constants changes which stored rows match.
 */
package ru.dalnomex.storage;

import android.content.Context;

import com.pushtorefresh.bamboostorage.BambooStorage;

import ru.dalnomex.api.model.user.AuthorData;

/**
 * Access to the application's storage.
 */
public class Storage {

    /**
     * Throwing from the private constructor keeps the class purely static, even if the constructor
     * is reached through reflection.
     */
    private Storage() {
        throw new AssertionError();
    }

    private static BambooStorage sStorage;

    /**
     * Builds the instance on the first call with that call's context and returns the same instance
     * afterwards, ignoring any later context.
     */
    public static BambooStorage getInstance(Context context) {
        if (sStorage == null) {
            sStorage = new BambooStorage(context, "ru.dalnomex.db");
        }
        return sStorage;
    }

    /**
     * @return current user's data
     */
    public static AuthorData getCurrentUser(Context context) {
        AuthorData authorData = null;
        // An empty table short-circuits to null without consulting KV.
        if (getInstance(context).countOfItems(AuthorData.class) != 0) {
            String portalNum = String.valueOf(
                    KV.getInstance(context).getCurrentPortal().ordinal()
            );

            // Takes the first row ordered by _id among the rows for the current portal; for
            // example, portal ordinal 1 queries with the argument "1".
            authorData = getInstance(context).getFirst(
                    AuthorData.class,
                    "portal = ?",
                    new String[] { portalNum },
                    "_id"
            );
        }
        return authorData;
    }

    /**
     * Remove current authorized user
     */
    public static void removeCurrentUser(Context context) {
        String portalNum = String.valueOf(
                KV.getInstance(context).getCurrentPortal().ordinal()
        );

        // Deletes every row for the current portal, not only the first one that getCurrentUser
        // would return.
        getInstance(context).remove(
                AuthorData.class,
                "portal = ?",
                new String[] { portalNum }
        );
    }
}
