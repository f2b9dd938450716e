/*
 * Matches promo statistics rows by profile id and promo type, as a parameterized SQL filter built
 * once and as an in-memory comparison in specified.
 */
package ru.lorrevio.client.v2.database.repository.specification;

import ru.lorrevio.client.v2.database.model.PromoStatistics;

public class PromoSpecification implements ISqlSpecification<PromoStatistics> {
    private SqlSelection mSqlSelection;

    private int anketaId;
    private int promoType;

    public PromoSpecification(int anketaId, int promoType) {
        this.anketaId = anketaId;
        this.promoType = promoType;
        // Arguments bind in placeholder order, id then type; as plain digits they hold no
        // wildcard, so LIKE compares each whole value.
        mSqlSelection =
        new SqlSelection(
        "anketaId LIKE ?" +
        " AND " + "promo_type LIKE ?",
        new String[]{
        String.valueOf(this.anketaId),
        String.valueOf(this.promoType)
        }
        );
    }

    @Override
    public ISqlSelection getSqlSelection() {
        return mSqlSelection;
    }

    @Override
    public boolean specified(PromoStatistics entity) {
        return entity.getAnketaId() == anketaId && entity.getPromoType() == promoType;
    }
}
