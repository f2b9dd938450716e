package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;

/**
 * Square image tile: a container with an image and a progress view, inflated from
 * {@link #getLayoutId()}. The tile shows either its content, the loading progress or the stub.
 * Subclasses load their images into {@link #mImageView} with {@link #mProgressListener}, which
 * switches between these states.
 */
public abstract class IconItem extends FrameLayout {

    /**
     * Receives a click on the tile together with the value set by {@link #setValue(int)}.
     */
    public interface OnClickWithValueEmitListener {
        void onClick(View view, int value);
    }

    protected View mRootView;
    protected FrameLayout mContainer;
    protected ImageView mImageView;
    protected int mIconSize;

    private View mProgressView;
    private Drawable mStubDrawable;

    private int mValue;
    private OnClickWithValueEmitListener mOnClickWithValueEmitListener;

    /**
     * Returning false lets Glide go on with its default handling of the target.
     */
    protected RequestListener<String, GlideDrawable> mProgressListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            showStub();
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            showContent();
            return false;
        }
    };

    public IconItem(Context context) {
        this(context, null, 0);
    }

    public IconItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mIconSize = getDefaultIconSize(context);
        int sidePadding = getDefaultSidePadding(context);
        setPadding(sidePadding, getPaddingTop(), sidePadding, getPaddingBottom());

        init(context);
    }

    /**
     * Inflates the layout into this view and finds its parts. The container is sized to the icon.
     */
    protected void init(Context context) {
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(mRootView);

        mContainer = (FrameLayout) mRootView.findViewById(R.id.icon_container);
        mImageView = (ImageView) mRootView.findViewById(R.id.icon);
        mProgressView = mRootView.findViewById(R.id.progress);

        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = mIconSize;
        lp.height = mIconSize;
        mImageView.setLayoutParams(lp);

        if (!isInEditMode()) {
            mStubDrawable = MambaUiUtils.getAttributeDrawable(context, R.attr.refProfileCirclePhotoStub);
        }
        showStub();
    }

    /**
     * The layout has a FrameLayout {@code icon_container} with an ImageView {@code icon} and a
     * progress view {@code progress}.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.user_icon_item;
    }

    protected int getDefaultIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.profile_material_icon_size);
    }

    protected int getDefaultSidePadding(Context context) {
        return 0;
    }

    /**
     * Shows the stub image: nothing to load or the load failed.
     */
    protected void showStub() {
        setProgressVisible(false);
        mImageView.setImageDrawable(mStubDrawable);
    }

    /**
     * Shows the progress while an image loads; the previous image is cleared.
     */
    protected void showProgress() {
        mImageView.setImageDrawable(null);
        setProgressVisible(true);
    }

    /**
     * Shows the loaded image.
     */
    protected void showContent() {
        setProgressVisible(false);
    }

    private void setProgressVisible(boolean visible) {
        if (mProgressView != null) {
            mProgressView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The value passed to the {@link OnClickWithValueEmitListener}, e.g. the position of the tile in a list.
     */
    public void setValue(int value) {
        mValue = value;
    }

    public void setOnClickWithValueEmitListener(OnClickWithValueEmitListener listener) {
        mOnClickWithValueEmitListener = listener;
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickWithValueEmitListener.onClick(view, mValue);
            }
        });
    }
}
