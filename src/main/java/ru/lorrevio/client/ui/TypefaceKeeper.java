/*
 * Loads four Roboto font assets into a name-keyed cache once, at construction, and then hands them
 * out by integer index. Construction is the only place fonts are read from assets, so getFont only
 * ever does a map lookup. An asset that fails to load is stored as the platform default typeface
 * instead.
 */
package ru.lorrevio.client.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Hashtable;
import java.util.Map;

public class TypefaceKeeper {

    public static final int TTF_ROBOTO_LIGHT_INDEX = 1;

    public static final int TTF_ROBOTO_REGULAR_INDEX = 2;

    public static final int TTF_ROBOTO_MEDIUM_INDEX = 3;

    public static final int TTF_ROBOTO_BOLD_INDEX = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface Typefaces {}

    /**
     * Cache of loaded typefaces keyed by font asset name.
     */
    private final Map<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public TypefaceKeeper(Context context) {
        loadTypeface(context, "Roboto-Light.ttf");
        loadTypeface(context, "Roboto-Regular.ttf");
        loadTypeface(context, "Roboto-Medium.ttf");
        loadTypeface(context, "Roboto-Bold.ttf");
    }

    /**
     * Any index other than light, medium or bold, including unknown values, falls through to
     * Regular. Because the constructor cached all four names, the result is never null.
     */
    public Typeface getFont(@Typefaces final int typefaceIndex) {
        switch (typefaceIndex) {
            case TTF_ROBOTO_LIGHT_INDEX: return getTypeface("Roboto-Light.ttf");
            case TTF_ROBOTO_MEDIUM_INDEX: return getTypeface("Roboto-Medium.ttf");
            case TTF_ROBOTO_BOLD_INDEX: return getTypeface("Roboto-Bold.ttf");
            case TTF_ROBOTO_REGULAR_INDEX:
            default: return getTypeface("Roboto-Regular.ttf");
        }
    }

    private void loadTypeface(final Context context, final String fontname) {
        // A name that is already cached is not reloaded, so repeated calls cost one lookup.
        if (fontCache.containsKey(fontname)) {
            return;
        }

        Typeface tf = Typeface.DEFAULT;

        try {
            tf = Typeface.createFromAsset(context.getAssets(), fontname);
        } catch (final Exception e) {
            tf = Typeface.DEFAULT;
        }

        fontCache.put(fontname, tf);
    }

    private Typeface getTypeface(final String fontname) {
        return fontCache.get(fontname);
    }

}
