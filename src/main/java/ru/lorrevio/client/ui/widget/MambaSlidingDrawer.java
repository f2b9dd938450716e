/*
 * Animates the drawer in by fading from transparent while sliding up from its own height, and out
 * by fading while sliding down, after which it is set GONE. Each show or hide first ends the
 * running animation, whose end listener then settles the view, so only one animation runs at a
 * time. While hiding, descendant focus is blocked through setTransitioning, and the earlier flag
 * is restored at the end. Touches on children of comments_layout inside the handle are not
 * intercepted, so those children receive them.
 */
package ru.lorrevio.client.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import ru.lorrevio.client.R;

/**
 * Показывает/скрывает шторку с анимацией.
 * На время скрытия блокирует фокус у дочерних view (флаг blockDescendants).
 */
public class MambaSlidingDrawer extends SlidingDrawer {

    private ViewGroup contentGroup;

    private boolean transitioning;

    private boolean wasTransitioning;

    private Animator runningAnimator;

    public MambaSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MambaSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void show() {
        if (runningAnimator != null) {
            // Ending a pending hide runs hideEndListener at once and makes the view GONE, so the
            // check below sees the finished state and the drawer is shown again.
            runningAnimator.end();
        }

        if (getVisibility() == View.VISIBLE || isLocked()) {
            return;
        }

        setAlpha(0f);
        setVisibility(View.VISIBLE);
        // With a height of 400 px, the drawer starts 400 px down and animates to 0 while alpha
        // goes from 0 to 1.
        setTranslationY(getHeight());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet
            .play(ObjectAnimator.ofFloat(this, "alpha", 1))
                    .with(ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0));
        animatorSet.addListener(showEndListener);
        runningAnimator = animatorSet;

        animatorSet.start();
    }

    public void hide() {
        if (runningAnimator != null) {
            runningAnimator.end();
        }

        if (getVisibility() == View.GONE || isLocked()) {
            return;
        }

        setAlpha(1f);
        // Saved so that the end of the hide restores the caller's transitioning value instead of
        // leaving it true.
        wasTransitioning = transitioning;
        setTransitioning(true);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet
            .play(ObjectAnimator.ofFloat(this, "alpha", 0))
                    .with(ObjectAnimator.ofFloat(this, "translationY", 0, getHeight()));
        animatorSet.addListener(hideEndListener);
        runningAnimator = animatorSet;

        animatorSet.start();
    }

    public void setTransitioning(boolean mode) {
        transitioning = mode;
        setDescendantFocusability(transitioning ?
                ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (contentGroup == null) {
            return super.onInterceptTouchEvent(event);
        }

        // The touch point is shifted by the handle's position before it is compared with each
        // comment child's hit rect.
        int x = (int) (event.getX() - contentGroup.getX());
        int y = (int) (event.getY() - contentGroup.getY());

        Rect hitRect = this.hitRect;
        ViewGroup commentsLayout = (ViewGroup) contentGroup.findViewById(R.id.comments_layout);
        if (commentsLayout == null) {
            return super.onInterceptTouchEvent(event);
        }
        int childCount = commentsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            commentsLayout.getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                // Returning false lets the touched comment child receive the event instead of the
                // drawer.
                return false;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View handle = getHandle();
        if (handle instanceof ViewGroup) {
            contentGroup = (ViewGroup) handle;
        }
    }

    /**
     * Reused for every touch rather than allocated per event.
     */
    private final Rect hitRect = new Rect();

    private final Animator.AnimatorListener showEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            runningAnimator = null;
            requestLayout();
        }
    };

    private final Animator.AnimatorListener hideEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The translation is reset to 0 so that the next show starts from the rest position.
            setTranslationY(0);
            setVisibility(GONE);
            setTransitioning(wasTransitioning);
            runningAnimator = null;
        }
    };
}
