/*
 * Supplies the pages of a ViewPager that shows photo payloads mixed with promo and native ad
 * entries, all held by one PromoItemsProvider whose positions are the pager positions.
 * instantiateItem asks getItemViewType whether a position is a promo, a photo with a moderation
 * status (IPhoto) or a plain photo, and builds an ad view or a PhotoView to match; destroyItem
 * detaches the page again. The setters for photos, incognito data and injection strategy change
 * shared state and then call notifyDataSetChanged. Because getItemPosition answers POSITION_NONE,
 * the pager then rebuilds every page. The recommended-size setters do not notify, so they only
 * affect pages built after them.
 */
package ru.lorrevio.client.v2.view.photoalbum;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.AdRenderSettings;
import ru.lorrevio.client.v2.domain.social.advertising.AdRenderer;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.network.api.data.IIncognitoStatus;
import ru.lorrevio.client.v2.view.promo.PromoItemsProvider;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;
import ru.lorrevio.client.v2.view.support.utility.PhotoUtils;

public class PhotoPagerAdapter extends PagerAdapter {

    private static final String TAG = PhotoPagerAdapter.class.getSimpleName();

    /**
     * Adds the promo click callback to PhotoView's callbacks, so one listener object serves both
     * photo pages and promo pages.
     */
    public interface Listener extends PhotoView.Listener {
        void onPromoClick(IPromoAd promo);
    }

    private Context mContext;
    private Listener mListener;

    /**
     * Holds both the photos and the injected promos; its positions and count are the pager's, so
     * every position-based method here goes through it.
     */
    private PromoItemsProvider<PhotoUtils.PhotoPayload> mPromoProvider;
    private boolean mIncognitoAllowed;
    private String mIncognitoText;
    /**
     * Stays unset until setIncognitoData; createPhotoView shows the overlay only when the
     * constructor flag is true and text, icon and status are all present.
     */
    @DrawableRes private int mIncognitoIconRes;
    private IIncognitoStatus mIncognitoStatus;

    /**
     * -1 means no size set; read only when a native ad page is rendered, and setting it does not
     * rebuild pages already shown.
     */
    private int mRecommendedWidth = -1;
    private int mRecommendedHeight = -1;

    private View[] mIgnoredViews;

    PhotoPagerAdapter(
            Context context,
            Listener listener,
            @Nullable PromoItemsProvider.PromoItemsFactory promoItemsFactory,
            boolean incognitoAllowed, View... ignoredViews) {
        mContext = context;
        mListener = listener;
        mPromoProvider = new PromoItemsProvider<>(promoItemsFactory);
        mIncognitoAllowed = incognitoAllowed;
        mIgnoredViews = ignoredViews;
    }

    public void setRecommendedWidth(int width) {
        mRecommendedWidth = width;
    }

    public void setRecommendedHeight(int height) {
        mRecommendedHeight = height;
    }

    @Override
    public int getCount() {
        return mPromoProvider.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager destroy and rebuild every page on notifyDataSetChanged, which is how
        // changed photos, promos or incognito data reach pages already on screen.
        return POSITION_NONE;
    }

    private View createNativeAdView(NativeAd nativeAd) {
        return AdRenderer.render(
                mContext,
                nativeAd, new AdRenderSettings.Builder()
                        .setRecommendedWidth(mRecommendedWidth)
                        .setRecommendedHeight(mRecommendedHeight)
                        .setLayoutRes(R.layout.v2_native_ad_photo_viewer)
                        .shouldShowActionButton(true)
                        .build());
    }

    private View createPhotoView(PhotoUtils.PhotoPayload payload) {
        PhotoView photoView = new PhotoView(mContext, true, mIgnoredViews);
        photoView.showPhoto(payload.getPhoto().getHugePhotoUrl(), ImageTransform.DEFAULT);
        // The cast holds because getItemViewType picks this builder (code 3) only when the photo
        // is an IPhoto.
        photoView.showStatus(((IPhoto) payload.getPhoto()).getStatus());
        // Runs after showStatus, so the incognito text replaces any moderation text on the shared
        // overlay views.
        if(mIncognitoAllowed && mIncognitoText != null && mIncognitoIconRes != -1 && mIncognitoStatus != null) {
            photoView.showIncognitoOverlay(mIncognitoText, mIncognitoIconRes, mIncognitoStatus);
        }
        photoView.setListener(mListener);
        // destroyItem clears this tag and the listener again.
        photoView.setTag(payload);
        return photoView;
    }

    private View createPlainPhotoView(PhotoUtils.PhotoPayload payload) {
        PhotoView photoView = new PhotoView(mContext, true, mIgnoredViews);
        photoView.showPhoto(payload.getPhoto().getHugePhotoUrl(), ImageTransform.DEFAULT);
        photoView.setListener(mListener);
        photoView.setTag(payload);
        return photoView;
    }

