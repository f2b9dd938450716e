/*
 * Places every item in whole cells once per layout pass, then turns cells into pixels and lays out
 * only the items that overlap the visible window. onLayoutChildren reruns the packing in
 * computeCells and clamps the scroll offset. scrollVerticallyBy moves that offset, and fill
 * rebuilds the children for it. scrollOffset, in pixels from the top of the content, is the state
 * these methods share. The scroll bar methods report it together with the visible and content
 * heights.
 */
package ru.lorrevio.client.v2.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical grid of equal cells, where an item may take several columns and rows. The cells are as
 * wide as the grid divided by the number of columns, and as high as their width divided by the
 * cell aspect ratio. Items are placed in adapter order, each into the first free place from the
 * top left that is large enough.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Tells how many columns and rows the item at a position takes.
     */
    public interface GridSpanLookup {
        /**
         * Asked once for every position in each layout pass; out-of-range spans are clamped in
         * computeCells.
         */
        SpanInfo getSpanInfo(int position);
    }

    public static class SpanInfo {
        public final int columnSpan;
        public final int rowSpan;

        public SpanInfo(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    private final GridSpanLookup spanLookup;
    private final int columns;
    private final float cellAspectRatio;

    /**
     * Cells of the items, in cell units: left = column, top = row.
     */
    private final SparseArray<Rect> itemCells = new SparseArray<>();
    /**
     * Number of rows down to the bottom of the lowest item, set by computeCells; it drives the
     * content height.
     */
    private int rowCount;
    private int scrollOffset;

    public SpannedGridLayoutManager(GridSpanLookup spanLookup, int columns, float cellAspectRatio) {
        this.spanLookup = spanLookup;
        this.columns = columns;
        this.cellAspectRatio = cellAspectRatio;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    private int getCellWidth() {
        // Integer division: 1080 px with no padding and 3 columns gives 360, and any remainder
        // pixels stay empty on the right.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
    }

    private int getCellHeight() {
        // A cell 360 wide with ratio 0.75 is round(480.0) = 480 high.
        return Math.round(getCellWidth() / cellAspectRatio);
    }

    private int getContentHeight() {
        return rowCount * getCellHeight();
    }

    private int getVisibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void computeCells(int itemCount) {
        itemCells.clear();
        List<boolean[]> occupied = new ArrayList<>();
        rowCount = 0;
        for (int position = 0; position < itemCount; position++) {
            SpanInfo span = spanLookup.getSpanInfo(position);
            // Column span is kept within 1..columns, so an item wider than the grid takes a full
            // row; row span has only the lower bound 1.
            int columnSpan = Math.max(1, Math.min(columns, span.columnSpan));
            int rowSpan = Math.max(1, span.rowSpan);

            int row = 0;
            int column = 0;
            // The row loop has no end condition, because isFree treats rows past the list as
            // empty, so a place is found at the latest just below everything placed. With 3
            // columns, a 2x2 item lands at (0,0), then two 1x1 items go to column 2 of rows 0 and
            // 1, and a 2x1 item goes to row 2.
            search:
            for (row = 0; ; row++) {
                for (column = 0; column + columnSpan <= columns; column++) {
                    if (isFree(occupied, row, column, rowSpan, columnSpan)) {
                        break search;
                    }
                }
            }
            for (int r = row; r < row + rowSpan; r++) {
                // Grows the occupancy list so that marking row r stays in bounds.
                while (occupied.size() <= r) {
                    occupied.add(new boolean[columns]);
                }
                for (int c = column; c < column + columnSpan; c++) {
                    occupied.get(r)[c] = true;
                }
            }
            // Right and bottom are exclusive, so width() and height() give the spans.
            itemCells.put(position, new Rect(column, row, column + columnSpan, row + rowSpan));
            rowCount = Math.max(rowCount, row + rowSpan);
        }
    }

    private boolean isFree(List<boolean[]> occupied, int row, int column, int rowSpan, int columnSpan) {
        for (int r = row; r < row + rowSpan; r++) {
            // A row not yet in the list holds no item, so it cannot block.
            if (r >= occupied.size()) {
                continue;
            }
            for (int c = column; c < column + columnSpan; c++) {
                if (occupied.get(r)[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, every view and all stored cells are dropped and the scroll goes back to
        // the top.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            itemCells.clear();
            rowCount = 0;
            scrollOffset = 0;
            return;
        }
        computeCells(state.getItemCount());
        // Keeps the old offset within 0..content-visible after the items or the size changed. For
        // example, content 2000, visible 1500 and offset 800 give 500; content shorter than the
        // window gives 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, getContentHeight() - getVisibleHeight()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // No children means no layout has run yet, so there is nothing to scroll.
        if (getChildCount() == 0) {
            return 0;
        }
        int maxOffset = Math.max(0, getContentHeight() - getVisibleHeight());
        int newOffset = Math.max(0, Math.min(scrollOffset + dy, maxOffset));
        // Returns only the part of dy actually applied, which tells RecyclerView that an edge was
        // reached: offset 450, max 500 and dy 100 consume 50.
        int consumed = newOffset - scrollOffset;
        scrollOffset = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        Rect cell = itemCells.get(position);
        if (cell == null) {
            return;
        }
        // Puts the item's top row at the top of the window; the next layout clamps this near the
        // end of the content.
        scrollOffset = cell.top * getCellHeight();
        requestLayout();
    }

    /**
     * Lays out the items whose cells are, at least partly, in the visible part of the grid.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every view goes to scrap first; visible items come back through getViewForPosition, and
        // the rest are recycled at the end.
        detachAndScrapAttachedViews(recycler);

        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        int visibleTop = scrollOffset;
        int visibleBottom = scrollOffset + getVisibleHeight();

        for (int i = 0; i < itemCells.size(); i++) {
            int position = itemCells.keyAt(i);
            Rect cell = itemCells.valueAt(i);
            int top = cell.top * cellHeight;
            int bottom = cell.bottom * cellHeight;
            // Half-open overlap test, so an item whose bottom equals the top of the window is
            // skipped.
            if (bottom <= visibleTop || top >= visibleBottom) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);

            int width = cell.width() * cellWidth;
            int height = cell.height() * cellHeight;
            Rect insets = new Rect();
            // Decoration insets are taken out of the cell, so the view plus its decorations fill
            // the cell exactly.
            calculateItemDecorationsForChild(view, insets);
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, width - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));

            int left = getPaddingLeft() + cell.left * cellWidth;
            // Content y minus the scroll offset gives the on-screen y.
            int layoutTop = getPaddingTop() + top - scrollOffset;
            layoutDecorated(view, left, layoutTop, left + width, layoutTop + height);
        }

        // Iterates over a copy, because recycling a view takes its holder out of the scrap list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getVisibleHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return getContentHeight();
    }
}
