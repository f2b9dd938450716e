/*
 * Table handler for a "logins" table, reached through the content provider under the "logins" path
 * segment. It stores one row per distinct login. Each operation runs on the whole table with the
 * caller's selection and ignores the uri except when building the result of insert.
 */
package ru.lorrevio.client.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import ru.lorrevio.client.R;

public class LoginsProvider implements TableContentProvider {

    private static final String logTag = LoginsProvider.class.getSimpleName();

    public static final String TABLE_NAME = "logins";

    public static final String URI_SEGMENT = "logins";

    public static final String COLUMN_LOGIN = "login";

    /**
     * ON CONFLICT REPLACE means that inserting a login that is already stored replaces its row, so
     * the table never holds the same login twice.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_LOGIN +" TEXT, "
            + "UNIQUE(" + COLUMN_LOGIN + ") ON CONFLICT REPLACE"
            + ");";

    @Override
    public boolean isMultiple(Uri uri) {
        // Reports every logins uri as a single item.
        return false;
    }

    @Override
    public Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(SQLiteDatabase db, Uri uri, ContentValues items) {
        long rowId = db.insert(TABLE_NAME, null, items);
        // A failed insert (-1) gives a null uri.
        if (rowId == -1) {
            return null;
        }
        // Appends the new SQLite row id. For example, row id 7 gives .../logins/7.
        return uri.buildUpon().appendPath(String.valueOf(rowId)).build();
    }

    @Override
    public int update(SQLiteDatabase db, Uri uri, ContentValues items, String selection, String[] selectionArgs) {
        return db.update(TABLE_NAME, items, selection, selectionArgs);
    }

    @Override
    public int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE_NAME, selection, selectionArgs);
    }

    public static Uri getUri(Context context) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(context.getString(R.string.content_provider_authority))
                .appendPath(URI_SEGMENT).build();
    }
}
