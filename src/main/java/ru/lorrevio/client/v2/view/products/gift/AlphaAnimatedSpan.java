/*
 * Foreground color span whose alpha is stored apart from its RGB color, so the text can fade while
 * keeping its hue. getForegroundColor combines the two values, and updateDrawState paints with the
 * result. animateAlpha runs a ValueAnimator across an int range and writes each value into alpha.
 * It also forwards start, end and progress to an optional listener. The span only stores the
 * value; any redraw of the text is left to the listener. Parcel support writes the base fields
 * first and then color and alpha in a fixed order.
 */
package ru.lorrevio.client.v2.view.products.gift;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class AlphaAnimatedSpan extends ForegroundColorSpan {
    /**
     * Used as the alpha byte in Color.argb, so the meaningful range is MIN_ALPHA..MAX_ALPHA
     * (0..255).
     */
    private int alpha = 255;
    private int foregroundColor;
    public static int MAX_ALPHA = 255;
    public static int MIN_ALPHA = 0;

    public interface OnAnimationProgressListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationProgress(int value);
    }

    public AlphaAnimatedSpan(int alpha, int foregroundColor) {
        // The base span receives the full color, but drawing uses getForegroundColor below, which
        // puts the separate alpha in place of the color's own.
        super(foregroundColor);
        this.alpha = alpha;
        this.foregroundColor = foregroundColor;
    }

    /**
     * Reads the base fields first, then foregroundColor, then alpha, matching the write order in
     * writeToParcel; changing one side without the other mixes up the values.
     */
    public AlphaAnimatedSpan(Parcel src) {
        super(src);
        foregroundColor = src.readInt();
        alpha = src.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(foregroundColor);
        dest.writeInt(alpha);
    }

    /**
     * For example, animateAlpha(0, 255, l) fades the text in and animateAlpha(255, 0, l) fades it
     * out. The listener may be null. A cancel is not forwarded, so onAnimationEnd is the only
     * completion signal a listener gets.
     */
    public void animateAlpha(int startValue, int endValue, final OnAnimationProgressListener listener) {
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(startValue, endValue);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so this cast matches the animator type.
                int currentAlpha = (Integer) animation.getAnimatedValue();
                setAlpha(currentAlpha);
                if (listener != null) {
                    listener.onAnimationProgress(currentAlpha);
                }
            }
        });
        alphaAnimator.start();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Routing through getForegroundColor makes every draw use the current animated alpha
        // instead of the color fixed in the base span.
        ds.setColor(getForegroundColor());
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    /**
     * Returns the int alpha widened to float.
     */
    public float getAlpha() {
        return alpha;
    }

    @Override
    public int getForegroundColor() {
        // Example: foregroundColor 0xFF336699 with alpha 128 yields 0x80336699; the alpha of the
        // stored color is ignored.
        return Color.argb(alpha, Color.red(foregroundColor), Color.green(foregroundColor), Color.blue(foregroundColor));
    }
}
