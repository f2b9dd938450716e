/*
 * A ViewPager whose swiping can be turned off with setPagingEnabled. With no adapter, or an empty
 * one, both touch methods return false and events pass on untouched. When paging is off,
 * onInterceptTouchEvent returns true so the page children never see the gesture, and onTouchEvent
 * then consumes it without scrolling.
 */
package ru.lorrevio.client.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MambaViewPager extends ViewPager {

    /**
     * Starts true, so paging works until setPagingEnabled(false) is called.
     */
    private boolean pagingEnabled = true;

    //<editor-fold desc="Constructors">
    public MambaViewPager(Context context) {
        super(context);
    }

    public MambaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //</editor-fold>

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getAdapter()==null || getAdapter().getCount()==0) return false;
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            //приходится проглатывать события
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getAdapter()==null || getAdapter().getCount()==0) return false;
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        } else {
            //приходится ловить все события
            return true;
        }
    }

    /**
     * @param isEnabled если false, то блокируем перелистывание
     */
    public void setPagingEnabled(boolean isEnabled){
        pagingEnabled = isEnabled;
    }
}
