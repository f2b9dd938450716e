/*
 * Table handler for user entries stored in the "serp" table and reached under the "users" path
 * segment. Each row is keyed by user id and filter, so the same user can appear once for each
 * filter. If the uri has a second segment that decodes to an integer, a query becomes a lookup by
 * that user id and the uri is reported as a single item. Without one, calls run on the whole table
 * with the caller's selection. parseUserId writes its result into the userId field, which
 * isMultiple and query set before they read it.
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
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.UriUtils;

public class SerpProvider implements TableContentProvider {

    private static final String logTag = SerpProvider.class.getSimpleName();

    public static final String TABLE_NAME = "serp";

    public static final String URI_SEGMENT = "users";

    public static final String COLUMN_GET_UP_TIME = "getUpTimeMillis";
    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_FILTER = "filter";
    public static final String COLUMN_PHOTO_URL = "squarePhotoUrl";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_IS_VIP = "isVip";
    public static final String COLUMN_IS_ONLINE = "isOnline";
    public static final String COLUMN_PHOTOS_COUNT = "photosCount";

    /**
     * ON CONFLICT REPLACE on (userId, filter) means that re-inserting a user under the same filter
     * replaces that row, while the same user under another filter adds a new row.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_GET_UP_TIME + " INTEGER, "
            + COLUMN_USER_ID + " TEXT, "
            + COLUMN_FILTER + " TEXT, "
            + COLUMN_PHOTO_URL + " TEXT, "
            + COLUMN_NAME + " TEXT, "
            + COLUMN_AGE + " TEXT, "
            + COLUMN_IS_VIP + " INTEGER, "
            + COLUMN_IS_ONLINE + " INTEGER, "
            + COLUMN_PHOTOS_COUNT + " INTEGER, "
            + "UNIQUE(" + COLUMN_USER_ID + ", " + COLUMN_FILTER + ") ON CONFLICT REPLACE"
            + ");";

    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Holds the id parsed from the latest uri. Each method that reads it calls parseUserId first,
     * so an older uri's value is never used.
     */
    private Integer userId;

    private void parseUserId(Uri uri) {
        // try to get user id from uri
        if (UriUtils.getSegment(uri, 1) == null) {
            userId = null;
        } else {
            try {
                // Integer.decode also accepts hex and octal forms: "0x1F" gives 31 and "010" gives
                // 8. Text such as "abc" is logged and treated as no id.
                userId = Integer.decode(UriUtils.getSegment(uri, 1));
            } catch (NumberFormatException e) {
                LogHelper.e(logTag, "parseUri", e);
                userId = null;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isMultiple(Uri uri) {
        parseUserId(uri); // parse user id from uri
        // Example: .../users has no id and gives true (dir); .../users/15 gives false (item).
        return userId == null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Uri insert(SQLiteDatabase db, Uri uri, ContentValues items) {
        long rowId = db.insert(TABLE_NAME, null, items);
        if (rowId == -1) {
            return null;
        }
        // Appends the inserted userId value, not the row id. Values without userId give the
        // segment "null".
        return uri.buildUpon().appendPath(String.valueOf(items.get(COLUMN_USER_ID))).build();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        parseUserId(uri); // parse user id from uri

        if (userId == null) {
            return db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        } else {
            // The lookup by id drops the caller's selection, arguments and sort order. It matches
            // "15" against the TEXT userId column and returns that user's row under every filter.
            return db.query(TABLE_NAME, projection, COLUMN_USER_ID + "=?", new String[]{userId.toString()}, null, null, null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int update(SQLiteDatabase db, Uri uri, ContentValues items, String selection, String[] selectionArgs) {
        // Ignores any id in the uri; only the selection decides which rows change.
        return db.update(TABLE_NAME, items, selection, selectionArgs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {
        // Runs in its own transaction. Inside a caller's open transaction it becomes nested, and
        // its changes still depend on the outer transaction completing.
        db.beginTransaction();
        try {
            int affectedRows = db.delete(TABLE_NAME, selection, selectionArgs);
            db.setTransactionSuccessful();
            return affectedRows;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns {@link ru.lorrevio.client.db.SerpProvider} table uri
     */
    public static Uri getUri(Context context) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(context.getString(R.string.content_provider_authority))
                .appendPath(URI_SEGMENT).build();
    }
}
