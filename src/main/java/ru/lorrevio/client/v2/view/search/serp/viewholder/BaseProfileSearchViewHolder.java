/*
 * Binds a profile Bundle written by ProfileSearchItem.toBundle onto a search result row: name,
 * age, photo counter, distance, avatar and status indicators. The constructor looks up the child
 * views and the fallback avatar once, and each bind call sets every one of them again from the
 * Bundle. The avatar loads through Glide while a progress bar is shown, and a request listener
 * hides the bar when the load ends either way.
 */
package ru.lorrevio.client.v2.view.search.serp.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.profile.indicator.ProfileIndicatorType;
import ru.lorrevio.client.v2.view.profile.indicator.ProfileIndicatorsView;
import ru.lorrevio.client.v2.view.search.serp.item.ProfileSearchItem;

public abstract class BaseProfileSearchViewHolder extends SearchViewHolder {

    protected ProgressBar mProgressBar;
    protected ImageView mAvatarImageView;
    protected ProfileIndicatorsView mIndicators;
    protected TextView mPhotosCountTextView;
    protected TextView mName;
    protected TextView mAge;
    protected TextView mDistanceText;
    private Drawable defaultAvatar;

    /**
     * The row layout must contain all seven view ids, since bind uses these fields without null
     * checks. The fallback avatar is loaded once here and reused by every bind.
     */
    protected BaseProfileSearchViewHolder(View rootView) {
        super(rootView);
        Resources res = rootView.getContext().getResources();
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mAvatarImageView = (ImageView) rootView.findViewById(R.id.avatar_image);
        mIndicators = (ProfileIndicatorsView) rootView.findViewById(R.id.profile_indicators);
        mPhotosCountTextView = (TextView) rootView.findViewById(R.id.search_profile_photos_counter);
        mName = (TextView) rootView.findViewById(R.id.search_profile_name);
        mAge = (TextView) rootView.findViewById(R.id.search_profile_age);
        mDistanceText = (TextView) rootView.findViewById(R.id.search_profile_distance_text);
        defaultAvatar = res.getDrawable(R.drawable.profile_anonim_big);
    }

    @Override
    public void bind(int position, @Nullable Bundle args) {
        if (args == null) {
            // Without args there is nothing to bind
            LogHelper.w(TAG, "Nothing to be bound with search item view holder. Args are null");
            return;
        }

        Context ctx = mRootView.getContext();

        // Missing keys fall back to the defaults given here, which match what an unset Builder
        // field would produce, except distance, which becomes an empty string.
        String userName = args.getString(ProfileSearchItem.BUNDLE_KEY_NAME, null);
        int userAge = args.getInt(ProfileSearchItem.BUNDLE_KEY_AGE, 0);
        String userGender = args.getString(ProfileSearchItem.BUNDLE_KEY_GENDER, null);
        String userAvatarUrl = args.getString(ProfileSearchItem.BUNDLE_KEY_AVATAR_URL, null);
        int userPhotosCount = args.getInt(ProfileSearchItem.BUNDLE_KEY_PHOTOS_COUNT, 0);
        boolean isUserOnline = args.getBoolean(ProfileSearchItem.BUNDLE_KEY_IS_ONLINE, false);
        boolean isUserVip = args.getBoolean(ProfileSearchItem.BUNDLE_KEY_IS_VIP, false);
        String distanceText = args.getString(ProfileSearchItem.BUNDLE_KEY_DISTANCE_TEXT, "");
        boolean isReal = args.getBoolean(ProfileSearchItem.BUNDLE_KEY_IS_REAL, false);
        boolean isInFavorite = args.getBoolean(ProfileSearchItem.BUNDLE_KEY_IS_IN_FAVORITE, false);

        // Shown on every bind; only the avatar request listener hides it again.
        mProgressBar.setVisibility(View.VISIBLE);

        mName.setText(userName);
        // Example: age 25 gives ", 25" after the name; 0 or a negative age leaves the age view
        // empty.
        mAge.setText(userAge > 0 ? ", " + userAge: "");

        if (userPhotosCount > 0) {
            mPhotosCountTextView.setVisibility(View.VISIBLE);
            // The count is formatted into the photos_counter string resource.
            mPhotosCountTextView.setText(itemView.getResources().getString(
                    R.string.photos_counter, userPhotosCount
            ));
        } else {
            mPhotosCountTextView.setVisibility(View.GONE);
        }

        // If the load fails, error() shows the fallback avatar; the listener only manages the
        // progress bar.
        Glide.with(ctx)
                .load(userAvatarUrl)
                .listener(createAvatarListener())
                .error(defaultAvatar)
                .crossFade()
                .into(mAvatarImageView);

        // Null and empty distance text both hide the view; it is made visible again whenever text
        // is present.
        if (TextUtils.isEmpty(distanceText)) {
            mDistanceText.setVisibility(View.GONE);
        } else {
            mDistanceText.setText(distanceText);
            mDistanceText.setVisibility(View.VISIBLE);
        }

        // A new list of three indicator types is built on each bind and passed along with the
        // online, real, VIP and favourite flags.
        List<ProfileIndicatorType> types = new ArrayList<>();
        types.add(ProfileIndicatorType.ONLINE_AND_PHOTO_VERIFIED);
        types.add(ProfileIndicatorType.VIP);
        types.add(ProfileIndicatorType.FAVORITE);
        mIndicators.indicate(isUserOnline, isReal, isUserVip, isInFavorite, types);
    }

    /**
     * Creates a new listener on each bind, closing over this holder's progress bar.
     */
    private RequestListener<String, GlideDrawable> createAvatarListener() {
        return new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return hideProgressOnError(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return hideProgressOnReady(resource, model, target, isFromMemoryCache, isFirstResource);
            }

            // The error path makes the bar INVISIBLE, keeping its space in the layout, while the
            // success path makes it GONE. Returning false in both lets Glide go on to show the
            // loaded image or the error drawable.
            public boolean hideProgressOnError(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                mProgressBar.setVisibility(View.INVISIBLE);
                return false;
            }

            public boolean hideProgressOnReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                mProgressBar.setVisibility(View.GONE);
                return false;
            }
        };
    }
}
