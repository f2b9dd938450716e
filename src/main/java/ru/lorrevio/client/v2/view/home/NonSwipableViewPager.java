/*
 * A ViewPager whose touch paging is off until setPagingEnabled(true) is called, since the flag
 * starts false. While it is off, both touch handlers return false without calling the base pager,
 * so pages change only through code such as setCurrentItem.
 */
package ru.lorrevio.client.v2.view.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NonSwipableViewPager extends ViewPager {

    private boolean pagingEnabled;

    public NonSwipableViewPager(@NonNull Context context) {
        super(context);
    }

    public NonSwipableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit skips the base pager entirely when paging is disabled, so it never
        // sees the drag events.
        return this.pagingEnabled && super.onTouchEvent(event);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }

}
