package ru.lorrevio.client.v2.view.support.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out its children left to right in lines, like words of a text. While collapsed it shows
 * only the first {@link #MAX_COLLAPSED_LINES} lines and then the dots view, which the subclass
 * supplies in {@link #mDotsView}; {@link #mRestItems} is the number of children left out. A click
 * on the dots view expands the layout, and a click on it in the expanded layout collapses it again.
 */
public abstract class AbstractFlowLayout extends ViewGroup {

    protected static final String TAG = AbstractFlowLayout.class.getSimpleName();

    protected static final int STATE_COLLAPSED = 0;
    protected static final int STATE_EXPANDED = 1;

    private static final int MAX_COLLAPSED_LINES = 2;

    /**
     * Told when the layout has been expanded or collapsed by a click on the dots view.
     */
    public interface OnExpandChangedListener {
        void onExpandChanged(boolean expanded);
    }

    protected View mDotsView;
    protected int mRestItems;
    protected int mCurrentState = STATE_COLLAPSED;

    protected final OnClickListener mDotsViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onDotsViewClicked();
        }
    };

    private OnExpandChangedListener onExpandChangedListener;
    private final int spacing;

    private int[] childLeft = new int[0];
    private int[] childTop = new int[0];
    private boolean[] childShown = new boolean[0];

    public AbstractFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
    }

    public void setOnExpandChangedListener(OnExpandChangedListener listener) {
        onExpandChangedListener = listener;
    }

    public void enableLayoutTransition(boolean enabled) {
        setLayoutTransition(enabled ? new LayoutTransition() : null);
    }

    protected void onDotsViewClicked() {
        mCurrentState = mCurrentState == STATE_COLLAPSED ? STATE_EXPANDED : STATE_COLLAPSED;
        requestLayout();
        if (onExpandChangedListener != null) {
            onExpandChangedListener.onExpandChanged(mCurrentState == STATE_EXPANDED);
        }
    }

    /**
     * The dots view is kept as the last child, also after the children have been removed.
     */
    private void attachDotsView() {
        if (mDotsView == null) {
            return;
        }
        int index = indexOfChild(mDotsView);
        if (index == getChildCount() - 1) {
            return;
        }
        if (index >= 0) {
            removeViewInLayout(mDotsView);
        }
        LayoutParams lp = mDotsView.getLayoutParams();
        addViewInLayout(mDotsView, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        attachDotsView();

        int count = getChildCount();
        childLeft = new int[count];
        childTop = new int[count];
        childShown = new boolean[count];

        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int right = width == Integer.MAX_VALUE ? Integer.MAX_VALUE : width - getPaddingRight();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }

        int contentCount = mDotsView != null && count > 0 && getChildAt(count - 1) == mDotsView ? count - 1 : count;

        // lines of all the content children, as if nothing were left out
        int[] line = new int[contentCount];
        int x = getPaddingLeft();
        int currentLine = 0;
        boolean anyOnLine = false;
        for (int i = 0; i < contentCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                line[i] = -1;
                continue;
            }
            int w = child.getMeasuredWidth();
            if (anyOnLine && x + w > right) {
                currentLine++;
                x = getPaddingLeft();
            }
            line[i] = currentLine;
            x += w + spacing;
            anyOnLine = true;
        }
        boolean collapsible = currentLine >= MAX_COLLAPSED_LINES;

        int shownCount = contentCount;
        if (collapsible && mCurrentState == STATE_COLLAPSED) {
            shownCount = 0;
            while (shownCount < contentCount && line[shownCount] < MAX_COLLAPSED_LINES) {
                shownCount++;
            }
            // the dots view has to fit on the last shown line
            while (shownCount > 0 && !dotsFitAfter(shownCount, right)) {
                shownCount--;
            }
        }
        mRestItems = 0;
        for (int i = shownCount; i < contentCount; i++) {
            if (line[i] >= 0) {
                mRestItems++;
            }
        }

        // positions of the shown children and of the dots view
        x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        anyOnLine = false;
        int usedWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            boolean isDots = child == mDotsView;
            boolean shown = isDots ? collapsible : (i < shownCount && child.getVisibility() != GONE);
            if (!shown) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (anyOnLine && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            childLeft[i] = x;
            childTop[i] = y;
            childShown[i] = true;
            x += w + spacing;
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, h);
            anyOnLine = true;
        }

        int measuredWidth = width == Integer.MAX_VALUE ? usedWidth + getPaddingRight() : width;
        int measuredHeight = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
    }

    /**
     * @return true if the dots view fits on the line after the first {@code shownCount} children
     */
    private boolean dotsFitAfter(int shownCount, int right) {
        if (mDotsView == null) {
            return true;
        }
        int x = getPaddingLeft();
        boolean anyOnLine = false;
        for (int i = 0; i < shownCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (anyOnLine && x + w > right) {
                x = getPaddingLeft();
            }
            x += w + spacing;
            anyOnLine = true;
        }
        return x + mDotsView.getMeasuredWidth() <= right;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = Math.min(getChildCount(), childShown.length);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (childShown[i]) {
                child.layout(childLeft[i], childTop[i],
                        childLeft[i] + child.getMeasuredWidth(), childTop[i] + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, 0, 0);
            }
        }
    }
}
