/*
 * SQLite helper for a database file named database.db at schema version 5, holding a single
 * author_data table of user profile columns keyed by _id. Android calls onCreate when the file is
 * first made and onUpgrade when the stored version is older than DATABASE_VERSION.
 */
package ru.dalnomex.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens a database connection to the local application data
 */
public class DatabaseWrapper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseWrapper.class.getSimpleName();

    private Context mContext;
    /**
     * Raising this number makes existing installs run onUpgrade, which discards every stored
     * author row.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "database.db";

    public DatabaseWrapper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.i(TAG, "Creating database [" + DATABASE_NAME + " v." + DATABASE_VERSION + "]...");
        // The portal column holds an integer per row, and Storage filters on it to keep users of
        // different portals apart.
        sqLiteDatabase.execSQL(
                "CREATE TABLE author_data" +
                        " (" +
                        "_id INTEGER PRIMARY KEY, " +
                        "login TEXT, " +
                        "time_registered TEXT, " +
                        "score FLOAT, " +
                        "fullname TEXT, " +
                        "sex INTEGER, " +
                        "rating FLOAT, " +
                        "rating_position TEXT, " +
                        "vote INTEGER, " +
                        "avatar TEXT, " +
                        "is_readonly INTEGER, " +
                        "portal INTEGER" +
                ");"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The upgrade keeps no data: the table is dropped and rebuilt through onCreate, so any
        // version change leaves author_data empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS author_data");
        onCreate(sqLiteDatabase);
    }
}
