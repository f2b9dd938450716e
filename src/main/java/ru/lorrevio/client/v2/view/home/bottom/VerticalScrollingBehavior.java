/*
 * Follows nested vertical scrolls and turns them into direction signals for a subclass. The
 * pre-scroll and scroll callbacks each keep a running total of dy that is reset whenever the sign
 * reverses, so the direction holds until the content moves the other way. Pre-scroll reports every
 * step, scroll reports only unconsumed steps, and a fling takes its direction from the sign of
 * velocityY. The totals are kept across gestures and are not reset when a new nested scroll
 * starts.
 */
package ru.lorrevio.client.v2.view.home.bottom;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior that reports the direction of the nested vertical scroll to its subclass: 1 while the
 * content scrolls up (the finger moves up), -1 while it scrolls down, 0 before any scroll.
 */
public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Unconsumed dy since the over-scroll direction last reversed; its sign matches
     * overScrollDirection.
     */
    private int totalDyUnconsumed = 0;
    private int totalDy = 0;
    /**
     * Sign of the last non-zero unconsumed step; 0 before any.
     */
    private int overScrollDirection = 0;
    private int scrollDirection = 0;

    public VerticalScrollingBehavior() {
        super();
    }

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param direction         direction of the over scroll: 1 or -1
     * @param currentOverScroll unconsumed value of this scroll step
     * @param totalOverScroll   unconsumed value since the direction last changed
     */
    public abstract void onNestedVerticalOverScroll(CoordinatorLayout coordinatorLayout, V child, int direction, int currentOverScroll, int totalOverScroll);

    /**
     * @param scrollDirection direction of this scroll step: 1 or -1
     */
    public abstract void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int scrollDirection);

    /**
     * @param scrollDirection direction of the fling: 1 or -1
     */
    protected abstract boolean onNestedDirectionFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection);

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, so horizontal ones bring no callbacks.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A reversal restarts the total, so totalOverScroll counts only the new direction: a total
        // of -30 followed by dy 10 sets the direction to 1, and the total becomes 10, not -20.
        if (dyUnconsumed > 0 && totalDyUnconsumed < 0) {
            totalDyUnconsumed = 0;
            overScrollDirection = 1;
        } else if (dyUnconsumed < 0 && totalDyUnconsumed > 0) {
            totalDyUnconsumed = 0;
            overScrollDirection = -1;
        } else if (dyUnconsumed != 0 && totalDyUnconsumed == 0) {
            overScrollDirection = dyUnconsumed > 0 ? 1 : -1;
        }
        totalDyUnconsumed += dyUnconsumed;
        // The hook runs only when part of the scroll was left unconsumed.
        if (dyUnconsumed != 0) {
            onNestedVerticalOverScroll(coordinatorLayout, child, overScrollDirection, dyUnconsumed, totalDyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Same reversal rule for all dy: a total of 40 followed by dy -5 sets the direction to -1,
        // and the total becomes -5.
        if (dy > 0 && totalDy < 0) {
            totalDy = 0;
            scrollDirection = 1;
        } else if (dy < 0 && totalDy > 0) {
            totalDy = 0;
            scrollDirection = -1;
        } else if (dy != 0 && totalDy == 0) {
            scrollDirection = dy > 0 ? 1 : -1;
        }
        totalDy += dy;
        // Called on every pre-scroll, even with dy 0, and then passes the last known direction.
        onDirectionNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, scrollDirection);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // A velocityY of 0 counts as -1; the return value comes from the subclass, not from super.
        scrollDirection = velocityY > 0 ? 1 : -1;
        return onNestedDirectionFling(coordinatorLayout, child, target, velocityX, velocityY, scrollDirection);
    }
}
