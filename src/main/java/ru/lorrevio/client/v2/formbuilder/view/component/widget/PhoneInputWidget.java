/*
 * Phone number widget made of a country-code selector with a flag and a number edit box, backed by
 * a PhoneInputField. updateLayout wires the focus, click and formatting listeners, then shows the
 * field's selected code and codeless number and validates them with libphonenumber. A formatting
 * text watcher reports each edit through the OnPhoneFormattedListener callbacks, which store the
 * national number in the field, update validity and toggle the error text. Picking a code in
 * PhoneCodeSelectDialog selects it in the field and validates again.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import ru.lorrevio.client.R;
import ru.lorrevio.client.formatting.PhoneNumberFormattingTextWatcher;
import ru.lorrevio.client.util.FlagsStorage;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.PhoneInputField;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

public class PhoneInputWidget extends FormBuilderFieldWidget implements
        PhoneNumberFormattingTextWatcher.OnPhoneFormattedListener {
    private static final String TAG = "PhoneInputWidget";

    private ViewGroup mCodeContainer;
    private ViewGroup mNumberContainer;
    private TextView mCodeTextView;
    private EditText mNumberEditText;
    private PhoneInputField mPhoneField;
    /**
     * Added to the edit box in updateLayout and removed by recyclePhoneFormatter.
     */
    private PhoneNumberFormattingTextWatcher mPhoneWatcher = new PhoneNumberFormattingTextWatcher();
    private ImageView mFlagImageView;
    private View mDividerView;

    /**
     * Only a pick is acted on. Cancelling the dialog leaves the code and the number unchanged.
     */
    private PhoneCodeSelectDialog.CodePickupListener mCodePickupListener = new PhoneCodeSelectDialog.CodePickupListener() {
        @Override
        public void onChoose(PhoneInputField.CodesDictionary.Code code) {
            selectCode(code);
        }

        @Override
        public void onCancel() {}
    };

    public PhoneInputWidget(@NonNull Context context) {
        super(context);
    }

    public PhoneInputWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneInputWidget(IFormBuilderUiFactory uiFactory, IField field, IFieldOptions options) {
        super(uiFactory, field, options);
    }

    @Override
    protected int getLayoutResId() {
        // A fixed layout, unlike the base class, which asks the factory by input type.
        return R.layout.v2_fb_widget_phone_input;
    }

    @Override
    protected void onViewInflated() {
        super.onViewInflated();

        mCodeContainer = (ViewGroup) findViewById(R.id.fb_widget_phoneinput_code_container);
        mNumberContainer = (ViewGroup) findViewById(R.id.fb_widget_phoneinput_number_container);

        // Both containers reuse the shared main text id, so each is looked up inside its own
        // container to tell them apart.
        mCodeTextView = (TextView) mCodeContainer.findViewById(R.id.fb_widget_main_textview);
        mNumberEditText = (EditText) mNumberContainer.findViewById(R.id.fb_widget_main_textview);

        mFlagImageView = (ImageView) mCodeContainer.findViewById(R.id.fb_widget_phoneinput_flag_imageview);
        mDividerView = mNumberContainer.findViewById(R.id.fb_widget_select_line);
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();
        if (getField() == null) {
            return;
        }

        LogHelper.v(TAG, "Populating phone input widget...");

        Drawable backgroundDrawable = MambaUiUtils.getHighlightDrawable(getContext(),
                getUiFactory().getControlDisabledColor());
        MambaUiUtils.setBackgroundToView(mCodeContainer, backgroundDrawable);

        mNumberEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change, gained or lost, clears the error text.
                hideErrorText();
                setFocused(hasFocus);
            }
        });

        mPhoneWatcher.setOnPhoneFormattedListener(this);
        mNumberEditText.addTextChangedListener(mPhoneWatcher);

        mCodeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCodeDialog();
            }
        });

        // The bound field must be a PhoneInputField, or this cast throws.
        mPhoneField = (PhoneInputField) getField();
        mPhoneField.select(mPhoneField.getSelectedCode());

        LogHelper.v(TAG, "Selected code at begin: " + mPhoneField.getSelectedCode()
                + ", Full phone: " + mPhoneField.getPhoneValue()
                + ", Codeless phone: " + mPhoneField.getCodelessNumberValue());

        // updateCountry validates the text still in the edit box. restoreNumberText then sets the
        // stored number and validates again, so its result decides mValueIsValid.
        updateCountry();
        restoreNumberText();
    }

    /**
     * Detaches the watcher so edits no longer reach the formatting callbacks.
     */
    public void recyclePhoneFormatter() {
        if (mNumberEditText != null) {
            mNumberEditText.removeTextChangedListener(mPhoneWatcher);
            LogHelper.v(TAG, "Recycle phone formatter");
        }
    }

    @Override
    public void onFormatting(Phonenumber.PhoneNumber phoneNumber, boolean isValid) {
        LogHelper.v(TAG, "During phone formatting: " + phoneNumber.toString());

        // Stores only the national part: a number whose national number is 9161234567 is saved as
        // "9161234567", without the country code.
        setCodelessNumber(Long.toString(phoneNumber.getNationalNumber()));
        setIsValueValid(isValid);
        setFocused(true);
    }

    @Override
    public void onValidPhone(Phonenumber.PhoneNumber phoneNumber) {
        LogHelper.v(TAG, "Valid phone number: " + phoneNumber.toString());
        // Unlike onFormatting, a valid number also clears any error shown.
        hideErrorText();
        setFocused(true);
        setCodelessNumber(Long.toString(phoneNumber.getNationalNumber()));
        setIsValueValid(true);
    }

    @Override
    public void onInvalidPhone(Phonenumber.PhoneNumber phoneNumber) {
        LogHelper.v(TAG, "Invalid phone number: " + phoneNumber.toString());

        // Shows the invalid-number message, which also hides the hint, and still keeps the typed
        // national number in the field.
        showErrorText(getResources().getString(R.string.realstatus_invalid_phone_number_offile));
        setCodelessNumber(Long.toString(phoneNumber.getNationalNumber()));
        setIsValueValid(false);
    }

    @Override
    public void onBadTypo() {
    }

    @Override
    public void onNotFormattedType() {
        // Input the watcher cannot format clears the stored number and notifies the listener, but
        // validity is left as it was.
        setCodelessNumber("");
    }

    @Override
    public void clearFocus() {
        // Also resets the icon and divider tint to the unfocused state.
        super.clearFocus();
        setFocused(false);
        if (mNumberEditText != null) {
            mNumberEditText.clearFocus();
        }
    }

    private void setFocused(boolean focused) {
        // Colors come from the UI factory, so a widget built with a context-only constructor and
        // never initialized skips this.
        if (!isInitialized()) {
            return;
        }

        if (focused) {
            affectColor(getUiFactory().getIconActivatedColor());
        } else {
            affectColor(getUiFactory().getIconPrimaryColor());
            // affectColor first tints the divider with the primary color, then this replaces its
            // background with the divider drawable, so the drawable wins.
            if (mDividerView != null) {
                MambaUiUtils.setBackgroundToView(mDividerView, ContextCompat.getDrawable(getContext(), R.drawable.view_divider));
            }
        }
    }

    @Override
    protected void affectColor(int color) {
        super.affectColor(color);

        if (mDividerView == null) {
            return;
        }

        // The divider takes the same color as the icon, so the error, focused and idle states tint
        // both.
        mDividerView.setBackgroundColor(color);
    }

    private void restoreNumberText() {
        PhoneInputField.CodesDictionary.Code code = mPhoneField.getSelectedCode();
        String numberCode = mPhoneField.getCodelessNumberValue();
        mNumberEditText.setText(numberCode);

        // setText fires the watcher added in updateLayout, so the formatting callbacks can also
        // run before this direct check.
        validatePhone(numberCode, code);
    }

    private void updateCountry() {
        PhoneInputField.CodesDictionary.Code code = mPhoneField.getSelectedCode();

        updateFlag(code);

        // With no code, the prefix is blank and the watcher keeps its previous country.
        if (code == null) {
            mCodeTextView.setText("");

        } else {
            // A code whose prefix is 7 shows as "+7".
            mCodeTextView.setText("+" + code.prefix);
            mPhoneWatcher.setCountryCode(code);
        }

        validatePhone(mNumberEditText.getText().toString(), code);
    }

    private void validatePhone(String number, PhoneInputField.CodesDictionary.Code code) {
        // Without a code the number cannot be checked, so it counts as invalid.
        if (code == null) {
            setIsValueValid(false);
            return;
        }

        try {
            PhoneNumberUtil pnu = PhoneNumberUtil.getInstance();
            // code.value is the region for both parsing and the region check, so a number valid
            // only for another region counts as invalid.
            Phonenumber.PhoneNumber phoneNumber =
                    pnu.parse(number, code.value);

            boolean isValid = pnu.isValidNumberForRegion(phoneNumber, code.value);
            setIsValueValid(isValid);

        } catch (NumberParseException e) {
            LogHelper.e(TAG, e.toString());
            setIsValueValid(false);
        }
    }

    private void updateFlag(PhoneInputField.CodesDictionary.Code code) {
        if (code == null) {
            mFlagImageView.setImageDrawable(null);
            return;
        }

        // The lookup uses the lower-cased value. A non-positive id means there is no flag, so the
        // image is cleared.
        int resId = FlagsStorage.getSmallFlagIdByCountryCode(code.value.toLowerCase());
        if (resId > 0) {
            mFlagImageView.setImageResource(resId);

        } else {
            mFlagImageView.setImageDrawable(null);
        }
    }

    private void showCodeDialog() {
        // Passes the widget's own listener, so a pick comes back through selectCode. Null args
        // leaves the fragment without arguments.
        PhoneCodeSelectDialog fragment = PhoneCodeSelectDialog.newInstance((PhoneInputField) getField(), mCodePickupListener, null);
        android.app.FragmentManager fragmentManager = ((Activity) getContext()).getFragmentManager();
        fragment.show(fragmentManager, "code dialog");

        requestFocus();
    }

    private void selectCode(PhoneInputField.CodesDictionary.Code code) {
        // mPhoneField is set only in updateLayout, so a widget without a bound field ignores
        // picks.
        if (mPhoneField == null) {
            return;
        }

        mPhoneField.select(code);

        updateCountry();

        // The new code is reported as a value change whether or not validity changed.
        if (mListener != null) {
            mListener.onValueChanged(this);
        }
    }

    private void setCodelessNumber(String number) {
        if (mPhoneField == null) {
            return;
        }

        mPhoneField.setCodelessNumberValue(number);

        if (mListener != null) {
            mListener.onValueChanged(this);
        }
    }
}
