/*
 * Keeps the per-user, per-app-version limits on how often each trial offer dialog may still be
 * shown, in SQLite through the shared DatabaseProvider. A row is identified by its anketaId and
 * version pair: getId looks up the row id for a pair, and both add and update rely on it to
 * overwrite that pair's row instead of adding a second one. Reads take an ISqlSpecification for
 * the selection, its arguments and the limit. Each method except getCursor opens and closes the
 * database itself, and get closes the database after reading the cursor that getCursor returns.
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
import ru.lorrevio.client.v2.database.model.TrialPurchasesStatistics;
import ru.lorrevio.client.v2.database.repository.specification.ISpecification;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSpecification;

/**
 * Keeps the buy_coins_probe_statistics table: one row per user and app version with the number of
 * times each trial offer dialog may still be shown.
 * Each call opens the database through DatabaseProvider and closes it before returning, except
 * getCursor, which leaves it open for the caller.
 */
public class TrialPurchasesStatisticsRepository implements IRepository<TrialPurchasesStatistics> {

    private static final String TAG = TrialPurchasesStatisticsRepository.class.getSimpleName();

    private static final String TABLE = DatabaseContract.TrialPurchasesStatistics.TABLE_NAME;
    private static final String ANKETA_ID = DatabaseContract.TrialPurchasesStatistics.COLUMN_NAME_ANKETA_ID;
    private static final String VERSION = DatabaseContract.TrialPurchasesStatistics.COLUMN_NAME_VERSION;
    private static final String ONE_COIN = DatabaseContract.TrialPurchasesStatistics.COLUMN_NAME_ONE_COIN_DIALOG_LIMIT;
    private static final String TWO_COINS = DatabaseContract.TrialPurchasesStatistics.COLUMN_NAME_TWO_COINS_DIALOG_LIMIT;
    /**
     * The three limit columns match the three dialog limits of the model, and toValues and get use
     * them in the same order.
     */
    private static final String TRIAL_VIP = DatabaseContract.TrialPurchasesStatistics.COLUMN_NAME_TRIAL_VIP_DIALOG_LIMIT;

    protected TrialPurchasesStatisticsRepository() {

    }

    /**
     * The row of the same user and version is replaced, so each pair keeps one row.
     */
    @Override
    public boolean add(TrialPurchasesStatistics obj) {
        // getId runs before the write and opens and closes the database on its own.
        ContentValues values = toValues(obj);
        int id = getId(obj);
        if (id != -1) {
            // With the existing id in the values, replace writes over that row under the same id.
            // For example, if row 7 holds anketaId 42 and version "5.1", the new limits land in
            // row 7. If getId returns -1, no id is set and replace inserts a new row.
            values.put(BaseColumns._ID, id);
        }
        long ret = DatabaseProvider.getInstance().openDatabase().replace(TABLE, null, values);
        DatabaseProvider.getInstance().closeDatabase();
        // replace returns -1 when the write fails, and a row id otherwise.
        return ret != -1;
    }

