/*
 * Shows one photo at full size inside a FrameLayout, with a progress view while Glide loads it, a
 * stub image when there is no URL, and an overlay that shows either a moderation status or an
 * incognito notice. init inflates one of two layouts chosen by the fit-to-screen flag, binds the
 * child views and installs click and swipe-to-dismiss handlers that report to one Listener.
 * Callers then call showPhoto and, optionally, showStatus and showIncognitoOverlay; the last two
 * write the same overlay, text and icon views, so the later call decides what is shown.
 * setListener may come after these calls, since each handler reads mListener only when it fires.
 */
package ru.lorrevio.client.v2.view.photoalbum;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.network.api.data.IIncognitoStatus;
import ru.lorrevio.client.v2.view.profile.view.SwipeToDismissTouchListener;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

/**
 * Класс, представляющий фото в полном размере. Здесь реализована кнопка "Отклонить",
 * а также показывается статус модерации фото
 *
 */
public class PhotoView extends FrameLayout {

    private static final String TAG = PhotoView.class.getSimpleName();

    public interface Listener {
        void onStubImageClick();
        void onRejectClick();
        void onPhotoClick(PhotoView photoView);
        void onSendIncognitoRequest();
        void onClosePhoto();
    }

    @BindView(R.id.photo) protected ImageView mPhotoView;
    @BindView(R.id.photo_reason_text) protected TextView mPhotoReasonTextView;
    @BindView(R.id.photo_status_image) protected ImageView mPhotoStatusImageView;
    @BindView(R.id.photo_status_overlay) protected View mPhotoStatusOverlayView;
    @BindView(R.id.photo_status_text) protected TextView mPhotoStatusTextView;
    @BindView(com.yonja.love.R.id.page_progress) protected View mProgressView;
    private Listener mListener;

    /**
     * Selects the fit layout and turns off the photo-tap callback; a styled attribute, when
     * present, overrides the constructor value.
     */
    private boolean mFitToScreen = false;
    private IIncognitoStatus mIncognitoStatus;

    /**
     * Null unless passed to the varargs constructor; init hands it to the swipe-to-dismiss
     * listener.
     */
    private View[] mIgnoredViews;

