/*
 * Lets the user slide the first child of this frame horizontally, from a resting left edge of 0 to
 * a left edge of minus the drag range. The range is how much wider that child measures than this
 * layout. Touches go to a ViewDragHelper only while the finger is over the child, or while a drag
 * or settle is in progress. The helper's callback records the child's left edge and, on release,
 * animates it to fully open or fully closed, driven frame by frame from computeScroll. isOpen
 * reports the last end position chosen.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import ru.lorrevio.client.util.LogHelper;

public class DraggableLayout extends FrameLayout {

    private static final String TAG = DraggableLayout.class.getSimpleName();

    /**
     * Created in onFinishInflate, so the touch methods rely on inflation having finished first.
     */
    private ViewDragHelper mDragHelper;

    private View mContentView;

    /**
     * Left edge of the content child as last reported by the drag helper; 0 means closed.
     */
    private int mDraggingBorder;
    /**
     * Content width minus this layout's width, recomputed each time the helper asks for the range
     * and on every size change.
     */
    private int mDragRange;
    private int mDragState = ViewDragHelper.STATE_IDLE;

    private boolean isOpen = false;

    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is dragged; any further children stay where the frame places them.
        mContentView = getChildAt(0);
        mDragHelper = ViewDragHelper.create(this, 1f, mDragCallback);
        isOpen = false;
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mContentView != null) {
            // Called for its side effect of recomputing mDragRange, so clamping and release
            // decisions use the new widths even before a drag starts.
            mDragCallback.getViewHorizontalDragRange(mContentView);
        }
    }

    private boolean isTouchOnContent(MotionEvent event) {
        int[] position = new int[2];
        mContentView.getLocationOnScreen(position);
        int xFrom = position[0];
        int xTo = xFrom + mContentView.getMeasuredWidth();
        // True only when the raw screen x lies strictly between the child's left and right edges;
        // a touch exactly on either edge counts as outside.
        return !(xFrom >= (int) event.getRawX() || (int) event.getRawX() >= xTo);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches outside the child are never taken from other views.
        return isTouchOnContent(ev) && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once a drag or settle is under way, events keep reaching the helper even after the
        // finger leaves the child, so the gesture is not cut off midway.
        if (isTouchOnContent(event) || isMoving()) {
            mDragHelper.processTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Advances a settle animation one step and asks for another frame until the child reaches
        // its target.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean isMoving() {
        return mDragState == ViewDragHelper.STATE_DRAGGING || mDragState == ViewDragHelper.STATE_SETTLING;
    }

    public boolean isOpen() {
        return isOpen;
    }

    private ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == mDragState) {
                return;
            }

            // When a drag or settle ends in idle, the resting left edge decides which end state is
            // recorded.
            if ((mDragState == ViewDragHelper.STATE_DRAGGING || mDragState == ViewDragHelper.STATE_SETTLING) && state == ViewDragHelper.STATE_IDLE) {
                if (mDraggingBorder == 0) {
                    onClosed();
                } else if (mDraggingBorder == mDragRange) {
                    isOpen = true;
                }
            }
            if (state == ViewDragHelper.STATE_DRAGGING) {
                onDragStarted();
            }
            mDragState = state;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mDraggingBorder = left;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            mDragRange = child.getMeasuredWidth() - getMeasuredWidth();
            return mDragRange;
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Capture is allowed only when the content child is a FullWidthLinearLayout, whichever
            // child or pointer is passed in.
            return mContentView instanceof FullWidthLinearLayout;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            LogHelper.d(TAG, "clampViewPositionHorizontal: " + left + ", " + dx);
            // Keeps the left edge between minus the range and the left padding; with a range of
            // 400 and no padding, a proposed left of -520 becomes -400 and 30 becomes 0.
            int minLeft = -mDragRange;
            int maxLeft = getPaddingLeft();
            return Math.min(Math.max(left, minLeft), maxLeft);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            final float dragCheckRange = -mDragRange;
            // A release exactly at either end needs no settle, only the flag update.
            if (mDraggingBorder == 0) {
                isOpen = false;
                return;
            } else if (mDraggingBorder == dragCheckRange) {
                isOpen = true;
                return;
            }

            int settleDestX = 0;
            // The threshold depends on the current state. With a range of 400 it is -100 when
            // closed, so a slow release left of -100 opens the panel. It is -300 when open, so
            // releasing at -250 while open closes it.
            float limit = isOpen ? dragCheckRange * 3 / 4f : dragCheckRange * 1 / 4f;
            LogHelper.d(TAG, "mDraggingBorder: " + mDraggingBorder + ", isOpen: " + isOpen + ", limit: " + limit + ", rangeToCheck: " + dragCheckRange);
            // Fast flings (|xvel| > 800) decide the end position whatever the release point was.
            if (xvel < -800) {
                settleDestX = -mDragRange;
                isOpen = true;
            } else if (xvel > 800) {
                settleDestX = 0;
                isOpen = false;
            } else if (mDraggingBorder < limit) {
                settleDestX = -mDragRange;
                isOpen = true;
            } else {
                settleDestX = 0;
                isOpen = false;
            }
            // settleCapturedViewAt returns true while movement remains; the invalidation starts
            // the computeScroll loop.
            if (mDragHelper.settleCapturedViewAt(settleDestX, 0)) {
                ViewCompat.postInvalidateOnAnimation(DraggableLayout.this);
            }
        }
    };

    private void onDragStarted() {}
    private void onClosed() {}
}
