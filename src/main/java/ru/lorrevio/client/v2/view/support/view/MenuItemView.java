/*
 * Abstract LinearLayout base whose subclasses must report the entry's index in its tab container
 * and the view acting as its icon. All three constructors chain to the defStyleAttr form with 0.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Общий класс для элементов меню.
 */

public abstract class MenuItemView extends LinearLayout{
    public MenuItemView(Context context) {
        this(context, null, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getIndexInTabContainer();

    public abstract View getIconView();
}
