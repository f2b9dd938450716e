/*
 * Reads search statistics one page at a time: the selection has no filter and a limit of 1000 rows
 * starting at the given offset.
 */
package ru.lorrevio.client.v2.database.repository.specification.search;

import ru.lorrevio.client.v2.database.model.SearchStatistics;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSelection;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSpecification;
import ru.lorrevio.client.v2.database.repository.specification.SqlSelection;

public class SearchStatisticsWithOffsetSpecification implements ISqlSpecification<SearchStatistics> {

    private SqlSelection mSqlSelection;

    public SearchStatisticsWithOffsetSpecification(int offset) {
        mSqlSelection =
                new SqlSelection(null, null, offset);
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    /**
     * Paging lives only in the limit text, so the in-memory check cannot see row position and
     * accepts every entity.
     */
    @Override
    public boolean specified(SearchStatistics entity) {
        return true;
    }
}
