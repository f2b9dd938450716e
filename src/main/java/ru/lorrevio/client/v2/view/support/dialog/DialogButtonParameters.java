/*
 * Holds one dialog button's label string resource, an optional click listener and a colour (white
 * unless given). DialogManager reads these values when it fills an AlertDialog builder, and there
 * are no setters, so they stay fixed after construction.
 */
package ru.lorrevio.client.v2.view.support.dialog;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.view.View;

public class DialogButtonParameters {

    /**
     * AlertDialog's button name resource.
     */
    @StringRes
    private int titleRes;

    /**
     * Click listener.
     */
    private View.OnClickListener onClickListener;

    /**
     * Button color.
     */
    @ColorInt
    private int color = Color.WHITE;

    /**
     * Leaves the listener null and keeps the white default colour.
     */
    public DialogButtonParameters(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Colour stays at the white default.
     */
    public DialogButtonParameters(int titleRes, View.OnClickListener onClickListener) {
        this.titleRes = titleRes;
        this.onClickListener = onClickListener;
    }

    public DialogButtonParameters(int titleRes, View.OnClickListener onClickListener, int color) {
        this.titleRes = titleRes;
        this.onClickListener = onClickListener;
        this.color = color;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getColor() {
        return color;
    }
}
