/*
 * Holds the fragment tags, bundle key and int constants for a two-pane layout, plus the check for
 * whether two panes may be shown. The IntDef annotations are kept only in source, so they restrict
 * annotated ints to the listed constants at lint time only.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.MambaApplication;

public class EmbeddingUtility {

    private static final String TAG = EmbeddingUtility.class.getSimpleName();
    public static final String PRIMARY_FRAGMENT_TAG = "primary_fragment_tag";
    public static final String SECONDARY_FRAGMENT_TAG = "secondary_fragment_tag";
    public static final String BUNDLE_KEY_TWO_PANE_MODE = "bundle_key_two_pane_mode";

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TWO_PANE_MODE_CLOSE, TWO_PANE_MODE_OPEN})
    public @interface TwoPaneMode {
    }

    public static final int TWO_PANE_MODE_CLOSE = 0;
    public static final int TWO_PANE_MODE_OPEN = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TWO_PAGE_FRAGMENT_NONE, TWO_PAGE_FRAGMENT_PROFILE, TWO_PAGE_FRAGMENT_CHAT})
    public @interface TwoPaneFragment {
    }

    public static final int TWO_PAGE_FRAGMENT_NONE = 0;
    public static final int TWO_PAGE_FRAGMENT_PROFILE = 1;
    public static final int TWO_PAGE_FRAGMENT_CHAT = 2;

    /**
     * True only on API 17 or newer, on a tablet, and in landscape. The orientation is read on
     * every call, so the same device returns false after it rotates to portrait.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isTwoPaneModeAllowed(Resources resources) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                MambaApplication.isTablet() &&
                resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
