/*
 * Changes how AppBarLayout reacts to nested scrolling, driven by a scrollState set in
 * onNestedPreScroll. The states are 0 for a fully expanded bar and 1 for one collapsed to within
 * collapsedOffset. A partly collapsed bar is 2 when dy >= 0 and 3 when dy < 0. onNestedPreFling
 * and onNestedScroll read that state to choose between the default handling and their own, and
 * onStartNestedScroll declines flings from a list that has not reached its end.
 */
package ru.lorrevio.client.v2.view.support.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class SmoothAppBarLayoutBehavior extends AppBarLayout.Behavior {

    private final static String TAG = SmoothAppBarLayoutBehavior.class.getSimpleName();

    @IntDef({0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    @interface State {}

    private int scrollState = 0;
    /**
     * The bar counts as collapsed when its bottom is at or below this many pixels. The XML
     * constructor replaces 240 with the styled attribute or the action bar size, plus the status
     * bar height.
     */
    private int collapsedOffset = 240;

    public SmoothAppBarLayoutBehavior() {
        LogHelper.v(TAG, "This Behavior may not work properly without Context, do not use it out of XML");
    }

    public SmoothAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            int statusbarHeight = WindowUtility.getStatusBarHeight(context.getResources());
            float toolbarHeight = context.getResources().getDimension(R.dimen.profile_action_bar_size);
            // getDimension returns pixels, so this fallback applies only when the resource value
            // is exactly -1.
            if (toolbarHeight == -1) {
                toolbarHeight = 240f;
            }
            TypedArray attributesArr = context.obtainStyledAttributes(attrs, R.styleable.SmoothAppBarLayoutBehavior);
            // Reads the first attribute of the styleable; e.g. 168 px plus a 72 px status bar
            // gives collapsedOffset 240. The TypedArray is recycled right after.
            collapsedOffset = (int) attributesArr.getDimension(0, toolbarHeight);
            collapsedOffset += statusbarHeight;
            attributesArr.recycle();
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                    @NonNull final AppBarLayout appBarLayout, @NonNull View target,
                                    float velocityX, float velocityY) {
        // In state 2 a fling collapses the bar. Returning true in states 0 and 2 reports the fling
        // as consumed, so the scrolling view does not fling.
        if (scrollState == 2) {
            appBarLayout.setExpanded(false);
        }
        return (scrollState == 0 || scrollState == 2);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
                                  View target, int dx, int dy, int[] consumed, int type) {
        // Starts true if the previous event left state 2. The event right after state 2 therefore
        // also skips the default pre-scroll, even when the state changes now.
        boolean expandAppBarLayout = scrollState == 2;
        // E.g. height 600 and collapsedOffset 240: bottom 600 gives state 0, and bottom 241 gives
        // 1. Bottom 400 gives 2 with dy 10 and 3 with dy -10.
        boolean isAppBarExpanded = appBarLayout.getHeight() - appBarLayout.getBottom() == 0;
        boolean isAppBarCollapsed = appBarLayout.getBottom() <= collapsedOffset + 1;
        if (isAppBarExpanded) {
            scrollState = 0;
        } else if (isAppBarCollapsed) {
            scrollState = 1;
        } else if (dy >= 0) {
            scrollState = 2;
            // Claiming the bar's full height as consumed leaves the scrolling child nothing to
            // scroll this step.
            consumed[1] = appBarLayout.getHeight();
            expandAppBarLayout = true;
        } else {
            scrollState = 3;
        }
        if (!expandAppBarLayout) {
            super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        boolean callSuperOnNestedPreScroll = true;
        int[] consumed = new int[2];

        // Only negative scroll the child could not use gets special handling; zero or positive
        // leftovers go straight to the default.
        if (dyUnconsumed < 0) {
            callSuperOnNestedPreScroll = scrollState == 1 || scrollState == 3;
            // The bar height is added to the leftover, e.g. -30 with height 600 gives 570. State 0
            // runs neither default step, and state 1 runs both. State 2 runs only the default
            // pre-scroll, and state 3 only the default onNestedScroll.
            int fictiveDy = dyUnconsumed + appBarLayout.getHeight();
            if (!(scrollState == 0 || scrollState == 3)) {
                super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dxConsumed,
                        fictiveDy, consumed, type);
                consumed[1] = appBarLayout.getHeight();
            }
        }
        if (callSuperOnNestedPreScroll) {
            super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed,
                    dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes,
                                       int type) {
        // This overrides the fling while recycle view is scrolling so the appbar only scrolls
        // a small amount unless recycleview is at end of list
        if (target instanceof RecyclerView) {
            NestedScrollView scrollView = (NestedScrollView) directTargetChild;
            int childHeight = ((LinearLayout) scrollView.getChildAt(0)).getMeasuredHeight();
            // maxScroll is how far the scroll view can go; e.g. content 2000 in a 1200 view gives
            // 800.
            int maxScroll = childHeight - scrollView.getMeasuredHeight();

            // A non-touch nested scroll before the scroll view reaches its end is declined, so the
            // bar ignores the fling. The default is still called but its answer is ignored.
            if (scrollView.getScrollY() < maxScroll && type == ViewCompat.TYPE_NON_TOUCH) {
                super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
                return false;
            }
        }


        // Every other nested scroll is accepted, whatever its axis or the default's answer.
        super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        return true;
    }
}