    public PhotoView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public PhotoView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PhotoView(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhotoView(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public PhotoView(@NonNull Context context, boolean fitToScreen) {
        super(context);
        mFitToScreen = fitToScreen;
        init(null);
    }

    public PhotoView(@NonNull Context context, boolean fitToScreen, View... ignoredViews) {
        super(context);
        mFitToScreen = fitToScreen;
        // Must be assigned before init, because init passes mIgnoredViews to the swipe listener.
        mIgnoredViews = ignoredViews;
        init(null);
    }

    private void init(@Nullable AttributeSet attrs) {
        TypedArray params = getContext().obtainStyledAttributes(attrs, R.styleable.PhotoView, 0, 0);
        // Index 0 of the PhotoView styleable; with null attrs the current mFitToScreen serves as
        // the default, so the constructor flag survives.
        mFitToScreen = params.getBoolean(0, mFitToScreen);
        // A TypedArray must be recycled once its values are read.
        params.recycle();

        int layoutId = mFitToScreen
                ? R.layout.fragment_v2_album_photo_fit
                : R.layout.fragment_v2_album_photo;

        View rootView = LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        // Fills the @BindView fields from the inflated children; every handler below relies on
        // these fields.
        ButterKnife.bind(rootView);

        // showIncognitoOverlay replaces this reject handler when it is called.
        PhotoView.this.mPhotoReasonTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) mListener.onRejectClick();
            }
        });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fit-to-screen pages, as the pager adapter creates them, never report photo taps.
                if (!mFitToScreen && null != mListener) mListener.onPhotoClick(PhotoView.this);
            }
        });

        // canDismiss always returns true, so any completed swipe on the photo closes it through
        // onClosePhoto.
        mPhotoView.setOnTouchListener(new SwipeToDismissTouchListener(mPhotoView, mPhotoView.getWindowToken(), new SwipeToDismissTouchListener.DismissCallbacks() {
            @Override
            public boolean canDismiss(Object token) {
                return true;
            }

            @Override
            public void onDismiss(View view, Object token) {
                mListener.onClosePhoto();
            }
        }, mIgnoredViews));

    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void showStub() {
        // CENTER keeps the stub drawable at its own size instead of scaling it to the view.
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER);
        mPhotoView.setImageResource(R.drawable.ic_profile_add_photo);
        mPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) mListener.onStubImageClick();
            }
        });
    }

    public void showPhoto(String hugePhotoUrl, int transformation) {
        LogHelper.v(TAG, "Photo URL: " + hugePhotoUrl);
        // A null or empty URL shows the stub and starts no load.
        if (TextUtils.isEmpty(hugePhotoUrl)) {
            showStub();
            return;
        }

        RequestListener<String, Bitmap> requestListener = new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                LogHelper.e(TAG, "Exception during loading photo: " + Log.getStackTraceString(e));
                // Returning false lets Glide go on with its default handling. showContent replaces
                // the progress view, so it does not keep spinning after a failed load.
                showContent();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                LogHelper.v(TAG, "Photo has been loaded");
                showContent();
                return false;
            }
        };

        // The photo is hidden until onResourceReady or onException calls showContent().
        showProgress();

        BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(getContext())
                .load(hugePhotoUrl)
                .asBitmap()
                .listener(requestListener);

        // Other values get a custom transformation
        switch (transformation) {
            // DEFAULT fits the whole image inside the view; CENTER_CROP fills the view and crops
            // the overflow.
            case ImageTransform.DEFAULT:
                requestBuilder.fitCenter();
                break;
            case ImageTransform.CENTER_CROP:
                requestBuilder.centerCrop();
                break;
            default:
                // Any other code is turned into a transformation by ImageTransform.create.
                requestBuilder.transform(ImageTransform.create(getContext(), transformation));
                break;
        }
        // Cancels any earlier request on this ImageView so an older, slower load cannot land after
        // this one.
        Glide.clear(mPhotoView);
        // SOURCE caches the downloaded original data on disk rather than the transformed bitmap.
        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mPhotoView);
    }

    /**
     * INVISIBLE rather than GONE keeps the photo's layout space while the progress view shows.
     */
    public void showProgress() {
        mProgressView.setVisibility(VISIBLE);
        mPhotoView.setVisibility(INVISIBLE);
    }

    public void showContent() {
        mProgressView.setVisibility(INVISIBLE);
        mPhotoView.setVisibility(VISIBLE);
    }

    public void showStatus(String photoStatus) {
        // An empty status leaves the overlay as it was, so an overlay set earlier stays visible.
        if (TextUtils.isEmpty(photoStatus)) {
            return;
        }

        int iconRes = -1;
        int iconSizeP = getResources().getDimensionPixelSize(R.dimen.block_icon_size);
        // Only "approved" hides the overlay; any other value, even an unknown one, shows it, but
        // only the two statuses below fill in text and icon.
        mPhotoStatusOverlayView.setVisibility(photoStatus.equalsIgnoreCase("approved") ? INVISIBLE : VISIBLE);

        if (photoStatus.equalsIgnoreCase("moderating")) {
            mPhotoStatusTextView.setText(getResources().getString(R.string.photo_status_moderating));
            iconRes = R.drawable.moder_big;
        }
        if (photoStatus.equalsIgnoreCase("blocked")) {
            mPhotoStatusTextView.setText(getResources().getString(R.string.photo_status_rejected));
            iconRes = R.drawable.ban_big;
            // Only blocked photos show the reason text, which acts as the reject button wired in
            // init.
            mPhotoReasonTextView.setVisibility(VISIBLE);
        }

        // Still -1 when neither known status matched, so no icon is loaded; otherwise the icon is
        // sized to block_icon_size in pixels.
        if (iconRes != -1) {
            Glide
                    .with(getContext())
                    .load(iconRes)
                    .override(iconSizeP, iconSizeP)
                    .into(mPhotoStatusImageView);
        }

    }

    public void showIncognitoOverlay(String incognitoText, @DrawableRes int iconRes, IIncognitoStatus incognitoStatus) {
        // Stored so the button label and enabled state below are computed from it.
        mIncognitoStatus = incognitoStatus;

        int iconSizeP = getResources().getDimensionPixelSize(R.dimen.block_icon_size);
        // Shown whatever the text is; with empty text the previous text and button state are left
        // unchanged.
        mPhotoStatusOverlayView.setVisibility(VISIBLE);
        if (!incognitoText.isEmpty()) {
            mPhotoStatusTextView.setText(incognitoText);
            mPhotoReasonTextView.setVisibility(VISIBLE);

            //Если запрос еще не отправлен, кнопка предлагает его отправить
            if (!mIncognitoStatus.isSent() && !mIncognitoStatus.isPending()) {
                mPhotoReasonTextView.setText(R.string.request_open_incognito_photo);
            } else {
                mPhotoReasonTextView.setText(R.string.incognito_request_send);
            }
            // Enabled only while the request is neither sent nor pending, so the button is
            // clickable exactly when it offers to send the request.
            mPhotoReasonTextView.setEnabled(!mIncognitoStatus.isSent() && !mIncognitoStatus.isPending());
        }

        // Replaces the reject listener from init even when the text was empty, so from now on the
        // reason view asks for incognito access.
        mPhotoReasonTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSendIncognitoRequest();
            }
        });

        // -1 skips the icon; any other resource is loaded at block_icon_size in pixels.
        if (iconRes != -1) {
            Glide
                    .with(getContext())
                    .load(iconRes)
                    .override(iconSizeP, iconSizeP)
                    .into(mPhotoStatusImageView);
        }
    }
}
