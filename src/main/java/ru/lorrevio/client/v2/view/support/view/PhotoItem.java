/*
 * Loads a remote photo into the icon layout inherited from IconItem, either as-is or cropped to a
 * circle, with both variants sized to mIconSize. An empty URL clears any pending Glide request and
 * shows the stub. Otherwise the progress state is shown first, and the inherited mProgressListener
 * receives the outcome of the load. The constructor gives the container the same theme-selected
 * foreground that ImageItem uses.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

public class PhotoItem extends IconItem {
    public PhotoItem(Context context) {
        this(context, null, 0);
    }

    public PhotoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Drawable drawable = MambaUiUtils.getAttributeDrawable(context, R.attr.refProfileForegroundSelectorColor);
        if (drawable != null) mContainer.setForeground(drawable);
    }

    public void setPhoto(@Nullable String url) {
        setPhoto(url, false);
    }

    public void setPhotoIntoCircle(@Nullable String url) {
        setPhoto(url, true);
    }

    protected void setPhoto(@Nullable String url, boolean isNeedCircle) {

        // Both null and "" take this branch. Glide.clear stops an earlier request from completing
        // into the view after the stub is shown.
        if (TextUtils.isEmpty(url)){
            Glide.clear(mImageView);
            showStub();
        } else {
            showProgress();

            if (isNeedCircle) {

                // The circle variant stores the original downloaded data on disk
                // (DiskCacheStrategy.SOURCE) rather than the cropped result. The square branch
                // below keeps Glide's default disk caching.
                Glide.with(getContext())
                        .load(url)
                        .override(mIconSize, mIconSize)
                        .listener(mProgressListener)
                        .bitmapTransform(ImageTransform.create(getContext(), ImageTransform.CIRCLE_CROP))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mImageView);
            } else {
                Glide.with(getContext())
                        .load(url)
                        .override(mIconSize, mIconSize)
                        .listener(mProgressListener)
                        .into(mImageView);
            }
        }

    }
}
