/*
 * Tracks how far an AppBarLayout has scrolled and exposes that as a progress value to subclasses.
 * On the first change of an AppBarLayout dependency it stores the bar and calls a one-time hook.
 * On every change it then recomputes the progress and passes it to
 * updateLayoutByScrollingProgress.
 */
package ru.lorrevio.client.v2.view.products;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class BaseScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;

    private boolean initialized;
    private float scrollingProgress;

    public BaseScrollingBehavior(Context context) {
        this(context, null);
    }

    public BaseScrollingBehavior(Context context, AttributeSet attrs) {
    }

    protected boolean isInitialized() {
        return initialized;
    }

    protected float getScrollingProgress() {
        return scrollingProgress;
    }

    protected AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        super.onDependentViewChanged(parent, child, dependency);
        // Changes of dependencies other than an AppBarLayout are ignored, but the method still
        // returns true.
        if (dependency instanceof AppBarLayout) {
            if (!isInitialized()) {
                initialize(parent, child, dependency);
            }

            scrollingProgress = calculateScrollingProgress();
            updateLayoutByScrollingProgress(scrollingProgress);
        }
        return true;
    }

    private void initialize(CoordinatorLayout parent, View child, View dependency) {
        appBarLayout = (AppBarLayout) dependency;
        beforeInitializationFinished(parent, child, dependency);
        // The flag is set after the hook, so inside beforeInitializationFinished isInitialized is
        // still false while getAppBarLayout already returns the bar.
        initialized = true;
    }

    private float calculateScrollingProgress() {
        // Example: height 300 and scroll range 200; bottom 300 gives 0/200, so progress is 1,
        // while bottom 100 gives 200/200, so progress is 0. A scroll range of 0 makes this float
        // division give Infinity or NaN instead of throwing.
        float result = (float) (appBarLayout.getHeight() - appBarLayout.getBottom()) / (float) appBarLayout.getTotalScrollRange();
        return 1 - result;
    }

    protected void beforeInitializationFinished(CoordinatorLayout parent, View child, View dependency) {

    }

    protected void updateLayoutByScrollingProgress(float scrollingProgress) {

    }
}
