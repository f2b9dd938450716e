/*
 * Shows a native ad as a list row with an icon loaded from a URL, a title and a description, and
 * reports taps to an optional promo listener. Each bind resets the icon visibility and replaces
 * the click listener, so a recycled row shows and reports only the current ad.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.view.adapters.ad.IPromoClickListener;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;

/**
 * ViewHolder для нативной рекламы.
 * Выводит иконку, заголовок и описание.
 */
public class NativeAdContactViewHolder extends SectioningItemViewHolder<NativeAd> {

    @BindView(R.id.promo_icon)
    UniversalIconItem mIcon;
    @BindView(R.id.promo_title)
    TextView mTitle;
    @BindView(R.id.promo_description)
    TextView mDescription;

    /**
     * May be null; it is checked at click time, and a null listener makes taps do nothing.
     */
    private final IPromoClickListener promoClickListener;

    public NativeAdContactViewHolder(View view, IPromoClickListener promoClickListener) {
        super(view);
        ButterKnife.bind(this, view);
        this.promoClickListener = promoClickListener;
    }

    @Override
    public void bind(@Nullable final NativeAd ad) {
        if (ad == null) return;

        // A missing or empty icon URL makes the icon INVISIBLE rather than GONE, so the title and
        // description keep their place in the row.
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            mIcon.setPhoto(ad.getIconUrl());
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.INVISIBLE);
        }
        mTitle.setText(ad.getTitle());
        mDescription.setText(ad.getDescription());

        // The closure captures this bind's ad, so the listener always receives the ad currently
        // shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promoClickListener != null) {
                    promoClickListener.onPromoClick(ad);
                }
            }
        });
    }
}
