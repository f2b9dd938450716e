/*
 * Matches every user interest: the selection has an empty expression and no arguments, and
 * specified accepts any entity.
 */
package ru.lorrevio.client.v2.database.repository.specification;

import ru.lorrevio.client.v2.database.model.UserInterest;

public final class UserInterestAllSpecification implements ISqlSpecification<UserInterest> {

    private SqlSelection mSqlSelection;

    public UserInterestAllSpecification() {
        // The empty array keeps the arguments non-null while no placeholder needs a value.
        mSqlSelection =
                new SqlSelection("", new String[]{});
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    @Override
    public boolean specified(UserInterest entity) {
        return true;
    }
}
