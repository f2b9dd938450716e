/*
 * Holds one promo record: a database id, a user's anketaId, a promo type taken from the PROMO_TYPE
 * constants, and a version string.
 */
package ru.lorrevio.client.v2.database.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PromoStatistics {

    private long id;
    private String version;
    private int anketaId;
    private @PromoType int promoType;

    public static final int PROMO_TYPE_VIP = 0;
    public static final int PROMO_TYPE_GET_UP = 1;
    public static final int PROMO_TYPE_PHOTOLINE = 2;

    /**
     * A source-only marker with no elements; it labels int promo types for readers and tools but
     * does not itself limit the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PromoType{

    }

    public PromoStatistics(long id, int anketaId, @PromoType int promoType, String version) {
        this.id = id;
        this.anketaId = anketaId;
        this.promoType = promoType;
        this.version = version;
    }

    public PromoStatistics(int anketaId, @PromoType int promoType, String version) {
        // An id of -1 marks a record that has not been stored yet.
        this(-1, anketaId, promoType, version);
    }

    public long getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public int getAnketaId() {
        return anketaId;
    }

    public int getPromoType() {
        return promoType;
    }
}
