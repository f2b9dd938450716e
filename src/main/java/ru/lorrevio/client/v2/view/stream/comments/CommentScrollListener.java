/*
 * Records, in clock seconds, when the user starts dragging the comment list and when the scroll
 * then settles to idle.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.support.v7.widget.RecyclerView;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.utils.clock.IClock;

public class CommentScrollListener extends RecyclerView.OnScrollListener {
    private static final String TAG = CommentScrollListener.class.getSimpleName();
    private final IClock clock;
    /**
     * Only a drag starts a tracked scroll, so a programmatic scroll that settles without a drag
     * leaves both times unchanged.
     */
    private boolean scrolling = false;
    private long scrollStartTime;
    private long scrollEndTime;

    CommentScrollListener(IClock clock) {
        this.clock = clock;
    }

    long getScrollStartTime() {
        return scrollStartTime;
    }

    long getScrollEndTime() {
        return scrollEndTime;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if(!scrolling && isScrollDragging(newState)) {
            LogHelper.v(TAG, "Scroll started");
            scrolling = true;
            scrollStartTime = clock.nowInSeconds();
        }
        // During a drag the start time is newer than the end time; after idle, end is at least
        // start. Readers compare the two.
        if(scrolling && isScrollIdle(newState)) {
            LogHelper.v(TAG, "Scroll finished");
            scrollEndTime = clock.nowInSeconds();
            scrolling = false;
        }
    }

    private boolean isScrollIdle(int newState) {
        return newState == RecyclerView.SCROLL_STATE_IDLE;
    }

    private boolean isScrollDragging(int newState) {
        return newState == RecyclerView.SCROLL_STATE_DRAGGING;
    }
}
