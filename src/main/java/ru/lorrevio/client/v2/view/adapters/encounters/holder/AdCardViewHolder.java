/*
 * Holder for ad cards. ButterKnife fills its views. While the item has no ad it shows the progress
 * bar and hides the ad container. Once an ad is present it renders the native ad into the card
 * container, using the size already reduced by CardViewHolder.
 */
package ru.lorrevio.client.v2.view.adapters.encounters.holder;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.advertising.AdRenderSettings;
import ru.lorrevio.client.v2.domain.social.advertising.AdRenderer;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.view.adapters.encounters.item.AdCardItem;
import ru.lorrevio.client.v2.view.adapters.encounters.item.ICardItem;

public class AdCardViewHolder extends CardViewHolder {

    @BindView(com.yonja.love.R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.card_container)
    View mCardContainer;

    @BindView(R.id.ad_container)
    View mAdContainer;

    private NativeAd ad;

    public AdCardViewHolder(View rootView, int recommendedWidth, int recommendedHeight) {
        super(rootView, recommendedWidth, recommendedHeight);
        // Binding follows super, because the base constructor sets the tag, context and sizes the
        // holder relies on.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void bind(ICardItem item) {
        // Any other item type returns early and leaves the previous content shown.
        if (!AdCardItem.class.isInstance(item)) {
            return;
        }

        ad = ((AdCardItem) item).getAd();

        if (ad == null) {
            mProgress.setVisibility(View.VISIBLE);
            mAdContainer.setVisibility(View.GONE);
        } else {
            mProgress.setVisibility(View.GONE);
            mAdContainer.setVisibility(View.VISIBLE);
            AdRenderSettings settings = new AdRenderSettings.Builder()
                    .setRecommendedWidth(mRecommendedWidth)
                    .setRecommendedHeight(mRecommendedHeight)
                    .build();
            AdRenderer.render(mContext, ad, mCardContainer, settings);
        }
    }
}
