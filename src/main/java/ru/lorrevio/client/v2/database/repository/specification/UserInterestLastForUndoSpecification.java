/*
 * Selects user interests whose timestamp falls in a closed range, using the same bounds for the
 * SQL filter and for specified.
 */
package ru.lorrevio.client.v2.database.repository.specification;

import ru.lorrevio.client.v2.database.model.UserInterest;

public final class UserInterestLastForUndoSpecification implements ISqlSpecification<UserInterest> {

    private SqlSelection mSqlSelection;

    private long fromTimestamp;
    private long toTimestamp;

    public UserInterestLastForUndoSpecification(long fromTimestamp, long toTimestamp) {
        this.fromTimestamp = fromTimestamp;
        this.toTimestamp = toTimestamp;
        // Arguments bind in order, from first and then to; with 100 and 200, rows stamped 100, 150
        // and 200 match, and if from exceeds to nothing matches.
        mSqlSelection =
                new SqlSelection("interest_timestamp >= ?" +
                        " AND " +
                        "interest_timestamp <= ?",
                        new String[]{String.valueOf(this.fromTimestamp),
                                String.valueOf(this.toTimestamp)});
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    @Override
    public boolean specified(UserInterest entity) {
        // Both comparisons here include the bounds, as the SQL selection does.
        return entity.getTimeStamp() >= fromTimestamp && entity.getTimeStamp() <= toTimestamp;
    }
}
