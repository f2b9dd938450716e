/*
 * Matches every search statistics row: the selection carries a null expression and null arguments,
 * and specified returns true for any entity.
 */
package ru.lorrevio.client.v2.database.repository.specification.search;

import ru.lorrevio.client.v2.database.model.SearchStatistics;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSelection;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSpecification;
import ru.lorrevio.client.v2.database.repository.specification.SqlSelection;

public class AllSearchStatisticsSpecification implements ISqlSpecification<SearchStatistics> {

    private SqlSelection mSqlSelection;

    public AllSearchStatisticsSpecification() {
        // Callers reading this selection get null from getSelectionExpression,
        // getSelectionArguments and getLimitString alike.
        mSqlSelection =
                new SqlSelection(null, null);
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    @Override
    public boolean specified(SearchStatistics entity) {
        return true;
    }
}
