/*
 * Adds a bottom gap of the given size under every RecyclerView item, the last one included, and
 * leaves the other edges at zero.
 */
package ru.lorrevio.client.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottomSpace;

    public VerticalSpaceItemDecoration(int space) {
        bottomSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpace;
    }
}
