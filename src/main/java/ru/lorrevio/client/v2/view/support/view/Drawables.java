package ru.lorrevio.client.v2.view.support.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;

/**
 * Фабрика фонов для элементов списков.
 */
public class Drawables {

    /**
     * Фон, меняющий цвет при нажатии и при фокусе
     *
     * @param normalColor  цвет в покое
     * @param pressedColor цвет при нажатии
     * @param focusedColor цвет при фокусе
     */
    public static Drawable getSelectableDrawableFor(@ColorInt int normalColor, @ColorInt int pressedColor, @ColorInt int focusedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(focusedColor));
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }
}
