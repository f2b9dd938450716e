/*
 * Shows a round or rounded-corner image, usually a profile photo, with a badge, an overlay and an
 * active overlay stacked in a FrameLayout. The constructor reads a size, a stub drawable and a
 * crop method from XML attributes. It inflates the small or big layout by size before reading the
 * rest, and subclasses can extend init to add views. Photos and drawable resources load through
 * Glide with the application context and source disk caching. createTransformation crops them
 * according to mCropMethod. Empty URLs fall back to the stub drawable or to a placeholder
 * resource.
 */
package ru.lorrevio.client.v2.view.support.view.universal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

public class UniversalIconItem extends FrameLayout {

    private UniversalIconItemSize size = UniversalIconItemSize.SMALL;

    @BindView(R.id.icon)            ImageView mIcon;
    @BindView(R.id.badge)           ImageView mBadge;
    @BindView(R.id.overlay)         ImageView mOverlay;
    @BindView(R.id.overlay_active)  ImageView mOverlayActive;

    protected RequestListener<String, GlideDrawable> mProgressListener;
    protected Drawable mStubDrawable;

    // 1 means rounded corners, anything else means the default crop
    protected int mCropMethod = 0;

    /**
     * Shared by all instances and read from resources on the first construction; 0 marks it as not
     * yet loaded.
     */
    protected static int ROUNDED_CORNER_RADIUS;

    @DrawableRes
    private int getPlaceholderRes() {
        // Same rule as createTransformation: 1 gives the rectangle placeholder, and any other
        // value gives the circle one.
        if (mCropMethod == 1) {
            return R.drawable.profile_anonim_rectangle;
        } else {
            return R.drawable.profile_anonim_circle;
        }
    }

    public void blur() {

    }

    public void decorateUserIcon(IProfile profile) {
        displayPhotoUrl(profile.getSquarePhotoUrl());
    }

    public void decorateUserIconWithGender(IProfile profile) {
        // Null and empty URLs both show the placeholder resource, not the stub drawable that
        // loadPhoto would use.
        if (TextUtils.isEmpty(profile.getSquarePhotoUrl())) {
            displayResource(getPlaceholderRes());
        } else {
            decorateUserIcon(profile);
        }
    }

    public void decorateUserIconWithGender(@Nullable String photoUrl, Gender gender, boolean unsafePhoto) {
        if (TextUtils.isEmpty(photoUrl)) {
            displayResource(getPlaceholderRes());
        } else {
            displayPhotoUrl(photoUrl);
        }
    }

    public void setPhoto(String path) {
        loadPhoto(path);
    }

    public void setIcon(@DrawableRes int resId) {
        displayResource(resId);
    }

    public void setBadge(@DrawableRes int resId) {
        // An id of 0 or less means no badge, and INVISIBLE keeps its space. A resource badge is
        // circle-cropped whatever mCropMethod is.
        if (resId > 0) {
            mBadge.setVisibility(View.VISIBLE);
            Glide.with(getContext().getApplicationContext())
                    .load(resId)
                    .bitmapTransform(ImageTransform.create(getContext(), ImageTransform.CIRCLE_CROP))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mBadge);
        } else {
            mBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setBadge(Drawable drawable) {
        mBadge.setVisibility(View.VISIBLE);
        mBadge.setImageDrawable(drawable);
    }

    public void setOverlay(@DrawableRes int resId) {
        if (resId > 0) {
            mOverlay.setVisibility(View.VISIBLE);
            // Loaded at LOW priority, below the IMMEDIATE priority of photo loads.
            Glide.with(getContext().getApplicationContext())
                    .load(resId)
                    .priority(Priority.LOW)
                    .bitmapTransform(ImageTransform.create(getContext().getApplicationContext(), ImageTransform.CIRCLE_CROP))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mOverlay);
        } else {
            mOverlay.setVisibility(View.INVISIBLE);
        }
    }

    public void setActiveOverlay(@DrawableRes int resId) {
        if (resId > 0) {
            mOverlayActive.setVisibility(View.VISIBLE);
            // Set directly, without Glide or cropping, unlike the other overlay.
            mOverlayActive.setImageResource(resId);
        } else {
            mOverlayActive.setVisibility(View.INVISIBLE);
        }
    }

    public void setStubIcon(@AttrRes int resId) {
        // Only stores the drawable; it appears the next time loadPhoto gets an empty URL.
        mStubDrawable = MambaUiUtils.getAttributeDrawable(getContext(), resId);
    }

    public void setOverlay(Drawable drawable) {
        mOverlay.setVisibility(View.VISIBLE);
        mOverlay.setImageDrawable(drawable);
    }

