/*
 * Table handler for an "events" table, reached through the content provider under the "events"
 * path segment. Every operation runs on the whole table with the caller's selection, and the uri
 * is used only to build the result of insert. The schema keeps one row per event_id, so inserting
 * an event_id that already exists replaces the stored row.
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

public class EventsProvider implements TableContentProvider {
    public static final String COLUMN_EVENT_ID = "event_id";
    private static final String logTag = EventsProvider.class.getSimpleName();
    public static final String TABLE_NAME = "events";
    public static final String URI_SEGMENT = "events";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_LOCATION = "location";
    public static final String COLUMN_START_PERIOD = "start";
    public static final String COLUMN_END_PERIOD = "end";
    /**
     * With ON CONFLICT REPLACE, an insert with an existing event_id deletes the old row and adds a
     * new one, which gets a new _ID.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_EVENT_ID + " INTEGER, "
            + COLUMN_NAME + " TEXT, "
            + COLUMN_LOCATION + " TEXT, "
            + COLUMN_START_PERIOD + " TEXT, "
            + COLUMN_END_PERIOD + " TEXT, "
            + "UNIQUE(" + COLUMN_EVENT_ID + ") ON CONFLICT REPLACE);";

    @Override
    public boolean isMultiple(Uri uri) {
        // Reports every events uri as a single item, so the provider's MIME type for it uses
        // "item".
        return false;
    }

    @Override
    public Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(SQLiteDatabase db, Uri uri, ContentValues items) {
        long rowId = db.insert(TABLE_NAME, null, items);
        // SQLiteDatabase.insert returns -1 on failure; that is passed on as a null uri.
        if (rowId == -1) {
            return null;
        }
        // Appends the event_id, not the row id. For example, event_id 42 on the events uri gives
        // .../events/42. Values without event_id give the segment "null".
        return uri.buildUpon().appendPath(String.valueOf(items.get(COLUMN_EVENT_ID))).build();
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
