/*
 * Keeps a child view's Y in step with the AppBarLayout it depends on and reports each move to an
 * optional callback. On every dependency change it copies the bar's Y to the child. It then passes
 * that Y to the callback and signals when the bar is fully out of view or back at zero.
 */
package ru.lorrevio.client.v2.view.support.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import ru.lorrevio.client.util.LogHelper;

/**
 * Обрабатывает изменение положения {@link AppBarLayout}
 */
public class AppBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG = AppBarLayoutBehavior.class.getSimpleName();

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollBehaviorCallback {
        /**
         * Коллапс аппбара
         */
        void onCollapsed();

        /**
         * Аппбар развернулся
         */
        void onExpanded();

        void onVerticalScroll(float newYPosition);
    }

    private OnScrollBehaviorCallback callback;

    /**
     * Used when the behavior is built in code; the XML constructor leaves the callback null until
     * the setter is called, and the child still moves without one.
     */
    public AppBarLayoutBehavior(OnScrollBehaviorCallback callback) {
        this.callback = callback;
    }

    public void setOnScrollBehaviorCallback(OnScrollBehaviorCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float yPosition = dependency.getY();
        LogHelper.v(TAG, "AppBar Y: " + yPosition);
        child.setY(yPosition);
        if (callback != null) {
            callback.onVerticalScroll(yPosition);
            // Collapsed means the Y offset is at least the bar's height, e.g. Y -168 with height
            // 168. Y within a tiny tolerance of 0 counts as expanded, and positions in between
            // fire neither event. Both events repeat on every change while the condition holds.
            if (Math.abs(yPosition) >= dependency.getHeight()) {
                callback.onCollapsed();
            } else if (Math.abs(yPosition) <= 1e-5f) {
                callback.onExpanded();
            }
        }

        // Returning true tells CoordinatorLayout the child's position changed.
        return true;
    }
}
