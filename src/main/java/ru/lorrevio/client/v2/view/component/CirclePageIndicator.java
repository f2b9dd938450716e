/*
 * Draws one circle per page of a ViewPager and fills the circle of the selected page. setViewPager
 * registers this view as the pager's page-change listener and reads the current page. After that,
 * onPageSelected and setCurrentItem keep currentPage up to date and trigger a redraw. The page
 * count comes from the adapter, or from its real item count when the adapter is a CircularAdapter.
 * onDraw takes the current page modulo that count, so a large circular position still lands on one
 * of the circles.
 */
package ru.lorrevio.client.v2.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import ru.lorrevio.client.v2.view.adapters.CircularAdapter;

/**
 * Draws one circle per page of the bound ViewPager and fills the circle of the current page. For a
 * {@link CircularAdapter} only the real items get circles, and the current page is folded onto them.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both sizes are in pixels, scaled from 3 dp and 6 dp. At density 2 that is a 6 px radius and
     * a 12 px gap.
     */
    private final float radius;
    private final float gap;

    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        pageFillPaint.setStyle(Paint.Style.FILL);
        // Unselected circles are white at alpha 0x66, which is 102 of 255, about 40 % opacity.
        pageFillPaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        currentFillPaint.setStyle(Paint.Style.FILL);
        currentFillPaint.setColor(Color.WHITE);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns early, so the listener is never added twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the previous pager so its page changes stop moving this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        // The adapter must already be set. Without it the page count could not be known.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The page count may have changed with the new pager, so the view is measured again as
        // well as redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        // Updates the field right away instead of waiting for the pager's callback.
        currentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof CircularAdapter) {
            // For a circular adapter only the real items get circles, not the padded page count.
            return ((CircularAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // With 5 pages, a 6 px radius, a 12 px gap and no padding: 5*12 + 4*12 = 108, plus 1 to
        // make up for the int cast, gives 109. With 0 pages, Math.max keeps the gap term at 0.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // With no pages, or no pager bound, nothing is drawn and the modulo below never divides by
        // zero.
        if (count == 0) {
            return;
        }
        // Folds circular positions onto the real items. Page 12 with 5 circles fills the circle at
        // index 2.
        int current = currentPage % count;
        float contentWidth = count * 2 * radius + (count - 1) * gap;
        // Centres the row of circles in the space inside the padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Each circle's centre moves by one diameter plus one gap. With a 6 px radius and a 12
            // px gap the centres sit at left+6, left+30, left+54 and so on.
            float cx = left + radius + i * (2 * radius + gap);
            canvas.drawCircle(cx, cy, radius, i == current ? currentFillPaint : pageFillPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // only the selected page is shown, not the scroll between pages
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // only the selected page is shown, not the scroll state
    }
}
