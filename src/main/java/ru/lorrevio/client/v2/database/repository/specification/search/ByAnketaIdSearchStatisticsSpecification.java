/*
 * Matches search statistics for one profile id, as a single LIKE placeholder in SQL and an integer
 * comparison in specified.
 */
package ru.lorrevio.client.v2.database.repository.specification.search;

import ru.lorrevio.client.v2.database.model.SearchStatistics;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSelection;
import ru.lorrevio.client.v2.database.repository.specification.ISqlSpecification;
import ru.lorrevio.client.v2.database.repository.specification.SqlSelection;

public class ByAnketaIdSearchStatisticsSpecification implements ISqlSpecification<SearchStatistics> {
    private SqlSelection mSqlSelection;

    private int anketaId;

    public ByAnketaIdSearchStatisticsSpecification(int anketaId) {
        this.anketaId = anketaId;
        // The id is bound as decimal text without % or _, so LIKE must match the whole stored
        // value: 7 matches a row holding 7 but not 17 or 70.
        mSqlSelection =
                new SqlSelection("anketaId LIKE ?",
                        new String[]{
                                String.valueOf(this.anketaId)
                        }
                );
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    @Override
    public boolean specified(SearchStatistics entity) {
        return entity.getAnketaId() == anketaId;
    }
}
