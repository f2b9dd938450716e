package ru.lorrevio.client.v2.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import ru.lorrevio.client.v2.view.adapters.sectioning.StickyHeaderLayoutManager;

/**
 * Listener of scrolling for RecyclerView
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;
    // Whether onLoadMore is called when the end of the list is reached
    private boolean enabled;

    /**
     * The concrete type decides how onScrolled reads the last visible position. The constructors
     * accept only these four types.
     */
    RecyclerView.LayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The threshold counts items, so it is scaled to rows of the grid: 5 × 3 spans = 15 items.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(StickyHeaderLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the largest of the per-span positions, or 0 for an empty array. For {7, 9, 8} it
     * returns 9.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // Stays 0 if the manager matches none of the types below.
        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        }
        else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        else if (layoutManager instanceof StickyHeaderLayoutManager) {
            lastVisibleItemPosition = ((StickyHeaderLayoutManager) layoutManager).getBottommostChildViewPosition();
        }

        // Если total уменьшился  - значит мы сбросили список
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            // With an empty list, loading stays true until items appear. Loading is also true when
            // the listener is created.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // Если мы еще не обновили переменную состояния, изменяем переменную.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Если не список не обновляется и
        // Если (последний видимый пункт + фиксированный размер < количество пунктов)
        // выполним следующий запрос
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            ++currentPage;
            if (enabled) {
                onLoadMore(currentPage, totalItemCount, view);
            }
            loading = true;
        }
    }

    /** Вызовем при обновлении списка
     */
    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    /**
     * enabled starts false, so onLoadMore is never called until this is set to true.
     */
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }
}
