/*
 * Shares one writable database among callers by counting references: the first openDatabase gets
 * it from DatabaseHelper, and the closeDatabase that brings the count back to 0 closes it. Each
 * open must be matched by exactly one close.
 */
package ru.lorrevio.client.v2.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

import ru.lorrevio.client.MambaApplication;

public class DatabaseProvider {

    private static DatabaseProvider instance;

    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private AtomicInteger openCount = new AtomicInteger();

    private DatabaseProvider() {
        helper = new DatabaseHelper(MambaApplication.getContext());
    }

    public synchronized static DatabaseProvider getInstance() {
        if (instance == null) {
            instance = new DatabaseProvider();
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the first of overlapping opens asks the helper for the database; later opens reuse
        // the same object until the count returns to 0.
        if(openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if(openCount.decrementAndGet() == 0) {
            database.close();
        }
    }
}
