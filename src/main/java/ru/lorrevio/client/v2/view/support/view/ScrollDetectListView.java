/*
 * A ListView that listens to its own scroll events and tells a listener when the last rows come
 * into view and when the user scrolls away from them again. offset raises the bottom threshold by
 * that many items, so the bottom can be reported before the true end. reachedBottom links the two
 * callbacks, so the scroll-back event fires once each time the list leaves the bottom region.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollDetectListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnBottomReachedListener {
        public void onBottomReached();

        //return to top rows after bottom reach
        public void onTopBackScroll();
    }

    private OnBottomReachedListener bottomReachedListener;
    private boolean reachedBottom = false;

    private int offset = 0;

    public ScrollDetectListView(final Context context) {
        super(context);
        registerScrollListener();
    }

    public ScrollDetectListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        registerScrollListener();
    }

    public ScrollDetectListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        registerScrollListener();
    }

    /**
     * ListView keeps a single OnScrollListener. Any later setOnScrollListener call replaces this
     * one and ends the detection, which is what reset() does.
     */
    private void registerScrollListener() {
        setOnScrollListener(this);
    }

    public void reset() {
        setOnScrollListener(null);
    }

    public boolean isScrollable() {
        // Precondition: at least one child must be laid out, because getChildAt(-1) returns null.
        // When the first and last attached children both sit fully inside the view, the list
        // scrolls only if some adapter items have no child view. Otherwise the content overflows
        // and the list is scrollable.
        if (getChildAt(getChildCount() - 1).getBottom() <= getHeight()
                && getChildAt(0).getTop() >= 0) {
            if (getChildCount() != getCount()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        final int loadMarker = firstVisibleItem + visibleItemCount;
        final int bottomMarker = totalItemCount - offset;

        if (bottomReachedListener != null) {

            // Example: with 50 items and offset 5, bottomMarker is 45. With firstVisibleItem 40
            // and 6 visible, loadMarker is 46, so onBottomReached fires, and it fires again on
            // every scroll callback while this holds. totalItemCount > 0 keeps an empty list,
            // where 0 >= 0, from counting as the bottom.
            if (loadMarker >= bottomMarker && totalItemCount > 0) {
                reachedBottom = true;
                bottomReachedListener.onBottomReached();
            } else if (reachedBottom) {
                reachedBottom = false;
                bottomReachedListener.onTopBackScroll();
            }
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        /*
         * This implementation does not use this
         */
    }

    public OnBottomReachedListener getOnBottomReachedListener() {
        return bottomReachedListener;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener mOnBottomReachedListener) {
        this.bottomReachedListener = mOnBottomReachedListener;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