    @Nullable
    private View createAdView(IAd ad, ViewGroup container) {
        // A null result reaches instantiateItem, which then adds no view for this position.
        if (ad.getType() == AdType.BANNER) {
            // banners are not shown in the photo viewer
            return null;
        }
        else if (ad.getType() == AdType.NATIVE) {
            return createNativeAdView((NativeAd)ad);
        }
        else {
            // Any type other than banner and native is treated as a promo and filled from the
            // promo layout.
            final IPromoAd promoAd = (IPromoAd)ad;
            View view = LayoutInflater.from(mContext).inflate(R.layout.v2_promo_photo_viewer, container, false);
            ImageView image = (ImageView)view.findViewById(com.facebook.R.id.image);
            TextView description = (TextView)view.findViewById(R.id.description);
            Button action = (Button)view.findViewById(R.id.action_button);
            image.setImageResource(promoAd.getIconResId());
            description.setText(promoAd.getDescription());
            action.setText(promoAd.getActionText());
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onPromoClick(promoAd);
                    }
                }
            });
            return view;
        }
    }

    void removePhoto(PhotoUtils.PhotoPayload photo) {
        mPromoProvider.remove(photo);
        // With POSITION_NONE every page is rebuilt, so the positions after the removed photo shift
        // by one.
        notifyDataSetChanged();
    }

    // Without ads
    int indexOfPhoto(PhotoUtils.PhotoPayload photo) {
        // Returns the pager position, in which promo slots are counted though never matched: with
        // a promo at 0 and the photo at 1 the result is 1; -1 when no photo has that id.
        for (int position = 0; position < mPromoProvider.getCount(); position++) {
            if (!mPromoProvider.isPromoPosition(position)) {
                PhotoUtils.PhotoPayload inputPhoto = mPromoProvider.getItemForPosition(position);
                if (inputPhoto.getPhoto().getId() == photo.getPhoto().getId()) {
                    return position;
                }
            }
        }
        return -1;
    }

    @Nullable
    PhotoUtils.PhotoPayload getPhotoForPosition(int position) {
        // Promo positions yield null, so callers must check before using the payload.
        if (mPromoProvider.isPromoPosition(position)) {
            return null;
        }
        else {
            return mPromoProvider.getItemForPosition(position);
        }
    }

    public IAd getPromoForPosition(int position) {
        if (mPromoProvider.isPromoPosition(position)) {
            return mPromoProvider.getPromoForPosition(position);
        }
        return null;
    }

    /**
     * Increment current photo likes count
     *
     * @param pagerPosition position in ViewPager
     */
    public void incrementCurrentPhotoLike(int pagerPosition) {
        // Expects a photo position, since getPhotoForPosition gives null for promo positions.
        PhotoUtils.PhotoPayload currentPhoto = getPhotoForPosition(pagerPosition);
        currentPhoto.incrementLikesCount();
        // Writes the changed payload back at the same position; no notifyDataSetChanged follows,
        // so pages on screen are not rebuilt here.
        mPromoProvider.updateItem(pagerPosition, currentPhoto);
    }

    public void setPhotos(List<PhotoUtils.PhotoPayload> photos) {
        // Clearing first makes this replace the whole list rather than append to it.
        mPromoProvider.clear();
        mPromoProvider.add(photos);
        notifyDataSetChanged();
    }

    public void setIncognitoStatus(IIncognitoStatus incognitoStatus) {
        mIncognitoStatus = incognitoStatus;
        notifyDataSetChanged();
    }

    /**
     * Codes: 1 for a promo or ad, 3 for a photo whose payload holds an IPhoto, 2 for any other
     * photo.
     */
    private int getItemViewType(int position) {
        if (mPromoProvider.isPromoPosition(position)) {
            return 1; // ad type
        }
        else {
            if (mPromoProvider.getItemForPosition(position).getPhoto() instanceof IPhoto) {
                return 3; // photo with status
            }
            else {
                return 2; // plain photo
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        switch (getItemViewType(position)) {
            case 2:
                view = createPlainPhotoView(mPromoProvider.getItemForPosition(position));
                break;
            case 1:
                view = createAdView(mPromoProvider.getPromoForPosition(position), container);
                break;
            case 3:
                view = createPhotoView(mPromoProvider.getItemForPosition(position));
                break;
            default:
                // Not reached with the codes above; falls back to a plain photo page.
                view = createPlainPhotoView(mPromoProvider.getItemForPosition(position));
        }
        // Banner ads yield null and are not added, yet null is still returned as the page key.
        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Ad views are only removed; photo pages also drop their listener and payload tag so a
        // detached page stops reporting clicks.
        if (object instanceof PhotoView) {
            PhotoView photoView = (PhotoView)object;
            photoView.setListener(null);
            photoView.setTag(null);
        }
        container.removeView((View)object);
    }

    public void setIncognitoData(String incognitoText,  @DrawableRes int incognitoDotRes, IIncognitoStatus incognitoStatus) {
        mIncognitoText = incognitoText;
        mIncognitoIconRes = incognitoDotRes;
        mIncognitoStatus = incognitoStatus;
        notifyDataSetChanged();
    }

    public void setPromoInjectionStrategy(PromoItemsProvider.PromoInjectionStrategy strategy) {
        LogHelper.v(TAG, "set promo injection strategy: " + strategy.getClass().getSimpleName());
        // The strategy decides where promos sit among the photos; rebuilding the pages applies the
        // new positions.
        mPromoProvider.setPromoInjectionStrategy(strategy);
        notifyDataSetChanged();
    }
}
