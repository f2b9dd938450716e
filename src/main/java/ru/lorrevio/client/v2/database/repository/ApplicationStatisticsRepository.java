/*
 * Stores ApplicationStatistics in the app_statistics table with one row per anketaId, putting the
 * counter in runCounter and the photo status int in hasAvatar. Each method takes the database from
 * the DatabaseProvider singleton and calls closeDatabase when it is done. getCursor is the
 * exception: it leaves the database open for whoever owns the cursor. Writes first look up the
 * row's _id by anketaId through getId, so add and update overwrite a user's existing row instead
 * of adding another.
 */
package ru.lorrevio.client.v2.database.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.database.DatabaseProvider;
import ru.lorrevio.client.v2.database.model.ApplicationStatistics;
import ru.lorrevio.client.v2.database.repository.specification.ISpecification;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSelection;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSpecification;
import ru.lorrevio.client.v2.database.repository.specification.SqlSelection;

public class ApplicationStatisticsRepository implements IRepository<ApplicationStatistics>{

    private static final String TAG = ApplicationStatisticsRepository.class.getSimpleName();

    /**
     * Protected, so instances are made only from this package or from a subclass.
     */
    protected ApplicationStatisticsRepository() {

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean add(ApplicationStatistics obj) {

        ContentValues values = new ContentValues();
        values.put("anketaId", obj.getAnketaId());
        values.put("runCounter", obj.getCounter());
        values.put("hasAvatar", obj.getPhotoStatus());

        // getId opens and closes the database by itself before the replace below opens it again.
        int id = getId(obj);
        // Putting the found _id makes replace overwrite that existing row instead of adding a
        // second row for the same anketaId.
        if (id != -1)
            values.put("_id", id);

        long returnValue = DatabaseProvider.getInstance()
                .openDatabase()
                .replace("app_statistics", null, values);
        // replace returns the new row id, or -1 on error, and -1 becomes false here.
        boolean isAdd = returnValue != -1;

        DatabaseProvider.getInstance().closeDatabase();

        return isAdd;
    }

    @Override
    public boolean addAll(Collection<ApplicationStatistics> objs) {

        SQLiteDatabase database = DatabaseProvider.getInstance().openDatabase();

        // All rows go in one transaction; because setTransactionSuccessful runs first,
        // endTransaction commits every row together.
        database.beginTransaction();
        // The statement does not bind _id, so any ids held in the objects are not written.
        SQLiteStatement stmt = database.compileStatement("INSERT OR REPLACE INTO " +
                "app_statistics" + "(" +
                "anketaId" + "," +
                "runCounter" + "," +
                "hasAvatar" + ") " +
                "VALUES(?1, ?2, ?3)"
        );

        // Every parameter is bound again on each pass, so no value carries over from the previous
        // row. The method returns true for any collection, an empty one included.
        for (ApplicationStatistics stats : objs) {
            stmt.bindLong(1, stats.getAnketaId());
            stmt.bindLong(2, stats.getCounter());
            stmt.bindLong(3, stats.getPhotoStatus());

            stmt.execute();
        }

        database.setTransactionSuccessful();
        database.endTransaction();

        DatabaseProvider.getInstance().closeDatabase();

        return true;
    }

    @Override
    public int remove(ISpecification<ApplicationStatistics> specification) {

        // Only SQL specifications can become a WHERE clause; anything else is logged and counts as
        // zero rows removed.
        if(!ISqlSpecification.class.isInstance(specification)){
            LogHelper.w(TAG, "Such repository doesn't accept non-SQL specification." +
                    " Use ISqlSpecification instead");

            return 0;
        }

        @SuppressWarnings("unchecked")
        ISqlSpecification<ApplicationStatistics> applicationStatisticsSpecification =
                (ISqlSpecification<ApplicationStatistics>) specification;

        String selection = applicationStatisticsSpecification.getSqlSelection()
                .getSelectionExpression();
        String[] args = applicationStatisticsSpecification.getSqlSelection().getSelectionArguments();

        // Returns how many rows the specification's selection and arguments matched and deleted.
        int delete =  DatabaseProvider.getInstance()
                .openDatabase()
                .delete("app_statistics",
                selection,
                args
        );

        DatabaseProvider.getInstance().closeDatabase();

        return delete;
    }


    @Override
    public int update(ApplicationStatistics obj) {

        int id = getId(obj);

        // When no row is stored for this anketaId, the object is inserted through add and 1 is
        // returned whatever add reports.
        if(id == -1){
            add(obj);
            return 1;
        }

        return updateById(obj, id);
    }

    private int updateById(ApplicationStatistics obj, int id){

        ContentValues values = new ContentValues();
        values.put("anketaId", obj.getAnketaId());
        values.put("runCounter", obj.getCounter());
        values.put("hasAvatar", obj.getPhotoStatus());

        // The id goes in as a bound argument compared with LIKE, and the pattern has no wildcards,
        // so id 7 matches only the row whose _id is 7.
        String selection = "_id" + " LIKE ?";
        String idStr = String.valueOf(id);
        String[] selectionArg = {idStr};

        int updatedCount = DatabaseProvider.getInstance()
                .openDatabase()
                .update("app_statistics",
                        values,
                        selection,
                        selectionArg
                );

        DatabaseProvider.getInstance().closeDatabase();

        return updatedCount;
    }

    @Override
    public long count() {

        SQLiteDatabase database = DatabaseProvider.getInstance().openDatabase();

        // queryNumEntries counts every row in the table.
        long count = DatabaseUtils.queryNumEntries(database, "app_statistics");
        DatabaseProvider.getInstance().closeDatabase();

        return count;
    }

    @Override
    public List<ApplicationStatistics> get(ISpecification<ApplicationStatistics> specification) {

        Cursor cursor = getCursor(specification);

        List<ApplicationStatistics> models = new ArrayList<>();
        // An empty result skips the loop and returns an empty list.
        if(cursor.moveToFirst()) {

            // Column indexes are found once, before the loop, not again for each row.
            int id = cursor.getColumnIndex("_id");
            int anketaId = cursor.getColumnIndex("anketaId");
            int counter = cursor.getColumnIndex("runCounter");
            int hasAvatar = cursor.getColumnIndex("hasAvatar");

            do{

                // The hasAvatar integer is passed on unchanged as the photo status, so 0, 1 or 2
                // come back exactly as add wrote them.
                int hasPhoto = cursor.getInt(hasAvatar);

                ApplicationStatistics obj = new ApplicationStatistics(
                        cursor.getLong(id),
                        cursor.getInt(anketaId),
                        hasPhoto,
                        cursor.getInt(counter)
                );

                models.add(obj);
            }while(cursor.moveToNext());
        }

        // The cursor is closed before closeDatabase, because getCursor left the database open for
        // it.
        if(!cursor.isClosed())
            cursor.close();

        DatabaseProvider.getInstance().closeDatabase();

        return models;
    }

    public void printAllTable(){
        // An anonymous specification that selects everything: a null selection and null arguments
        // give a query with no filter.
        List<ApplicationStatistics> list = get(new ISqlSpecification<ApplicationStatistics>() {
            @Override
            public boolean specified(ApplicationStatistics obj) {
                return true;
            }

            @Override
            public ISqlSelection getSqlSelection() {
                return new SqlSelection(null, null);
            }
        });

        StringBuilder builder = new StringBuilder();
        // Logs one tab-separated line per row under a header, in the same order as get, highest
        // anketaId first.
        builder.append("\nid\tanketaId\tcounter\tstatus\n");
        for (ApplicationStatistics stats :
                list) {

            String format = String.format("%s\t%s\t%s\t%s\n",
                    String.valueOf(stats.getId()),
                    String.valueOf(stats.getAnketaId()),
                    String.valueOf(stats.getCounter()),
                    String.valueOf(stats.getPhotoStatus())
            );

            builder.append(format);
        }

        LogHelper.i(TAG, builder.toString());
    }

    @Override
    public int clear() {

        // A null where clause deletes every row in the table.
        int deleted =  DatabaseProvider.getInstance()
                .openDatabase()
                .delete("app_statistics",
                        null,
                        null
                );

        DatabaseProvider.getInstance().closeDatabase();

        return deleted;
    }

    @Override
    public void closeDatabase() {
        DatabaseProvider.getInstance().closeDatabase();
    }

    /**
     * The caller owns the returned cursor and must close it and then call closeDatabase, as get
     * does. The specification must be an ISqlSpecification. Rows come sorted by anketaId, highest
     * first.
     */
    @Override
    public Cursor getCursor(ISpecification<ApplicationStatistics> repositorySpecification) {
        String[] columns = {
                "_id",
                "anketaId",
                "runCounter",
                "hasAvatar"
        };

        String sortOrder = "anketaId" + " DESC ";

        ISqlSpecification<ApplicationStatistics> specification =
                (ISqlSpecification<ApplicationStatistics>) repositorySpecification;

        return DatabaseProvider.getInstance()
                .openDatabase()
                .query("app_statistics",
                        columns,
                        specification.getSqlSelection().getSelectionExpression(),
                        specification.getSqlSelection().getSelectionArguments(),
                        null,
                        null,
                        sortOrder
                );
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int getId(ApplicationStatistics obj) {

        SQLiteDatabase database = DatabaseProvider.getInstance().openDatabase();

        String query = "SELECT " + "_id" + " FROM " +
                "app_statistics" + " WHERE " +
                "anketaId" + " LIKE " +
                Integer.toString(obj.getAnketaId());

        Cursor cursor = database.rawQuery(query, null);

        // Only the first matching row's _id is used, and -1 is returned when no row has this
        // anketaId.
        int id = -1;
        if(cursor.moveToFirst())
            id = cursor.getInt(0);

        cursor.close();

        DatabaseProvider.getInstance().closeDatabase();

        return id;
    }

    @Override
    public int getLastId() {

        SQLiteDatabase database = DatabaseProvider.getInstance().openDatabase();

        // MAX returns a single row; the starting value of 0 is returned only when the cursor has
        // no row to read.
        String query = "SELECT MAX(" + "_id" + ")" + " FROM " +
                "app_statistics";

        Cursor cursor = database.rawQuery(query, null);

        int id = 0;
        if(cursor.moveToFirst())
            id = cursor.getInt(0);

        cursor.close();

        DatabaseProvider.getInstance().closeDatabase();

        return id;
    }
}
