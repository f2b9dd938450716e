package ru.lorrevio.client.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Sliding drawer (a handle and a content view, given in the layout by {@code android:handle} and
 * {@code android:content}) that also tells whether it is locked.
 */
public class SlidingDrawer extends android.widget.SlidingDrawer {

    private boolean locked;

    public SlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void lock() {
        locked = true;
        super.lock();
    }

    @Override
    public void unlock() {
        locked = false;
        super.unlock();
    }

    /**
     * @return true while the drawer ignores touch events
     */
    public boolean isLocked() {
        return locked;
    }
}
