/*
 * Opens the app's SQLite file at schema version 12 and, on first use, creates all six tables from
 * DatabaseContract. Any version change, up or down, drops every table and recreates it, so stored
 * rows do not survive a version change.
 */
package ru.lorrevio.client.v2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Changing this number makes the next open run onUpgrade or onDowngrade, which erase every
     * table listed below.
     */
    public static final int DATABASE_VERSION = 12;
    public static final String DATABASE_NAME = "MambaDatabase.db";

    protected DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DatabaseContract.ApplicationStatistics.SQL_CREATE_TABLE);
        sqLiteDatabase.execSQL(DatabaseContract.RegistrationStatistics.SQL_CREATE_TABLE);
        sqLiteDatabase.execSQL(DatabaseContract.TrialPurchasesStatistics.SQL_CREATE_TABLE);
        sqLiteDatabase.execSQL(DatabaseContract.PromoStatistics.SQL_CREATE_TABLE);
        sqLiteDatabase.execSQL(DatabaseContract.SearchStatistics.SQL_CREATE_TABLE);
        sqLiteDatabase.execSQL(DatabaseContract.UserInterests.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(DatabaseContract.ApplicationStatistics.SQL_DROP_TABLE);
        sqLiteDatabase.execSQL(DatabaseContract.RegistrationStatistics.SQL_DROP_TABLE);
        sqLiteDatabase.execSQL(DatabaseContract.TrialPurchasesStatistics.SQL_DROP_TABLE);
        sqLiteDatabase.execSQL(DatabaseContract.PromoStatistics.SQL_DROP_TABLE);
        sqLiteDatabase.execSQL(DatabaseContract.UserInterests.SQL_DROP_TABLE);
        sqLiteDatabase.execSQL(DatabaseContract.SearchStatistics.SQL_DROP_TABLE);
        // All six tables are dropped first, so recreating them through onCreate leaves no old
        // columns and keeps the schema defined in one place.
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Downgrades reuse the drop-and-recreate path; without this override, SQLiteOpenHelper
        // throws when it finds a lower version.
        onUpgrade(sqLiteDatabase, oldVersion, newVersion);
    }
}
