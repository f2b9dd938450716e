/*
 * Builds the card sequence in the static EncountersRegistry from batches of photos. It places a
 * showcase card at fixed positions and an ad card at positions 7, 17, 27 and so on. Later it
 * patches ad cards when ads load, or drops them when ads are unavailable. nextPosition holds the
 * position number of the next card to build and starts from the registry's size, so a new provider
 * carries on numbering over cards already stored. A change of profile or request prefs clears the
 * registry and restarts numbering at zero.
 */
package ru.lorrevio.client.v2.view.adapters.encounters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.model.EncountersRequestPrefs;
import ru.lorrevio.client.model.api.IEncountersPhoto;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.view.adapters.encounters.item.AdCardItem;
import ru.lorrevio.client.v2.view.adapters.encounters.item.ICardItem;
import ru.lorrevio.client.v2.view.adapters.encounters.item.PhotoCardItem;
import ru.lorrevio.client.v2.view.adapters.encounters.item.ShowcaseCardItem;

public class EncountersCardsProvider {

    private static final String TAG = "EncountersCardsProvider";

    /**
     * These are position numbers counted by nextPosition, not indexes into the registry's current
     * list.
     */
    private final List<Integer> showcasePositions = Arrays.asList(2, 29);

    private boolean showcaseVisible, adsAvailable;

    /**
     * This value does not fall when moveNext removes cards from the registry, so slot positions
     * stay tied to the order in which cards were built.
     */
    private int nextPosition;

    /**
     * Ad cards are kept by position, so asking for the same slot again returns the same card and
     * ad.
     */
    private SparseArray<AdCardItem> adCards = new SparseArray<>();

    private IAdsSource adsSource;

    public EncountersCardsProvider(boolean showcaseVisible) {
        this.nextPosition = EncountersRegistry.getCardsCount();
        this.showcaseVisible = showcaseVisible;
        this.adsAvailable = true;
    }

    /**
     * Example with nextPosition 0, showcase visible and three photos. Photos go to positions 0 and
     * 1. Position 2 takes a showcase card, the third photo goes to 3, and nextPosition ends at 4.
     * Empty input, or input made entirely of photos from the previous batch, adds nothing.
     */
    public void createCardItems(List<IEncountersPhoto> photos) {
        photos = EncountersRegistry.removeDuplicatePhotos(photos);

        if (photos == null || photos.isEmpty()) {
            return;
        }

        //Add showcase and ad items to cards collection together with photos
        int position = nextPosition;
        for (IEncountersPhoto photo : photos) {
            if (showcaseVisible && isShowcasePosition(position)) {
                ICardItem card = new ShowcaseCardItem();
                EncountersRegistry.addCard(card);
                position++;
            } else if (adsAvailable && isAdPosition(position)) {
                // With no ad ready, obtainAdCard returns null and position does not advance, so
                // this ad slot is skipped for good.
                AdCardItem card = obtainAdCard(position);
                if (card != null) {
                    EncountersRegistry.addCard(card);
                    position++;
                }
            }

            // The flag is true only for the card at position 0, the first card built since the
            // last clear.
            PhotoCardItem byPhoto = new PhotoCardItem(photo, position == 0);
            EncountersRegistry.addCard(byPhoto);
            position++;
        }
        LogHelper.i(TAG, String.format(
                "%s cards was added. Total cards count: %s", position - nextPosition, position));
        nextPosition = position;
    }

    public void setShowcasePromoVisible(boolean visible) {
        LogHelper.v(TAG, "Set showcase promo state visible: " + visible);

        showcaseVisible = visible;

        // Hiding removes showcase cards already stored. Showing again affects only batches built
        // afterwards. The loop walks a copy, so removing inside it is allowed.
        if (!visible) {
            List<ICardItem> cards = EncountersRegistry.getCards();
            for (ICardItem card : cards) {
                if (card.getType() == ICardItem.CARD_TYPE_SHOWCASE) {
                    LogHelper.v(TAG, "Remove showcase card from collection");
                    EncountersRegistry.removeCard(card);
                }
            }
        }
    }

