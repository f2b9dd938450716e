/*
 * Translates one integer theme id into the style resource a given screen should use, and
 * translates those style resources back into theme ids. The ids cover five colours, each with an
 * opaque variant. Most forward lookups give both variants of a colour the same style. The chat and
 * main lookups keep a separate opaque style for each colour. Each reverse lookup matches its
 * screen's style ids and falls back to a fixed id for anything else, so a forward-then-reverse
 * round trip can lose the opaque flag. All members are static and hold no state; the remaining
 * helpers tint image views on older Android versions and check chat style ids against a known
 * list.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.StyleRes;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;

public class ThemeUtility {
    /**
     * Ids come in pairs: each even value is a base colour and the value right after it is its
     * opaque variant, for example violet 0 and opaque violet 1, orange 8 and opaque orange 9. The
     * opaque conversion methods below map the pairs by explicit cases, not by arithmetic on this
     * layout.
     */
    public static final int THEME_VIOLET = 0;
    public static final int THEME_OPAQUE_VIOLET = 1;
    public static final int THEME_BLUE = 2;
    public static final int THEME_OPAQUE_BLUE = 3;
    public static final int THEME_GREEN = 4;
    public static final int THEME_OPAQUE_GREEN = 5;
    public static final int THEME_PINK = 6;
    public static final int THEME_OPAQUE_PINK = 7;
    public static final int THEME_ORANGE = 8;
    public static final int THEME_OPAQUE_ORANGE = 9;

    /**
     * SOURCE retention makes this a lint-time check only, and nothing stops a caller passing any
     * int at runtime. That is why each lookup below ends in a fallback.
     */
    @IntDef({THEME_VIOLET, THEME_BLUE, THEME_GREEN, THEME_PINK, THEME_ORANGE,
            THEME_OPAQUE_VIOLET, THEME_OPAQUE_BLUE, THEME_OPAQUE_GREEN, THEME_OPAQUE_PINK, THEME_OPAQUE_ORANGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThemeType {
    }

    /**
     * Resolves the feature list style. Both variants of a colour share one style, so
     * THEME_OPAQUE_GREEN (5) and THEME_GREEN (4) both give the green style.
     */
    @StyleRes
    public static int getFeatureListThemeByThemeType(@ThemeType int themeType) {
        switch (themeType) {
            // The default label sits in the violet group, so any id outside 0 to 9, say 42, falls
            // through to the violet style.
            default:
            case THEME_VIOLET:
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_FeatureList_Violet;
            case THEME_BLUE:
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_FeatureList_Blue;
            case THEME_GREEN:
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_FeatureList_Green;
            case THEME_PINK:
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_FeatureList_Pink;
            case THEME_ORANGE:
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_FeatureList_Orange;
        }
    }

    /**
     * Same grouping for the feature photo showcase: opaque variants collapse onto their base
     * colour, and unknown ids resolve to violet through the default label in that group.
     */
    @StyleRes
    public static int getFeaturePhotoShowcaseThemeByThemeType(@ThemeType int themeType) {
        switch (themeType) {
            default:
            case THEME_VIOLET:
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_FeaturePhoto_Violet;
            case THEME_BLUE:
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_FeaturePhoto_Blue;
            case THEME_GREEN:
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_FeaturePhoto_Green;
            case THEME_PINK:
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_FeaturePhoto_Pink;
            case THEME_ORANGE:
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_FeaturePhoto_Orange;
        }
    }

    /**
     * Search style lookup. Unlike the feature list lookups, the default label is placed with blue,
     * so an unknown id gives the blue search style.
     */
    @StyleRes
    public static int getSearchThemeByThemeType(@ThemeType int themeType) {
        switch (themeType) {
            case THEME_VIOLET:
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_Search_Violet;
            // getThemeTypeBySearchTheme falls back to THEME_PINK for unknown styles, so the two
            // directions do not share a fallback colour.
            default:
            case THEME_BLUE:
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_Search_Blue;
            case THEME_GREEN:
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_Search_Green;
            case THEME_PINK:
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_Search_Pink;
            case THEME_ORANGE:
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_Search_Orange;
        }
    }

    /**
     * Photoline style lookup, with opaque variants collapsed and violet as the result for unknown
     * ids.
     */
    @StyleRes
    public static int getRideOnPhotolineThemeByThemeType(@ThemeType int themeType) {
        switch (themeType) {
            default:
            case THEME_VIOLET:
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_RideOnPhotoline_Violet;
            case THEME_BLUE:
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_RideOnPhotoline_Blue;
            case THEME_GREEN:
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_RideOnPhotoline_Green;
            case THEME_PINK:
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_RideOnPhotoline_Pink;
            case THEME_ORANGE:
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_RideOnPhotoline_Orange;
        }
    }

    /**
     * Search settings lookup. As with search, the default label is in the blue group, while
     * getThemeTypeBySearchSettingsTheme falls back to violet.
     */
    @StyleRes
    public static int getSearchSettingsThemeByThemeType(@ThemeType int themeType) {
        switch (themeType) {
            case THEME_VIOLET:
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_SearchSettings_Violet;
            default:
            case THEME_BLUE:
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_SearchSettings_Blue;
            case THEME_GREEN:
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_SearchSettings_Green;
            case THEME_PINK:
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_SearchSettings_Pink;
            case THEME_ORANGE:
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_SearchSettings_Orange;
        }
    }

    /**
     * Gifts showcase lookup; opaque variants collapse and unknown ids land on violet.
     */
    @StyleRes
    public static int getGiftsShowcaseThemeByThemeType(@ThemeType int themeType) {
        switch (themeType) {
            default:
            case THEME_VIOLET:
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_GiftsShowcase_Violet;
            case THEME_BLUE:
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_GiftsShowcase_Blue;
            case THEME_GREEN:
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_GiftsShowcase_Green;
            case THEME_PINK:
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_GiftsShowcase_Pink;
            case THEME_ORANGE:
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_GiftsShowcase_Orange;
        }
    }

    /**
     * Chat is one of two screens with a distinct opaque style per colour. All ten ids map one to
     * one, so getThemeTypeByChatTheme can restore the exact id, opaque flag included.
     */
    @StyleRes
    public static int getChatThemeByThemeType(@ThemeType int themeType) {
        switch (themeType) {
            case THEME_VIOLET:
                return R.style.Mamba_Chat_Violet;
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_Chat_Opaque_Violet;
            case THEME_BLUE:
                return R.style.Mamba_Chat_Blue;
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_Chat_Opaque_Blue;
            case THEME_GREEN:
                return R.style.Mamba_Chat_Green;
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_Chat_Opaque_Green;
            case THEME_PINK:
                return R.style.Mamba_Chat_Pink;
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_Chat_Opaque_Pink;
            case THEME_ORANGE:
                return R.style.Mamba_Chat_Orange;
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_Chat_Opaque_Orange;
        }

        // Reached only for ids outside 0 to 9, which get the green chat style rather than the
        // violet fallback used by most other lookups.
        return R.style.Mamba_Chat_Green;
    }

    /**
     * Contacts lookup collapses opaque variants onto one style per colour.
     */
    @StyleRes
    public static int getContactsThemeByThemeType(@ThemeType int themeType) {
        switch (themeType) {
            case THEME_VIOLET:
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_Contacts_Violet;
            case THEME_BLUE:
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_Contacts_Blue;
            case THEME_GREEN:
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_Contacts_Green;
            case THEME_PINK:
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_Contacts_Pink;
            case THEME_ORANGE:
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_Contacts_Orange;
        }

        // Unknown ids get green here, whereas getThemeTypeByContactsTheme falls back to violet for
        // unknown styles.
        return R.style.Mamba_Contacts_Green;
    }

    /**
     * Main screen lookup returns profile styles and, like chat, keeps a separate opaque style for
     * each of the ten ids.
     */
    @StyleRes
    public static int getMainThemeByThemeType(@ThemeType int themeType) {
        switch (themeType) {
            case THEME_VIOLET:
                return R.style.Mamba_Profile_Violet;
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_Profile_Opaque_Violet;
            case THEME_BLUE:
                return R.style.Mamba_Profile_Blue;
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_Profile_Opaque_Blue;
            case THEME_GREEN:
                return R.style.Mamba_Profile_Green;
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_Profile_Opaque_Green;
            case THEME_PINK:
                return R.style.Mamba_Profile_Pink;
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_Profile_Opaque_Pink;
            case THEME_ORANGE:
                return R.style.Mamba_Profile_Orange;
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_Profile_Opaque_Orange;
        }

        return R.style.Mamba_Profile_Blue; // Default theme
    }

    /**
     * GetUp lookup; opaque variants share the base colour's style.
     */
    @StyleRes
    public static int getGetUpThemeByThemeType(@ThemeType int themeType) {
        switch (themeType) {
            case THEME_VIOLET:
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_GetUp_Violet;
            case THEME_BLUE:
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_GetUp_Blue;
            case THEME_GREEN:
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_GetUp_Green;
            case THEME_PINK:
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_GetUp_Pink;
            case THEME_ORANGE:
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_GetUp_Orange;
        }

        return R.style.Mamba_GetUp_Violet; // Default theme
    }

    /**
     * Showcase lookup returns the wallet styles; opaque variants collapse and unknown ids fall to
     * violet.
     */
    @StyleRes
    public static int getShowcaseThemeByThemeType(@ThemeType int themeType) {
        switch (themeType){
            case THEME_VIOLET:
            case THEME_OPAQUE_VIOLET:
                return R.style.Mamba_MyWallet_Violet;
            case THEME_BLUE:
            case THEME_OPAQUE_BLUE:
                return R.style.Mamba_MyWallet_Blue;
            case THEME_GREEN:
            case THEME_OPAQUE_GREEN:
                return R.style.Mamba_MyWallet_Green;
            case THEME_PINK:
            case THEME_OPAQUE_PINK:
                return R.style.Mamba_MyWallet_Pink;
            case THEME_ORANGE:
            case THEME_OPAQUE_ORANGE:
                return R.style.Mamba_MyWallet_Orange;
        }
        return R.style.Mamba_MyWallet_Violet; // Default theme
    }

    /**
     * Inverse of getChatThemeByThemeType for its ten styles, so for any id t from 0 to 9 the round
     * trip returns t. Any other style yields THEME_BLUE, including the two chat default styles
     * that validateChatTheme accepts.
     */
    public static int getThemeTypeByChatTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_Chat_Violet:
                return THEME_VIOLET;
            case R.style.Mamba_Chat_Opaque_Violet:
                return THEME_OPAQUE_VIOLET;
            case R.style.Mamba_Chat_Blue:
                return THEME_BLUE;
            case R.style.Mamba_Chat_Opaque_Blue:
                return THEME_OPAQUE_BLUE;
            case R.style.Mamba_Chat_Green:
                return THEME_GREEN;
            case R.style.Mamba_Chat_Opaque_Green:
                return THEME_OPAQUE_GREEN;
            case R.style.Mamba_Chat_Pink:
                return THEME_PINK;
            case R.style.Mamba_Chat_Opaque_Pink:
                return THEME_OPAQUE_PINK;
            case R.style.Mamba_Chat_Orange:
                return THEME_ORANGE;
            case R.style.Mamba_Chat_Opaque_Orange:
                return THEME_OPAQUE_ORANGE;
        }

        return THEME_BLUE;
    }

    /**
     * Contacts styles exist only per base colour, so THEME_OPAQUE_PINK (7) sent through
     * getContactsThemeByThemeType and back here returns THEME_PINK (6). Unknown styles give
     * violet.
     */
    public static int getThemeTypeByContactsTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_Contacts_Violet: return THEME_VIOLET;
            case R.style.Mamba_Contacts_Blue: return THEME_BLUE;
            case R.style.Mamba_Contacts_Green: return THEME_GREEN;
            case R.style.Mamba_Contacts_Pink: return THEME_PINK;
            case R.style.Mamba_Contacts_Orange: return THEME_ORANGE;
        }

        return THEME_VIOLET;
    }

    /**
     * Inverse of getMainThemeByThemeType over its ten profile styles. The THEME_BLUE fallback
     * matches the forward method's blue fallback style, so an unknown id and an unknown style both
     * settle on blue.
     */
    public static int getThemeTypeByMainTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_Profile_Violet:
                return THEME_VIOLET;
            case R.style.Mamba_Profile_Opaque_Violet:
                return THEME_OPAQUE_VIOLET;
            case R.style.Mamba_Profile_Blue:
                return THEME_BLUE;
            case R.style.Mamba_Profile_Opaque_Blue:
                return THEME_OPAQUE_BLUE;
            case R.style.Mamba_Profile_Green:
                return THEME_GREEN;
            case R.style.Mamba_Profile_Opaque_Green:
                return THEME_OPAQUE_GREEN;
            case R.style.Mamba_Profile_Pink:
                return THEME_PINK;
            case R.style.Mamba_Profile_Opaque_Pink:
                return THEME_OPAQUE_PINK;
            case R.style.Mamba_Profile_Orange:
                return THEME_ORANGE;
            case R.style.Mamba_Profile_Opaque_Orange:
                return THEME_OPAQUE_ORANGE;
        }

        return THEME_BLUE;
    }

    /**
     * Recovers only the base colour from a GetUp style, since the forward lookup never produces an
     * opaque-specific style. Unknown styles give violet.
     */
    public static int getThemeTypeByGetUpTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_GetUp_Violet: return THEME_VIOLET;
            case R.style.Mamba_GetUp_Blue: return THEME_BLUE;
            case R.style.Mamba_GetUp_Green: return THEME_GREEN;
            case R.style.Mamba_GetUp_Pink: return THEME_PINK;
            case R.style.Mamba_GetUp_Orange: return THEME_ORANGE;
        }

        return THEME_VIOLET;
    }

    /**
     * The single case and the fallback both return THEME_VIOLET, so every input, matching or not,
     * yields violet.
     */
    public static int getThemeTypeByEncountersTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.MambaTheme_Universal_Encounters: return THEME_VIOLET;
        }

        return THEME_VIOLET;
    }

    /**
     * As with encounters, both paths return THEME_VIOLET, so the argument has no effect on the
     * result.
     */
    public static int getThemeTypeByVisitorsTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.MambaTheme_Universal_Visitors: return THEME_VIOLET;
        }

        return THEME_VIOLET;
    }

    /**
     * Reverses getShowcaseThemeByThemeType over the wallet styles, giving base colours only and
     * violet for anything unmatched.
     */
    public static int getThemeTypeByShowcaseTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_MyWallet_Violet: return THEME_VIOLET;
            case R.style.Mamba_MyWallet_Blue: return THEME_BLUE;
            case R.style.Mamba_MyWallet_Green: return THEME_GREEN;
            case R.style.Mamba_MyWallet_Pink: return THEME_PINK;
            case R.style.Mamba_MyWallet_Orange: return THEME_ORANGE;
        }

        return THEME_VIOLET;
    }

    /**
     * Gifts showcase reverse lookup: base colour for each of the five styles, violet otherwise.
     */
    public static int getThemeTypeByGiftsShowcaseTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_GiftsShowcase_Violet: return THEME_VIOLET;
            case R.style.Mamba_GiftsShowcase_Blue: return THEME_BLUE;
            case R.style.Mamba_GiftsShowcase_Green: return THEME_GREEN;
            case R.style.Mamba_GiftsShowcase_Pink: return THEME_PINK;
            case R.style.Mamba_GiftsShowcase_Orange: return THEME_ORANGE;
        }

        return THEME_VIOLET;
    }

    /**
     * Search settings reverse lookup. Unmatched styles give violet, even though the forward
     * lookup's fallback is the blue style.
     */
    public static int getThemeTypeBySearchSettingsTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_SearchSettings_Violet: return THEME_VIOLET;
            case R.style.Mamba_SearchSettings_Blue: return THEME_BLUE;
            case R.style.Mamba_SearchSettings_Green: return THEME_GREEN;
            case R.style.Mamba_SearchSettings_Pink: return THEME_PINK;
            case R.style.Mamba_SearchSettings_Orange: return THEME_ORANGE;
        }

        return THEME_VIOLET;
    }

    /**
     * Feature list reverse lookup: base colour per style, violet when nothing matches.
     */
    public static int getThemeTypeByFeatureListTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_FeatureList_Violet: return THEME_VIOLET;
            case R.style.Mamba_FeatureList_Blue: return THEME_BLUE;
            case R.style.Mamba_FeatureList_Green: return THEME_GREEN;
            case R.style.Mamba_FeatureList_Pink: return THEME_PINK;
            case R.style.Mamba_FeatureList_Orange: return THEME_ORANGE;
        }

        return THEME_VIOLET;
    }

    /**
     * Search reverse lookup over the five search styles.
     */
    public static int getThemeTypeBySearchTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_Search_Violet: return THEME_VIOLET;
            case R.style.Mamba_Search_Blue: return THEME_BLUE;
            case R.style.Mamba_Search_Green: return THEME_GREEN;
            case R.style.Mamba_Search_Pink: return THEME_PINK;
            case R.style.Mamba_Search_Orange: return THEME_ORANGE;
        }

        // Unmatched styles give THEME_PINK here, the only reverse lookup with that fallback.
        return THEME_PINK;
    }

    /**
     * Photoline reverse lookup: base colour per style, violet otherwise.
     */
    public static int getThemeTypeByRideOnPhotolineTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_RideOnPhotoline_Violet: return THEME_VIOLET;
            case R.style.Mamba_RideOnPhotoline_Blue: return THEME_BLUE;
            case R.style.Mamba_RideOnPhotoline_Green: return THEME_GREEN;
            case R.style.Mamba_RideOnPhotoline_Pink: return THEME_PINK;
            case R.style.Mamba_RideOnPhotoline_Orange: return THEME_ORANGE;
        }

        return THEME_VIOLET;
    }

    /**
     * Feature photo reverse lookup: base colour per style, violet otherwise.
     */
    public static int getThemeTypeByFeaturePhotoShowcaseTheme(@StyleRes int theme) {
        switch (theme) {
            case R.style.Mamba_FeaturePhoto_Violet: return THEME_VIOLET;
            case R.style.Mamba_FeaturePhoto_Blue: return THEME_BLUE;
            case R.style.Mamba_FeaturePhoto_Green: return THEME_GREEN;
            case R.style.Mamba_FeaturePhoto_Pink: return THEME_PINK;
            case R.style.Mamba_FeaturePhoto_Orange: return THEME_ORANGE;
        }

        return THEME_VIOLET;
    }

    /**
     * Turns a base colour id into its opaque partner, for example THEME_GREEN (4) into
     * THEME_OPAQUE_GREEN (5).
     */
    public static int getOpaqueThemeTypeByThemeType(@ThemeType int themeType) {
        switch(themeType) {
            case THEME_VIOLET: return THEME_OPAQUE_VIOLET;
            case THEME_BLUE: return THEME_OPAQUE_BLUE;
            case THEME_GREEN: return THEME_OPAQUE_GREEN;
            case THEME_PINK: return THEME_OPAQUE_PINK;
            case THEME_ORANGE: return THEME_OPAQUE_ORANGE;
        }

        // Ids that are already opaque are not matched and land here, so THEME_OPAQUE_PINK (7)
        // returns THEME_OPAQUE_BLUE (3) rather than itself.
        return THEME_OPAQUE_BLUE;
    }

    /**
     * Turns an opaque id into its base colour, for example THEME_OPAQUE_ORANGE (9) into
     * THEME_ORANGE (8).
     */
    public static int getThemeTypeByOpaqueThemeType(@ThemeType int themeType) {
        switch(themeType) {
            case THEME_OPAQUE_VIOLET: return THEME_VIOLET;
            case THEME_OPAQUE_BLUE: return THEME_BLUE;
            case THEME_OPAQUE_GREEN: return THEME_GREEN;
            case THEME_OPAQUE_PINK: return THEME_PINK;
            case THEME_OPAQUE_ORANGE: return THEME_ORANGE;
        }

        // Base ids are not matched and land here, so THEME_GREEN (4) returns THEME_BLUE (2).
        return THEME_BLUE;
    }

    /**
     * Sets the given drawable and tint only when the device runs below API level 21 (Lollipop). On
     * Lollipop and later the call leaves the view untouched, so those versions keep whatever image
     * the view already has.
     */
    public static void themeImageView(ImageView view, @ColorInt int color, @DrawableRes int lollipopImageDrawableRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setImageViewResource(view, lollipopImageDrawableRes);
            tintImageView(view, color);
        }
    }

    /**
     * Returns the style unchanged when it is one of the twelve known chat styles, the ten coloured
     * ones plus the default and default opaque styles. Anything else is replaced with the default
     * chat style.
     */
    public static int validateChatTheme(int theme) {
        switch (theme) {
            case R.style.Mamba_Chat_Default:
            case R.style.Mamba_Chat_Default_Opaque:
            case R.style.Mamba_Chat_Violet:
            case R.style.Mamba_Chat_Opaque_Violet:
            case R.style.Mamba_Chat_Green:
            case R.style.Mamba_Chat_Opaque_Green:
            case R.style.Mamba_Chat_Pink:
            case R.style.Mamba_Chat_Opaque_Pink:
            case R.style.Mamba_Chat_Orange:
            case R.style.Mamba_Chat_Opaque_Orange:
            case R.style.Mamba_Chat_Blue:
            case R.style.Mamba_Chat_Opaque_Blue:
                return theme;
            default:
                return R.style.Mamba_Chat_Default;
        }
    }

    /**
     * SRC_ATOP paints the colour only where the drawable already has pixels, keeping its alpha. An
     * opaque colour therefore recolours the icon while transparent areas stay transparent.
     */
    public static void tintImageView(ImageView imageView, @ColorInt int color){
        imageView.setColorFilter((color), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Delegates straight to ImageView.setImageResource with no extra handling.
     */
    public static void setImageViewResource(ImageView imageView, @DrawableRes int resource) {
        imageView.setImageResource(resource);
    }
}
