package ru.lorrevio.client.v2.view.menu.bottombar;

import android.content.Context;

/**
 * Размеры элементов нижней панели навигации.
 */
class ViewDimensUtil {

    /**
     * Переводит dp в пиксели, с округлением
     */
    static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
