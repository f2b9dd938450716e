/*
 * Shows one promo entry in a nested list row: the constructor binds the icon and title views and
 * keeps an optional click listener, and bind copies the promo's icon resource and title into those
 * views and sets a row click that forwards the promo to that listener.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.holder.nested;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.view.adapters.ad.IPromoClickListener;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;

public class PromoLinkViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.promo_icon)
    UniversalIconItem mIcon;

    @BindView(R.id.promo_title)
    TextView mName;

    @Nullable
    private IPromoClickListener listener;

    public PromoLinkViewHolder(View itemView, @Nullable IPromoClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bind(@Nullable final IPromoAd promoAd) {
        // A null promo leaves the row as it was and installs no new click listener.
        if (promoAd == null) {
            return;
        }
        mIcon.setIcon(promoAd.getIconResId());
        mName.setText(promoAd.getTitle());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is checked at click time, so a null listener makes the tap a
                // no-op.
                if (listener != null) {
                    listener.onPromoClick(promoAd);
                }
            }
        });
    }
}
