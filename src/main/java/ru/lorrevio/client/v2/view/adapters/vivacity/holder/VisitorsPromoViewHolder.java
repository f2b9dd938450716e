/*
 * Shows one of two visitors promo blocks, chosen by position, each with a themed icon and a
 * message. Taps report that position to the listener. The icon comes from a theme attribute
 * resolved against the context given at construction.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningPromoViewHolder;
import ru.lorrevio.client.v2.view.adapters.vivacity.VivacityVisitorsAdapter;

public class VisitorsPromoViewHolder extends SectioningPromoViewHolder {

    @BindView(R.id.photo)
    ImageView mImageItem;
    @BindView(R.id.message)
    TextView mMessageView;
    private Context context;

    public VisitorsPromoViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bind(final int position, final VivacityVisitorsAdapter.PromoClickListener listener) {
        Drawable drawable = null;
        // Position 1 selects the get-up block and position 2 the add-photo block. Any other value
        // leaves the text and image as they were and only installs the click handler.
        switch (position) {
            case 1:
                drawable = MambaUiUtils.getAttributeDrawable(context, R.attr.refPromoCircleIconGetUp);
                mMessageView.setText(R.string.visitors_promo_block_get_up);
                break;
            case 2:
                drawable = MambaUiUtils.getAttributeDrawable(context, R.attr.refPromoCircleIconAddPhoto);
                mMessageView.setText(R.string.visitors_promo_block_add_photo);
                break;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.promoClick(position);
            }
        });

        if (null != drawable) {
            // The drawable is set as the background and the foreground image is cleared, so an
            // image set earlier on this view does not cover the icon.
            mImageItem.setBackground(drawable);
            mImageItem.setImageDrawable(null);
        }
    }

}
