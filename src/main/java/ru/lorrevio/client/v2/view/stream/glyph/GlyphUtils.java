/*
 * Maps each Glyph kind to the drawable resource its stream image is decoded from.
 */
package ru.lorrevio.client.v2.view.stream.glyph;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.Glyph;

abstract class GlyphUtils {

    @DrawableRes
    public static int getGlyphDrawable(@NonNull Glyph glyph) {
        switch (glyph) {
            case HEART:
                return R.drawable.stream_glyph_heart;
            case FIRE:
                return R.drawable.stream_glyph_fire;
            case KISS:
                return R.drawable.stream_glyph_kiss;
            case STAR:
                return R.drawable.stream_glyph_star;
            case SURPRISE:
                return R.drawable.stream_glyph_surprise;
            // Any value without its own case falls back to the smile drawable.
            default:
                return R.drawable.stream_glyph_smile;
        }
    }
}
