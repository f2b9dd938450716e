/*
 * A Scroller that stretches or shrinks every startScroll duration by a settable factor. The factor
 * defaults to 1, so behaviour is unchanged until one is set.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {
    private static final String LOG_TAG = "ScrollerCustomDuration";

    private double scrollDurationFactor = 1;

    public ScrollerCustomDuration(Context context) {
        super(context);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @SuppressLint("NewApi")
	public ScrollerCustomDuration(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setScrollDurationFactor(double factor) {
        scrollDurationFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The int cast truncates the product: factor 2.5 turns 250 ms into 625 ms, and factor 0.5
        // turns 251 into 125. Flings are not scaled, since only startScroll is overridden.
        super.startScroll(startX, startY, dx, dy, (int) (scrollDurationFactor * duration));
    }
}
