package ru.lorrevio.client.v2.view.profile.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import ru.lorrevio.client.util.LogHelper;

/**
 * Touch listener that can be attached to any {@link android.view.View} in
 * order to receive events related to swipe-to-dismiss gestures. To use this class,
 * implement the {@link ru.lorrevio.client.v2.view.profile.view.SwipeToDismissTouchListener.DismissCallbacks} interface,
 * pass it to the constructor, and then assign the {@link ru.lorrevio.client.v2.view.profile.view.SwipeToDismissTouchListener}
 * instance to a {@link android.view.View}.
 */
public class SwipeToDismissTouchListener implements View.OnTouchListener {

    private static final String TAG = SwipeToDismissTouchListener.class.getSimpleName();

    // Cached ViewConfiguration and system-wide constant values
    private int swipeThreshold;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;

    // Fixed properties
    private View dismissView;
    private Object dismissToken;
    private View[] fadeViews;
    private DismissCallbacks callbacks;
    private int viewHeight = 1; // 1 and not 0 to prevent dividing by zero

    // Transient properties
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    private float lastTranslation;

    /**
     * The callback interface used by {@link ru.lorrevio.client.v2.view.profile.view.SwipeToDismissTouchListener} to inform its client
     * about a successful dismissal of the view for which it was created.
     */
    public interface DismissCallbacks {
        /**
         * Called to determine whether the view with the given token can be dismissed.
         */
        boolean canDismiss(Object token);

