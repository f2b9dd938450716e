/*
 * Gives every RecyclerView item the same fixed margins on all four sides, either as raw pixels or
 * read from dimension resources.
 */
package ru.lorrevio.client.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int top ;
    private int right;
    private int bottom;

    public ItemOffsetDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int leftId, @DimenRes int topId, @DimenRes int rightId, @DimenRes int bottomId) {
        // getDimensionPixelOffset truncates each dimension to whole pixels.
        this(context.getResources().getDimensionPixelOffset(leftId),
                context.getResources().getDimensionPixelOffset(topId),
                context.getResources().getDimensionPixelOffset(rightId),
                context.getResources().getDimensionPixelOffset(bottomId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever super set. Neighbouring gaps add up, so a top of 4 and a bottom of 4
        // leave 8 pixels between two stacked items.
        outRect.set(left, top, right, bottom);
    }
}
