/*
 * Draws a two-thumb range selector and keeps the chosen range as two fractions of the absolute
 * range, converting to and from T only at the edges. Setters and touches write normalizedMinValue
 * and normalizedMaxValue and keep the minimum from passing the maximum. onDraw and
 * evalPressedThumb map those fractions to x positions inside the padding, leaving one thumb radius
 * at each end. A touch picks a thumb on ACTION_DOWN and moves it on each move and on release. The
 * listener hears the values on release, or on every move when notifyWhileDragging is set.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with two thumbs that select a range [min, max] inside an absolute range.
 * Values are kept as numbers of the type the absolute range was given in.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Which thumb the current gesture moves; THUMB_NONE between gestures.
     */
    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;

    private T absoluteMinValue;
    private T absoluteMaxValue;
    /**
     * Selected positions, normalized to 0..1 inside the absolute range.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;

    private int pressedThumb = THUMB_NONE;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the thumb radius is 24 px and the line is 4 px tall.
        thumbRadius = 12 * density;
        lineHeight = 2 * density;
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int accent = attrs.getColor(0, Color.DKGRAY);
        attrs.recycle();
        linePaint.setColor(Color.LTGRAY);
        activePaint.setColor(accent);
        // Until setRangeValues is called, the bar spans 0 to 100 as Integer values.
        absoluteMinValue = (T) Integer.valueOf(0);
        absoluteMaxValue = (T) Integer.valueOf(100);
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    /**
     * The minimum never passes the selected maximum.
     */
    public void setSelectedMinValue(T value) {
        // Clamped to 0..1 and to the current maximum. For example, with range 18..80 and a maximum
        // of 50 (fraction 0.516), a value of 60 maps to about 0.677 and ends at 0.516.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(valueToNormalized(value), normalizedMaxValue)));
        invalidate();
    }

    /**
     * The maximum never drops below the selected minimum.
     */
    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(valueToNormalized(value), normalizedMinValue)));
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Takes whatever width is offered and asks for exactly one thumb diameter plus vertical
        // padding as its height.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        // The full track is drawn first, then the selected segment and both thumbs over it. A
        // disabled bar draws them in the track color.
        canvas.drawRect(left, centerY - lineHeight / 2, right, centerY + lineHeight / 2, linePaint);
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        Paint paint = isEnabled() ? activePaint : linePaint;
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down touch away from both thumbs is left to the default View handling, and no
                // thumb is held.
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == THUMB_NONE) {
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                // Stops a scrolling parent from taking over the gesture while a thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                trackTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != THUMB_NONE) {
                    trackTouchEvent(event);
                    if (notifyWhileDragging) {
                        notifyListener();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release position is applied before the thumb is let go, and the listener is
                // told even when notifyWhileDragging is off.
                if (pressedThumb != THUMB_NONE) {
                    trackTouchEvent(event);
                    setPressed(false);
                    pressedThumb = THUMB_NONE;
                    notifyListener();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the positions reached so far but does not notify the
                // listener.
                setPressed(false);
                pressedThumb = THUMB_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private void trackTouchEvent(MotionEvent event) {
        double normalized = screenToNormalized(event.getX());
        if (pressedThumb == THUMB_MIN) {
            // Each thumb stops at the other: dragging the minimum past the maximum leaves both at
            // the same fraction.
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else if (pressedThumb == THUMB_MAX) {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        }
        invalidate();
    }

    /**
     * The nearer thumb within twice its radius is taken; when both are at the same place, a touch
     * to the right of them moves the maximum.
     */
    private int evalPressedThumb(float touchX) {
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        // The hit area reaches two radii on each side of a thumb's center, so at a radius of 24 px
        // a touch up to 48 px away still counts.
        boolean minHit = Math.abs(touchX - minX) <= thumbRadius * 2;
        boolean maxHit = Math.abs(touchX - maxX) <= thumbRadius * 2;
        if (minHit && maxHit) {
            return touchX > maxX ? THUMB_MAX : THUMB_MIN;
        }
        if (minHit) {
            return THUMB_MIN;
        }
        return maxHit ? THUMB_MAX : THUMB_NONE;
    }

    private float normalizedToScreen(double normalized) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // At a width of 400 px, no padding and a radius of 24 px, the track runs from 24 to 376,
        // so 0.5 lands at 200.
        return (float) (left + normalized * width);
    }

    private double screenToNormalized(float screenX) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // A view not yet laid out, or narrower than two thumbs, maps every touch to 0 instead of
        // dividing by zero or by a negative width.
        if (width <= 0) {
            return 0d;
        }
        double result = (screenX - getPaddingLeft() - thumbRadius) / width;
        // Touches beyond the track ends clamp to those ends: with the numbers above, x = 10 gives
        // 0 and x = 390 gives 1.
        return Math.min(1d, Math.max(0d, result));
    }

    private double valueToNormalized(T value) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        // An empty absolute range puts every value at 0, so no division by zero happens. Values
        // outside the range are not clamped here; the setters clamp them.
        if (max - min == 0) {
            return 0d;
        }
        return (value.doubleValue() - min) / (max - min);
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        // For example, range 18..80 and fraction 0.5 give 49.0, returned as Integer 49. Integer
        // and Long round to the nearest whole number, Float keeps the fraction, and any other type
        // comes back as a Double.
        double value = min + normalized * (max - min);
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        }
        if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        }
        if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }

    /**
     * Told about the selected range when a thumb is released, or while dragging when asked for.
     */
    public interface OnRangeSeekBarChangeListener<T> {

        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
