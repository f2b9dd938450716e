/*
 * FrameLayout that, from Lollipop on, records the left, top and right system window insets and
 * zeroes them before the default handling, so only the bottom inset is applied as padding. On
 * earlier versions all insets pass through and the recorded values stay 0.
 */
package ru.lorrevio.client.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CustomInsetsFrameLayout extends FrameLayout {
    private int[] insets = new int[4];

    public CustomInsetsFrameLayout(Context context) {
        super(context);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return array of window insets: left, top, right; the bottom slot is not filled
     */
    public final int[] getInsets() {
        // The live array is returned, so callers see values recorded by later fitSystemWindows
        // calls.
        return insets;
    }

    @Override
    protected final boolean fitSystemWindows(@NonNull Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            // Zeroing the Rect in place changes what super.fitSystemWindows applies as padding.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }

        return super.fitSystemWindows(insets);
    }
}
