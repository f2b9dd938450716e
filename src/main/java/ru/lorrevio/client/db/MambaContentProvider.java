/*
 * One ContentProvider sends each call to a per-table handler, picked by the first path segment of
 * the uri. onCreate opens the DbHelper and registers four segments, one for each handler class.
 * Each call creates a new handler, passes it a readable or writable database, and returns its
 * result. After insert, update and delete, observers of the uri are notified. Query cursors watch
 * the same uri, so they see those changes.
 */
package ru.lorrevio.client.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.UriUtils;

public class MambaContentProvider extends ContentProvider {

    private static final String logTag = MambaContentProvider.class.getSimpleName();

    private SQLiteOpenHelper dbHelper;

    /**
     * Maps the first uri segment to a handler class. A new instance is made for each call, so
     * handler fields, such as the user id that SerpProvider parses, do not carry over from one
     * call to the next.
     */
    private Map<String, Class<? extends TableContentProvider>> providerClasses;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());

        providerClasses = new HashMap<String, Class<? extends TableContentProvider>>();
        providerClasses.put(SerpProvider.URI_SEGMENT, SerpProvider.class);
        providerClasses.put(NoticeProvider.URI_SEGMENT, NoticeProvider.class);
        providerClasses.put(LoginsProvider.URI_SEGMENT, LoginsProvider.class);
        providerClasses.put(EventsProvider.URI_SEGMENT, EventsProvider.class);

        return true;
    }

    private TableContentProvider resolveProvider(Uri uri) {
        // A segment that is not registered throws IllegalArgumentException before any database
        // work is done.
        Class<? extends TableContentProvider> clazz = providerClasses.get(UriUtils.getSegment(uri, 0));

        if (clazz == null) {
            throw new IllegalArgumentException("Unknown table");
        }

        try {
            // newInstance needs an accessible no-argument constructor; each registered class has
            // only the default one.
            return clazz.newInstance();
        } catch (InstantiationException e) {
            LogHelper.e(logTag, "getTableContentProvider", e);
            return null;
        } catch (IllegalAccessException e) {
            LogHelper.e(logTag, "getTableContentProvider", e);
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getType(Uri uri) {
        boolean isMultiple = resolveProvider(uri).isMultiple(uri);
        // Example: an events uri gives "vnd.android.cursor.item/vnd.<authority>.events", while a
        // notice uri gives "dir" in place of "item".
        String type = isMultiple ? "dir" : "item";

        return String.format("vnd.android.cursor.%s/vnd.%s.%s",
                type, getContext().getString(R.string.content_provider_authority), UriUtils.getSegment(uri, 0));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Uri insert(Uri uri, ContentValues items) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        TableContentProvider tbp = resolveProvider(uri);

        Uri itemUri = tbp.insert(db, uri, items);

        // Notifies on the uri that was passed in, not on the returned item uri. The false argument
        // asks for no network sync.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return itemUri;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] items) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The base bulkInsert calls this.insert for each value. SQLiteOpenHelper returns the
            // same cached database, so every row goes into this one transaction, and each insert
            // still sends its own notification.
            super.bulkInsert(uri, items);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Returns the number of values passed in, even if some single inserts returned null.
        return items.length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads need only the readable database; writes below use getWritableDatabase.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        TableContentProvider tbp = resolveProvider(uri);

        Cursor cursor = tbp.query(db, uri, projection, selection, selectionArgs, sortOrder);
        // Ties the cursor to the query uri so that a notifyChange on that uri from update, insert
        // or delete reaches it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int update(Uri uri, ContentValues items, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        TableContentProvider tbp = resolveProvider(uri);
        int affectedRows = tbp.update(db, uri, items, selection, selectionArgs);
        // Notifies even when no rows changed, since the count is not checked.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return affectedRows;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        TableContentProvider tbp = resolveProvider(uri);
        int affectedRows = tbp.delete(db, uri, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null, false);
        return affectedRows;
    }
}
