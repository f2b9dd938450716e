/*
 * Helpers for showing and sorting a user's photos. PhotoPayload wraps one attached photo and
 * copies its name, comment and like counts, vote state and verification from whichever photo
 * interfaces it implements, so a screen can change these counts locally. showPhoto either shows an
 * add-photo placeholder that starts the upload flow, or loads the photo's huge URL through Glide
 * while switching an optional progress stub to content. The static list helpers keep approved
 * photos, put default photos first while keeping their source indexes, find a payload by id, and
 * test albums for a status; a null list gives an empty, null or false result.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IAttachedPhoto;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IVerifiedPhoto;
import ru.lorrevio.client.model.api.v6.IExtendedPhoto;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;

public class PhotoUtils {

    private static final String TAG = PhotoUtils.class.getSimpleName();

    /**
     * Optional callback pair for a progress placeholder: showPhoto calls showProgress before a
     * Glide load and showContent once the load succeeds or fails.
     */
    public interface PhotoStubLoader {
        void showProgress();

        void showContent();
    }

    /**
     * Mutable view model for one photo; any field the photo's interfaces do not supply keeps its
     * default of an empty name, zero counts and false flags.
     */
    public static class PhotoPayload {
        private final IAttachedPhoto photo;
        private String name = "";
        private int commentsCount = 0;
        private int likesCount = 0;
        private boolean likable;
        private boolean voted;
        private boolean verified;

        public PhotoPayload(@NonNull IAttachedPhoto photo) {
            this.photo = photo;
            if (IPhoto.class.isInstance(photo)) {
                setName(((IPhoto) photo).getName());
            }
            if (IExtendedPhoto.class.isInstance(photo)) {
                IExtendedPhoto extendedPhoto = (IExtendedPhoto) photo;
                setCommentsCount(extendedPhoto.getCommentsCount());
                setLikesCount(extendedPhoto.getLikesCount());
                setVoted(extendedPhoto.isVoted());
                // A photo counts as likable only when its rating id is non-zero.
                setLikable(extendedPhoto.getRatingId() != 0);
            }
            if (IVerifiedPhoto.class.isInstance(photo)) {
                verified = ((IVerifiedPhoto) photo).isVerified();
            }
        }

        private void setLikesCount(int likesCount) {
            this.likesCount = likesCount;
        }

        private void setVoted(boolean voted) {
            this.voted = voted;
        }

        private void setLikable(boolean likable) {
            this.likable = likable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCommentsCount(int commentsCount) {
            this.commentsCount = commentsCount;
        }

        public void incrementCommentsCount() {
            this.commentsCount++;
        }

        public void decrementCommentsCount() {
            // Keeps the count from going below zero, so a decrement at 0 leaves 0.
            if (this.commentsCount == 0) {
                return;
            }
            this.commentsCount--;
        }

        public IAttachedPhoto getPhoto() {
            return photo;
        }

        public String getName() {
            return name;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public int getLikesCount() {
            return likesCount;
        }

        public boolean isLikable() {
            return likable;
        }

        public boolean isVoted() {
            return voted;
        }

        /**
         * Marks the photo as voted along with the increment, and nothing here clears that flag
         * again.
         */
        public void incrementLikesCount() {
            likesCount++;
            voted = true;
        }

        public boolean isVerified() {
            return verified;
        }
    }

    /**
     * Loads the photo into imageView, or sets up an upload placeholder when the photo has no huge
     * URL; loader may be null, and every call on it is guarded.
     */
    @SuppressWarnings("unchecked")
    public static void showPhoto(@NonNull final Activity activity,
                                 @NonNull final PhotoLoader photoLoader,
                                 @NonNull IPhoto photo,
                                 @NonNull ImageView imageView,
                                 int transformImage,
                                 final PhotoStubLoader loader) {
        // Only the huge size URL is used, whatever the size of imageView.
        String photoUrl = photo.getHugePhotoUrl();

        LogHelper.v(TAG, "Photo URL: " + photoUrl);

        // With no URL the icon is centred, and a tap starts the main-photo upload flow and reports
        // it to analytics; the stub loader is not called in this branch.
        if (TextUtils.isEmpty(photoUrl)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.ic_profile_add_photo);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoLoader.startUploadMainPhotoFlow();
                    AnalyticManager.sendPhotoloadMethodList("My_Photos");
                }
            });
        } else {
            RequestListener<String, Bitmap> requestListener = new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // Log.getStackTraceString accepts a null exception, and the message line falls
                    // back to an empty string for one.
                    LogHelper.e(TAG, "Exception during loading photo: " + Log.getStackTraceString(e));
                    LogHelper.w(TAG, "Exception message: " + (e != null ? e.getMessage() : ""));
                    if (loader != null) {
                        loader.showContent();
                    }
                    // Returning false lets Glide go on with its default failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    LogHelper.v(TAG, "Photo has been loaded");
                    if (loader != null) {
                        loader.showContent();
                    }
                    // Returning false lets Glide set the bitmap on the ImageView itself.
                    return false;
                }
            };

            // Progress is shown before the request starts, so either listener callback can replace
            // it with content.
            if (loader != null) {
                loader.showProgress();
            }
            BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(activity)
                    .load(photoUrl)
                    .asBitmap()
                    .listener(requestListener);
            // ImageTransform.DEFAULT selects fitCenter and CENTER_CROP selects centerCrop; the
            // value is passed on to ImageTransform.create only for the default branch.
            switch (transformImage) {
                case ImageTransform.DEFAULT:
                    bitmapRequestBuilder.fitCenter();
                    break;
                case ImageTransform.CENTER_CROP:
                    bitmapRequestBuilder.centerCrop();
                    break;
                default:
                    // Any other value goes to ImageTransform.create.
                    bitmapRequestBuilder.transform(ImageTransform.create(activity, transformImage));
            }

            // Clears any earlier request bound to this view, so a late result from it cannot
            // overwrite the new photo.
            Glide.clear(imageView);
            // SOURCE caches the original downloaded data, so other sizes or transforms of the same
            // URL can be decoded without downloading it again.
            bitmapRequestBuilder
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    /**
     * Filter photos via status
     *
     * @param photos photos
     * @return photos with approved or empty status
     */
    @NonNull
    public static List<IPhoto> retainApprovedPhotos(List<IPhoto> photos) {

        // Always a new list, so a null input yields an empty list rather than null.
        List<IPhoto> filteredPhotos = new ArrayList<>();
        if (photos != null) {
            for (IPhoto photo : photos) {
                String status = photo.getStatus();
                // Matching ignores case: statuses null, "" and "Approved" are kept, while
                // "rejected" is dropped.
                if (TextUtils.isEmpty(status) || status.equalsIgnoreCase("approved")) {
                    filteredPhotos.add(photo);
                }
            }
        }

        return filteredPhotos;

    }

    /**
     * Regroup photos so that default photos go first,
     * followed by other photos.
     *
     * @param photos Source photos.
     * @return List of pairs where pair contains photo's index within source photos
     *         and photo itself.
     */
    @NonNull
    public static List<Pair<Integer, IPhoto>> regroupDefaultFirst(List<IPhoto> photos) {
        // Two buckets keep source order within each group; for example A (not default), B
        // (default), C (not default) become (1,B), (0,A), (2,C).
        List<Pair<Integer, IPhoto>> imagesDefault = new ArrayList<>();
        List<Pair<Integer, IPhoto>> imagesSimple = new ArrayList<>();

        if (photos != null) {
            int index = 0;
            for (IPhoto image : photos) {
                Pair<Integer, IPhoto> albumPhotoPair = new Pair<>(index, image);
                if (image.isDefault()) {
                    imagesDefault.add(albumPhotoPair);
                } else {
                    imagesSimple.add(albumPhotoPair);
                }
                index++;
            }
        }
        // Appending the non-default bucket after the default one gives the combined result,
        // reusing the default list as the returned list.
        imagesDefault.addAll(imagesSimple);
        return imagesDefault;
    }

    @Nullable
    public static PhotoPayload findPhotoById(List<PhotoPayload> photos, int photoId) {

        // Stays null when the list is null or no photo id matches; otherwise holds the first
        // payload that matches.
        PhotoPayload ret = null;

        if (photos != null) {
            for (PhotoPayload photo : photos) {
                if (photo.getPhoto().getId() == photoId) {
                    ret = photo;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Check if albums contain photos specified via status
     *
     * @param albums albums or null
     * @param status status to look for
     * @return true if contains, otherwise -- false
     */
    public static boolean hasPhotosWithStatus(@Nullable List<IAlbum> albums, String status) {

        boolean result = false;

        // Null or empty albums, or an empty status, give false without any scan.
        if (albums != null && !albums.isEmpty() && !TextUtils.isEmpty(status)) {
            Loop:
            for (IAlbum album : albums) {
                for (IPhoto photo : album.getPhotos()) {
                    if (status.equalsIgnoreCase(photo.getStatus())) {
                        result = true;
                        // The labelled break leaves both loops at the first photo whose status
                        // matches, ignoring case.
                        break Loop;
                    }
                }
            }

        }

        return result;
    }
}
