/*
 * Base for card holders. It keeps the root view and tags the root with the holder, so the adapter
 * can recognise the holder and reuse it. It shrinks the recommended size by the offsets and
 * elevation on both sides. Subclasses fill in bind.
 */
package ru.lorrevio.client.v2.view.adapters.encounters.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.encounters.item.ICardItem;

public abstract class CardViewHolder {

    protected View mRootView;

    protected Context mContext;

    protected int mRecommendedWidth;

    protected int mRecommendedHeight;

    CardViewHolder(View rootView, int recommendedWidth, int recommendedHeight) {
        mRootView = rootView;
        // EncountersCardsAdapter.getView reads this tag to decide whether a recycled view can be
        // reused.
        mRootView.setTag(this);

        mContext = mRootView.getContext();

        Resources resources = mContext.getResources();
        int sideOffset = resources.getDimensionPixelSize(R.dimen.encounters_card_item_side_offset);
        int paddingOffset = resources.getDimensionPixelSize(R.dimen.encounters_padding);
        int elevation = resources.getDimensionPixelSize(R.dimen.card_item_elevation);
        // Example: a width of 1080 with a side offset of 16 and an elevation of 4 gives 1080 - 20
        // * 2 = 1040 pixels. Height is reduced the same way, using the padding offset.
        mRecommendedWidth = recommendedWidth - (sideOffset + elevation) * 2;
        mRecommendedHeight = recommendedHeight - (paddingOffset + elevation) * 2;
    }

    public View getRootView() {
        return mRootView;
    }

    public abstract void bind(ICardItem item);
}
