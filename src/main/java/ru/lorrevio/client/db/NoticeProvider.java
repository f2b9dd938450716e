/*
 * Table handler for a "notice" table, reached through the content provider under the "notice" path
 * segment. Each row holds a controller name, a tip id and a timestamp. Each operation runs on the
 * whole table with the caller's selection, and the uri is used only to build the result of insert.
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

public class NoticeProvider implements TableContentProvider {
    public static final String TABLE_NAME = "notice";

    public static final String URI_SEGMENT = "notice";

    public static final String COLUMN_CONTROLLER_NAME = "controller_name";
    public static final String COLUMN_TIP_ID = "tip_id";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    /**
     * UNIQUE(controller_name, tip_id) has no conflict clause, so SQLite's default ABORT applies. A
     * second insert of the same pair fails, SQLiteDatabase.insert returns -1, and insert below
     * returns null. The same controller with another tip id is allowed.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_CONTROLLER_NAME +" TEXT, "
            + COLUMN_TIP_ID + " INTEGER, "
            + COLUMN_TIMESTAMP + " INTEGER, "
            + "UNIQUE (" + COLUMN_CONTROLLER_NAME + ", " + COLUMN_TIP_ID + ")"
            + ")";

    @Override
    public boolean isMultiple(Uri uri) {
        // Every notice uri is reported as a directory, so its MIME type uses "dir".
        return true;
    }

    @Override
    public Uri insert(SQLiteDatabase db, Uri uri, ContentValues items) {
        long rowId = db.insert(TABLE_NAME, null, items);
        // Duplicate pairs end up here as -1 and give a null uri.
        if (rowId == -1) {
            return null;
        }
        // Appends the new row id. For example, row 3 gives .../notice/3.
        return uri.buildUpon().appendPath(String.valueOf(rowId)).build();
    }

    @Override
    public Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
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
