/*
 * Stores and reads registration statistics rows, one per user, in SQLite through the shared
 * DatabaseProvider. Writes use replace or INSERT OR REPLACE, so a second entry for the same user
 * overwrites the first. update finds the row by anketaId through getId and falls back to add.
 * Queries take an ISqlSpecification that supplies the selection, its arguments and the limit.
 * Every method except getCursor pairs openDatabase with closeDatabase, and get depends on this by
 * closing the database itself after reading the cursor.
 */
package ru.lorrevio.client.v2.database.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.database.DatabaseContract;
import ru.lorrevio.client.v2.database.DatabaseProvider;
import ru.lorrevio.client.v2.database.model.RegistrationStatistics;
import ru.lorrevio.client.v2.database.repository.specification.ISpecification;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSpecification;

/**
 * Keeps the registration_statistics table: one row per user whose registration was reported.
 * Each call opens the database through DatabaseProvider and closes it before returning, except
 * getCursor, which leaves it open for the caller.
 */
public class RegistrationStatisticsRepository implements IRepository<RegistrationStatistics> {

    private static final String TAG = RegistrationStatisticsRepository.class.getSimpleName();

    private static final String TABLE = DatabaseContract.RegistrationStatistics.TABLE_NAME;
    private static final String ANKETA_ID = DatabaseContract.RegistrationStatistics.COLUMN_NAME_ANKETA_ID;
    private static final String DATE = DatabaseContract.RegistrationStatistics.COLUMN_NAME_DATE;

    protected RegistrationStatisticsRepository() {

    }

    /**
     * anketaId is UNIQUE in the table, so a row for the same user is replaced.
     */
    @Override
    public boolean add(RegistrationStatistics obj) {
        ContentValues values = new ContentValues();
        values.put(ANKETA_ID, obj.getAnketaId());
        values.put(DATE, obj.getDate());
        // replace returns the new row id, or -1 when the write fails, hence the test against -1.
        long ret = DatabaseProvider.getInstance().openDatabase().replace(TABLE, null, values);
        DatabaseProvider.getInstance().closeDatabase();
        return ret != -1;
    }

    @Override
    public boolean addAll(Collection<RegistrationStatistics> objs) {
        SQLiteDatabase db = DatabaseProvider.getInstance().openDatabase();
        // One transaction covers the whole batch; setTransactionSuccessful before endTransaction
        // commits it, and without that call endTransaction would roll back every insert.
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(
                "INSERT OR REPLACE INTO " + TABLE + "(" + ANKETA_ID + "," + DATE + ") VALUES(?1, ?2)");
        for (RegistrationStatistics stats : objs) {
            stmt.bindLong(1, stats.getAnketaId());
            stmt.bindLong(2, stats.getDate());
            stmt.execute();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        DatabaseProvider.getInstance().closeDatabase();
        // Returns true no matter how many rows were written, including for an empty collection.
        return true;
    }

    @Override
    public int remove(ISpecification<RegistrationStatistics> specification) {
        // Only an SQL specification can become a WHERE clause; any other kind, null included, is
        // logged and reported as 0 rows removed.
        if (!ISqlSpecification.class.isInstance(specification)) {
            LogHelper.w(TAG, "Such repository doesn't accept non-SQL specification. Use ISqlSpecification instead");
            return 0;
        }
        ISqlSpecification<RegistrationStatistics> sqlSpecification = (ISqlSpecification<RegistrationStatistics>) specification;
        int ret = DatabaseProvider.getInstance().openDatabase().delete(TABLE,
                sqlSpecification.getSqlSelection().getSelectionExpression(),
                sqlSpecification.getSqlSelection().getSelectionArguments());
        DatabaseProvider.getInstance().closeDatabase();
        return ret;
    }

    /**
     * Adds the row when the user has none yet, otherwise rewrites the date of the user's row.
     */
    @Override
    public int update(RegistrationStatistics obj) {
        // getId opens and closes the database by itself before this method opens it again.
        int id = getId(obj);
        if (id == -1) {
            // Turns add's success flag into a row count, 1 or 0, to match what the update branch
            // returns.
            return add(obj) ? 1 : 0;
        }
        ContentValues values = new ContentValues();
        values.put(DATE, obj.getDate());
        int ret = DatabaseProvider.getInstance().openDatabase().update(TABLE, values,
                BaseColumns._ID + " = ?", new String[]{String.valueOf(id)});
        DatabaseProvider.getInstance().closeDatabase();
        return ret;
    }

    @Override
    public List<RegistrationStatistics> get(ISpecification<RegistrationStatistics> specification) {
        Cursor c = getCursor(specification);
        List<RegistrationStatistics> result = new ArrayList<>();
        // Column indexes are looked up once, on the first row, and reused for every row after it.
        if (c.moveToFirst()) {
            int idIndex = c.getColumnIndex(BaseColumns._ID);
            int anketaIdIndex = c.getColumnIndex(ANKETA_ID);
            int dateIndex = c.getColumnIndex(DATE);
            do {
                result.add(new RegistrationStatistics(c.getLong(idIndex), c.getInt(anketaIdIndex), c.getLong(dateIndex)));
            } while (c.moveToNext());
        }
        c.close();
        // Closes the database that getCursor left open.
        DatabaseProvider.getInstance().closeDatabase();
        return result;
    }

    @Override
    public Cursor getCursor(ISpecification<RegistrationStatistics> specification) {
        String[] columns = {BaseColumns._ID, ANKETA_ID, DATE};
        // Requires an ISqlSpecification; unlike remove there is no check first, so any other kind
        // fails at this cast.
        ISqlSpecification<RegistrationStatistics> sqlSpecification = (ISqlSpecification<RegistrationStatistics>) specification;
        // Rows come newest date first, and the selection's limit string caps how many are
        // returned.
        return DatabaseProvider.getInstance().openDatabase().query(TABLE, columns,
                sqlSpecification.getSqlSelection().getSelectionExpression(),
                sqlSpecification.getSqlSelection().getSelectionArguments(),
                null, null, DATE + " DESC ", sqlSpecification.getSqlSelection().getLimitString());
    }

    @Override
    public int getId(RegistrationStatistics obj) {
        // Stays -1 when no row has this anketaId, which is the signal update uses to choose add.
        int id = -1;
        Cursor cursor = DatabaseProvider.getInstance().openDatabase().rawQuery(
                "SELECT " + BaseColumns._ID + " FROM " + TABLE + " WHERE " + ANKETA_ID + " = ?",
                new String[]{String.valueOf(obj.getAnketaId())});
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        DatabaseProvider.getInstance().closeDatabase();
        return id;
    }

    @Override
    public int getLastId() {
        // 0, not -1, when the query returns no row.
        int id = 0;
        Cursor cursor = DatabaseProvider.getInstance().openDatabase()
                .rawQuery(DatabaseContract.RegistrationStatistics.SQL_GET_LAST_ID, null);
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        DatabaseProvider.getInstance().closeDatabase();
        return id;
    }

    @Override
    public long count() {
        // Counts every row in the table, with no selection.
        long count = DatabaseUtils.queryNumEntries(DatabaseProvider.getInstance().openDatabase(), TABLE);
        DatabaseProvider.getInstance().closeDatabase();
        return count;
    }

    @Override
    public int clear() {
        int ret = DatabaseProvider.getInstance().openDatabase().delete(TABLE, null, null);
        DatabaseProvider.getInstance().closeDatabase();
        return ret;
    }

    @Override
    public void closeDatabase() {
        DatabaseProvider.getInstance().closeDatabase();
    }
}
