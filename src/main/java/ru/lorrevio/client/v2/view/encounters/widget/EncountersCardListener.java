/*
 * Drags a single encounter card with one finger, tilting it as it moves and reporting the
 * horizontal progress to a FlingListener. It tracks one active pointer, moves the card in MOVE
 * events and decides on release: past the left quarter or right quarter of the parent the card
 * animates off screen, otherwise it springs back and an unmoved touch counts as a click. swipeLeft
 * and swipeRight start the same exit animation from code. While an exit animation runs the
 * animating flag makes all touches and swipe calls no-ops, and the listener's exit callbacks fire
 * only when the animation ends.
 */
package ru.lorrevio.client.v2.view.encounters.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.adapters.encounters.item.ICardItem;

public class EncountersCardListener implements View.OnTouchListener {
    private static final String logTag = "EncountersCardListener";
    private float touchStartX;
    private float touchStartY;

    /**
     * The card's rest position, captured once at construction; snap-back and the exit geometry are
     * measured from it.
     */
    private final float initialX;
    private final float initialY;
    private float translationX;
    private float translationY;

    private final int cardWidth;
    private final int cardHeight;

    private final int parentWidth;

    private final ICardItem item;
    /**
     * 0 when the touch began in the top half of the card and 1 in the bottom half; a value of 1
     * flips the sign of every rotation so the card tilts around the touched side.
     */
    private int swipeDirection;

    private final FlingListener flingListener;
    private View cardView = null;
    private int activePointerId = -1;
    private boolean animating = false;
    private boolean moved = false;
    /**
     * Cosine of 45 degrees, about 0.707, used only to size the off-screen exit offset.
     */
    private float cosMaxAngle = (float) Math.cos( Math.toRadians( 45) );
    private float maxRotation;
    private final float halfCardWidth;

    EncountersCardListener(
            View frame,
            Object itemAtPosition,
            float rotation_degrees,
            FlingListener flingListener) {
        this.cardView = frame;
        initialX = frame.getX();
        initialY = frame.getY();

        cardHeight = frame.getHeight();
        cardWidth = frame.getWidth();
        halfCardWidth = cardWidth / 2f;

        item = (ICardItem) itemAtPosition;
        // The frame must already be attached and laid out, since the parent width and card size
        // are read here once and never refreshed.
        parentWidth = ((ViewGroup) frame.getParent()).getWidth();
        maxRotation = rotation_degrees;

        this.flingListener = flingListener;
        LogHelper.v(logTag, "Create listener for #" + item.getPhotoId());
    }

    public EncountersCardListener(View frame, Object itemAtPosition, FlingListener flingListener) {
        this(frame, itemAtPosition, 15f, flingListener);
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Events are consumed and ignored while the card is flying out, so a new touch cannot drag
        // a departing card.
        if (this.animating) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Start gesture
            case MotionEvent.ACTION_DOWN: {
                startTouch(view, event);
                break;
            }

            // End gesture
            case MotionEvent.ACTION_UP: {
                // Scale is reset on every release, so the card ends at normal size whatever
                // happened during the drag.
                cardView.setScaleX(1);
                cardView.setScaleY(1);
                activePointerId = -1;
                onTouchRelease(view);
                moved = false;
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }

            // Cancel gesture
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }

            // Selected a new finger because previous primary finger is up
            case MotionEvent.ACTION_POINTER_UP: {
                // The masked bits of the action give the index of the finger that went up.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the tracked finger lifts, tracking moves to the other of the first two
                    // pointers: index 1 if index 0 lifted, otherwise index 0.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }

            // On move finger
            case MotionEvent.ACTION_MOVE:
                // If no pointer is active use the default active pointer
                if (activePointerId == -1) {
                    startTouch(view, event);
                    break;
                }

                final int activePointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);

                // Skip event if pointerIndex not match with active pointer
                if (activePointerIndex != activePointerId) {
                    break;
                }

