/*
 * Shows a banner ad as one item in a sectioned list. The constructor finds the container view
 * once, and each bind hands that container to the banner, which fills it itself.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.advertising.BannerAd;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;

/**
 * ViewHolder для баннерной рекламы.
 * Баннер сам заполняет контейнер, см. {@link BannerAd}.
 */
public class BannerContactViewHolder extends SectioningItemViewHolder<BannerAd> {

    private final ViewGroup container;

    public BannerContactViewHolder(View itemView) {
        super(itemView);
        container = (ViewGroup) itemView.findViewById(R.id.banner_container);
    }

    @Override
    public void bind(@Nullable BannerAd banner) {
        // A null item leaves the container holding whatever the previous bind put there.
        if (banner == null) return;
        banner.inflateIntoContainer(container);
    }
}
