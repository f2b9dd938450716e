package ru.lorrevio.client.v2.view.adapters.sectioning;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical list layout for {@link SectioningAdapter}, whose section headers stick to the top while
 * their section is scrolled, and are pushed away by the header of the next section.
 * <p>
 * The rows of the list are laid out one under another, except the headers: a header's place in
 * the list is kept by its ghost header row, which gets the header's height, and the header itself
 * is laid out over that place, or pinned to the top while its ghost has scrolled above it.
 * </p>
 */
public class StickyHeaderLayoutManager extends RecyclerView.LayoutManager {

    private SectioningAdapter adapter;

    /**
     * Adapter position and top of the first row laid out in the list.
     */
    private int firstPosition;
    private int firstTop;

    private final SparseIntArray rowHeights = new SparseIntArray();

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        removeAllViews();
        firstPosition = 0;
        firstTop = 0;
        setAdapter(newAdapter);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        setAdapter(view.getAdapter());
    }

    private void setAdapter(RecyclerView.Adapter newAdapter) {
        if (newAdapter != null && !(newAdapter instanceof SectioningAdapter)) {
            throw new IllegalArgumentException("StickyHeaderLayoutManager works only with SectioningAdapter");
        }
        adapter = (SectioningAdapter) newAdapter;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (adapter == null || state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            firstPosition = 0;
            firstTop = 0;
            return;
        }
        if (firstPosition >= state.getItemCount()) {
            firstPosition = state.getItemCount() - 1;
            firstTop = getPaddingTop();
        }
        fill(recycler, state);
        int shift = overscrollAtBottom();
        if (shift > 0) {
            firstTop += shift;
            fill(recycler, state);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        firstPosition = position;
        firstTop = getPaddingTop();
        requestLayout();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        firstTop -= dy;
        fill(recycler, state);

        // the list can not be scrolled past its first and its last row
        int correction = 0;
        if (firstPosition == 0 && firstTop > getPaddingTop()) {
            correction = getPaddingTop() - firstTop;
        } else {
            int shift = overscrollAtBottom();
            if (shift > 0) {
                correction = shift;
            }
        }
        if (correction != 0) {
            firstTop += correction;
            fill(recycler, state);
        }
        return dy - correction;
    }

    /**
     * @return how far the list has to move down, so that its last row does not end above the
     * bottom while rows are hidden at the top
     */
    private int overscrollAtBottom() {
        int bottomEdge = getHeight() - getPaddingBottom();
        View last = getLastListChild();
        if (last == null || getPosition(last) != getItemCount() - 1) {
            return 0;
        }
        int gap = bottomEdge - getDecoratedBottom(last);
        if (gap <= 0) {
            return 0;
        }
        int hiddenAbove = getPaddingTop() - firstTop;
        if (firstPosition > 0) {
            hiddenAbove = Integer.MAX_VALUE;
        }
        return Math.max(0, Math.min(gap, hiddenAbove));
    }

    /**
     * Lays out the rows from {@link #firstPosition} at {@link #firstTop}, then the headers of the
     * shown sections.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();

        // heights of the rows on screen, so that they are not bound again only to be measured
        rowHeights.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            rowHeights.put(getPosition(child), getDecoratedMeasuredHeight(child));
        }

        // the rows on screen go to the scrap, from where they are measured and laid out again
        detachAndScrapAttachedViews(recycler);

        // move the first position to the row that covers the top edge
        while (firstTop > top && firstPosition > 0) {
            int previous = firstPosition - 1;
            if (adapter.getItemViewBaseType(previous) == SectioningAdapter.TYPE_HEADER) {
                firstPosition = previous;
                continue;
            }
            firstTop -= measureRowHeight(recycler, previous);
            firstPosition = previous;
        }
        while (firstPosition < itemCount - 1) {
            if (adapter.getItemViewBaseType(firstPosition) == SectioningAdapter.TYPE_HEADER) {
                firstPosition++;
                continue;
            }
            int height = measureRowHeight(recycler, firstPosition);
            if (firstTop + height > top) {
                break;
            }
            firstTop += height;
            firstPosition++;
        }

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int y = firstTop;
        int position = firstPosition;
        while (position < itemCount && y < bottom) {
            if (adapter.getItemViewBaseType(position) == SectioningAdapter.TYPE_HEADER) {
                position++;
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            if (adapter.getItemViewBaseType(position) == SectioningAdapter.TYPE_GHOST_HEADER) {
                setGhostHeight(view, measureRowHeight(recycler, position + 1));
            }
            measureChildWithMargins(view, 0, 0);
            int height = getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, left, y, right, y + height);
            y += height;
            position++;
        }

        layoutHeaders(recycler);

        // rows scrapped above and not reused are recycled
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    /**
     * Adds the header of every section shown, over its ghost header. The header of the top section
     * sticks to the top and is pushed up by the next section.
     */
    private void layoutHeaders(RecyclerView.Recycler recycler) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();

        int listChildren = getChildCount();
        if (listChildren == 0) {
            return;
        }
        int topSection = adapter.getSectionForAdapterPosition(getPosition(getChildAt(0)));
        int lastSection = adapter.getSectionForAdapterPosition(getPosition(getChildAt(listChildren - 1)));

        for (int section = topSection; section <= lastSection && section >= 0; section++) {
            int headerPosition = adapter.getAdapterPositionForSectionHeader(section);
            if (headerPosition < 0) {
                continue;
            }
            View ghost = findListChild(adapter.getAdapterPositionForSectionGhostHeader(section), listChildren);

            View header = recycler.getViewForPosition(headerPosition);
            addView(header);
            measureChildWithMargins(header, 0, 0);
            int height = getDecoratedMeasuredHeight(header);

            int headerTop;
            if (ghost != null) {
                headerTop = getDecoratedTop(ghost);
            } else {
                headerTop = top - height;
            }
            if (section == topSection) {
                headerTop = Math.max(headerTop, top);
                int nextSectionTop = getNextSectionTop(section, listChildren);
                if (nextSectionTop != Integer.MAX_VALUE) {
                    headerTop = Math.min(headerTop, nextSectionTop - height);
                }
            }
            layoutDecoratedWithMargins(header, left, headerTop, right, headerTop + height);
        }
    }

    private int getNextSectionTop(int section, int listChildren) {
        for (int i = 0; i < listChildren; i++) {
            View child = getChildAt(i);
            if (adapter.getSectionForAdapterPosition(getPosition(child)) > section) {
                return getDecoratedTop(child);
            }
        }
        return Integer.MAX_VALUE;
    }

    private View findListChild(int adapterPosition, int listChildren) {
        for (int i = 0; i < listChildren; i++) {
            View child = getChildAt(i);
            if (getPosition(child) == adapterPosition) {
                return child;
            }
        }
        return null;
    }

    private View getLastListChild() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (adapter.getItemViewBaseType(getPosition(child)) != SectioningAdapter.TYPE_HEADER) {
                return child;
            }
        }
        return null;
    }

    /**
     * Height of a row of the list; a ghost header has the height of its header.
     */
    private int measureRowHeight(RecyclerView.Recycler recycler, int position) {
        if (adapter.getItemViewBaseType(position) == SectioningAdapter.TYPE_GHOST_HEADER) {
            return measureRowHeight(recycler, position + 1);
        }
        int known = rowHeights.get(position, -1);
        if (known >= 0) {
            return known;
        }
        View view = recycler.getViewForPosition(position);
        measureChildWithMargins(view, 0, 0);
        int height = getDecoratedMeasuredHeight(view);
        recycler.recycleView(view);
        return height;
    }

    private void setGhostHeight(View ghost, int height) {
        ViewGroup.LayoutParams lp = ghost.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            ghost.setLayoutParams(lp);
        }
    }

    /**
     * @return adapter position of the top row of the list (headers not counted), or -1 if it is empty
     */
    public int getTopmostChildViewPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.getItemViewBaseType(getPosition(child)) != SectioningAdapter.TYPE_HEADER) {
                return getPosition(child);
            }
        }
        return -1;
    }

    /**
     * @return adapter position of the bottom row of the list (headers not counted), or -1 if it is empty
     */
    public int getBottommostChildViewPosition() {
        View last = getLastListChild();
        return last == null ? -1 : getPosition(last);
    }
}
