/*
 * An ImageView that can force itself square and draws an optional overlay drawable on top of its
 * image. The constructor reads the overlay and a scale mode from styled attributes, and onMeasure
 * uses that mode to choose the size. onSizeChanged, onDraw, drawableStateChanged and the
 * visibility and attach hooks keep the overlay's bounds, state and visibility in step with the
 * view.
 */
package ru.lorrevio.client.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import ru.lorrevio.client.R;

public class ThumbnailImageView extends ImageView {

    /**
     * When true, the next requestLayout call is swallowed; requestLayout clears the flag either
     * way, so it covers a single call.
     */
    private boolean skipLayout = false;
    private final Drawable overlayDrawable;
    private final int scaleMode;

    /**
     * Allocated only when an overlay exists; every use sits behind the same null check on
     * overlayDrawable.
     */
    private Rect bounds;

    public ThumbnailImageView(Context context) {
        this(context, null);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ThumbnailImageView, defStyle, 0);
        try {
            // Attribute index 1 selects the scale mode and defaults to 1, which keeps the normal
            // measured size.
            scaleMode = arr.getInt(1, 1);
            overlayDrawable = arr.getDrawable(0);
            if (overlayDrawable != null) {
                // Registering the view as the drawable's callback lets the overlay's own
                // invalidate and scheduling requests reach this view.
                overlayDrawable.setCallback(this);
                bounds = new Rect();
            }
        } finally {
            // Recycling in finally returns the TypedArray even when reading an attribute throws.
            if (arr != null) {
                arr.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Mode 1 keeps the measured size; otherwise the view is made square,
        // by its height for mode 3 and by its width for the rest
        if (scaleMode == 1) {
            return;
        }

        // Example: mode 2 with a measured 300x200 is remeasured as an exact 300x300, while mode 3
        // would give 200x200.
        int dimen = scaleMode == 3 ? getMeasuredHeight() : getMeasuredWidth();
        dimen = MeasureSpec.makeMeasureSpec(dimen, MeasureSpec.EXACTLY);

        super.onMeasure(dimen, dimen);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void requestLayout() {
        if (!skipLayout) {
            super.requestLayout();
        }
        skipLayout = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (overlayDrawable != null) {
            // The overlay always covers the whole view, so its bounds are reset on every size
            // change.
            bounds.set(0, 0, w, h);
            overlayDrawable.setBounds(bounds);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The overlay is drawn after super so it sits above the image.
        super.onDraw(canvas);
        if (overlayDrawable != null) {
            overlayDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only a stateful overlay gets the view's pressed or focused state; invalidate then
        // redraws with it.
        if (overlayDrawable != null && overlayDrawable.isStateful()) {
            overlayDrawable.setState(getDrawableState());
        }
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (overlayDrawable != null) {
            overlayDrawable.setVisible(visibility == VISIBLE, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (overlayDrawable != null) {
            overlayDrawable.setVisible(getVisibility() == VISIBLE, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (overlayDrawable != null) {
            // The overlay is marked invisible while detached; onAttachedToWindow restores it from
            // the current visibility.
            overlayDrawable.setVisible(false, false);
        }
    }
}
