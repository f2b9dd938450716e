/*
 * Animates a view's layout height between a remembered base height and an expanded height of 2.5
 * times that base, over 300 ms with a linear interpolator. The instance captures the base height
 * on its first call with a measured view. That first call must happen while the view is at its
 * base size, and one instance should serve one view.
 */
package ru.lorrevio.client.v2.view.support.animation;

import android.animation.ValueAnimator;
import android.support.annotation.IntDef;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.util.LogHelper;

public class ViewAnimation {

    private static final String TAG = ViewAnimation.class.getSimpleName();

    public static final int MODE_COLLAPSE = 0;
    public static final int MODE_EXPAND = 1;

    @IntDef({MODE_COLLAPSE, MODE_EXPAND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

    /**
     * Zero means not yet captured; if the view still measures 0, this stays 0 and the next call
     * tries again.
     */
    private int baseHeight = 0;

    public void animateViewByHeight (final View view, @Mode int mode) {
        if (baseHeight == 0) {
            baseHeight = view.getHeight();
        }
        // For example, a base of 100 px gives 100 + 150 = 250 px; the cast drops any fraction of
        // base * 1.5.
        final int expandedHeight = baseHeight + (int)(baseHeight * 1.5);

        ValueAnimator anim = null;
        switch (mode) {
            case MODE_COLLAPSE:
                // Collapse starts only from at or above the expanded height, so collapsing an
                // already collapsed view does nothing.
                if (view.getHeight() >= expandedHeight) {
                    anim = ValueAnimator.ofInt(expandedHeight, baseHeight);
                }

                break;
            case MODE_EXPAND:
                // Expand always starts from baseHeight rather than the current height, so a view
                // partway up jumps back to base first.
                if (view.getHeight() < expandedHeight) {
                    anim = ValueAnimator.ofInt(baseHeight, expandedHeight);
                }
                break;
            // An unknown mode is logged and no animation is built.
            default:
                LogHelper.v(TAG, "Undefined view animate mode: " + mode);
                return;
        }

        if (anim != null) {
            anim.setDuration(300);
            anim.setInterpolator(new LinearInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Each frame writes the animated value into the layout params and requests
                    // layout; the view must already have layout params.
                    Integer value = (Integer) animator.getAnimatedValue();
                    view.getLayoutParams().height = value;
                    view.requestLayout();
                }
            });
            anim.start();
        }
    }
}
