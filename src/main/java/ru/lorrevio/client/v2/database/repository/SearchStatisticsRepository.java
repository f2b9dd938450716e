/*
 * Stores search result rows in the SQLite table search_statistics and rebuilds SearchStatistics
 * objects from them. toContentValues gives add and update one shared mapping of the thirteen data
 * columns. addAll binds the same columns by position, and get reads them back by name. Like the
 * promo repository, each operation gets the database from DatabaseProvider and closes it before
 * returning, except getCursor, whose open is balanced by get or by an explicit closeDatabase. Rows
 * are identified by anketaId through getId.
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
import ru.lorrevio.client.v2.database.model.SearchStatistics;
import ru.lorrevio.client.v2.database.repository.specification.ISpecification;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSpecification;

public class SearchStatisticsRepository implements IRepository<SearchStatistics> {

    private static final String logTag = "SearchStatisticsRepository";

    protected SearchStatisticsRepository() {

    }

    /**
     * Upsert keyed by anketaId: if getId finds a row, its _ID is added to the values so replace
     * overwrites it instead of inserting a duplicate. Returns false only when replace reports -1.
     */
    @Override
    public boolean add(SearchStatistics satistics) {

        ContentValues cv = toContentValues(satistics);
        int exsistingRowId = getId(satistics);
        if(exsistingRowId != -1) {
            cv.put(BaseColumns._ID, exsistingRowId);
        }
        long ret = DatabaseProvider.getInstance().openDatabase().replace("search_statistics", null, cv);
        DatabaseProvider.getInstance().closeDatabase();
        return ret != -1;

    }

    /**
     * All rows go through one compiled statement in one transaction. If a bind or execute throws,
     * setTransactionSuccessful is never reached and endTransaction rolls the whole batch back. The
     * finally block still closes the transaction and the database. Android's bindString throws on
     * null, so a null name, gender, avatar URL or distance text aborts the batch.
     */
    @Override
    public boolean addAll(Collection<SearchStatistics> stats) {

        SQLiteDatabase db = DatabaseProvider.getInstance().openDatabase();

        db.beginTransaction();
        try {

        // The order here must match the ?1…?13 placeholders and the bind indexes below, e.g. ?5 is
        // useAvatarUrl.
        String columns = "anketaId,userName,userAge,userGender,useAvatarUrl,userPhotosCount,userIsOnline,"
                + "userIsVip,newYearFrameIsEnabled,placeCode,distanceText,isReal,isInFavorite";

        String sql = "INSERT OR REPLACE INTO search_statistics("
                + columns + ") VALUES(?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13)";

        SQLiteStatement stmt = db.compileStatement(sql);

        for(SearchStatistics search : stats) {

            stmt.bindLong(1, search.getAnketaId());
            stmt.bindString(2, search.getUserName());
            stmt.bindLong(3, search.getUserAge());
            stmt.bindString(4, search.getUserGender());
            stmt.bindString(5, search.getUserAvatarUrl());
            stmt.bindLong(6, search.getUserPhotosCount());
            // Booleans are stored as 1 or 0; get reads any nonzero value back as true.
            stmt.bindLong(7, (search.isUserOnline() ? 1 : 0));
            stmt.bindLong(8, (search.isUserVip() ? 1 : 0));
            stmt.bindLong(9, (search.isNewYearFrameEnabled() ? 1 : 0));
            stmt.bindLong(10, search.getPlaceCode());
            stmt.bindString(11, search.getDistanceText());
            stmt.bindLong(12, (search.isReal() ? 1 : 0));
            stmt.bindLong(13, (search.isInFavorite() ? 1 : 0));

            stmt.execute();

        }

        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            DatabaseProvider.getInstance().closeDatabase();
        }
        return true;
    }

    /**
     * Non-SQL specifications cannot become a WHERE clause, so they are logged and nothing is
     * deleted.
     */
    @Override
    public int remove(ISpecification<SearchStatistics> specification) {

        if(!ISqlSpecification.class.isInstance(specification)){
            LogHelper.w(logTag, "Such repository doesn't accept non-SQL specification. Use ISqlSpecification instead");
            return 0;
        }

        ISqlSpecification<SearchStatistics> sqlSpecification = (ISqlSpecification<SearchStatistics>) specification;
        String where = sqlSpecification.getSqlSelection().getSelectionExpression();
        String[] wherevals = sqlSpecification.getSqlSelection().getSelectionArguments();

        int ret = DatabaseProvider.getInstance().openDatabase().delete("search_statistics", where, wherevals);
        DatabaseProvider.getInstance().closeDatabase();
        return ret;
    }

    /**
     * With no row for the anketaId it inserts through add and reports 1; otherwise it delegates to
     * the two-argument update and returns its affected-row count.
     */
    @Override
    public int update(SearchStatistics search) {
        int exsistingRowId = getId(search);
        if(exsistingRowId == -1) {
            add(search);
            return 1;
        }
        return update(search, exsistingRowId);
    }

    /**
     * Rows are selected by the object's anketaId, bound as a string argument. All thirteen columns
     * are overwritten from toContentValues, and the return value is the number of rows changed.
     */
    public int update(SearchStatistics search, int position) {

        ContentValues cv = toContentValues(search);
        String where = "anketaId LIKE ?";
        String[] wherevals = {String.valueOf(search.getAnketaId())};
        int ret = DatabaseProvider.getInstance().openDatabase().update("search_statistics", cv, where, wherevals);
        DatabaseProvider.getInstance().closeDatabase();
        return ret;
    }

    @Override
    public long count() {
        long count = DatabaseUtils.queryNumEntries(DatabaseProvider.getInstance().openDatabase(), "search_statistics");
        DatabaseProvider.getInstance().closeDatabase();
        return count;
    }

    /**
     * Column indexes are resolved once, then each row is rebuilt through the Builder, turning
     * integer flags back into booleans with != 0. An empty cursor yields an empty list. The cursor
     * is closed before closeDatabase, which balances the open in getCursor.
     */
    @Override
    public List<SearchStatistics> get(ISpecification<SearchStatistics> specification) {

        Cursor c = getCursor(specification);

        List<SearchStatistics> result = new ArrayList<SearchStatistics>();

        if(c.moveToFirst()) {

            int anketaIdIndex = c.getColumnIndex("anketaId");
            int userNameIndex = c.getColumnIndex("userName");
            int userAgeIndex = c.getColumnIndex("userAge");
            int userGenderIndex = c.getColumnIndex("userGender");
            int useAvatarUrlIndex = c.getColumnIndex("useAvatarUrl");
            int userPhotoCountsIndex = c.getColumnIndex("userPhotosCount");
            int userIsOnlineIndex = c.getColumnIndex("userIsOnline");
            int userIsVipIndex = c.getColumnIndex("userIsVip");
            int isYearFrameIndex = c.getColumnIndex("newYearFrameIsEnabled");
            int placeCodeIndex = c.getColumnIndex("placeCode");
            int distanceTextIndex = c.getColumnIndex("distanceText");
            int isRealIndex = c.getColumnIndex("isReal");
            int isInFavoriteIndex = c.getColumnIndex("isInFavorite");

            do {

                SearchStatistics s = new SearchStatistics.Builder()
                        .setAnketaId(c.getInt(anketaIdIndex))
                        .setUserName(c.getString(userNameIndex))
                        .setUserAge(c.getInt(userAgeIndex))
                        .setUserGender(c.getString(userGenderIndex))
                        .setUserAvatarUrl(c.getString(useAvatarUrlIndex))
                        .setUserPhotosCount(c.getInt(userPhotoCountsIndex))
                        .setUserIsOnline(c.getInt(userIsOnlineIndex) != 0)
                        .setUserIsVip(c.getInt(userIsVipIndex) != 0)
                        .setNewYearFrameEnabled(c.getInt(isYearFrameIndex) != 0)
                        .setPlaceCode(c.getInt(placeCodeIndex))
                        .setDistanceText(c.getString(distanceTextIndex))
                        .setIsReal(c.getInt(isRealIndex) != 0)
                        .setIsInFavorite(c.getInt(isInFavoriteIndex) != 0)
                        .build();
                result.add(s);

            } while(c.moveToNext());
        }
        if(!c.isClosed()){
            c.close();
        }
        DatabaseProvider.getInstance().closeDatabase();

        return result;

    }

    /**
     * Shared by add and update, so both write the same column set; _ID is left out and only add
     * sets it.
     */
    private ContentValues toContentValues(SearchStatistics search) {
        ContentValues cv = new ContentValues();
        cv.put("anketaId", search.getAnketaId());
        cv.put("userName", search.getUserName());
        cv.put("userAge", search.getUserAge());
        cv.put("userGender", search.getUserGender());
        cv.put("useAvatarUrl", search.getUserAvatarUrl());
        cv.put("userPhotosCount", search.getUserPhotosCount());
        cv.put("userIsOnline", search.isUserOnline());
        cv.put("userIsVip", search.isUserVip());
        cv.put("newYearFrameIsEnabled", search.isNewYearFrameEnabled());
        cv.put("placeCode", search.getPlaceCode());
        cv.put("distanceText", search.getDistanceText());
        cv.put("isReal", search.isReal());
        cv.put("isInFavorite", search.isInFavorite());
        return cv;
    }

    @Override
    public int clear() {
        // The where clause "1" is true for every row, so the table is emptied and the returned
        // count is the number of rows deleted.
        int ret = DatabaseProvider.getInstance().openDatabase().delete("search_statistics", "1", null);
        DatabaseProvider.getInstance().closeDatabase();
        return ret;
    }

    @Override
    public void closeDatabase() {
        DatabaseProvider.getInstance().closeDatabase();
    }

    /**
     * Returns an open cursor with the database left open; the caller must close both. Unlike the
     * promo version, it applies no ordering and passes the selection's limit string to the query.
     */
    @Override
    public Cursor getCursor(ISpecification<SearchStatistics> specification) {

        String[] columns = {
                BaseColumns._ID,
                "anketaId",
                "userName",
                "userAge",
                "userGender",
                "useAvatarUrl",
                "userPhotosCount",
                "userIsOnline",
                "userIsVip",
                "newYearFrameIsEnabled",
                "placeCode",
                "distanceText",
                "isReal",
                "isInFavorite"
        };

        ISqlSpecification<SearchStatistics> sqlSpecification = (ISqlSpecification<SearchStatistics>) specification;
        String where = sqlSpecification.getSqlSelection().getSelectionExpression();
        String[] wherevals = sqlSpecification.getSqlSelection().getSelectionArguments();

        return DatabaseProvider.getInstance().openDatabase().query(
                "search_statistics",
                columns,
                where,
                wherevals,
                null,
                null,
                null,
                sqlSpecification.getSqlSelection().getLimitString()
        );

    }

    @Override
    public int getId(SearchStatistics search) {
        int id = -1;
        // The anketaId is written into the SQL as literal text, e.g. 15 gives "... WHERE anketaId
        // LIKE 15". Only the first match's _ID is returned, or -1 when none matches.
        String query = String.format("SELECT %s FROM %s WHERE %s LIKE %s",
                BaseColumns._ID,
                "search_statistics",
                "anketaId",
                Integer.toString(search.getAnketaId()));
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
        // MAX yields one row even when the table is empty, with NULL as its value; id starts at 0
        // for the case where no row is read.
        String query = String.format("SELECT MAX(%s) FROM %s",
                BaseColumns._ID,
                "search_statistics");
        Cursor cursor = DatabaseProvider.getInstance().openDatabase().rawQuery(query, null);
        if(cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        DatabaseProvider.getInstance().closeDatabase();
        return id;
    }

}
