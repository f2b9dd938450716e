/*
 * Stores promo statistics rows (anketaId, promo type, version) in the SQLite table
 * promo_statistics and reads them back as PromoStatistics objects. Every public operation gets the
 * database from DatabaseProvider and calls closeDatabase before it returns, with one exception:
 * getCursor leaves it open, and get closes it after reading the cursor. Writes first find any
 * existing row for the same anketaId through getId, so add and update replace that row rather than
 * adding a second one. Queries take an ISqlSpecification, whose selection expression and arguments
 * become the WHERE clause.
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
import ru.lorrevio.client.v2.database.DatabaseProvider;
import ru.lorrevio.client.v2.database.model.PromoStatistics;
import ru.lorrevio.client.v2.database.repository.specification.ISpecification;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSelection;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSpecification;
import ru.lorrevio.client.v2.database.repository.specification.SqlSelection;

public class PromoRepository implements IRepository<PromoStatistics> {

    private static final String logTag = "PromoRepository";

    /**
     * Protected, so instances are made inside this package; RepositoryProvider creates one and
     * keeps it.
     */
    protected PromoRepository() {

    }

    /**
     * Upsert keyed by anketaId: getId returns the _ID of a row with the same anketaId, or -1 if
     * there is none. When a row exists, its _ID goes into the values, so replace overwrites that
     * row. For example, anketaId 42 stored at _ID 7 gives a replace with _ID 7. Returns false only
     * when replace reports -1.
     */
    @Override
    public boolean add(PromoStatistics promoStatistics) {

        ContentValues cv = new ContentValues();
        cv.put("anketaId", promoStatistics.getAnketaId());
        cv.put("promo_type", promoStatistics.getPromoType());
        cv.put("version", promoStatistics.getVersion());
        int exsistingRowId = getId(promoStatistics);
        if(exsistingRowId != -1) {
            cv.put(BaseColumns._ID, exsistingRowId);
        }
        long ret = DatabaseProvider.getInstance().openDatabase().replace("promo_statistics", null, cv);
        DatabaseProvider.getInstance().closeDatabase();
        return ret != -1;

    }

    /**
     * Inserts every item through one precompiled statement inside a single transaction, so the
     * batch commits once at setTransactionSuccessful/endTransaction. No _ID is bound, so any
     * replacement depends on the table's own constraints. Returns true whatever the collection
     * held, including when it is empty.
     */
    @Override
    public boolean addAll(Collection<PromoStatistics> stats) {

        SQLiteDatabase db = DatabaseProvider.getInstance().openDatabase();

        db.beginTransaction();

        String sql = "INSERT OR REPLACE INTO promo_statistics(anketaId,promo_type,version) VALUES(?1, ?2, ?3)";

        SQLiteStatement stmt = db.compileStatement(sql);

        for(PromoStatistics search : stats) {

            stmt.bindLong(1, search.getAnketaId());
            stmt.bindLong(2, search.getPromoType());
            stmt.bindString(3, search.getVersion());
            stmt.execute();

        }

        db.setTransactionSuccessful();
        db.endTransaction();
        DatabaseProvider.getInstance().closeDatabase();
        return true;
    }

    /**
     * Only SQL specifications can be turned into a WHERE clause; any other kind is logged and
     * counts as zero rows removed.
     */
    @Override
    public int remove(ISpecification<PromoStatistics> specification) {

        if(!ISqlSpecification.class.isInstance(specification)){
            LogHelper.w(logTag, "Such repository doesn't accept non-SQL specification. Use ISqlSpecification instead");
            return 0;
        }

        ISqlSpecification<PromoStatistics> sqlSpecification = (ISqlSpecification<PromoStatistics>) specification;
        String where = sqlSpecification.getSqlSelection().getSelectionExpression();
        String[] wherevals = sqlSpecification.getSqlSelection().getSelectionArguments();

        int ret = DatabaseProvider.getInstance().openDatabase().delete("promo_statistics", where, wherevals);
        DatabaseProvider.getInstance().closeDatabase();
        return ret;

    }

    /**
     * Update-or-insert: with no row for the anketaId it falls back to add and reports 1; otherwise
     * it returns the number of rows updateById changed.
     */
    @Override
    public int update(PromoStatistics promoStatistics) {
        int exsistingRowId = getId(promoStatistics);
        if(exsistingRowId == -1) {
            add(promoStatistics);
            return 1;
        }
        return updateById(promoStatistics, exsistingRowId);
    }

    private int updateById(PromoStatistics promoStatistics, int exsistingRowId) {

        ContentValues cv = new ContentValues();
        cv.put("anketaId", promoStatistics.getAnketaId());
        cv.put("promo_type", promoStatistics.getPromoType());
        cv.put("version", promoStatistics.getVersion());
        // The row is matched on the numeric _ID found by getId, passed as a bound string argument.
        String where = BaseColumns._ID + " LIKE ?";
        String[] wherevals = {String.valueOf(exsistingRowId)};
        int ret = DatabaseProvider.getInstance().openDatabase().update("promo_statistics", cv, where, wherevals);
        DatabaseProvider.getInstance().closeDatabase();
        return ret;
    }

    /**
     * Reads the cursor from getCursor, so rows come in descending anketaId order. Column indexes
     * are looked up once before the loop. An empty result skips the loop and returns an empty
     * list. The closeDatabase call at the end balances the open inside getCursor.
     */
    @Override
    public List<PromoStatistics> get(ISpecification<PromoStatistics> specification) {

        Cursor c = getCursor(specification);

        List<PromoStatistics> result = new ArrayList<PromoStatistics>();

        if(c.moveToFirst()) {
            int id_index = c.getColumnIndex(BaseColumns._ID);
            int anketaId_index = c.getColumnIndex("anketaId");
            int type_index = c.getColumnIndex("promo_type");
            int version_index = c.getColumnIndex("version");
            do {
                int type = c.getInt(type_index);
                result.add(new PromoStatistics(c.getLong(id_index),
                        c.getInt(anketaId_index),
                        type,c.getString(version_index)));
            } while(c.moveToNext());
        }
        if(!c.isClosed()){
            c.close();
        }
        DatabaseProvider.getInstance().closeDatabase();

        return result;

    }

    /**
     * Dumps the whole table to the info log. The inline specification has a null selection, so the
     * query has no WHERE clause. The log shows one tab-separated line per row under a header.
     */
    public void printAllTable() {

        List<PromoStatistics> list = get(new ISqlSpecification<PromoStatistics>() {
            @Override
            public ISqlSelection getSqlSelection() {
                return new SqlSelection(null, null);
            }

            @Override
            public boolean specified(PromoStatistics item) {
                return true;
            }
        });

        StringBuilder builder = new StringBuilder();
        builder.append("\nid\tanketaId\ttype\tversion\n");
        for(PromoStatistics vsth : list) {
            builder.append(String.format("%s\t%s\t%s\t%s\n",
                    String.valueOf(vsth.getId()),
                    String.valueOf(vsth.getAnketaId()),
                    String.valueOf(vsth.getPromoType()),
                    String.valueOf(vsth.getVersion())
            ));
        }
        LogHelper.i(logTag, builder.toString());

    }

    @Override
    public long count() {
        long count = DatabaseUtils.queryNumEntries(DatabaseProvider.getInstance().openDatabase(), "promo_statistics");
        DatabaseProvider.getInstance().closeDatabase();
        return count;
    }

    @Override
    public int clear() {
        // A null where clause deletes every row; the return value is the delete result.
        int ret = DatabaseProvider.getInstance().openDatabase().delete("promo_statistics", null, null);
        DatabaseProvider.getInstance().closeDatabase();
        return ret;
    }

    /**
     * Lets callers that used getCursor directly release the database once they have closed the
     * cursor.
     */
    @Override
    public void closeDatabase() {
        DatabaseProvider.getInstance().closeDatabase();
    }

    /**
     * Leaves the database open and returns a live cursor. The caller must close it and then call
     * closeDatabase, which get does. The specification is cast without a check, and rows are
     * ordered by anketaId descending.
     */
    @Override
    public Cursor getCursor(ISpecification<PromoStatistics> specification) {

        String[] columns = {
                BaseColumns._ID,
                "anketaId",
                "promo_type",
                "version"
        };

        ISqlSpecification<PromoStatistics> sqlSpecification = (ISqlSpecification<PromoStatistics>) specification;
        String where = sqlSpecification.getSqlSelection().getSelectionExpression();
        String[] wherevals = sqlSpecification.getSqlSelection().getSelectionArguments();

        return DatabaseProvider.getInstance().openDatabase().query(
                "promo_statistics",
                columns,
                where,
                wherevals,
                null,
                null,
                "anketaId DESC "
        );

    }

    @Override
    public int getId(PromoStatistics promoStatistics) {
        int id = -1;
        // The anketaId is inserted as literal text, e.g. 42 yields "SELECT _id FROM
        // promo_statistics WHERE anketaId LIKE 42". Only the first matching row's _ID is used, and
        // -1 means no match.
        String query = String.format("SELECT %s FROM %s WHERE %s LIKE %s",
                BaseColumns._ID,
                "promo_statistics",
                "anketaId",
                Integer.toString(promoStatistics.getAnketaId()));
        Cursor cursor = DatabaseProvider.getInstance().openDatabase().rawQuery(query, null);
        if(cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        DatabaseProvider.getInstance().closeDatabase();
        return id;
    }

    @Override
    public int getLastId() {
        int id = 0;
        // MAX returns one row even for an empty table, holding NULL; id starts at 0 for the case
        // where no row is read.
        String query = String.format("SELECT MAX(%s) FROM %s",
                BaseColumns._ID,
                "promo_statistics");
        Cursor cursor = DatabaseProvider.getInstance().openDatabase().rawQuery(query, null);
        if(cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        DatabaseProvider.getInstance().closeDatabase();
        return id;
    }

}
