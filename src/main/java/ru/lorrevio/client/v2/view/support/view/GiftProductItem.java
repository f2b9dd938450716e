/*
 * Gift tile of a showcase strip built on IconItem. The constructor gives the inner container the
 * theme's selector background, setProductGift loads the gift icon through Glide, and setSelected
 * marks the container selected so that selector can show the choice.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.purchase.ProductGift;
import ru.lorrevio.client.util.MambaUiUtils;

/**
 * Gift of the gifts showcase strip. The selected gift is shown by the theme's selector background.
 */
public class GiftProductItem extends IconItem {

    public GiftProductItem(Context context) {
        this(context, null);
    }

    public GiftProductItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftProductItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When no drawable comes back, the container keeps the background it was inflated with.
        Drawable drawable = MambaUiUtils.getAttributeDrawable(getContext(), R.attr.refBackgroundSelectorColor);
        if (drawable != null) {
            mContainer.setBackground(drawable);
        }
    }

    /**
     * Shows the gift's icon; the product's url format takes the icon name as its argument.
     */
    public void setProductGift(@NonNull ProductGift gift) {
        String urlFormat = gift.getFormatUrlString();
        // Without a url format or an icon name there is nothing to load, so the stub is shown and
        // no request is made.
        if (TextUtils.isEmpty(urlFormat) || TextUtils.isEmpty(gift.icon)) {
            showStub();
            return;
        }
        // The progress stays until mProgressListener switches to the content on success or back to
        // the stub on failure; the image is requested at the square icon size.
        showProgress();
        Glide.with(getContext())
                .load(String.format(urlFormat, gift.icon))
                .override(mIconSize, mIconSize)
                .listener(mProgressListener)
                .into(mImageView);
    }

    @Override
    public void setSelected(boolean selected) {
        // Also marks the container selected, because the container is the view that carries the
        // selector background.
        super.setSelected(selected);
        mContainer.setSelected(selected);
    }
}
