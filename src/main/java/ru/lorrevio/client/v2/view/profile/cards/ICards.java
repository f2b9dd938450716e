package ru.lorrevio.client.v2.view.profile.cards;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * These ids are shared by the adapter, the holders and the presenter, so values must stay
 * distinct. CardType has source retention and is checked only by lint. At runtime any int is
 * accepted.
 */
public interface ICards {

    /**
     * Defines the all possible card types.
     */
    int CARD_TYPE_COINS = 1;
    int CARD_TYPE_VIP = 2;
    int CARD_TYPE_GETUP = 3;
    int CARD_TYPE_PHOTOLINE = 4;
    int CARD_TYPE_GIFTS = 5;
    int CARD_TYPE_FEATURE_PHOTO = 6;
    int CARD_TYPE_INVITATION = 7;

    /**
     * List of the valid card values for @{@link android.support.annotation.IntDef} annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CARD_TYPE_COINS, CARD_TYPE_VIP, CARD_TYPE_GETUP, CARD_TYPE_PHOTOLINE,
            CARD_TYPE_GIFTS, CARD_TYPE_FEATURE_PHOTO, CARD_TYPE_INVITATION})
    @interface CardType {}

    /**
     * Called when the card of specified type is pressed.
     * @param cardType card type
     */
    void onCardClicked(@CardType int cardType);
}
