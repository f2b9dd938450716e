/*
 * Adds fixed spacing around each RecyclerView item, read once in pixels from a dimension resource.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecorator extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridItemDecorator(@NonNull Context context, @DimenRes int resId) {
        Resources res =  context.getResources();
        spacing = res.getDimensionPixelSize(resId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // This replaces whatever super set: left, right and bottom get spacing and top gets 0.
        // With spacing 8px, two neighbours in a row end up 16px apart, and rows end up 8px apart.
        outRect.set(spacing, 0, spacing, spacing);
    }
}
