/*
 * Selects user interests recorded strictly after a given timestamp, in SQL and in memory alike.
 */
package ru.lorrevio.client.v2.database.repository.specification;

import ru.lorrevio.client.v2.database.model.UserInterest;

public final class UserInterestAllForUndoSpecification implements ISqlSpecification<UserInterest> {

    private SqlSelection mSqlSelection;

    private long timestamp;

    public UserInterestAllForUndoSpecification(long timestamp) {
        this.timestamp = timestamp;
        // The comparison is strict in both places: with timestamp 100, a row stamped 100 is left
        // out and one stamped 101 is kept.
        mSqlSelection =
                new SqlSelection("interest_timestamp > ?",
                        new String[]{String.valueOf(this.timestamp)});
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    @Override
    public boolean specified(UserInterest entity) {
        return entity.getTimeStamp() > timestamp;
    }
}
