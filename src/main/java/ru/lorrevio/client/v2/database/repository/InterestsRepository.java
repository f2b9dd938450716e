/*
 * Keeps UserInterest objects in the user_interests table. The object's id goes in interest_id,
 * both selection flags are stored as 1 or 0, and the timestamp is stored too. It extends
 * BaseRepository and overrides addAll, remove, update and get, so add still throws. Each method
 * opens the database through the DatabaseProvider singleton and closes it when done; countSelected
 * reads the stored current flags directly.
 */
package ru.lorrevio.client.v2.database.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.database.DatabaseProvider;
import ru.lorrevio.client.v2.database.model.UserInterest;
import ru.lorrevio.client.v2.database.repository.specification.ISpecification;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSpecification;

public final class InterestsRepository extends BaseRepository<UserInterest> {
    private static final String TAG = InterestsRepository.class.getSimpleName();

    @Override
    public boolean addAll(Collection<UserInterest> objs) {
        SQLiteDatabase database = DatabaseProvider.getInstance().openDatabase();

        // The try/finally makes endTransaction and closeDatabase run even if a statement throws.
        // In that case setTransactionSuccessful is never reached, so every row in the batch is
        // rolled back.
        database.beginTransaction();
        try {
        // With INSERT OR REPLACE, a row that clashes on a unique constraint replaces the stored
        // row instead of making the insert fail.
        SQLiteStatement stmt = database.compileStatement("INSERT OR REPLACE INTO " +
                "user_interests" + "(" +
                "interest_id" + "," +
                "interest" + "," +
                "category" + "," +
                "is_selected_api" + "," +
                "is_selected_current" + "," +
                "interest_timestamp" + ") " +
                "VALUES(?1, ?2, ?3, ?4, ?5, ?6)"
        );

        for (UserInterest interest : objs) {

            // Clears the previous row's values before the next row is bound.
            stmt.clearBindings();
            stmt.bindLong(1, interest.getId());
            // bindString rejects null, so both titles must be non-null, or the batch throws and
            // rolls back.
            stmt.bindString(2, interest.getInterestTitle());
            stmt.bindString(3, interest.getCategoryTitle());
            // Flags are stored as integers, 1 for true and 0 for false, and countSelected and get
            // rely on this.
            stmt.bindLong(4, interest.isApiIsSelectedValue() ? 1 : 0);
            stmt.bindLong(5, interest.isCurrentIsSelectedValue() ? 1 : 0);
            stmt.bindLong(6, interest.getTimeStamp());

            stmt.execute();
        }

        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();

        DatabaseProvider.getInstance().closeDatabase();
        }

        // Returns true whenever no exception escapes, an empty collection included.
        return true;
    }


    @Override
    public int remove(ISpecification<UserInterest> specification) {
        // A non-SQL specification cannot become a WHERE clause, so it is logged and reports zero
        // deletions.
        if(!ISqlSpecification.class.isInstance(specification)){
            LogHelper.w(TAG, "Such repository doesn't accept non-SQL specification." +
                    " Use ISqlSpecification instead");

            return 0;
        }

        @SuppressWarnings("unchecked")
        ISqlSpecification<UserInterest> userInterestSpecification =
                (ISqlSpecification<UserInterest>) specification;

        String selection = userInterestSpecification.getSqlSelection()
                .getSelectionExpression();
        String[] args = userInterestSpecification.getSqlSelection().getSelectionArguments();

        int delete =  DatabaseProvider.getInstance()
                .openDatabase()
                .delete("user_interests",
                        selection,
                        args
                );

        DatabaseProvider.getInstance().closeDatabase();

        return delete;

    }

    @Override
    public int update(UserInterest obj) {
        SQLiteDatabase database = DatabaseProvider.getInstance().openDatabase();
        ContentValues values = new ContentValues();

        // Only the two flags and the timestamp are written; title and category keep their stored
        // values.
        values.put("is_selected_current", obj.isCurrentIsSelectedValue());
        values.put("is_selected_api", obj.isApiIsSelectedValue());
        values.put("interest_timestamp", obj.getTimeStamp());

        // Rows are matched on interest_id, not on _id; if none match, nothing is inserted and 0 is
        // returned.
        int updatedValues = database.update("user_interests", values,
                "interest_id" + " = ?",
                new String[]{String.valueOf(obj.getId())});

        DatabaseProvider.getInstance().closeDatabase();

        return updatedValues;
    }

    @Override
    public List<UserInterest> get(ISpecification<UserInterest> specification) {
        SQLiteDatabase database = DatabaseProvider.getInstance().openDatabase();

        String[] columns = {
                "_id",
                "interest_id",
                "interest",
                "category",
                "is_selected_api",
                "is_selected_current",
                "interest_timestamp"
        };

        // The specification must be an ISqlSpecification; its selection and arguments filter the
        // rows, and no sort order is applied.
        ISqlSpecification<UserInterest> sqlSpecification =
                (ISqlSpecification<UserInterest>) specification;

        Cursor query = database.query("user_interests",
                columns,
                sqlSpecification.getSqlSelection().getSelectionExpression(),
                sqlSpecification.getSqlSelection().getSelectionArguments(),
                null,
                null,
                null);

        List<UserInterest> userInterests = new ArrayList<>();
        // An empty result skips the loop and gives an empty list.
        if(query.moveToFirst()){
            int interestId = query.getColumnIndex("interest_id");
            int interestTitle = query.getColumnIndex("interest");
            int category = query.getColumnIndex("category");
            int isSelectedApi = query.getColumnIndex("is_selected_api");
            int isSelectedCurrent = query.getColumnIndex("is_selected_current");
            int timeStamp = query.getColumnIndex("interest_timestamp");

            do{

                // The _id column is selected but not read; the object's id comes from interest_id,
                // and any flag value above 0 reads as true.
                UserInterest interest = new UserInterest(
                        query.getInt(interestId),
                        query.getString(interestTitle),
                        query.getString(category),
                        query.getInt(isSelectedApi) > 0,
                        query.getInt(isSelectedCurrent) > 0,
                        query.getLong(timeStamp)
                );

                userInterests.add(interest);
            }while(query.moveToNext());
        }

        DatabaseProvider.getInstance().closeDatabase();

        if(!query.isClosed())
            query.close();

        return userInterests;
    }

    public int countSelected() {
        SQLiteDatabase database = DatabaseProvider.getInstance().openDatabase();

        // Counts the rows whose pending flag holds 1, the value addAll writes for true.
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " +
                "user_interests" + " WHERE " +
                "is_selected_current" + " = ?", new String[]{"1"});
        // COUNT(*) always returns exactly one row, so moveToFirst succeeds even when the table is
        // empty.
        cursor.moveToFirst();
        int count = cursor.getInt(0);

        cursor.close();
        DatabaseProvider.getInstance().closeDatabase();

        return count;
    }

}
