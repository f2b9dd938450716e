/*
 * Exposes a window of a promo-aware contact list as one section of the sectioned adapter. Each
 * index the adapter passes is shifted by startOffset before it reaches the PromoItemsProvider, and
 * limit caps how many positions the section reports, so a section can present a slice of the
 * provider. Positions the provider marks as promo take their view type from the ad type provider;
 * other items, the header type and the promo type all use 3.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.section;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.view.adapters.ad.IAdViewTypeProvider;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ITitleHeader;
import ru.lorrevio.client.v2.view.adapters.sectioning.section.ISection;
import ru.lorrevio.client.v2.view.promo.PromoItemsProvider;

public class ContactsSection implements ISection<ContactWrapper, ITitleHeader> {

    private PromoItemsProvider<ContactWrapper> promoItemsProvider;
    private ITitleHeader header;
    private IAdViewTypeProvider adTypeProvider;

    private boolean loadMore = false;
    /**
     * Both default to 0, meaning no skipped positions and no cap.
     */
    private int startOffset = 0, limit = 0;

    public ContactsSection(@NonNull PromoItemsProvider<ContactWrapper> promoItemsProvider,
                           ITitleHeader header, IAdViewTypeProvider adTypeProvider) {
        this.promoItemsProvider = promoItemsProvider;
        this.header = header;
        this.adTypeProvider = adTypeProvider;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public ContactWrapper getItem(int index) {
        return promoItemsProvider.getItemForPosition(index + startOffset);
    }

    @Override
    public int getItemsCount() {
        // Example: provider count 10 with startOffset 4 gives 6; limit 5 then returns 5, while
        // limit 0 or 8 returns 6; startOffset 12 gives -2 and so 0.
        int count = promoItemsProvider.getCount() - startOffset;
        if (count <= 0) {
            return 0;
        } else if (limit > 0 && count >= limit) {
            return limit;
        }
        return count;
    }

    @Override
    public int getType(int index) {
        if (promoItemsProvider.isPromoPosition(startOffset + index)) {
            // getPromoItem adds startOffset itself, so it is passed the unshifted index.
            return adTypeProvider.getViewType(getPromoItem(index));
        } else {
            return 3;
        }
    }

    @Override
    @Nullable
    public ITitleHeader getHeader() {
        return header;
    }

    @Override
    public boolean hasPromo() {
        return false;
    }

    @Override
    public int getHeaderType() {
        return 3;
    }

    @Override
    public int getPromoType() {
        return 3;
    }

    public IAd getPromoItem(int index) {
        return promoItemsProvider.getPromoForPosition(index + startOffset);
    }

    public boolean canLoadMore() {
        // Only reports what setCanLoadMore last stored; it starts as false.
        return loadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.loadMore = canLoadMore;
    }
}
