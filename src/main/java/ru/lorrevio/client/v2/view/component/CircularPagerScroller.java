/*
 * Moves a ViewPager one page forward every 4 seconds on the main thread. startScroll sets the flag
 * and posts the first step. Each step moves to the next page with animation, if there is one, and
 * then posts itself again. stopScroll clears the flag and removes the pending step. A drag by the
 * user while scrolling is on pushes the next step a full interval away.
 */
package ru.lorrevio.client.v2.view.component;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * Листает ViewPager с циркулярным адаптером на следующую страницу через равные промежутки времени,
 * пока пользователь сам не тянет страницу.
 */
public class CircularPagerScroller {

    private static final long SCROLL_INTERVAL_MS = 4000L;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scrolling;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the flag is cleared or the adapter is gone, the chain of posts ends here.
            if (!scrolling || viewPager.getAdapter() == null) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // On the last page the pager stays put, but the step keeps posting itself.
            if (next < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, SCROLL_INTERVAL_MS);
        }
    };

    public CircularPagerScroller(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // a drag by the user restarts the countdown
                if (scrolling && state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(scrollRunnable);
                    handler.postDelayed(scrollRunnable, SCROLL_INTERVAL_MS);
                }
            }
        });
    }

    public void startScroll() {
        // Clears any pending step first, so repeated calls never run two chains at once.
        stopScroll();
        scrolling = true;
        handler.postDelayed(scrollRunnable, SCROLL_INTERVAL_MS);
    }

    public void stopScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollRunnable);
    }
}
