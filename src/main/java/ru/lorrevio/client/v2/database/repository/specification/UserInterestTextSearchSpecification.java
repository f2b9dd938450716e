/*
 * Finds user interests whose title begins with a given prefix, as a LIKE pattern in SQL and
 * startsWith in memory.
 */
package ru.lorrevio.client.v2.database.repository.specification;

import ru.lorrevio.client.v2.database.model.UserInterest;

public final class UserInterestTextSearchSpecification implements ISqlSpecification<UserInterest> {

    private SqlSelection mSqlSelection;

    private String prefix;

    /**
     * A wildcard is appended after the prefix, so "ca" becomes the pattern "ca%" and matches any
     * title beginning with those letters.
     */
    public UserInterestTextSearchSpecification(String prefix) {
        this.prefix = prefix;
        // The prefix is bound as an argument so it cannot alter the SQL expression
        mSqlSelection =
        new SqlSelection("interest LIKE ?",
        new String[]{
        this.prefix + "%"
        });
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    @Override
    public boolean specified(UserInterest entity) {
        return entity.getInterestTitle().startsWith(prefix);
    }
}
