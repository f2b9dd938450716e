/*
 * Keeps a FloatingActionMenu above Snackbars inside a CoordinatorLayout. The layout calls
 * layoutDependsOn to register Snackbar views as dependencies, then onDependentViewChanged whenever
 * one of them changes. The offset is recomputed over all overlapping Snackbars and is applied only
 * when it differs from the one stored last.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.github.clans.fab.FloatingActionMenu;

import java.util.List;

public class FloatingActionMenuBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Offset applied last, kept per behavior instance; 0 means the menu is not shifted.
     */
    private float lastTranslationY;

    public FloatingActionMenuBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (child instanceof FloatingActionMenu && dependency instanceof Snackbar.SnackbarLayout) {
            updateTranslation(parent, child, dependency);
        }
        return false;
    }

    private void updateTranslation(CoordinatorLayout parent, View child, View dependency) {
        float translationY = calculateTranslation(parent, child);

        if (translationY != lastTranslationY) {
            // Cancels any running animation so it cannot overwrite the new value.
            ViewCompat.animate(child).cancel();

            // A jump of exactly one Snackbar height is animated, for example 0 to -144 when a
            // 144px bar appears. Smaller steps, which happen while the bar slides, are set at once
            // so the menu follows it.
            if (Math.abs(translationY - lastTranslationY) == (float) dependency.getHeight()) {
                ViewCompat.animate(child).translationY(translationY);
            } else {
                ViewCompat.setTranslationY(child, translationY);
            }

            lastTranslationY = translationY;
        }
    }

    /**
     * Takes the most negative offset. A 144px Snackbar at translation 0 gives -144, and at
     * translation 100 while sliding in it gives -44. Non-overlapping Snackbars are ignored, so the
     * result is 0 when none overlap.
     */
    private float calculateTranslation(CoordinatorLayout parent, View child) {
        List dependencies = parent.getDependencies(child);

        float translationY = 0.0F;
        for (int i = 0, z = dependencies.size(); i < z; ++i) {
            View dependency = (View) dependencies.get(i);

            if ((dependency instanceof Snackbar.SnackbarLayout)
                    && parent.doViewsOverlap(child, dependency)) {
                translationY = Math.min(translationY,
                        ViewCompat.getTranslationY(dependency) - (float) dependency.getHeight());
            }
        }

        return translationY;
    }
}
