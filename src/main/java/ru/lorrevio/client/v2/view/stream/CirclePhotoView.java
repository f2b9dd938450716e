/*
 * Shows a single image cropped to a circle, loaded through Glide from a drawable resource or a
 * URL, or set directly as a Drawable. The constructor inflates photo_icon_item into this view,
 * binds mIcon with ButterKnife and loads a stub drawable from the theme. There are two fallbacks:
 * mStubDrawable is shown for an empty URL, and mStubPhoto is Glide's error image. For the second
 * one to apply, setStubPhoto has to be called before setPhoto.
 */
package ru.lorrevio.client.v2.view.stream;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

public class CirclePhotoView extends FrameLayout {

    @BindView(R.id.icon)
    ImageView mIcon;
    @DrawableRes
    protected int mStubPhoto = 0;
    protected Drawable mStubDrawable;

    public CirclePhotoView(Context context) {
        this(context, null, 0);
    }

    public CirclePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so inflate returns this view and the binding targets this
        // CirclePhotoView.
        ButterKnife.bind(layoutInflater.inflate(R.layout.photo_icon_item, this, true));

        // In the layout editor the theme lookup is skipped and mStubDrawable stays null.
        if(!isInEditMode()) {
            mStubDrawable = MambaUiUtils.getAttributeDrawable(context, R.attr.refProfileCirclePhotoStub);
        }
    }

    public void setStubPhoto(int id) {
        mStubPhoto = id;
    }

    public void setPhoto(@DrawableRes int resource) {
        // Zero or negative ids are ignored, leaving whatever image was shown before.
        if (resource > 0) {
            Glide.with(getContext())
                    .load(resource)
                    .error(mStubPhoto)
                    .bitmapTransform(ImageTransform.create(getContext(), ImageTransform.CIRCLE_CROP))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mIcon);
        }
    }

    public void setPhoto(String url) {
        // An empty or null URL shows the theme stub at once; a failed URL load shows the stub from
        // setStubPhoto.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext())
                    .load(url)
                    .error(mStubPhoto)
                    .priority(Priority.IMMEDIATE)
                    .bitmapTransform(ImageTransform.create(getContext(), ImageTransform.CIRCLE_CROP))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mIcon);
        } else {
            mIcon.setImageDrawable(mStubDrawable);
        }
    }

    /**
     * Set as given, without Glide or the circle crop.
     */
    public void setPhoto(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }
}
