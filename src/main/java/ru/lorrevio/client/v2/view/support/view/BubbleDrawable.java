/*
 * Paints a one-color chat speech bubble: a rounded rectangle covering the whole canvas, with a
 * triangular tail at the top-left or top-right corner chosen by setSide, or no tail for NONE. All
 * geometry is recomputed in draw from the canvas size, so one instance fits any size. The tail is
 * drawn first, then the rectangle, both with the same anti-aliased paint.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BubbleDrawable extends Drawable {

    private static final String TAG = "BubbleDrawable";
    /**
     * Tail size in pixels: the rectangle is inset by this much on the tail side, and the tail tip
     * reaches this far down.
     */
    public static final int TRIANGLE_WIDTH = 24;
    private int side = TOP_LEFT;
    private Paint paint = new Paint();
    private RectF bounds = new RectF();
    private Path path = new Path();
    /**
     * A negative value means draw derives the radius from the canvas size; the constructors
     * without a radius pass -1.
     */
    private float cornerRadius;

    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
    public static final int NONE = 2;

    @IntDef({TOP_LEFT, TOP_RIGHT, NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Side {}

    public BubbleDrawable() {
        this(Color.WHITE, -1);
    }
    public BubbleDrawable(@ColorInt int bubbleColor) {
        this(bubbleColor, -1);
    }
    public BubbleDrawable(@ColorInt int bubbleColor, float cornerRadius) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bubbleColor);
        this.cornerRadius = cornerRadius;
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


    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The canvas size, not getBounds(), sets the geometry, so the bubble always fills the
        // canvas it is drawn on.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        bounds.set(0, 0, width, height);
        float radius;
        if (cornerRadius < 0) {
            // Example: a 400 by 160 canvas gives min(400, 160) / 8 = 20 px.
            radius = Math.min(width, height) / 8.0f;
        } else {
            radius = cornerRadius;
        }

        switch (side) {
            case TOP_LEFT:
                // The left edge moves in by 24 to leave room for the tail. With radius 20 the tail
                // triangle is (0,0), (44,0), (24,24), which covers the rounded top-left corner and
                // joins the body as a pointed corner.
                bounds.left = TRIANGLE_WIDTH;
                path.reset();
                path.moveTo(0, 0);
                path.lineTo(bounds.left + radius, 0);
                path.lineTo(bounds.left, TRIANGLE_WIDTH);
                // The test uses the stored cornerRadius, not the computed radius, so with the
                // default -1 the extra point down the edge is never added and the tail stays a
                // triangle.
                if (TRIANGLE_WIDTH < cornerRadius) {
                    path.lineTo(bounds.left, radius);
                }
                path.close();
                canvas.drawPath(path, paint);
                break;
            case TOP_RIGHT:
                // Mirrors the left case: the right edge moves in by 24, and the tail spans from
                // radius pixels left of that edge out to the canvas edge.
                bounds.right = width - TRIANGLE_WIDTH;
                path.reset();
                path.moveTo(bounds.right - radius, 0);
                path.lineTo(bounds.right + TRIANGLE_WIDTH, 0);
                path.lineTo(bounds.right, TRIANGLE_WIDTH);
                if (TRIANGLE_WIDTH < cornerRadius) {
                    path.lineTo(bounds.right, radius);
                }
                path.close();
                canvas.drawPath(path, paint);
                break;
        }

        // For NONE the switch draws nothing and bounds still spans the full canvas, so only the
        // rounded rectangle appears.
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    public void setSide(int side) {
        this.side = side;
    }
}
