/*
 * Maps a sign's code string to its large or small drawable resource. Both methods use the same
 * twelve-sign table, give two codes the capricorn image, and return -1 for any other code. A null
 * code makes the string switch throw NullPointerException.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.support.annotation.DrawableRes;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IHoroscopeSign;

public class HoroscopeViewUtils {

    /**
     * Package-private, unlike the small variant. For example, "leo" returns the large leo drawable
     * and an unknown code returns -1.
     */
    @DrawableRes
    static int getLargeSignImage(IHoroscopeSign sign) {
        switch (sign.getCode()) {
            case "aries":
                return R.drawable.horoscope_sign_aries_large;
            case "taurus":
                return R.drawable.horoscope_sign_taurus_large;
            case "gemini":
                return R.drawable.horoscope_sign_gemini_large;
            case "cancer":
                return R.drawable.horoscope_sign_cancer_large;
            case "leo":
                return R.drawable.horoscope_sign_leo_large;
            case "virgo":
                return R.drawable.horoscope_sign_virgo_large;
            case "libra":
                return R.drawable.horoscope_sign_libra_large;
            case "scorpio":
                return R.drawable.horoscope_sign_scorpio_large;
            case "sagittarius":
                return R.drawable.horoscope_sign_sagittarius_large;
            // Both spellings fall through to the same drawable.
            case "carpicorn":
            case "capricorn":
                return R.drawable.horoscope_sign_capricorn_large;
            case "aquarius":
                return R.drawable.horoscope_sign_aquarius_large;
            case "pisces":
                return R.drawable.horoscope_sign_pisces_large;
            default:
                return -1;
        }
    }

    /**
     * Same codes and fallback as getLargeSignImage, but it returns the small drawables. For
     * example, "capricorn" and "carpicorn" both give the small capricorn image.
     */
    @DrawableRes
    public static int getSmallSignImage(IHoroscopeSign sign) {
        switch (sign.getCode()) {
            case "aries":
                return R.drawable.horoscope_sign_aries_small;
            case "taurus":
                return R.drawable.horoscope_sign_taurus_small;
            case "gemini":
                return R.drawable.horoscope_sign_gemini_small;
            case "cancer":
                return R.drawable.horoscope_sign_cancer_small;
            case "leo":
                return R.drawable.horoscope_sign_leo_small;
            case "virgo":
                return R.drawable.horoscope_sign_virgo_small;
            case "libra":
                return R.drawable.horoscope_sign_libra_small;
            case "scorpio":
                return R.drawable.horoscope_sign_scorpio_small;
            case "sagittarius":
                return R.drawable.horoscope_sign_sagittarius_small;
            case "carpicorn":
            case "capricorn":
                return R.drawable.horoscope_sign_capricorn_small;
            case "aquarius":
                return R.drawable.horoscope_sign_aquarius_small;
            case "pisces":
                return R.drawable.horoscope_sign_pisces_small;
            default:
                return -1;
        }
    }
}
