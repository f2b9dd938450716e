package ru.lorrevio.client.v2.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Утилиты для размеров экрана.
 */
public class ScreenUtils {

    /**
     * Переводит dp в пиксели по плотности экрана
     *
     * @param context контекст
     * @param dp      размер в dp
     * @return размер в пикселях
     */
    public static int dpToPixel(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
