/*
 * Shows an in-app promo item as a list row with an icon from a drawable resource id, a title and a
 * description. A tap passes the item to an optional promo listener. Each bind resets the icon
 * visibility and replaces the click listener, so a recycled row shows and reports only the current
 * item.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.view.adapters.ad.IPromoClickListener;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;

/**
 * ViewHolder для промо объекта.
 * Выводит иконку + текст.
 */
public class PromoContactsDetailViewHolder extends SectioningItemViewHolder<IPromoAd> {

    @BindView(R.id.promo_icon)
    UniversalIconItem mIcon;
    @BindView(R.id.promo_title)
    TextView mTitle;
    @BindView(R.id.promo_description)
    TextView mDescription;

    /**
     * May be null; it is checked on each tap, and a null listener makes taps do nothing.
     */
    private final IPromoClickListener promoClickListener;

    public PromoContactsDetailViewHolder(View view, IPromoClickListener promoClickListener) {
        super(view);
        ButterKnife.bind(this, view);
        this.promoClickListener = promoClickListener;
    }

    @Override
    public void bind(@Nullable final IPromoAd ad) {
        if (ad == null) return;

        // A resource id of 0 or below makes the icon INVISIBLE rather than GONE, so the row keeps
        // its layout.
        if (ad.getIconResId() > 0) {
            mIcon.setIcon(ad.getIconResId());
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.INVISIBLE);
        }
        mTitle.setText(ad.getTitle());
        mDescription.setText(ad.getDescription());

        // The closure captures this bind's item, so a recycled row never reports a previous promo.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (promoClickListener != null) {
                    promoClickListener.onPromoClick(ad);
                }
            }
        });
    }
}
