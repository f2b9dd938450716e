/*
 * Draws a filled circle in the given color, with the number written in white and centered inside
 * it, sized to the drawable's bounds.
 */
package ru.lorrevio.client.v2.view.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public class NumericDrawable extends Drawable {

    private final Paint circlePaint  = new Paint();
    private final Paint textPaint    = new Paint();

    private final String text;
    private final int color;

    private int centerX = 0;
    private int centerY = 0;
    private int radius  = 0;

    private float textBaseline = 0;
    private float textY        = 0;

    public NumericDrawable(int number, @ColorInt int color, int textSize) {
        this.color = color;
        this.text = String.valueOf(number);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);

        // ascent is negative and descent is positive, so their mean is the offset from the
        // baseline to the text's vertical middle. With ascent -20 and descent 5, it is -7.5.
        textBaseline = (textPaint.descent() + textPaint.ascent()) / 2;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Centre and radius come from the size of the bounds: 40×30 bounds give centre (20, 15)
        // and radius 15. With the -7.5 offset above, the text baseline then lands at 22.5.
        centerX = (bounds.right - bounds.left) / 2;
        centerY = (bounds.bottom - bounds.top) / 2;
        radius = Math.min(centerY, centerX);

        textY = centerY - textBaseline;

        // The circle color is applied here, when the bounds change.
        circlePaint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        canvas.drawText(text, centerX, textY, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
