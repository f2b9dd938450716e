/*
 * Selects user interests marked as selected, with a constant filter that needs no constructor
 * input.
 */
package ru.lorrevio.client.v2.database.repository.specification;

import ru.lorrevio.client.v2.database.model.UserInterest;

public final class UserInterestSelectedSpecification implements ISqlSpecification<UserInterest> {

    private SqlSelection mSqlSelection;

    public UserInterestSelectedSpecification() {
        // The stored flag is compared to the text "1", while specified reads the entity's boolean
        // getter instead.
        mSqlSelection =
        new SqlSelection("is_selected_current = ? ",
        new String[]{"1"});
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    @Override
    public boolean specified(UserInterest entity) {
        return entity.isApiIsSelectedValue();
    }
}
