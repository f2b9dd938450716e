/*
 * Holder for showcase cards. It runs only the base setup, and bind leaves the inflated layout
 * exactly as it was.
 */
package ru.lorrevio.client.v2.view.adapters.encounters.holder;

import android.view.View;

import ru.lorrevio.client.v2.view.adapters.encounters.item.ICardItem;

public class ShowcaseCardViewHolder extends CardViewHolder {

    public ShowcaseCardViewHolder(View rootView, int recommendedWidth, int recommendedHeight) {
        super(rootView, recommendedWidth, recommendedHeight);
    }

    @Override
    public void bind(ICardItem item) {
    }
}
