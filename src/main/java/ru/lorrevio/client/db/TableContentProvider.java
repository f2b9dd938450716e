package ru.lorrevio.client.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * One table of {@link MambaContentProvider}, chosen by the first path segment of the uri.
 */
public interface TableContentProvider {

    /**
     * True when the uri points to many rows, false when to a single one.
     */
    boolean isMultiple(Uri uri);

    Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    Uri insert(SQLiteDatabase db, Uri uri, ContentValues items);

    int update(SQLiteDatabase db, Uri uri, ContentValues items, String selection, String[] selectionArgs);

    int delete(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs);
}