                float newX = MotionEventCompat.getX(event, activePointerIndex);
                float newY = MotionEventCompat.getY(event, activePointerIndex);
                float dx;
                dx = newX - touchStartX;
                float dy;
                dy = newY - touchStartY;

                translationX += dx;
                translationY += dy;
                float deltaX = translationX - initialX;

                // Tilt is proportional to the horizontal offset. For example, with maxRotation 15,
                // parentWidth 1000 and deltaX 200, rotation = 15 * 2 * 200 / 1000 = 6 degrees.
                float rotation = (maxRotation * 2f * (deltaX) / parentWidth);

                // A jump above 4 pixels on either axis in one event marks the gesture as a drag,
                // which stops the release from counting as a click.
                if (Math.abs(dx) > 4 || Math.abs(dy) > 4) {
                    moved = true;
                }

                if (swipeDirection == 1) {
                    rotation = -rotation;
                }

                cardView.setX(translationX);
                cardView.setY(translationY);
                cardView.setRotation(rotation);

                // The listener gets the live ratio from -1 to 1 after every move.
                flingListener.onScroll(getScrollRatio());
                break;
        }
        return true;
    }

    void swipeLeft() {
        if (animating) return;
        // Swipes from code exit at the rest height over 200 ms; they are ignored while another
        // exit is running.
        animateExit(true, initialY, 200L);
    }

    void swipeRight() {
        if (animating) return;
        animateExit(false, initialY, 200L);
    }

    boolean hasActivePointer() {
        return activePointerId != -1;
    }

    PointF getPosition() {
        return new PointF(translationX, translationY);
    }

    private void startTouch(View view, MotionEvent event) {
        if (animating) {
            return;
        }

        activePointerId = MotionEventCompat.findPointerIndex(event, event.getPointerId(0));

        float newX = 0;
        float newY = 0;
        boolean success = false;
        try {
            newX = MotionEventCompat.getX(event, activePointerId);
            newY = MotionEventCompat.getY(event, activePointerId);
            success = true;
        } catch (IllegalArgumentException e) {
            Log.w(logTag, "Exception in onTouch(view, event) : " + activePointerId, e);
        }

        if (success) {
            touchStartX = newX;
            touchStartY = newY;
            // A translation of 0 means no drag is in progress, so the card's current position
            // becomes the drag base.
            if (translationX == 0) {
                translationX = cardView.getX();
            }
            if (translationY == 0) {
                translationY = cardView.getY();
            }

            // The touch Y is compared with half the card height to choose the tilt direction for
            // this gesture.
            if (newY < cardHeight / 2) {
                swipeDirection = 0;
            } else {
                swipeDirection = 1;
            }
        }
        // The parent is stopped from stealing the gesture until UP or CANCEL releases it.
        view.getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Maps the card centre between the two thresholds to a value from -1 to 1. For example, with
     * parentWidth 1000 and halfCardWidth 200 the thresholds are 250 and 750; translationX 300
     * gives (300 + 200 - 250) / 500 * 2 - 1 = 0. Past either threshold the value is clamped to -1
     * or 1.
     */
    private float getScrollRatio() {
        if (isBeyondLeft()) {
            return -1.0f;
        } else if (isBeyondRight()) {
            return 1.0f;
        }
        final float from =  translationX + halfCardWidth - getLeftThreshold();
        final float to = getRightThreshold() - getLeftThreshold();
        return from / to * 2.0f - 1.0f;
    }

    private void onTouchRelease(View view) {
        final boolean beyondLeft = isBeyondLeft();
        final boolean beyondRight = isBeyondRight();

        LogHelper.v(logTag, "Reset card view on stack. Moved beyond left/right: " + beyondLeft + "/" + beyondRight);
        if (beyondLeft) { // Left the screen on left side
            LogHelper.v(logTag, "Notify selected to left");
            // Exits after a release are faster (100 ms) than swipes from code, and the exit height
            // follows the line of the drag.
            animateExit(true, computeExitY(-cardWidth), 100L);
            flingListener.onScroll(-1.0f);
        } else if (beyondRight) { // Left the screen on right side
            LogHelper.v(logTag, "Notify selected to right");
            animateExit(false, computeExitY(parentWidth), 100L);
            flingListener.onScroll(1.0f);
        } else { // Returns to start position
            // Zeroing the translation makes the next startTouch read the card's real position
            // again.
            translationX = 0;
            translationY = 0;
            touchStartX = 0;
            touchStartY = 0;

            cardView.animate()
                    .setDuration(200)
                    .setInterpolator(new OvershootInterpolator(1.5f))
                    .x(initialX)
                    .y(initialY)
                    .rotation(0);

            flingListener.onScroll(0.0f);

            // Only a release with no large movement counts as a click, and only when the card did
            // not exit.
            if (!moved) {
                flingListener.onClick(view);
            }
        }
    }

    private boolean isBeyondLeft() {
        // The card counts as beyond a side when its horizontal centre passes that threshold.
        return translationX + halfCardWidth < getLeftThreshold();
    }

    private boolean isBeyondRight() {
        return translationX + halfCardWidth > getRightThreshold();
    }

    /**
     * The thresholds sit at one quarter and three quarters of the parent width.
     */
    private float getLeftThreshold() {
        return parentWidth / 4f;
    }

    private float getRightThreshold() {
        return parentWidth*3 / 4f;
    }


    private void animateExit(final boolean toLeft, final float exitY, final long duration) {
        LogHelper.v(logTag, "On select #" + item.getPhotoId() + " " + (toLeft ? "to left" : "to right"));
        // The flag is raised before the animation starts and cleared only in onAnimationEnd, after
        // the listener has been told which side the card left by.
        animating = true;
        // The target X is off screen by the card width plus the exit offset, so the rotated card
        // is fully hidden.
        float exitX = toLeft ?
                -cardWidth - getExitOffset() :
                parentWidth + getExitOffset();

        cardView.animate()
                .setDuration(duration)
                .setInterpolator(new AccelerateInterpolator())
                .x(exitX)
                .y(exitY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogHelper.v(logTag, "On animation end with #" + item.getPhotoId());
                        // onCardExited is always called before leftExit or rightExit, which
                        // receive the card's item.
                        if (toLeft) {
                            flingListener.onCardExited();
                            flingListener.leftExit(item);
                        } else {
                            flingListener.onCardExited();
                            flingListener.rightExit(item);
                        }
                        animating = false;
                    }
                }).rotation(getExitRotation(toLeft));
    }

    /**
     * Builds a LinearRegression from the two points (initialX, initialY) and (translationX,
     * translationY) and returns b() * destX + a() as the exit height.
     */
    private float computeExitY(int destX) {
        float[] x = new float[2];
        x[0] = initialX;
        x[1] = translationX;
        float[] y = new float[2];
        y[0] = initialY;
        y[1] = translationY;
        LinearRegression regression = new LinearRegression(x, y);

        return (float) regression.b() * destX + (float) regression.a();
    }


    private float getExitRotation(boolean isLeft) {
        // The base angle depends on the rest X only. For example, maxRotation 15 and initialX 0
        // give 15 * 2 * (W - 0) / W = 30 degrees; the sign flips for bottom-half touches and again
        // for left exits.
        float rotation = maxRotation * 2f * (parentWidth - initialX) / parentWidth;
        if (swipeDirection == 1) {
            rotation = -rotation;
        }

        if (isLeft) {
            rotation = -rotation;
        }

        return rotation;
    }

    private float getExitOffset() {
        // Extra distance for the exit. For example, a 400-pixel card gives 400 / 0.707 - 400 ≈ 166
        // pixels.
        return (cardWidth / cosMaxAngle) - cardWidth;
    }

    /**
     * Callbacks run on the thread that delivers the touch and animation events. onScroll gets the
     * drag ratio from -1 to 1, and 0 on snap-back.
     */
    public interface FlingListener {
        void onCardExited();

        void leftExit(Object dataObject);

        void rightExit(Object dataObject);

        void onClick(View view);

        void onScroll(float scrollProgressPercent);
    }
}
