/*
 * An icon item that shows a gift image. Glide loads it into the inherited image view at a square
 * icon size, and the inherited progress display is started before each load.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gift;
import ru.lorrevio.client.util.MambaUiUtils;

/**
 * This view with gift.
 * Usually inside bubble message.
 */
public class GiftItem extends IconItem {

    public GiftItem(Context context) {
        this(context, null);
    }

    public GiftItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The theme attribute's drawable replaces the container background. If the attribute
        // resolves to no drawable, the layout's own background stays.
        Drawable drawable = MambaUiUtils.getAttributeDrawable(getContext(), R.attr.refBackgroundSelectorColor);
        if (drawable != null) {
            mContainer.setBackground(drawable);
        }
    }

    /**
     * This method set gift for show.
     * @param gift gift. Value can't be equal {@code null}.
     */
    public void setGift(@NonNull Gift gift) {
        Resources res = getContext().getResources();
        int dimen = res.getDimensionPixelSize(R.dimen.profile_material_icon_size);
        // The gift's URL string is used as a format pattern, with imageName filled in as its
        // argument.
        String url = String.format(gift.getUrlString(), gift.imageName);

        showProgress();

        // override makes Glide size the image to dimen by dimen pixels. The inherited listener is
        // attached to each request.
        Glide.with(getContext())
                .load(url)
                .override(dimen, dimen)
                .listener(mProgressListener)
                .into(mImageView);
    }
}