    public void setAttributeDrawable(@AttrRes int resId){
        final Drawable drawable = MambaUiUtils.getAttributeDrawable(getContext(),resId);
        // An unresolved attribute leaves the icon untouched. Otherwise the drawable becomes the
        // background and the image is cleared so nothing draws over it.
        if (drawable != null) {
            mIcon.setBackground(drawable);
            mIcon.setImageDrawable(null);
        }
    }

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        int layoutFile;
        // Runs during construction, after size has been read from the attributes; SMALL and any
        // other value use the small layout.
        switch (size) {
            case BIG:
                layoutFile = R.layout.universal_icon_item_big;
                break;
            case SMALL:
            default:
                layoutFile = R.layout.universal_icon_item;
                break;
        }

        View view = inflater.inflate(layoutFile, this, true);
        // Fills the four @BindView fields through the generated binding. view is this item,
        // because inflate with attachToRoot true returns the parent. Nothing may touch mIcon or
        // the other bound views before this call.
        ButterKnife.bind(view);
    }

    public UniversalIconItem(Context context) {
        this(context, null);
    }

    public UniversalIconItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalIconItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (ROUNDED_CORNER_RADIUS == 0) {
            ROUNDED_CORNER_RADIUS = (int) context.getResources().getDimension(R.dimen.universal_rounded_corner_radius);
        }

        TypedArray arr = context
                .getTheme()
                .obtainStyledAttributes(attrs,
                        R.styleable.UniversalIconItem, 0, 0);

        try {
            // Reads index 0 of the styleable as the size ordinal. For example, 1 gives BIG, 0
            // gives SMALL, and an out-of-range value such as 5 keeps SMALL.
            int sizeId = arr.getInteger(0, 0);

            if (sizeId >= 0 && sizeId < UniversalIconItemSize.values().length) {
                size = UniversalIconItemSize.values()[sizeId];
            }

            // Called before the stub and crop are read, so a subclass init sees mCropMethod 0 and
            // no stub.
            init(context);

            // In the layout editor the stub and crop are skipped, so the preview uses the default
            // circle crop.
            if (!isInEditMode()) {
                mStubDrawable = arr.getDrawable(1);
                mCropMethod = arr.getInt(2, 0);

                if (mStubDrawable != null) {
                    mIcon.setImageDrawable(mStubDrawable);
                }

                // A stub from XML is shown at once. The theme stub fallback is only stored, for
                // later empty-URL loads.
                if (mStubDrawable == null) {
                    mStubDrawable = MambaUiUtils.getAttributeDrawable(getContext(), R.attr.refProfileCirclePhotoStub);
                }
            }

        } finally {
            // Recycled in finally, so the TypedArray is returned even if inflation or binding
            // throws.
            arr.recycle();
        }
    }

        /* private helpers */

    private void displayPhotoUrl(@Nullable String photoUrl) {
        loadPhoto(photoUrl);
    }

    private void loadPhoto(String photoUrl) {
        // Clearing cancels any pending Glide load into mIcon, so a late result cannot replace the
        // stub.
        if (TextUtils.isEmpty(photoUrl)) {
            Glide.clear(mIcon);
            mIcon.setImageDrawable(mStubDrawable);
        } else {
            Glide.with(getContext().getApplicationContext())
                    .load(photoUrl)
                    .priority(Priority.IMMEDIATE)
                    .listener(mProgressListener)
                    .bitmapTransform(createTransformation())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mIcon);
        }
    }

    private void displayResource(@DrawableRes int resId) {
        // Ids of 0 or less are ignored, and the current image stays.
        if (resId <= 0) {
            return;
        }

        Drawable drawable = getContext().getResources().getDrawable(resId);
        boolean isLayerDrawable = drawable instanceof LayerDrawable;

        // A LayerDrawable is shown uncropped as the background, with the image cleared. Any other
        // drawable is reloaded by id through Glide with the crop transform; the fetched drawable
        // only serves this type check.
        if (isLayerDrawable) {
            mIcon.setBackground(drawable);
            mIcon.setImageDrawable(null);

        } else {
            Glide.with(getContext().getApplicationContext())
                    .load(resId)
                    .bitmapTransform(createTransformation())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mIcon);
        }
    }

    private Transformation<Bitmap> createTransformation() {
        // Example: crop method 1 in a SMALL item uses the dimension radius, and in a BIG item a
        // radius of 10. Any other crop method gives a circle.
        if (mCropMethod == 1) {
            return ImageTransform.createRoundedCornersTransformation(getContext(),
                    size == UniversalIconItemSize.SMALL ? ROUNDED_CORNER_RADIUS : 10);
        } else {
            return ImageTransform.create(getContext(), ImageTransform.CIRCLE_CROP);
        }
    }

    /**
     * Declaration order matters, because the size attribute is read as an index into values().
     */
    enum UniversalIconItemSize {
        SMALL, BIG
    }
}
