/*
 * Binds a Bundle written by PromoSearchItem.toBundle onto a promo row: image, text and optional
 * title, plus a click handler that reports the promo type. Resource ids take priority over their
 * string forms, and -1 marks an unset id.
 */
package ru.lorrevio.client.v2.view.search.serp.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.search.serp.item.PromoSearchItem;
import ru.lorrevio.client.v2.view.support.content.OnPromoClickListener;

public class PromoSearchViewHolder extends SearchViewHolder {

    private OnPromoClickListener promoClickListener;

    private ImageView promoImage;
    private TextView promoText;
    private TextView promoTitle;

    /**
     * The layout must contain the three promo view ids, since bind uses them without null checks.
     */
    public PromoSearchViewHolder(View rootView) {
        super(rootView);

        promoImage = (ImageView) rootView.findViewById(R.id.promo_image);
        promoText = (TextView) rootView.findViewById(R.id.promo_text);
        promoTitle = (TextView)rootView.findViewById(R.id.promo_title);
    }

    @Override
    public void bind(int position, @Nullable Bundle args) {
        if (args == null) {
            // Without args there is nothing to bind
            LogHelper.w(TAG, "Nothing to be bound with search item view holder. Args are null");
            return;
        }

        // Defaults to 0 when the key is missing.
        final int promoType = args.getInt(PromoSearchItem.BUNDLE_KEY_PROMO_TYPE);

        int imageResId = args.getInt(PromoSearchItem.BUNDLE_KEY_PROMO_IMAGE_RES_ID, -1);
        String imageUrl = args.getString(PromoSearchItem.BUNDLE_KEY_PROMO_IMAGE_URL, null);
        int textResId = args.getInt(PromoSearchItem.BUNDLE_KEY_PROMO_TEXT_ID, -1);
        String promoTextString = args.getString(PromoSearchItem.BUNDLE_KEY_PROMO_TEXT, null);
        int promoTitleRes = args.getInt(PromoSearchItem.BUNDLE_KEY_PROMO_TITLE_RES, -1);

        // Example: imageResId -1 with a non-empty URL loads the URL with a cross-fade; with
        // neither set, the image view is left unchanged and keeps its previous content.
        if (imageResId != -1) {
            Glide.with(mRootView.getContext())
                    .load(imageResId)
                    .into(promoImage);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(mRootView.getContext())
                    .load(imageUrl)
                    .crossFade()
                    .into(promoImage);
        }

        // Same order as the image: the text resource wins, then a non-empty string; otherwise the
        // text view is not updated.
        if (textResId != -1) {
            promoText.setText(textResId);
        } else if (!TextUtils.isEmpty(promoTextString)){
            promoText.setText(promoTextString);
        }

        // Unlike the image and text, the title is always updated: shown with its resource or
        // hidden.
        if (promoTitleRes != -1) {
            promoTitle.setText(promoTitleRes);
            promoTitle.setVisibility(View.VISIBLE);
        } else {
            promoTitle.setVisibility(View.GONE);
        }

        // Replaced on each bind; the listener field is read only at click time.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (promoClickListener != null) {
                    promoClickListener.onPromoClick(promoType);
                }
            }
        });
    }

    public void setOnPromoClickListener(OnPromoClickListener listener) {
        this.promoClickListener = listener;
    }
}
