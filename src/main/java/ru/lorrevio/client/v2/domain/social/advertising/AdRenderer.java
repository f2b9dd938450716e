/*
 * Renders a NativeAd into a fixed ad layout. The inflating overload picks the layout id from the
 * settings or, failing that, from screen orientation, then hands the new view to the binding
 * overload. That overload looks views up by fixed ids, sizes the main image when a recommended
 * width is given, and packs the views into a NativeAd.ViewBinder for the ad to fill. It then hides
 * the action button when interaction is off and rebuilds or hides the rating stars.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;

/**
 * Standard renderer for Ads (for specified layout).
 * Warning! It can't be used in binding (grid, list) or while the layout diffrentiates from standard
 */
public class AdRenderer {

    private static final String TAG = "AdRenderer";

    public static View render(@NonNull Context context, @NonNull NativeAd ad, @Nullable AdRenderSettings settings) {

        int orientation = context.getResources().getConfiguration().orientation;
        View nativeAdView = null;

        // A non-zero layout from settings wins; otherwise landscape gets the land variant and
        // every other orientation gets the portrait one.
        int layoutRes = settings != null && settings.getLayoutRes() != 0?
                settings.getLayoutRes() :
                orientation == Configuration.ORIENTATION_LANDSCAPE ? R.layout.v2_native_ad_land : R.layout.v2_native_ad;

        nativeAdView = View.inflate(context,layoutRes,null);


        render(context,ad,nativeAdView,settings);
        return nativeAdView;
    }


    public static void render(@NonNull Context context, @NonNull NativeAd ad, @Nullable View adRootContainer, @Nullable AdRenderSettings settings) {

        LogHelper.i(TAG,"Render advertise: "+ad+". Settings: "+ settings);

        Button button = ((Button) adRootContainer.findViewById(R.id.ad_interaction_button));

        ViewGroup ratingHolder = ((ViewGroup) adRootContainer.findViewById(R.id.rating));
        ImageView imageTarget = (ImageView) adRootContainer.findViewById(com.facebook.R.id.image);

        // Grow main image
        if(settings != null && settings.getRecommendedWidth() != AdRenderSettings.NO_RECOMMENDATIONS) {

            // Get adsource image height and make ratio
            int width = settings.getRecommendedWidth();
            Rect imageSize = ad.getImageSize();
            // Height-to-width ratio of the source image, falling back to square when the size is
            // null. Example: width 600 with a 1200x628 image gives ratio 0.523 and height
            // round(314.0)=314.
            float ratio = imageSize != null ? ((float) imageSize.height() / (float) imageSize.width()) : 1.0f;

            int finalSize = Math.round(width*ratio);
            // The image may take at most 40% of the recommended height; with a recommended height
            // of 500 the cap is 200, so the 314 above becomes 200.
            if(finalSize > settings.getRecommendedHeight() * 0.4) {
                finalSize = (int) Math.round(settings.getRecommendedHeight() * 0.4);
            }

            ViewGroup.LayoutParams params = imageTarget.getLayoutParams();
            params.width = width;
            params.height = finalSize;
            imageTarget.setLayoutParams(params);
            imageTarget.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        // Interaction needs a button in the layout, and it is on whenever no settings are given.
        boolean shouldInteract = button != null
                && (settings == null || settings.shouldRegisterForInteraction());

        //TODO: Front should not know about ADSource. Use list of bindable views
        NativeAd.ViewBinder viewBinder = new NativeAd.ViewBinder(
                (ViewGroup) adRootContainer,
                (TextView) adRootContainer.findViewById(R.id.title),
                (TextView) adRootContainer.findViewById(R.id.description),
                (TextView) adRootContainer.findViewById(R.id.age),
                imageTarget,
                (TextView) adRootContainer.findViewById(R.id.sponsor),
                (TextView) adRootContainer.findViewById(R.id.warning),
                (ImageView) adRootContainer.findViewById(R.id.icon),
                shouldInteract ? button : null);


        ad.bindView(context,viewBinder);


        //Fix layouts
        if(button != null && !shouldInteract) {
            button.setVisibility(View.INVISIBLE);
        }

        if(ad.hasRating()) {
            // Old stars are removed first, since addRatingStars appends five new views on each
            // call.
            ratingHolder.removeAllViews();
            ratingHolder.setVisibility(View.VISIBLE);
            addRatingStars(context, ratingHolder, ad.getRatingScale(), ad.getRatingValue());
        }else {
            ratingHolder.setVisibility(View.GONE);
        }

    }

    private static void addRatingStars(Context context, ViewGroup ratingBar, double scale, double rating) {

        if(ratingBar == null) {
            return;
        }

        double starScale = 5d;
        // Rescales the rating to five stars: 8 on a scale of 10 gives 4.0, and 4.3 on a scale of 5
        // stays 4.3.
        double findValue = rating * (starScale/scale);
        //Do not forget to add 1, array iterates from ZERO
        int wholeStars = (int) findValue;
        double partStar = findValue - wholeStars;

        // if large part of star => round up
        if(partStar > 0.7) {
            partStar = 0;
            wholeStars+=1;
        }

        // Create a objects
        for(int i = 0; i < starScale; i++) {

            ImageView ratingItem = new ImageView(context);

            if(i <= (wholeStars - 1)) {
                ratingItem.setImageDrawable(context.getResources().getDrawable(R.drawable.rating_star));
            }else if(partStar >= 0.2 && partStar <= 0.7) {
                partStar = 0;
                ratingItem.setImageDrawable(context.getResources().getDrawable(R.drawable.rating_star_half));
            }else{
                ratingItem.setImageDrawable(context.getResources().getDrawable(R.drawable.rating_star_empty));
            }

            ratingBar.addView(ratingItem);
        }

    }


}
