/*
 * Turns a finite item list into a long pager strip that repeats it, so swiping can wrap around.
 * The reported count is one hundred copies of the real list, and every strip position is folded
 * back onto a real item by taking it modulo the real count.
 */
package ru.lorrevio.client.v2.view.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Паджер адаптер с поддержкой ЦИРКУЛЯРНОСТИ
 *
 * @param <ModelClass> модель класс элемента списка
 */
public abstract class BaseCircularPagerAdapter<ModelClass> extends BasePagerAdapter<ModelClass> implements CircularAdapter {

    public BaseCircularPagerAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // With 3 real items the pager sees 300 positions, and with no items it sees 0.
        return getRealCount() * 100;
    }

    @Override
    public int getRealCount() {
        return super.getCount();
    }

    public int getRealPosition(int preparedPosition) {
        // With 3 items, position 152 gives 152 % 3 = 2.
        return preparedPosition % getRealCount();
    }

    public int generateStartMiddlePosition(int realPosition) {
        // The count is 100n, so this returns 50n + realPosition, which folds back to realPosition:
        // with n = 3 it returns 150 + r, and (150 + r) % 3 = r.
        return getCount() / 2 + realPosition;
    }

    @Override
    public ModelClass getItem(int position) {
        final int nullGuardedPosition = getRealPosition(position);
        return super.getItem(nullGuardedPosition);
    }
}
