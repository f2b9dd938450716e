/*
 * Matches application statistics rows by profile id and photo status, both as a parameterized SQL
 * filter built once in the constructor and as an in-memory check in specified.
 */
package ru.lorrevio.client.v2.database.repository.specification;

import ru.lorrevio.client.v2.database.model.ApplicationStatistics;

public class AnketaStatisticsSpecification implements ISqlSpecification<ApplicationStatistics> {
    private SqlSelection mSqlSelection;

    private int anketaId;
    private int photoStatus;

    public AnketaStatisticsSpecification(int anketaId, int photoStatus) {
        this.anketaId = anketaId;
        this.photoStatus = photoStatus;
        // Both ints are bound as decimal text with no % or _ in them, so LIKE must match the whole
        // stored value: anketaId 42 matches 42 but not 142.
        mSqlSelection =
        new SqlSelection(
        "anketaId LIKE ?" +
        " AND " + "hasAvatar LIKE ?",
        new String[]{
        String.valueOf(this.anketaId),
        String.valueOf(this.photoStatus)
        }
        );
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    @Override
    public boolean specified(ApplicationStatistics entity) {
        return entity.getAnketaId() == anketaId && entity.getPhotoStatus() == photoStatus;
    }
}
