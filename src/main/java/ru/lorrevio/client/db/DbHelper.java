package ru.lorrevio.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind {@link MambaContentProvider}: one table per {@link TableContentProvider}.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "mamba.db";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SerpProvider.SQL_CREATE_TABLE);
        db.execSQL(NoticeProvider.SQL_CREATE_TABLE);
        db.execSQL(LoginsProvider.SQL_CREATE_TABLE);
        db.execSQL(EventsProvider.SQL_CREATE_TABLE);
    }

    /**
     * The tables hold cached and local data only, so a version change rebuilds them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SerpProvider.SQL_DROP_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + NoticeProvider.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + LoginsProvider.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + EventsProvider.TABLE_NAME);
        onCreate(db);
    }
}
