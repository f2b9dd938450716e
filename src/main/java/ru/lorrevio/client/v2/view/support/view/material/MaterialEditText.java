/*
 * Wraps an inflated layout holding an EditText, a leading icon, an underline and an error row in a
 * FrameLayout, and recolors the icon and underline to show the field's state. Focus changes in the
 * inner EditText go to updateFocusTint, which picks the primary color when focused and the
 * disabled color otherwise. showError picks the error or disabled color and shows or hides the
 * error row. All tinting passes through applyTint. The constructor must load the colors before
 * building the views, because view setup already applies disabledColor and errorColor.
 */
package ru.lorrevio.client.v2.view.support.view.material;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.lorrevio.client.R;

/**
 * The material style text input. Supports the error state.
 */
public class MaterialEditText extends FrameLayout {

    private static final String TAG = "MaterialEditText";

    @ColorInt
    private int primaryColor;
    @ColorInt
    private int disabledColor;
    @ColorInt
    private int errorColor;

    /**
     * Same object as this view, since inflating with attachToRoot true returns the given parent.
     */
    private ViewGroup rootView;
    private ViewGroup errorContainer;
    private EditText editText;
    private ImageView iconView;
    private ImageView errorIconView;
    private View underline;
    private TextView errorTextView;
    /**
     * Kept in a field so setEnabled can detach it and later reattach the same listener instance.
     */
    private OnFocusChangeListener focusChangeListener;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initViews, which tints with these colors; in the other order the tints
        // would use unset 0 values.
        loadColors(context);
        initViews(context);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

        /* set icon resource */

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

        /* set error message */

    public void setErrorMessage(String error) {
        errorTextView.setText(error);
    }

        /* set input filters */

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

        /* set hint from a string resource */

    public void setHint(@StringRes int hintId) {
        editText.setHint(hintId);
    }

        /* get input text */

    public Editable getText() {
        return editText.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);

        // While disabled the listener is removed, so the field stays grey even if it gains focus.
        // Enabling reattaches the listener, but the tint stays grey until the next focus change.
        if (enabled) {
            editText.setOnFocusChangeListener(focusChangeListener);
        } else {
            updateFocusTint(false);
            editText.setOnFocusChangeListener(null);
        }
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        editText.clearFocus();
        // Sets the grey tint directly, because the listener may be detached (when disabled) and
        // would not react to the focus loss.
        updateFocusTint(false);
    }

        /* show or hide input error */

    public void showError(boolean errorState) {
        // Turning the error off restores the grey tint, not the focused color, even if the field
        // has focus. The error tint lasts only until the next focus change calls updateFocusTint,
        // while the error row stays visible.
        applyTint(errorState ? errorColor : disabledColor);
        errorContainer.setVisibility(errorState ? VISIBLE : GONE);
    }


    private void loadColors(Context context) {
        Resources res = context.getResources();
        primaryColor  = res.getColor(R.color.color_primary_common);
        disabledColor = res.getColor(R.color.text_disabled_dark);
        errorColor    = res.getColor(R.color.error_red);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ViewGroup) inflater.inflate(R.layout.material_edit_text, this, true);
        errorContainer = (ViewGroup) rootView.findViewById(R.id.fb_widget_error_container);
        iconView = (ImageView) rootView.findViewById(R.id.icon);
        errorIconView = (ImageView) rootView.findViewById(R.id.iv_error_icon);
        editText = (EditText) rootView.findViewById(R.id.et_message);
        errorTextView = (TextView) rootView.findViewById(R.id.fb_widget_error_textview);
        underline = rootView.findViewById(R.id.underline);

        // Default settings
        focusChangeListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateFocusTint(hasFocus);
            }
        };
        iconView.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);
        // The error icon keeps the error color; only the leading icon and the underline change
        // with state.
        errorIconView.setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
        editText.setOnFocusChangeListener(focusChangeListener);
        // Starts with the error row hidden and the grey tint.
        showError(false);
    }

    private void updateFocusTint(boolean hasFocus) {
        final int tintColor = hasFocus ? primaryColor : disabledColor;
        applyTint(tintColor);
    }

    private void applyTint(@ColorInt int color) {
        // SRC_IN keeps the icon's shape from its alpha and replaces all of its colors with the
        // given one.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        underline.setBackgroundColor(color);
        refreshDrawableState();
    }
}
