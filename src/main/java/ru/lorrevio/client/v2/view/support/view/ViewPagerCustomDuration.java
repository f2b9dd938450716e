/*
 * A ViewPager whose private mScroller field is replaced by reflection with a
 * ScrollerCustomDuration. Page-change animations then follow a quintic ease-out curve and can be
 * slowed down or sped up by a factor.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {

    private static final String LOG_TAG = "ViewPagerCustomDuration";

    private ScrollerCustomDuration scroller = null;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        initScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            Interpolator interpolator = new Interpolator() {

                @Override
                public float getInterpolation(float t) {
                    // (t-1)^5 + 1 maps 0 to 0 and 1 to 1 and rises quickly at first: t = 0.5 gives
                    // 0.96875.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }

            };

            scroller = new ScrollerCustomDuration(getContext(), interpolator);
            scrollerField.set(this, scroller);

        } catch (Exception e) {
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        // Requires the reflective swap in initScroller to have succeeded; if it did not, scroller
        // is still null.
        scroller.setScrollDurationFactor(scrollFactor);
    }
}