    @Override
    public boolean addAll(Collection<TrialPurchasesStatistics> objs) {
        SQLiteDatabase db = DatabaseProvider.getInstance().openDatabase();
        // The loop's inserts commit together once setTransactionSuccessful is reached;
        // endTransaction without it would roll all of them back.
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(DatabaseContract.TrialPurchasesStatistics.SQL_INSERT_STATEMENT);
        for (TrialPurchasesStatistics stats : objs) {
            // Positions 1 to 5 must follow the parameter order of SQL_INSERT_STATEMENT: anketaId,
            // version, then the one-coin, two-coins and trial VIP limits. A null version makes
            // bindString throw.
            stmt.bindLong(1, stats.getAnketaId());
            stmt.bindString(2, stats.getVersion());
            stmt.bindLong(3, stats.getOneCoinDialogLimit());
            stmt.bindLong(4, stats.getTwoCoinsDialogLimit());
            stmt.bindLong(5, stats.getTrialVipDialogLimit());
            stmt.execute();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        DatabaseProvider.getInstance().closeDatabase();
        // Returns true whatever the batch size, even for an empty collection.
        return true;
    }

    @Override
    public int remove(ISpecification<TrialPurchasesStatistics> specification) {
        // Non-SQL specifications, and null, cannot become a WHERE clause, so they are logged and
        // reported as 0 rows removed.
        if (!ISqlSpecification.class.isInstance(specification)) {
            LogHelper.w(TAG, "Such repository doesn't accept non-SQL specification. Use ISqlSpecification instead");
            return 0;
        }
        ISqlSpecification<TrialPurchasesStatistics> sqlSpecification = (ISqlSpecification<TrialPurchasesStatistics>) specification;
        int ret = DatabaseProvider.getInstance().openDatabase().delete(TABLE,
                sqlSpecification.getSqlSelection().getSelectionExpression(),
                sqlSpecification.getSqlSelection().getSelectionArguments());
        DatabaseProvider.getInstance().closeDatabase();
        return ret;
    }

    /**
     * Adds the row when the user has none for the version yet, otherwise rewrites its limits.
     */
    @Override
    public int update(TrialPurchasesStatistics obj) {
        int id = getId(obj);
        if (id == -1) {
            // A missing pair goes through add, whose boolean becomes a count of 1 or 0 to match
            // the update branch.
            return add(obj) ? 1 : 0;
        }
        // toValues also writes anketaId and version, but they equal the values the row was found
        // by, so only the limits change.
        ContentValues values = toValues(obj);
        int ret = DatabaseProvider.getInstance().openDatabase().update(TABLE, values,
                BaseColumns._ID + " = ?", new String[]{String.valueOf(id)});
        DatabaseProvider.getInstance().closeDatabase();
        return ret;
    }

    @Override
    public List<TrialPurchasesStatistics> get(ISpecification<TrialPurchasesStatistics> specification) {
        Cursor c = getCursor(specification);
        List<TrialPurchasesStatistics> result = new ArrayList<>();
        // An empty cursor skips the loop and yields an empty list.
        if (c.moveToFirst()) {
            int idIndex = c.getColumnIndex(BaseColumns._ID);
            int anketaIdIndex = c.getColumnIndex(ANKETA_ID);
            int versionIndex = c.getColumnIndex(VERSION);
            int oneCoinIndex = c.getColumnIndex(ONE_COIN);
            int twoCoinsIndex = c.getColumnIndex(TWO_COINS);
            // Indexes are resolved once from the first row and reused for every row.
            int trialVipIndex = c.getColumnIndex(TRIAL_VIP);
            do {
                result.add(new TrialPurchasesStatistics(c.getLong(idIndex), c.getInt(anketaIdIndex),
                        c.getString(versionIndex), c.getInt(oneCoinIndex), c.getInt(twoCoinsIndex),
                        c.getInt(trialVipIndex)));
            } while (c.moveToNext());
        }
        c.close();
        // Closes the database that getCursor left open.
        DatabaseProvider.getInstance().closeDatabase();
        return result;
    }

    @Override
    public Cursor getCursor(ISpecification<TrialPurchasesStatistics> specification) {
        String[] columns = {BaseColumns._ID, ANKETA_ID, VERSION, ONE_COIN, TWO_COINS, TRIAL_VIP};
        // Requires an ISqlSpecification; any other kind fails at this cast, since there is no
        // check like the one in remove.
        ISqlSpecification<TrialPurchasesStatistics> sqlSpecification = (ISqlSpecification<TrialPurchasesStatistics>) specification;
        // Rows are ordered by anketaId, highest first, and the selection's limit string caps their
        // number.
        return DatabaseProvider.getInstance().openDatabase().query(TABLE, columns,
                sqlSpecification.getSqlSelection().getSelectionExpression(),
                sqlSpecification.getSqlSelection().getSelectionArguments(),
                null, null, ANKETA_ID + " DESC ", sqlSpecification.getSqlSelection().getLimitString());
    }

    @Override
    public int getId(TrialPurchasesStatistics obj) {
        int id = -1;
        // Both parts of the key must match: for anketaId 42 and version "5.1", the arguments are
        // "42" and "5.1", and only the row with that exact pair is found.
        Cursor cursor = DatabaseProvider.getInstance().openDatabase().rawQuery(
                "SELECT " + BaseColumns._ID + " FROM " + TABLE + " WHERE " + ANKETA_ID + " = ? AND " + VERSION + " = ?",
                new String[]{String.valueOf(obj.getAnketaId()), obj.getVersion()});
        // With no matching row, id stays -1, which tells add to insert and update to call add.
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        DatabaseProvider.getInstance().closeDatabase();
        return id;
    }

    @Override
    public int getLastId() {
        // Stays 0 when the query returns no row.
        int id = 0;
        Cursor cursor = DatabaseProvider.getInstance().openDatabase()
                .rawQuery(DatabaseContract.TrialPurchasesStatistics.SQL_GET_LAST_ID, null);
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

    /**
     * Builds the column values for add and update, without _ID; add sets _ID itself when the pair
     * already has a row.
     */
    private ContentValues toValues(TrialPurchasesStatistics obj) {
        ContentValues values = new ContentValues();
        values.put(ANKETA_ID, obj.getAnketaId());
        values.put(VERSION, obj.getVersion());
        values.put(ONE_COIN, obj.getOneCoinDialogLimit());
        values.put(TWO_COINS, obj.getTwoCoinsDialogLimit());
        values.put(TRIAL_VIP, obj.getTrialVipDialogLimit());
        return values;
    }

    @Override
    public void closeDatabase() {
        DatabaseProvider.getInstance().closeDatabase();
    }
}
