/*
 * Downloads an image through Glide and returns it as a Bitmap at the platform's notification
 * large-icon size, optionally cropped to a circle.
 */
package ru.lorrevio.client.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

public class ImageUtils {

    public static Bitmap getBitmapUserIcon(Context context, String url, boolean roundCorner){

        // The target size comes from the system notification large-icon dimensions, so the bitmap
        // matches what a notification shows.
        int largeIconWidth = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        int largeIconHeight = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);

        try {
            Bitmap image;
            if(roundCorner) {
                // get() blocks the calling thread until Glide finishes or fails the load.
                image = Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .transform(ImageTransform.create(context, ImageTransform.CIRCLE_CROP))
                        .into(largeIconWidth, largeIconHeight).get();
            } else {
                image = Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .into(largeIconWidth, largeIconHeight).get();
            }
            return image;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached on interruption or a failed load, so callers must handle a null bitmap.
        return null;
    }

}
