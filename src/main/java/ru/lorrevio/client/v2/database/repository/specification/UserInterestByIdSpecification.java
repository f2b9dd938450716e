/*
 * Picks the user interests whose id equals the given value, by exact equality in SQL and in
 * memory.
 */
package ru.lorrevio.client.v2.database.repository.specification;

import ru.lorrevio.client.v2.database.model.UserInterest;

public final class UserInterestByIdSpecification implements ISqlSpecification<UserInterest> {

    private SqlSelection mSqlSelection;

    private long interestId;

    public UserInterestByIdSpecification(long id) {
        this.interestId = id;
        // The long id is bound as its decimal text, so 57 becomes "57" for the one placeholder.
        mSqlSelection =
                new SqlSelection("interest_id = ?",
                        new String[]{String.valueOf(this.interestId)});
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    @Override
    public boolean specified(UserInterest entity) {
        return entity.getId() == interestId;
    }
}
