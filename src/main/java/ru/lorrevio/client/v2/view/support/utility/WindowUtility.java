/*
 * Window sizing and status bar helpers for activities, branching on the application-wide tablet
 * flag. On tablets, adjustWindowAttributes sizes the window from dimension resources, and the
 * lockWindowWidth overloads narrow a layout to the screen height while in landscape; on phones,
 * adjustWindowAttributes can pin portrait instead. The status bar methods read its height from the
 * platform dimension resource, set its color or test the translucent flag, and the color and flag
 * methods act only on API 21 and up. logDisplayMetrics only writes screen sizes to the verbose
 * log.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.util.LogHelper;

public class WindowUtility {

    private final static String logTag = WindowUtility.class.getSimpleName();

    /**
     * Adjust window size of activity on tablets, or lock portrait orientation on phones if requested
     *
     * @param activity
     * @param heightDimenResId
     * @param shouldLockPortrait
     */
    public static void adjustWindowAttributes(@NonNull Activity activity, @DimenRes int heightDimenResId, boolean shouldLockPortrait) {
        // A width resource id of 0 leaves the window width as it is.
        adjustWindowAttributes(activity, 0, heightDimenResId, shouldLockPortrait);
    }

    public static void adjustWindowAttributes(@NonNull Activity activity, @DimenRes int widthDimenResId, @DimenRes int heightDimenResId, boolean shouldLockPortrait) {
        if (MambaApplication.isTablet()) {
            int screenOrientation = activity.getResources().getConfiguration().orientation;

            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Resource ids are positive, so 0 serves as "not given" for either dimension.
            if (widthDimenResId > 0) {
                params.width = (int) activity.getResources().getDimension(widthDimenResId);
            }

            // Height is applied only in portrait; in landscape the window keeps its current
            // height.
            if (heightDimenResId > 0 && screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = (int) activity.getResources().getDimension(heightDimenResId);
            }

            // Writing the params back makes the window apply the changed width and height.
            activity.getWindow().setAttributes(params);
        } else if (shouldLockPortrait) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void lockWindowWidth(Activity activity) {
        if (MambaApplication.isTablet()) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Landscape is judged from the pixel dimensions, not from the configuration.
            boolean isLandscape = displayMetrics.widthPixels > displayMetrics.heightPixels;

            if (isLandscape) {
                // The target is the first child of the content frame, which is the activity's root
                // layout; the change is skipped if that child is missing or is not a ViewGroup.
                View window = activity.getWindow().findViewById(android.R.id.content);
                if (ViewGroup.class.isInstance(window)) {
                    ViewGroup windowRoot = (ViewGroup) window;
                    if (windowRoot.getChildCount() > 0 && ViewGroup.class.isInstance(windowRoot.getChildAt(0))) {
                        ViewGroup rootLayout = (ViewGroup) windowRoot.getChildAt(0);
                        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
                        // Example: a 1280×800 landscape screen gives the root layout a width of
                        // 800 pixels, the width it has in portrait.
                        params.width = displayMetrics.heightPixels;
                        rootLayout.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * Returns the system status bar height in pixels, or 0 if it is not defined
     * @param resources
     * @return statusBarHeight
     */
    public static int getStatusBarHeight(@NonNull Resources resources) {
        // Looks up the framework dimension by name; getIdentifier returns 0 when it does not
        // exist, which leaves the height at 0.
        int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarHeightId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
        }
        LogHelper.v(logTag, "statusBar bar height: " + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * Setups color of StatusBar
     * Available only for api 21+
     *
     * @param activity
     * @param color
     */
    public static void tintStatusBar(@NonNull Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /* Выводит в лог размеры экрана
     */
    public static void logDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        Point size = new Point();
        display.getSize(size);
        // The first value is the width in dp, widthPixels divided by scaledDensity (e.g. 1080 px
        // at 3.0 gives 360), followed by the display size in pixels.
        LogHelper.v("Smallest-Width dp", (displayMetrics.widthPixels / displayMetrics.scaledDensity) + " w = " + size.x + ", h = " + size.y);
    }

    /**
     * Проверяет, установлен ли у окна флаг полупрозрачного status bar (только api 21+)
     *
     * @param activity
     * @return
     */
    public static boolean isStatusBarTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        int flags = activity.getWindow().getAttributes().flags;
        // Masking with the flag and comparing the result tests that single bit whatever other
        // window flags are set.
        return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) ==
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    /**
     * На планшете в ландшафте задает ширине view значение высоты экрана
     *
     * @param activity
     * @param view
     */
    public static void lockWindowWidth(Activity activity, View view) {
        // Same landscape test and width rule as the one-argument overload, but applied to the
        // given view, whose layout params must already exist because they are read and changed in
        // place.
        if (MambaApplication.isTablet()) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            boolean isLandscape = displayMetrics.widthPixels > displayMetrics.heightPixels;

            if (isLandscape && ViewGroup.class.isInstance(view)) {
                ViewGroup rootLayout = (ViewGroup) view;
                ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
                params.width = displayMetrics.heightPixels;
                rootLayout.setLayoutParams(params);
            }
        }
    }
}
