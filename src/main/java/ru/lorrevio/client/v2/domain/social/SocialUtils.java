/*
 * Maps social vendor keys to an icon and to a localized display name. The seven VENDOR_ strings
 * are the keys that SocialPhotosFetcher matches against after lowercasing, and the Vendor
 * annotation limits annotated parameters to those seven when lint checks the code.
 */
package ru.lorrevio.client.v2.domain.social;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.support.v4.graphics.drawable.DrawableCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;

public class SocialUtils {

    /**
     * All values are lowercase, which the lowercased matching in SocialPhotosFetcher relies on.
     */
    public static final String VENDOR_GOOGLE = "google";
    public static final String VENDOR_FACEBOOK = "facebook";
    public static final String VENDOR_MAILRU = "mailru";
    public static final String VENDOR_ODNOKLASSNIKI = "odnoklassniki";
    public static final String VENDOR_VKONTAKTE = "vkontakte";
    public static final String VENDOR_YANDEX = "yandex";
    public static final String VENDOR_INSTAGRAM = "instagram";

    /**
     * The key must match exactly, case included. Any other value, such as "Facebook", throws
     * RuntimeException instead of returning a fallback icon.
     */
    public static Drawable getDrawableForVendor(@NonNull @Vendor String vendor, Resources resources) {
        Drawable drawable;

        @DrawableRes
        int resId;

        switch (vendor) {
            case VENDOR_GOOGLE:
                 resId = R.drawable.ic_vendor_google;
                break;
            case VENDOR_FACEBOOK:
                resId = R.drawable.ic_vendor_fb;
                break;
            case VENDOR_MAILRU:
                resId = R.drawable.ic_vendor_mail;
                break;
            case VENDOR_ODNOKLASSNIKI:
                resId = R.drawable.ic_vendor_ok;
                break;
            case VENDOR_VKONTAKTE:
                resId = R.drawable.ic_vendor_vk;
                break;
            case VENDOR_YANDEX:
                resId = R.drawable.ic_vendor_yandex;
                break;
            case VENDOR_INSTAGRAM:
                resId = R.drawable.ic_vendor_instagram;
                break;
            default:
                throw new RuntimeException("Can't getAuthTypeRoundDrawableFor " +  vendor);
        }

        drawable = resources.getDrawable(resId);
        // DrawableCompat.wrap gives a drawable that can be tinted through DrawableCompat on every
        // API level; callers receive the wrapper, not the raw resource.
        drawable = DrawableCompat.wrap(drawable);

        return drawable;
    }

    /**
     * Reads its strings through the application context, so it needs no context from the caller.
     * An unknown key returns an empty string, and a null key throws NullPointerException from the
     * String switch.
     */
    public static String getLocalizedName(String socialName) {
        Context context = MambaApplication.getContext();

        switch (socialName) {
            case VENDOR_FACEBOOK:
                return context.getString(R.string.social_network_name_facebook);
            case VENDOR_INSTAGRAM:
                return context.getString(R.string.social_network_name_instagram);
            case VENDOR_VKONTAKTE:
                return context.getString(R.string.social_network_name_vkontakte);
            case VENDOR_MAILRU:
                return context.getString(R.string.social_network_name_mailru);

            case VENDOR_GOOGLE:
                return context.getString(R.string.social_network_name_google);

            case VENDOR_ODNOKLASSNIKI:
                return context.getString(R.string.social_network_name_odnoklassniki);

            case VENDOR_YANDEX:
                return context.getString(R.string.social_network_name_yandex);
        }

        return "";
    }

    /**
     * With SOURCE retention the check exists only for lint and the compiler; at run time any
     * String can still be passed.
     */
    @StringDef({
            VENDOR_GOOGLE,
            VENDOR_FACEBOOK,
            VENDOR_MAILRU,
            VENDOR_ODNOKLASSNIKI,
            VENDOR_VKONTAKTE,
            VENDOR_YANDEX,
            VENDOR_INSTAGRAM
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Vendor {}
}