        /**
         * Called when the user has indicated they would like to dismiss the view.
         *
         * @param view     The originating {@link android.view.View} to be dismissed.
         * @param token    The optional token passed to this object's constructor.
         */
        void onDismiss(View view, Object token);
    }

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given dismissView.
     *
     * @param dismissView   The view to make dismissable.
     * @param dismissToken  An optional token/cookie object to be passed through to the callback.
     * @param callbacks     The callback to trigger when the user has indicated that she would like to
     *                      dismiss the view.
     * @param fadeViews     The views whose alpha is changed according to swipe gesture
     */
    public SwipeToDismissTouchListener(
            View dismissView,
            Object dismissToken,
            DismissCallbacks callbacks,
            View ... fadeViews) {

        ViewConfiguration vc = ViewConfiguration.get(dismissView.getContext());
        // Touch slop is multiplied by 5, so short vertical moves are not taken as a swipe. For
        // example, a slop of 8 px gives a 40 px threshold.
        swipeThreshold = vc.getScaledTouchSlop() * 5;
        // The minimum fling speed is scaled 16 times, so a fling without enough distance must be a
        // fast flick to count.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = dismissView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.dismissView = dismissView;
        this.fadeViews = fadeViews;
        this.dismissToken = dismissToken;
        this.callbacks = callbacks;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Adds the current drag offset back to the event's local coordinates, so the translated
        // view gets coordinates as if it had not moved.
        motionEvent.offsetLocation(0, lastTranslation);
        LogHelper.v(TAG, "OnTouch expired for view " + view);

        // A height below 2 means the view is not measured yet. It is read again on each event
        // until layout gives a real value, which the dismiss offset and fade depend on.
        if (viewHeight < 2) {
            viewHeight = dismissView.getHeight();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are used, so drag deltas don't depend on the view's own
                // translation.
                downY = motionEvent.getRawY();
                // Velocity is tracked from the down event only when dismissal is allowed. A move
                // without a tracker is passed to the view; the up event creates one if none exists.
                if (callbacks.canDismiss(dismissToken)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                view.onTouchEvent(motionEvent);
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    // the down event was not tracked
                    velocityTracker = VelocityTracker.obtain();
                }
                setImageScaleEnabled(true);
                float deltaY = motionEvent.getRawY() - downY;
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                float absVelocityY = Math.abs(velocityY);
                boolean dismiss = false;
                boolean dismissUp = false;
                // dismissView must be an ImageViewTouch here, because the cast throws otherwise.
                // The non-short-circuit & evaluates all three operands. Distance dismisses only
                // during a swipe and only at scale 1.
                if (Math.abs(deltaY) > swipeThreshold & swiping & ((ImageViewTouch)dismissView).getScale() == 1.0f) {
                    dismiss = true;
                    // dismissUp is true for a downward drag (positive deltaY), which moves the
                    // view by +viewHeight.
                    dismissUp = deltaY > 0;
                } else if (((ImageViewTouch)dismissView).getScale() != 1.0f) {
                    // A zoomed image never dismisses. The swipe flag is dropped instead.
                    swiping = false;
                } else if (minFlingVelocity <= absVelocityY && absVelocityY <= maxFlingVelocity && swiping) {
                    // A fling counts only during a swipe and only with a speed between the scaled
                    // minimum and the system maximum.
                    dismiss = (velocityY < 0) == (deltaY > 0);
                    dismissUp = velocityTracker.getYVelocity() > 0;
                }
                if (dismiss) {
                    // dismiss
                    for (View fadeView : fadeViews) {
                        if (fadeView != null) {
                            fadeView.animate().alpha(0).setDuration(animationDuration).setListener(null);
                        }
                    }
                    // The view leaves by a full height in the chosen direction. finishDismiss runs
                    // only after this animation ends.
                    dismissView.animate()
                            .translationY(dismissUp ? viewHeight : -viewHeight)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    finishDismiss();
                                }
                            });
                } else if (swiping) {
                    // cancel
                    for (View fadeView : fadeViews) {
                        if (fadeView != null) {
                            fadeView.animate().alpha(1).setDuration(animationDuration).setListener(null);
                        }
                    }
                    // A swipe that did not dismiss animates the view back to 0 and the fade views
                    // back to full alpha.
                    dismissView.animate()
                            .translationY(0)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                // The tracker is released and the drag state reset, so the next gesture starts
                // from zero offset.
                velocityTracker.recycle();
                velocityTracker = null;
                lastTranslation = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    // the down event was not tracked
                    break;
                }
                velocityTracker.addMovement(motionEvent);
                float deltaY = motionEvent.getRawY() - downY;
                // A swipe starts only past the threshold and while unzoomed. Once started, it
                // stays on until the finger lifts, even if deltaY shrinks again.
                if (Math.abs(deltaY) > swipeThreshold & ((ImageViewTouch)dismissView).getScale() == 1.0f) {
                    swiping = true;
                    // Stops parents from intercepting the drag and turns off image scaling until
                    // ACTION_UP.
                    dismissView.getParent().requestDisallowInterceptTouchEvent(true);
                    setImageScaleEnabled(false);
                }
                if (swiping) {
                    lastTranslation = deltaY;
                    dismissView.setTranslationY(deltaY);
                    for (View fadeView : fadeViews) {
                        if (fadeView != null) {
                            // Alpha is 1 - 2·|deltaY|/viewHeight clamped to [0, 1], so fade views
                            // vanish at half the height. With a height of 1000, a 250 px drag
                            // gives 0.5.
                            fadeView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaY) / viewHeight)));
                        }
                    }
                    return view.onTouchEvent(motionEvent);
                }
                break;
            }
        }
        return view.onTouchEvent(motionEvent);
    }

    /**
     * Scaling is toggled only when dismissView is an ImageViewTouch.
     */
    private void setImageScaleEnabled(boolean enabled) {

        if (ImageViewTouch.class.isInstance(dismissView)) {
            ((ImageViewTouch)dismissView).setScaleEnabled(enabled);
        }

    }

    /**
     * Runs a second animator over the same duration and reports the dismissal when it ends. It has
     * no update listener, so only its end takes effect.
     */
    private void finishDismiss() {

        final int originalHeight = dismissView.getHeight();
        LogHelper.v(TAG, "View dismissed " + dismissView);

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callbacks.onDismiss(dismissView, dismissToken);
            }
        });
        animator.start();
    }

}
