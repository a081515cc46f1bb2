/*
 * Content provider that gives the bamboo storage base class a new DatabaseWrapper built with the
 * provider's context, so the provider's operations work against that helper's database.
 */
package ru.dalnomex.storage;

import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.pushtorefresh.bamboostorage.ABambooSQLiteOpenHelperContentProvider;

/**
 * Basic content provider for managing application database
 */
public class DatabaseProvider extends ABambooSQLiteOpenHelperContentProvider {

    @NonNull
    @Override
    protected SQLiteOpenHelper provideSQLiteOpenHelper() {
        return new DatabaseWrapper(getContext());
    }
}