    /**
     * Each stored ad card is looked up again by its position. A card found in the cache comes back
     * as itself, so its place in the list is unchanged.
     */
    public void onAdsLoaded(IAdsSource source) {
        LogHelper.i(TAG, "Ads loaded, fill adv cards");

        this.adsSource = source;
        List<ICardItem> cards = EncountersRegistry.getCards();
        for (ICardItem card : cards) {
            if (card.getType() == ICardItem.CARD_TYPE_ADV) {
                int position = ((AdCardItem) card).getPosition();
                AdCardItem fakeCard = obtainAdCard(position);
                if (fakeCard != null) {
                    EncountersRegistry.replaceCard(card, fakeCard);
                }
            }
        }
    }

    public void onAdsUnavailable() {
        LogHelper.i(TAG, "Ads unavailable, delete adv cards");

        // Only the constructor sets this flag to true, so ad slots stay off for the rest of this
        // provider's life.
        adsAvailable = false;

        List<ICardItem> cards = EncountersRegistry.getCards();
        for (ICardItem card : cards) {
            if (card.getType() == ICardItem.CARD_TYPE_ADV) {
                EncountersRegistry.removeCard(card);
            }
        }
    }

    public ICardItem getItem(int position) {
        return EncountersRegistry.getCard(position);
    }

    public void clearCache() {
        LogHelper.i(TAG, "Clear cache");
        EncountersRegistry.clearAll();
        nextPosition = 0;
    }

    public void resetIfProfileChanged(int newProfileId) {
        if (EncountersRegistry.getProfileId() != newProfileId) {
            LogHelper.i(TAG, "Open new profile, clear cache");
            // The clear runs first and the new id is stored afterwards, because clearAll leaves
            // the stored id alone.
            clearCache();
            EncountersRegistry.setProfileId(newProfileId);
        }
    }

    public void resetIfRequestPrefsChange(@NonNull EncountersRequestPrefs newPrefs) {
        EncountersRequestPrefs currentPrefs = EncountersRegistry.getRequestPrefs();
        LogHelper.i(TAG, "resetIfLocationOptionChange, was: " + (currentPrefs == null ? "null" : currentPrefs)
                + ", now: " + newPrefs);
        // On the first call the stored prefs are null, and equals(null) is false for any object,
        // so that call always clears.
        if (!newPrefs.equals(currentPrefs)) {
            LogHelper.i(TAG, "Change near me option, clear cache");
            clearCache();
            EncountersRegistry.setRequestPrefs(newPrefs);
        }
    }

    public int getCardsCount() {
        return EncountersRegistry.getCardsCount();
    }

    void moveNext() {
        EncountersRegistry.takeTopCard();
    }

    void movePrev() {
        EncountersRegistry.restorePrevCard();
    }

    private boolean isShowcasePosition(int position) {
        return showcasePositions.contains(position);
    }

    // Ad card position is always ((pos - 7) % 10 == 0). So, 7, 17, 27 and so on.
    private boolean isAdPosition(int position) {
        // For positions below 7 the Java remainder is negative (3 gives -4), so it is never zero.
        // Position 27 gives 20 % 10 = 0.
        return position == 7 || (position - 7) % 10 == 0;
    }

    @Nullable
    private AdCardItem obtainAdCard(int position) {
        AdCardItem cachedCard = adCards.get(position, null);
        if (cachedCard != null) {
            return cachedCard;
        } else {
            AdCardItem card = new AdCardItem(position);
            if (adsSource != null && adsSource.hasLoadedAds()) {
                IAd ad = adsSource.getNextAd();
                if (ad == null || ad.getType() != AdType.NATIVE) {
                    return null;
                }

                card.setAd((NativeAd) ad);
                adCards.put(position, card);
                return card;
            }
        }

        return null;
    }
}
