package ru.lorrevio.client.v2.view.menu.bottombar;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Круглый фон значка нижней панели навигации.
 */
class BadgeCircle {

    /**
     * @param size  размер круга по каждой стороне
     * @param color цвет заливки
     * @return круглый фон
     */
    static ShapeDrawable createCircle(int size, int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.getPaint().setColor(color);
        return drawable;
    }
}
