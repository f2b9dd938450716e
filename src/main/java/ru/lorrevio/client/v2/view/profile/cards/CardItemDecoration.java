package ru.lorrevio.client.v2.view.profile.cards;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds the same margin on all four sides, so two neighbouring cards end up twice the spacing
 * apart. For example, 8 px spacing gives 8 px at the edges and 16 px between cards.
 */
public class CardItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Space between cards (in px).
     */
    private int spacing;

    /**
     * Constructor.
     * @param context context
     * @param spacingResId spacing resource identifier
     */
    public CardItemDecoration(@NonNull Context context, @DimenRes int spacingResId) {
        // The dimension is converted to pixels once, here.
        this(context.getResources().getDimensionPixelSize(spacingResId));
    }

    private CardItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        /**
         * Set margins for RecyclerView items same on each side of card.
         */
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
