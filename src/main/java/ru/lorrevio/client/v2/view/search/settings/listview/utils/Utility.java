/*
 * Static helpers for the search settings list. They convert between dp, sp and pixels using
 * display density, resolve theme colors, build pressed-state highlight backgrounds, format ranges
 * and join strings. They also look up form-field variants by key or by selection state; these
 * lookups read IField and IVariant and never change them. showTextDialog is a thin wrapper that
 * builds a TextDialog and shows it.
 */
package ru.lorrevio.client.v2.view.search.settings.listview.utils;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;

public class Utility {

    private static final String logTag = "Utility";

    public static int dipToPixel(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dip * scale + 0.5f);
    }

    public static int spToPixel(Context context, float sp) {
        // scaledDensity is used here instead of density because it includes the user's font scale:
        // 14 sp at scaledDensity 3.0 gives 42 + 0.5, which truncates to 42 px.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int pixelToDip(Context context, float pixel) {
        float scale = context.getResources().getDisplayMetrics().density;
        // This reverses dipToPixel by subtracting 0.5 before dividing and truncating: 28 px at
        // density 2.75 gives 27.5 / 2.75 = 10 dp.
        return (int) ((pixel - 0.5f) / scale);
    }

    public static int pixelToSp(Context context, float pixel) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Same inverse as pixelToDip, but uses scaledDensity, so the font scale is taken into
        // account.
        return (int) ((pixel - 0.5f) / scale);
    }

    public static int getAttributeColor(Context context, int id) {
        TypedValue val = new TypedValue();
        // With resolveRefs set to true, references are followed. The resulting resourceId is then
        // passed to getColor, so the attribute has to point at a color resource.
        context.getTheme().resolveAttribute(
                id, val, true);
        int colorRes = val.resourceId;
        return context.getResources().getColor(colorRes);
    }

    public static Drawable getHighlightDrawable(Context context, int colorHighlight) {
        Drawable drawable = null;
        // Before Lollipop, the color is shown only in the pressed state and other states draw
        // nothing. From Lollipop on, a ripple is used instead: with no content layer and a white
        // mask, only the ripple is drawn, clipped to the view's bounds.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            StateListDrawable sld = new StateListDrawable();
            drawable = sld;
            sld.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(colorHighlight));
        }
        else {
            ColorDrawable mask = new ColorDrawable(context.getResources().getColor(android.R.color.white));
            drawable = new RippleDrawable(ColorStateList.valueOf(colorHighlight), null, mask);
        }

        return drawable;
    }

    public static void setBackgroundToView(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static String toRangeString(int min, int max, @Nullable String suffix) {
        // A null suffix becomes empty, but the trailing space is still appended: (18, 30, "km")
        // gives "18 - 30 km" and (18, 30, null) gives "18 - 30 ".
        suffix = suffix == null? "" : suffix;
        return new StringBuilder(Integer.toString(min)).append(" - ").append(max).append(" ").append(suffix).toString();
    }

    public static void adjustCheckboxPadding(Resources resources, CheckBox checkBox, int leftToPx) {
        final float scale = resources.getDisplayMetrics().density;
        // The value is scaled by density like dipToPixel: 8 at density 2.0 gives 16 px. Only the
        // left padding changes; the other three are kept.
        int paddingLeft = (int) (leftToPx * scale + 0.5f);

        checkBox.setPadding(paddingLeft, checkBox.getPaddingTop(), checkBox.getPaddingRight(), checkBox.getPaddingBottom());
    }

    public static class Joiner {
        public static final String commaDelimeter = ", ";
        public static final String semicolonDelimeter = "; ";

        /**
         * The separator is empty before the first element and set to the delimiter afterwards:
         * ["a", "b", "c"] with ", " gives "a, b, c", and an empty list gives "".
         */
        public static String join(List<String> array, String delimeter) {
            String result = "";
            String separator = "";
            for(String str : array) {
                result += separator + str;

                // after first step update separator
                separator = delimeter;
            }
            return result;
        }

        @NonNull
        public static List<String> getKeys(List<IVariant> variants) {
            // Keys are the variants' values, whereas getNames collects display names. Both keep
            // the input order.
            List<String> keys = new ArrayList<String>(variants.size());
            for (IVariant variant : variants) {
                keys.add(variant.getValue());
            }
            return keys;
        }

        @NonNull
        public static List<String> getNames(List<IVariant> variants) {
            List<String> names = new ArrayList<>();
            for (IVariant variant : variants) {
                names.add(variant.getName());
            }
            return names;
        }
    }

    @Nullable
    public static IVariant getVariantByKey(List<IVariant> variants, String key) {
        IVariant result = null;
        if (variants != null) {
            for(IVariant variant : variants) {
                String variantValue = variant.getValue();
                if (variantValue.equalsIgnoreCase(key)) {
                    result = variant;
                    break;
                }
            }
        }
        return result;
    }

    @Nullable
    public static IVariant getIntrinsicVariant(@Nullable IField field) {
        if (field == null) {
            return null;
        }
        LogHelper.v(logTag, "Get intrinsic variant of Field: " + field.getName()
                + ", by stringValue key = " + field.getStringValue());
        // Uses the field's own single string value as the key for the field's own variant lookup.
        return field.getVariantByKey(field.getStringValue());
    }

    @NonNull
    public static List<IVariant> getIntrinsicVariants(@NonNull IField field) {
        List<IVariant> intrinsicVariants = new ArrayList<IVariant>();
        // Each key in the field's string array is resolved in order. Keys with no matching variant
        // are skipped, so the result can be shorter than the array, and a null array gives an
        // empty list.
        if (field.getStringArrayValue() != null) {
            for (String key : field.getStringArrayValue()) {
                IVariant variant = field.getVariantByKey(key);
                if (variant != null) {
                    intrinsicVariants.add(variant);
                }
            }
        }
        return intrinsicVariants;
    }

    /**
     * Counts every variant of the field whose isSelected flag is set; zero if none are selected.
     */
    public static int countSelectedVariants(@NonNull IField field) {
        int counter = 0;
        for (IVariant v: field.getVariants()) {
            if (v.isSelected()) {
                ++counter;
            }
        }
        return counter;
    }

    @Nullable
    public static IVariant getSelectedVariant(@Nullable IField field) {
        if (field == null) {
            return null;
        }
        IVariant selectedVariant = null;
        for (IVariant v : field.getVariants()) {
            if (v.isSelected()) {
                selectedVariant = v;
                break;
            }
        }
        return selectedVariant;
    }

    @NonNull
    public static List<IVariant> getSelectedVariants(@NonNull IField field) {
        // The capacity is the total number of variants, since at most all of them can be selected.
        final List<IVariant> selectedVariants = new ArrayList<>(field.getVariants().size());
        for (IVariant v : field.getVariants()) {
            if (v.isSelected()) {
                selectedVariants.add(v);
            }
        }
        return selectedVariants;
    }

    public static void showTextDialog(FragmentManager fragmentManager, String positiveText, String message, DialogInterface.OnClickListener listener) {
        TextDialog dataWarningDialog = TextDialog.newInstance(positiveText, message, listener);
        // Every dialog shown through this helper uses the same fragment tag, "tag".
        dataWarningDialog.show(fragmentManager, "tag");
    }
}
