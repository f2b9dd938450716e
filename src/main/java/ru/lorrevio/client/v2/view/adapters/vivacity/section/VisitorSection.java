/*
 * Section of hit lists whose header is a badge-count header. It tracks an unread count and a promo
 * type, and reports type 1 for its header and every row. The base class's has-promo flag is
 * derived from the promo type. After any setUnreadCount call, the header's badge holds the same
 * count.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.section;

import android.support.annotation.NonNull;

import java.util.List;

import ru.lorrevio.client.v2.network.api.data.IHitList;
import ru.lorrevio.client.v2.view.adapters.sectioning.section.SimpleSection;
import ru.lorrevio.client.v2.view.adapters.vivacity.model.BadgeCountHeader;

public class VisitorSection extends SimpleSection<IHitList, BadgeCountHeader> {

    private int unreadCount;
    private int promoType = 0;

    public VisitorSection(@NonNull List<IHitList> items, BadgeCountHeader header, int unreadCount) {
        // Passes false, so the section starts without a promo until setPromoType is given a
        // non-zero type.
        super(items, header, false);
        this.unreadCount = unreadCount;
    }

    @Override
    public int getPromoType() {
        return promoType;
    }


    @Override
    public int getHeaderType() {
        return 1;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        // Keeps the header badge in step with the stored count; this needs a non-null header,
        // since getHeader's result is dereferenced here.
        getHeader().setBadgeCount(this.unreadCount);
    }

    /**
     * For example, setPromoType(3) turns the has-promo flag on, and setPromoType(0) turns it off
     * again.
     */
    public void setPromoType(int promoType) {
        this.promoType = promoType;
        // promo type 0 means no promo
        mHasPromo = this.promoType != 0;
    }

    @Override
    public int getType(int position) {
        // Every row reports type 1, the same value the header reports.
        return 1;
    }
}
