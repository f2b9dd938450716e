/*
 * Fills the circular onboarding pager with promo blocks. Every block uses one overlay layout, into
 * which the promo's image and description are set by resource id.
 */
package ru.lorrevio.client.v2.view.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.login.universal.StartPromo;

public class PromoBlocksAdapter extends BaseCircularPagerAdapter<StartPromo> {

    public PromoBlocksAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(StartPromo promo) {
        return R.layout.onboarding_promo_block_overlayed;
    }

    @Override
    public void bindView(StartPromo promoItem, int position, View view) {
        final ImageView promoImage = (ImageView) view.findViewById(R.id.promo_image);
        promoImage.setImageResource(promoItem.getImageRes());
        final TextView promoDescription = (TextView) view.findViewById(R.id.promo_description);
        promoDescription.setText(promoItem.getDescriptionRes());
    }
}
