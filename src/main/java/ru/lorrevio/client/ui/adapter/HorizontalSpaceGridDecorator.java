/*
 * Gives every item in a RecyclerView, the last one included, a right-hand gap of rightSpace, and
 * leaves the other edges at zero.
 */
package ru.lorrevio.client.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalSpaceGridDecorator extends RecyclerView.ItemDecoration {
    private final int rightSpace;
    private final int verticalSpace;

    public HorizontalSpaceGridDecorator(int rightSpace, int verticalSpace) {
        this.rightSpace = rightSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = rightSpace;
    }
}
