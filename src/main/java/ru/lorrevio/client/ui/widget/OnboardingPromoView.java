/*
 * Fills a frame with a ViewPager of promo pages from StartPromo and a circle indicator bound to
 * it, 16dp above the bottom edge. Each scroll event of the pager recolours an optional background
 * layer by mixing the colour of the page at the scroll position with the next page's colour,
 * weighted by the scroll offset. A CircularPagerScroller built on the pager is started when the
 * view is attached and stopped when it is detached.
 */
package ru.lorrevio.client.ui.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import ru.lorrevio.client.v2.view.adapters.PromoBlocksAdapter;
import ru.lorrevio.client.v2.view.component.CirclePageIndicator;
import ru.lorrevio.client.v2.view.component.CircularPagerScroller;
import ru.lorrevio.client.v2.view.login.universal.StartPromo;

/**
 * Onboarding promo pages that turn over by themselves, with a page indicator under them. The
 * background layer given by {@link #setBackgroundLayer(View)} takes the color of the shown promo,
 * blended between two promos while a page turns.
 */
public class OnboardingPromoView extends FrameLayout {

    private final ViewPager viewPager;
    private final PromoBlocksAdapter adapter;
    private final CircularPagerScroller scroller;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Null until setBackgroundLayer is called, and applyBackgroundColor does nothing while it is
     * null.
     */
    private View backgroundLayer;

    public OnboardingPromoView(Context context) {
        this(context, null);
    }

    public OnboardingPromoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        CirclePageIndicator indicator = new CirclePageIndicator(context);
        // 16dp converted to pixels for the current density, e.g. 32 px at density 2.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        addView(indicator, indicatorParams);

        adapter = new PromoBlocksAdapter(context);
        adapter.addAll(StartPromo.getAll());
        // The adapter is set before setCurrentItem because ViewPager ignores setCurrentItem while
        // it has no adapter.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.generateStartMiddlePosition(0));
        indicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                applyBackgroundColor(position, positionOffset);
            }
        });

        scroller = new CircularPagerScroller(viewPager);
    }

    public void setBackgroundLayer(View backgroundLayer) {
        this.backgroundLayer = backgroundLayer;
        // Colours the new layer at once from the current page; offset 0 gives that page's colour
        // unmixed.
        applyBackgroundColor(viewPager.getCurrentItem(), 0f);
    }

    private void applyBackgroundColor(int position, float offset) {
        // With an empty adapter there is no item to read a colour from.
        if (backgroundLayer == null || adapter.getRealCount() == 0) {
            return;
        }
        int color = ContextCompat.getColor(getContext(), adapter.getItem(position).getColorRes());
        int nextColor = ContextCompat.getColor(getContext(), adapter.getItem(position + 1).getColorRes());
        // ArgbEvaluator mixes each channel linearly, so offset 0.25 gives three quarters of the
        // current colour and one quarter of the next.
        backgroundLayer.setBackgroundColor((Integer) argbEvaluator.evaluate(offset, color, nextColor));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scroller.startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The scroller is stopped before the view leaves the window, which pairs with the start in
        // onAttachedToWindow.
        scroller.stopScroll();
        super.onDetachedFromWindow();
    }
}
