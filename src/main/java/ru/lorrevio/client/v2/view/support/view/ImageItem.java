/*
 * Shows a single image inside the icon layout inherited from IconItem. The image is loaded with
 * Glide from a URL or a drawable resource and can be cropped to a circle, or it can be taken from
 * a theme attribute. Each public setter funnels into one of two protected setImage overloads.
 * Those overloads choose between the stub and the content state, then start a load sized to
 * mIconSize in both dimensions. URL loads report through imageListener, whose failure callback
 * falls back to the stub, while resource loads carry no listener. setAttributeDrawable bypasses
 * Glide and puts the drawable in the image view's background.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

public class ImageItem extends IconItem {

    public ImageItem(Context context) {
        this(context, null, 0);
    }

    public ImageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        // After base construction, the container takes its foreground from the
        // refProfileForegroundSelectorColor theme attribute. When the helper returns null for it,
        // the foreground is left untouched.
        super(context, attrs, defStyleAttr);

        Drawable drawable = MambaUiUtils.getAttributeDrawable(context, R.attr.refProfileForegroundSelectorColor);
        if (drawable != null) mContainer.setForeground(drawable);
    }

    public void setImage(@DrawableRes int drawableId) {
        setImage(drawableId, false);
    }

    public void setImageIntoCircle(@DrawableRes int drawableId) {
        setImage(drawableId, true);
    }

    public void setImage(String url) {
        setImage(url, false);
    }

    public void setImageIntoCircle(String url) {
        setImage(url, true);
    }

    protected void setImage(String url, boolean isNeedCircle) {
        // TextUtils.isEmpty is true for both null and "". Glide.clear cancels any load still in
        // flight for mImageView, so an earlier URL cannot land on top of the stub.
        if (TextUtils.isEmpty(url)) {
            Glide.clear(mImageView);
            showStub();
        } else {
            showContent();

            if (isNeedCircle) {
                // override(mIconSize, mIconSize) makes Glide decode at the icon's pixel size
                // rather than the view's measured size. The circle crop is then applied as a
                // bitmap transformation on that result.
                Glide.with(getContext())
                        .load(url)
                        .listener(imageListener)
                        .override(mIconSize, mIconSize)
                        .bitmapTransform(ImageTransform.create(getContext(), ImageTransform.CIRCLE_CROP))
                        .into(mImageView);
            } else {
                Glide.with(getContext())
                        .load(url)
                        .listener(imageListener)
                        .override(mIconSize, mIconSize)
                        .into(mImageView);
            }

        }
    }

    protected void setImage(@DrawableRes int drawableId, boolean isNeedCircle) {
        // Resource ids are positive, so 0 or any negative value is treated as no image.
        if (drawableId <= 0) {
            showStub();
        } else {
            showContent();

            if (isNeedCircle) {
                Glide.with(getContext()).load(drawableId)
                        .override(mIconSize, mIconSize)
                        .bitmapTransform(ImageTransform.create(getContext(), ImageTransform.CIRCLE_CROP))
                        .into(mImageView);
            } else {
                Glide.with(getContext()).load(drawableId)
                        .override(mIconSize, mIconSize)
                        .into(mImageView);
            }
        }
    }

    public void setAttributeDrawable(@AttrRes int drawableId) {
        Drawable drawable = MambaUiUtils.getAttributeDrawable(getContext(), drawableId);
        if (drawable == null) {
            showStub();
        } else {
            showContent();
            // The drawable goes into the background and the image drawable is set to null, so only
            // the attribute drawable stays visible.
            mImageView.setBackground(drawable);
            mImageView.setImageDrawable(null);
        }
    }

    /**
     * Both callbacks return false, which under Glide's listener contract means the target was not
     * handled here. Glide therefore still sets the loaded drawable, or its error placeholder, on
     * mImageView. On failure the stub is shown first.
     */
    private RequestListener<String, GlideDrawable> imageListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            return handleException(e, model, target, isFirstResource);
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return handleResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
        }

        public boolean handleException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            showStub();
            return false;
        }

        public boolean handleResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };
}
