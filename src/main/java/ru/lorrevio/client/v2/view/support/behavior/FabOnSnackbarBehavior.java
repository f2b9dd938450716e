/*
 * Lifts a FloatingActionButton above a snackbar in the same CoordinatorLayout by translating it up
 * by the snackbar's visible height.
 */
package ru.lorrevio.client.v2.view.support.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

public class FabOnSnackbarBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    public FabOnSnackbarBehavior() {
    }

    public FabOnSnackbarBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // As the snackbar slides in, its translation goes from its height to 0, so the offset goes
        // from 0 to -height. E.g. height 48 with translation 20 gives -28. min keeps the button
        // from moving below its resting place.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }
}
