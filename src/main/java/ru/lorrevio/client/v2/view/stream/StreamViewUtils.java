/*
 * Static helpers for stream screens that format a duration and a viewer count as short text and
 * choose what a CirclePhotoView shows for a user.
 */
package ru.lorrevio.client.v2.view.stream;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IPhotoUrls;

public abstract class StreamViewUtils {

    /**
     * Splits seconds into hours, minutes and seconds, shown with the default locale. Hours appear
     * only when above zero and are not capped: 125 gives "02:05", 3725 gives "01:02:05" and 90000
     * gives "25:00:00".
     */
    public static String getFormattedTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = (totalSeconds / 60) / 60;

        String result;
        if (hours > 0) {
            result = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            result = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        return result;
    }

    public static void showStreamUserPhoto(@NonNull CirclePhotoView circlePhotoView,
                                           @Nullable IPhoto iPhoto, boolean isMale) {
        int placeHolderResId;
        // With a photo URL, the gender placeholder becomes Glide's error image and the URL is
        // loaded; without one, the placeholder is loaded directly as a resource.
        if (iPhoto != null && !TextUtils.isEmpty(iPhoto.getSquarePhotoUrl())) {
            placeHolderResId = isMale
                    ? R.drawable.universal_no_photo_male
                    : R.drawable.universal_no_photo_female;
            circlePhotoView.setStubPhoto(placeHolderResId);
            circlePhotoView.setPhoto(iPhoto.getSquarePhotoUrl());
        } else {
            placeHolderResId = isMale
                    ? R.drawable.universal_no_photo_male
                    : R.drawable.universal_no_photo_female;
            circlePhotoView.setPhoto(placeHolderResId);

        }
    }

    /**
     * Same choice as the IPhoto overload, reading the URL from getPhoto instead.
     */
    public static void showStreamUserPhoto(@NonNull CirclePhotoView circlePhotoView,
                                           @Nullable IPhotoUrls iPhoto, boolean isMale) {
        int placeHolderResId;
        if (iPhoto != null && !TextUtils.isEmpty(iPhoto.getPhoto())) {
            placeHolderResId = isMale
                    ? R.drawable.universal_no_photo_male
                    : R.drawable.universal_no_photo_female;
            circlePhotoView.setStubPhoto(placeHolderResId);
            circlePhotoView.setPhoto(iPhoto.getPhoto());
        } else {
            placeHolderResId = isMale
                    ? R.drawable.universal_no_photo_male
                    : R.drawable.universal_no_photo_female;
            circlePhotoView.setPhoto(placeHolderResId);

        }
    }

    /**
     * Counts from 1000 are shown in thousands with one truncated decimal: 1234 gives "1.2K", 1999
     * gives "1.9K", 1050 drops the zero decimal to "1K" and 1500000 gives "1500K". Smaller counts
     * are printed as is.
     */
    public static String getCountShortFormat(int count) {
        if (count >= 1000) {
            int firstPart = count / 1000;
            int lastPart = (count % 1000) / 100;
            if (lastPart > 0) {
                return String.format(Locale.getDefault(), "%d.%dK", firstPart, lastPart);
            } else {
                return String.format(Locale.getDefault(), "%dK", firstPart);
            }
        } else {
            return String.valueOf(count);
        }
    }
}
