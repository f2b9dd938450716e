/*
 * Holds one statistics card as a drawable, a string resource, a text colour and a type code, all
 * fixed at construction; the cards adapter shows the first three and reports the type on click.
 */
package ru.lorrevio.client.v2.view.visitors.adapters.wrappers;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardsWrapper {
    /**
     * Type codes meant for the type argument; getType returns the stored value unchanged to the
     * adapter's click listener.
     */
    public static final int FEATURE_PHOTO = 1;
    public static final int VIP_TYPE = 2;
    public static final int UP_TYPE = 3;
    public static final int PHOTOLINE_TYPE = 4;
    public static final int INVITATION_TYPE = 5;
    @DrawableRes
    private int cardRes;
    @StringRes
    private int textRes;
    @ColorRes
    private int textColor;
    private int type;

    public CardsWrapper(@DrawableRes int cardRes, @StringRes int textRes, @ColorInt int textColor, int type) {
        this.cardRes = cardRes;
        this.textRes = textRes;
        this.textColor = textColor;
        this.type = type;
    }


    @DrawableRes
    public int getCardRes() {
        return cardRes;
    }

    /**
     * Returns a string resource id, not text; TextView.setText(int) resolves it to the string.
     */
    @StringRes
    public int getText() {
        return textRes;
    }

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    public int getType() {
        return type;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ButtonType {
    }
}
