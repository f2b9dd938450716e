/*
 * An abstract ViewGroup whose alpha and translation accessors pass straight to the platform View
 * versions. When animatorProxy is non-null, setVisibility clears the view animation on GONE and
 * sets animatorProxy as the animation on VISIBLE, and leaves INVISIBLE alone. The platform
 * visibility is then set in every case.
 */
package ru.lorrevio.client.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class NineViewGroup extends ViewGroup {

    private final AnimatorProxy animatorProxy = null;

    public NineViewGroup(Context context) {
        super(context);
    }

    public NineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setVisibility(int visibility) {
        if (animatorProxy != null) {
            if (visibility == View.GONE) {
                clearAnimation();
            } else if (visibility == View.VISIBLE) {
                setAnimation(animatorProxy);
            }
        }
        // Runs after any animation change, whatever value was passed, so the requested visibility
        // is always applied.
        super.setVisibility(visibility);
    }

    @Override
    public float getAlpha() {
        return super.getAlpha();
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    @Override
    public float getTranslationX() {
        return super.getTranslationX();
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
    }

    @Override
    public float getTranslationY() {
        return super.getTranslationY();
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
    }
}
