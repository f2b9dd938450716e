/*
 * Contract for the encounters list cards: each card reports a photo id and one of three type
 * codes, and the ItemType annotation limits annotated values to those codes at compile time.
 */
package ru.lorrevio.client.v2.view.adapters.encounters.item;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICardItem {

    public static final int CARD_TYPE_PHOTO = 0;
    public static final int CARD_TYPE_ADV = 1;
    public static final int CARD_TYPE_SHOWCASE = 2;

    public int getPhotoId();
    public int getType();

    @IntDef({CARD_TYPE_PHOTO, CARD_TYPE_ADV, CARD_TYPE_SHOWCASE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {}
}
