package ru.lorrevio.client.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.widget.NameWithAgeTextView;

public final class MambaUiUtils {

    private static final String logTag = MambaUiUtils.class.getSimpleName();

    private MambaUiUtils() {
    }

    /**
     * Looks up a content URI's file path in the MediaStore DATA column. Returns null if the query
     * finds no row, and throws if the provider has no DATA column. The cursor is always closed.
     */
    public static String convertImageUriToPath(Uri uri, Context context) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String capturedImageFilePath = null;
            if (cursor.moveToFirst()) {
                capturedImageFilePath = cursor.getString(column_index_data);
            }
            return capturedImageFilePath;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Hides soft keyboard on device from any activity
     *
     * @param context context
     * @param token   back view for which the keyboard was opened
     */
    public static void hideSoftKeyboard(final Context context, final IBinder token) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(token, 0);
    }

    /**
     * toggleSoftInput hides the keyboard if it is already showing. SHOW_FORCED keeps the keyboard
     * up until it is hidden explicitly.
     */
    public static void showSoftKeyboard(final View v) {
        // raise keyboard for forcibly shown dialogs
        ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * An implicit request, which the input method may ignore. It only takes effect for a view that
     * currently has focus.
     */
    public static void showSoftKeyboardDialog(final View v) {
        // raise keyboard after showing dialog
        ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Hides soft keyboard on device
     *
     * @param a activity
     */
    public static void hideSoftKeyboard(final Activity a) {
        // With no focused view there is no window token to hide against, so nothing happens.
        final View v = a.getCurrentFocus();
        if (v != null) {
            hideSoftKeyboard(a, v.getWindowToken());
        }
    }

    /**
     * Show android market for the application, the market app must be installed, or toast that says to
     * install the marker app will be called out.
     *
     * @param context context.
     */
    public static void openGooglePlay(final Context context) {
        final String appPackageName = context.getPackageName();
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(String.format("market://details?id=%s", appPackageName)));
        // The Play Store app URI is tried first, then the web page in any handler that can open
        // it. A toast appears only when neither can be handled.
        if (IntentUtils.isIntentAvailable(context, intent)) {
            tryStartActivity(context, intent);
        } else {
            intent.setData(
                    Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s",
                                                   appPackageName)));
            if (IntentUtils.isIntentAvailable(context, intent)) {
                tryStartActivity(context, intent);
            } else {
                Toast.makeText(context, "Could not open Android market, please install the market app.",
                                      Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    // helpers
    private static boolean tryStartActivity(
        final Context context,
        final Intent intent) {
        // Returns false instead of throwing on any failure.
        try {
            context.startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException exc) {
            return false;
        }
        catch (Exception e) {
            return false;
        }

    }

    /**
     * Is the device resource <code>bool</code> value is_sw360_and_more set to true
     *
     * @param context
     * @return <code>true</code> if the boolean resource is true; otherwise false
     */
    public static boolean isSW360(Context context) {
        return context.getResources().getBoolean(R.bool.is_sw360_and_more);
    }

    /**
     * Return the ru.lorrevio.client info via the resource boolean ru.lorrevio.client.R.bool.is_tablet
     *
     * @param context
     * @return 'true' if the device is tablet  
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Allow callback to be executed after the view has been layouted using the ViewTreeObserver.
     *
     * @param view     The View on which the ViewTreeObserver will get the onGlobalLayout event.
     * @param callback A Runnable to be called after the event.
     */
    public static void doAfterLayout(final View view, final Runnable callback) {

        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove our listener so we don't get called again
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                callback.run();
            }
        };

        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Determinates the count of columns in layout for grid views which have the fixed width of
     * elements.
     *
     * @param columnWidth  column width
     * @param columnOffset offset between columns
     * @param screenWidth  total available screen width
     * @return count of columns for grid layout
     */
    public static int determineGridColumnCount(final int columnWidth, final int columnOffset,
                                               final int screenWidth) {
        // Falls back to 2 columns when columnWidth is not positive. Adding one offset to the width
        // is needed because n columns have only n-1 gaps. For example width 100, offset 10 and
        // screen 340 give 350/110 = 3.
        int result = 2;
        if (columnWidth > 0) {
            result = (screenWidth + columnOffset) / (columnWidth + columnOffset);
        }
        // Never less than 1, even when a single column is wider than the screen.
        return (result > 0) ? result : 1;
    }

    /**
     * Set the non-scalable drawable image on the view
     *
     * @param r          resources
     * @param target     target view to set the background to
     * @param resourceId drawable resource Id
     */
    public static void setShadowDrawable(final Resources r, final View target,
                                         final int resourceId) {
        if (r == null || target == null) {
            return;
        }

        // The bitmap repeats along X only, so it covers a wide view without being stretched.
        final BitmapDrawable draw = new BitmapDrawable(r, BitmapFactory.decodeResource(r,
                resourceId));
        draw.setAntiAlias(true);
        draw.setTileModeX(Shader.TileMode.REPEAT);
        target.setBackground(draw);
    }

    public static void setShadowDrawable(final BitmapDrawable r, final View target) {

        if (target == null) {
            return;
        }

        // Changes the passed drawable itself, so every view sharing that drawable sees these
        // settings too.
        final BitmapDrawable draw = r;
        draw.setAntiAlias(true);
        draw.setTileModeX(Shader.TileMode.REPEAT);
        target.setBackground(draw);
    }

    public static void showUserNameAtActionBar(final AppCompatActivity pActivity,
                                               final String pUserName, final int pAge) {
        // The activity must have a support action bar. The custom view is shown in its custom-view
        // area.
        ActionBar actionbar = pActivity.getSupportActionBar();
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(createNameWithAgeTextView(pActivity, pUserName, pAge));
    }

    public static NameWithAgeTextView createNameWithAgeTextView(
        final Context pContext,
        final String pUserName,
        final int pAge) {

        NameWithAgeTextView titleTextView = new NameWithAgeTextView(pContext);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        final Resources res = pContext.getResources();
        titleTextView.setTextColor(res.getColor(R.color.ActionBarText));
        titleTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleTextView.setName(pUserName);
        // Age is set only when positive, so 0 or a negative value leaves it unset.
        if (pAge > 0) {
            titleTextView.setAge(String.valueOf(pAge));
        }
        return titleTextView;
    }

    /**
     * sets view visibility
     *
     * @param root view to find from
     * @param id   view id to find view by
     * @param type visibility. One of four: {View.INVISIBLE, View.VISIBLE, View.GONE}
     */
    public static void setVisibility(View root, int id, int type) {
        if (root == null) {
            return;
        }
        final View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(type);
        }
    }

    /**
     * check is activities finished
     *
     * @param activity for checking
     * @return true if finished
     */
    public static boolean isActivityFinished(Activity activity) {
        // Null counts as finished. isDestroyed exists from API 17, so below that only isFinishing
        // is checked.
        if (activity == null) return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * mini framelayout or mini search
     *
     * @param context
     * @return true if mini framelayout, false mini search used
     */
    public static boolean isMiniPhotolineShown(Context context) {
        // True only in portrait on configurations where is_sw360_and_more is set.
        return !context.getResources().getBoolean(R.bool.is_land) && context.getResources().getBoolean(R.bool.is_sw360_and_more);
    }

    public static int getAttributeColor(Context context, int attributeRId) {
        int result;
        TypedValue baseSnackbarStyle = new TypedValue();
        // If the attribute holds a literal colour rather than a reference, resourceId stays 0. The
        // lookup then throws and default_snackbar is used instead.
        context.getTheme().resolveAttribute(attributeRId, baseSnackbarStyle, true);
        int colorRId = baseSnackbarStyle.resourceId;
        try {
            result = context.getResources().getColor(colorRId);
        } catch (Resources.NotFoundException e) {
            result = context.getResources().getColor(R.color.default_snackbar);
        }
        return result;
    }

    @Nullable
    public static Drawable getAttributeDrawable(Context context, int attributeRId) {
        // Null when the attribute does not point to a drawable resource; the failure is logged.
        Drawable result = null;
        TypedValue baseSnackbarStyle = new TypedValue();
        context.getTheme().resolveAttribute(attributeRId, baseSnackbarStyle, true);
        int styleRId = baseSnackbarStyle.resourceId;
        try {
            result = context.getResources().getDrawable(styleRId);
        } catch (Resources.NotFoundException e) {
            LogHelper.e(logTag, "Not found drawable resource by id: " + styleRId + ", exception: " + e);
        }
        return result;
    }

    public static float getAttributeDimension(Context context, int attributeRId) {
        // -1 means the attribute did not resolve to a dimension resource. Otherwise the value is
        // in pixels.
        float result = -1;
        TypedValue baseSnackbarStyle = new TypedValue();
        context.getTheme().resolveAttribute(attributeRId, baseSnackbarStyle, true);
        int dimenId = baseSnackbarStyle.resourceId;
        try {
            result = context.getResources().getDimension(dimenId);
        } catch (Resources.NotFoundException ignored) {
        }
        return result;
    }

    public static Snackbar createSnackBar(View root, String text) {
        return createSnackBar(root, text, false);
    }

    public static Snackbar createSnackBar(View root, String text, boolean retry) {
        return createSnackBar(root, text, retry, Snackbar.LENGTH_LONG);
    }

    public static Snackbar createSnackBar(View root, String text, boolean retry, int duration) {
        final Snackbar snackbar = Snackbar.make(root, text, duration);
        //allow multiline
        TextView snackbarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // Lifts the line cap on the snackbar message so long texts wrap fully.
        snackbarTextView.setMaxLines(Integer.MAX_VALUE);
        if (retry) {
            // With retry set, the only action added is OK, which just dismisses the snackbar.
            snackbar.setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            }).setActionTextColor(getAttributeColor(root.getContext(), R.attr.refControlActivatedColor));
        }
        return snackbar;
    }

    public static Snackbar createSnackBar(View root, String text, String actionName, View.OnClickListener listener, int duration) {
        final Snackbar snackbar = Snackbar.make(root, text, duration);
        //allow multiline
        TextView snackbarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setMaxLines(Integer.MAX_VALUE);
        // The action colour comes from the theme attribute, with default_snackbar as the fallback.
        snackbar.setAction(actionName, listener).setActionTextColor(getAttributeColor(root.getContext(), R.attr.refControlActivatedColor));
        return snackbar;
    }

    public static void setToolbarChildrenUnfocusable(@NonNull ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            toolbar.getChildAt(i).setFocusable(false);
        }
        // Children lose focus so that the toolbar takes focus as a single unit.
        toolbar.setFocusable(true);
    }

    /**
     * Changes only direct children. The parent and deeper descendants keep their clickable state.
     */
    public static void setViewClickable(boolean clickable, ViewGroup parentView){
        for(int i = 0; i < parentView.getChildCount(); i++){
            parentView.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Walks the whole subtree depth-first, setting each parent before its children.
     */
    public static void setViewEnabledRecursive(boolean enabled, View v){
        v.setEnabled(enabled);
        if(v instanceof ViewGroup){
            ViewGroup vp = (ViewGroup) v;
            for(int i = 0; i < vp.getChildCount(); ++i){
                setViewEnabledRecursive(enabled, vp.getChildAt(i));
            }
        }
    }

    /**
     *
     * @param context
     * @param color
     * @return StateListDrawable for kitkat and lower or RippleDrawable for lollipop
     */
    public static Drawable getHighlightDrawable(Context context, int color) {
        // Below Lollipop the colour shows only while pressed and nothing is drawn otherwise. From
        // Lollipop it is a ripple in that colour with no content, and the white drawable only sets
        // the ripple's bounds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            //При нажатии
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
            return stateListDrawable;
        } else {
            ColorDrawable whiteDrawable = new ColorDrawable(context.getResources().getColor(android.R.color.white));
            return new RippleDrawable(ColorStateList.valueOf(color), null, whiteDrawable);
        }
    }

    public static void setBackgroundToView(View v, Drawable background) {
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(background);
        } else {
            v.setBackground(background);
        }
    }
}
