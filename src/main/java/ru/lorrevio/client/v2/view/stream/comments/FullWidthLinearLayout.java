/*
 * Stretches a chosen descendant to at least the width offered by the parent minus a configured
 * offset. The layout then measures itself with an unspecified width, so it can grow wider than its
 * parent. Inside DraggableLayout that extra width becomes the horizontal drag range.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ru.lorrevio.client.R;

public class FullWidthLinearLayout extends LinearLayout {

    private static final String TAG = FullWidthLinearLayout.class.getSimpleName();

    private final int widthOffset;
    @IdRes
    private final int targetViewId;
    private View targetView;

    public FullWidthLinearLayout(Context context) {
        this(context, null);
    }

    public FullWidthLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullWidthLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FullWidthLinearLayout, defStyleAttr, 0);

        // Attributes are read by index: 0 is the target view id (-1 if absent), 1 is the width
        // offset in pixels (0 if absent).
        this.targetViewId = attributes.getResourceId(0, -1);
        this.widthOffset = (int) attributes.getDimension(1, 0);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (targetView == null) {
            // Looked up lazily and cached once found; while it is not found, the lookup repeats on
            // every measure.
            targetView = findViewById(targetViewId);
        }
        if (targetView != null) {
            // With 1080 offered and an offset of 200, the target gets a minimum width of 880.
            targetView.setMinimumWidth(width - widthOffset);
        }
        // A spec of 0 means UNSPECIFIED with size 0, so the width follows the children rather than
        // the parent's limit.
        super.onMeasure(0, heightMeasureSpec);
    }
}
