/*
 * Places promo items, not ads, in contact lists, with the placement chosen by the folder trait.
 * The constructor asks PromoGenerator which types the user may see and fills a shuffled queue.
 * getNextPromo picks a slot per trait, and createPromoItem returns a fixed item for slot 0 and,
 * with invitations on, for slot 4; for other slots it takes the next type from the queue and
 * refills the queue when it drains. No promo is returned until setCurrentFolderTrait is called
 * with 0, 1 or 4.
 */
package ru.lorrevio.client.v2.view.promo;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;

public class ContactsOnlyPromoStrategy implements ContactsPromoStrategy {

    private static final String TAG = ContactsOnlyPromoStrategy.class.getSimpleName();

    private List<PromoType> remainingPromos = new ArrayList<>();
    private PromoType[] availablePromos;
    private boolean invitationEnabled;
    private boolean inSearchPlacement = false;
    private boolean showInvitation;
    private int currentFolderTrait = -1;

    public ContactsOnlyPromoStrategy(boolean isVip, boolean isPhotolineAccess, boolean invitationEnabled, int placeInSearch) {

        this.invitationEnabled = invitationEnabled;
        inSearchPlacement = PromoGenerator.hasSearchPlacement(isVip, isPhotolineAccess, placeInSearch);
        availablePromos = PromoGenerator.buildPromoTypes(isVip, isPhotolineAccess, invitationEnabled, inSearchPlacement);
        refillPromos(null);

    }

    @Override
    public void setShowInvitation(boolean showInvitation) {
        this.showInvitation = showInvitation;
    }

    @Override
    public void setCurrentFolderTrait(int currentFolderTrait) {
        this.currentFolderTrait = currentFolderTrait;
    }

    @Override
    public PromoItemsProvider.PromoInfo getNextPromo(int position, int currentItemsCount, PromoItemsProvider.PromoItemsFactory itemsFactory) {

        if (availablePromos.length == 0) return null;

        switch (currentFolderTrait) {
            case 4: {
                // Slot 0 is used only for a negative position when search placement is on;
                // otherwise the gap is 11, or 21 when there is a single promo type, so position 4
                // gives 15 or 25.
                int relPos = 0;
                if (position >= 0 || !inSearchPlacement) {
                    relPos = position + (availablePromos.length > 1 ? 11 : 21);
                }
                if (currentItemsCount <= relPos) return null;
                return new PromoItemsProvider.PromoInfo(relPos, createPromoItem(relPos, itemsFactory));
            }
            case 1:
                if (invitationEnabled && showInvitation && position != 0) {
                    return new PromoItemsProvider.PromoInfo(0, itemsFactory.createItem(PromoType.PROMO_TYPE_INVITATION));
                }
                return null;
            case 0: {

                int pos = 0;
                if (position >= 0 || !inSearchPlacement) {
                    // The grouped test holds when invitationEnabled equals showInvitation, so with
                    // invitations enabled but not shown and no search placement, position -1 skips
                    // slot 4 and goes to 10, or to 20 with one type.
                    if (position < 4 && (invitationEnabled && showInvitation || (!invitationEnabled && !showInvitation))) {
                        pos = 4;
                    } else if (availablePromos.length > 1) {
                        pos = position + 11;
                    } else {
                        pos = position + 21;
                    }
                }

                if (currentItemsCount <= pos) return null;

                return new PromoItemsProvider.PromoInfo(pos, createPromoItem(pos, itemsFactory));
            }
            default:
                return null;
        }
    }

    /**
     * Adds every available type except skipPromo and shuffles. With types A and B the queue then
     * strictly alternates A, B, A, B, since each refill omits the type just taken.
     */
    private void refillPromos(@Nullable PromoType skipPromo) {
        for (PromoType promoType:availablePromos) {
            // skip the promo that was shown last
            if (skipPromo != promoType) {
                remainingPromos.add(promoType);
            }
        }

        Collections.shuffle(remainingPromos);
    }

    private IAd createPromoItem(int position, PromoItemsProvider.PromoItemsFactory itemsFactory) {

        // Slot 0 gets the get-up promo; slot 4 gets the invitation whenever invitations are
        // enabled, whatever showInvitation says.
        if (position == 0) {
            return itemsFactory.createItem(PromoType.PROMO_TYPE_GET_UP);
        } else if (position == 4 && invitationEnabled) {
            return itemsFactory.createItem(PromoType.PROMO_TYPE_INVITATION);
        }

        if (availablePromos.length == 1) {
            return itemsFactory.createItem(availablePromos[0]);
        }

        // Takes the head of the queue. When that empties it, the refill excludes the type just
        // used, so the queue never yields the same type twice in a row.
        PromoType promoType = remainingPromos.remove(0);
        if (remainingPromos.isEmpty()) {
            refillPromos(promoType);
        }

        return itemsFactory.createItem(promoType);
    }

}
