/*
 * Static store shared by every provider and adapter in the process. It holds the last photo batch
 * for duplicate checks, and the ordered card list whose index 0 is the top card. It also keeps a
 * stack of photo cards already swiped away so they can be restored. The profile id and request
 * prefs it stores are what providers compare to decide when to clear. None of its methods
 * synchronize.
 */
package ru.lorrevio.client.v2.view.adapters.encounters;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.EncountersRequestPrefs;
import ru.lorrevio.client.model.api.IEncountersPhoto;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.adapters.encounters.item.ICardItem;

public final class EncountersRegistry {

    private final static String TAG = "EncountersRegistry";

    private static List<IEncountersPhoto> photos = new ArrayList<>();

    private static List<ICardItem> cards = new ArrayList<>();

    private static List<ICardItem> votedCards = new ArrayList<>();

    private static int profileId;

    private static EncountersRequestPrefs requestPrefs;

    /**
     * Compares only with the previous batch, since the stored list is then replaced by the whole
     * incoming batch, duplicates included. Example: a stored batch of [A, B] and an incoming [B,
     * C] return [C], and [B, C] is stored.
     */
    static List<IEncountersPhoto> removeDuplicatePhotos(List<IEncountersPhoto> nextPhotos) {
        LogHelper.v(TAG, "Remove duplicates from encounters cards");

        if (photos == null) {
            photos = nextPhotos;
            return photos;
        }

        List<IEncountersPhoto> newPhotos = new ArrayList<>();

        for(IEncountersPhoto nextPhoto : nextPhotos) {
            if(!photos.contains(nextPhoto)) {
                newPhotos.add(nextPhoto);
            }
        }

        if (nextPhotos.size() - newPhotos.size() > 0) {
            LogHelper.v(TAG, String.format("Remove %s duplicates from next photos pack",
                    nextPhotos.size() - newPhotos.size()));
        }

        photos = new ArrayList<>(nextPhotos);
        return newPhotos;
    }

    static void addCard(ICardItem item) {
        // A card equal to one already stored is ignored, so the list keeps no duplicates by
        // equals.
        if (!cards.contains(item)) {
            cards.add(item);
        }
    }

    /**
     * oldCard must be present; otherwise indexOf gives -1 and set throws
     * IndexOutOfBoundsException.
     */
    static void replaceCard(ICardItem oldCard, ICardItem newCard) {
        int index = cards.indexOf(oldCard);
        cards.set(index, newCard);
    }

    static ICardItem getCard(int position) {
        // Out of range, including on an empty list, returns null, which the adapter maps to the
        // photo type.
        if (position >= 0 && position < cards.size()) {
            return cards.get(position);
        }
        return null;
    }

    static void removeCard(ICardItem item) {
        if (cards.contains(item)) {
            cards.remove(item);
        }
    }

    static List<ICardItem> getCards() {
        // A copy is returned, so callers can remove cards while iterating over it.
        return new ArrayList<>(cards);
    }

    static int getCardsCount() {
        return cards.size();
    }

    // Only photo cards (type 0) can be restored later
    static void takeTopCard() {
        if (cards.isEmpty()) {
            LogHelper.d(TAG, "Can't get top card, no cards in cache");
            return;
        }

        // A removed card of any other type is lost for good.
        ICardItem card = cards.remove(0);
        if (card.getType() == ICardItem.CARD_TYPE_PHOTO) {
            votedCards.add(card);
        }
    }

    static void restorePrevCard() {
        if (votedCards.isEmpty()) {
            LogHelper.d(TAG, "Can't get prev card, no voted cards");
            return;
        }

        // Restores in last-in, first-out order and puts the card back on top unless it is already
        // in the list.
        ICardItem card = votedCards.remove(votedCards.size() - 1);
        if (!cards.contains(card)) {
            cards.add(0, card);
        }
    }

    /**
     * The profile id and request prefs survive, so the reset checks still compare against the last
     * values stored.
     */
    static void clearAll() {
        photos.clear();
        cards.clear();
        votedCards.clear();
    }

    static void setProfileId(int id) {
        profileId = id;
    }

    static int getProfileId() {
        return profileId;
    }

    @Nullable
    static EncountersRequestPrefs getRequestPrefs() {
        return requestPrefs;
    }

    static void setRequestPrefs(EncountersRequestPrefs non_changeable_requestPrefs) {
        EncountersRegistry.requestPrefs = non_changeable_requestPrefs;
    }
}
