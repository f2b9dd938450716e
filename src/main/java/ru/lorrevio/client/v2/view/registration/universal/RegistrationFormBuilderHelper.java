/*
 * Keeps the four registration inputs (name, gender, birth, email) across instance-state saves, and
 * builds the display options for the rendered form. toBundle copies non-empty field strings into a
 * nested Bundle, and fromBundle reads them back into a fresh helper. fillForm then pushes them
 * into a newly loaded form, so typed input survives recreation. Static helpers decide whether the
 * register button is enabled and which widget settings each field gets.
 */
package ru.lorrevio.client.v2.view.registration.universal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.options.BlockOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.FieldOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.IOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.Options;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

/**
 * Class to help save information about filled form to bundle
 */
public class RegistrationFormBuilderHelper {

    /**
     * Key under which the nested Bundle of saved values sits in the outer instance state. The four
     * inner keys are the bundle_key_ strings used below.
     */
    protected static final String EXTRA_STORED_REGISTRATION_HELPER_CONTENTS = "extra_stored_registration_helper_contents";

    /**
     * Values set by fromBundle and applied by fillForm. Each stays null when nothing was saved for
     * it.
     */
    private String savedName;
    private String savedGender;
    private String savedBirth;
    private String savedEmail;

    @Inject
    IAccountGateway accountGateway;

    public RegistrationFormBuilderHelper() {
        Injector.getAppComponent().inject(this);
    }

    /**
     * Pushes the saved strings into a freshly loaded form. Name, birth and email become string
     * field values, while gender is selected as a variant by its saved key.
     */
    void fillForm(FormBuilder formBuilder) {
        setFieldValue(formBuilder, "name", savedName);
        setFieldValue(formBuilder, "birth", savedBirth);
        setFieldValue(formBuilder, "email", savedEmail);
        selectVariant(formBuilder, "gender", savedGender);
    }

    /**
     * The name's first character is upper-cased, for example "anna" is stored as "Anna". So a
     * present name field must hold a non-empty string here. The email is passed on unchanged.
     */
    protected void saveAccountData(FormBuilder formBuilder) {
        Field field = formBuilder.getFieldByFormField("name");
        if (field != null) {
            String name = field.stringValue;
            accountGateway.setUsername(Character.toUpperCase(name.charAt(0)) + name.substring(1));
        }

        field = formBuilder.getFieldByFormField("email");
        if (field != null) {
            String email = field.stringValue;
            accountGateway.setAccountEmail(email);
        }
    }

    /**
     * Null forms, and fields absent from the form, are skipped, so a form lacking one of these
     * fields still gets the others filled.
     */
    private void setFieldValue(FormBuilder formBuilder, String formField, String fieldValue) {
        if (formBuilder == null) {
            return;
        }
        Field field = formBuilder.getFieldByFormField(formField);
        if (field != null) {
            field.setFieldValue(new FieldValue.Builder()
                    .setType(FieldValue.TYPE_STRING)
                    .setValue(fieldValue)
                    .build());
        }
    }

    private void selectVariant(FormBuilder formBuilder, String formField, String variantKey) {
        if (formBuilder == null) {
            return;
        }
        Field field = formBuilder.getFieldByFormField(formField);
        if (field == null) {
            return;
        }
        // Marks the variant matching the key as selected. When none matches, nothing is selected.
        IVariant variant = Utility.getVariantByKey(field.getVariants(), variantKey);
        if (variant != null) {
            variant.setSelected(true);
        }
    }

    /**
     * Stores nothing when no form has loaded, leaving outState unchanged. The same outState is
     * returned either way.
     */
    public Bundle toBundle(@NonNull Bundle outState, FormBuilder formBuilder) {
        if (formBuilder != null) {
            Bundle savedFormContents = new Bundle();
            putFieldToBundle(savedFormContents, formBuilder, "bundle_key_name", "name");
            putFieldToBundle(savedFormContents, formBuilder, "bundle_key_gender", "gender");
            putFieldToBundle(savedFormContents, formBuilder, "bundle_key_birth", "birth");
            putFieldToBundle(savedFormContents, formBuilder, "bundle_key_email", "email");
            // The inner Bundle is stored as a Parcelable under the key fromBundle reads.
            outState.putParcelable(EXTRA_STORED_REGISTRATION_HELPER_CONTENTS, savedFormContents);
        }
        return outState;
    }

    private void putFieldToBundle(
            @NonNull Bundle bundle,
            @NonNull FormBuilder formBuilder,
            String bundleKey,
            String formField) {
        Field field = formBuilder.getFieldByFormField(formField);
        if (field != null) {
            String value = field.stringValue;
            // Empty and null values are not written, so on restore those keys read back as null.
            if (!TextUtils.isEmpty(value)) {
                bundle.putString(bundleKey, value);
            }
        }
    }

    /**
     * Drives the register button. It is true as soon as any one of name, email, birth or gender
     * has text; for example, only an email typed gives true. A null form gives false.
     */
    static boolean hasAnyFieldValue(FormBuilder formBuilder) {
        if (formBuilder == null) {
            return false;
        }

        return isFieldFilled(formBuilder.getFieldByFormField("name"))
                || isFieldFilled(formBuilder.getFieldByFormField("email"))
                || isFieldFilled(formBuilder.getFieldByFormField("birth"))
                || isFieldFilled(formBuilder.getFieldByFormField("gender"));
    }

    private static boolean isFieldFilled(Field field) {
        return field != null && !TextUtils.isEmpty(field.getStringValue());
    }

    /**
     * Always returns a new helper with its own injected gateway. If the state lacks the nested
     * Bundle, all saved values stay null and fillForm restores nothing.
     */
    public static RegistrationFormBuilderHelper fromBundle(@NonNull Bundle savedInstanceState) {
        RegistrationFormBuilderHelper helper = new RegistrationFormBuilderHelper();
        Bundle savedFormContents = savedInstanceState.getParcelable(EXTRA_STORED_REGISTRATION_HELPER_CONTENTS);
        if (savedFormContents != null) {
            helper.savedName = savedFormContents.getString("bundle_key_name");
            helper.savedGender = savedFormContents.getString("bundle_key_gender");
            helper.savedBirth = savedFormContents.getString("bundle_key_birth");
            helper.savedEmail = savedFormContents.getString("bundle_key_email");
        }

        return helper;
    }

    /**
     * Every option set shares changeListener, so any edit re-evaluates the register button. Name,
     * email and birth get their own settings, and the defaultOptions passed to the Options builder
     * cover the remaining fields.
     */
    static IOptions buildOptions(Context context, FormBuilderFieldWidget.OnValueChangeListener changeListener) {
        String dateFormat = context.getString(R.string.date_with_year);
        BlockOptions blockOptions = new BlockOptions.Builder().build();
        FieldOptions defaultOptions = new FieldOptions.Builder()
                .setShowName(true)
                .setAlwaysShowName(false)
                .shouldShowUnderLineWithValue(true)
                .setOnValueChangeListener(changeListener)
                .build();

        // Birth shows its description and formats dates with the device locale under the pattern
        // dd MMMM yyyy, for example "05 March 1990". This pattern is paired with the
        // date_with_year resource string.
        FieldOptions birthOptions = new FieldOptions.Builder()
                .setShowDesc(true)
                .setShowName(true)
                .setAlwaysShowName(false)
                .shouldShowUnderLineWithValue(true)
                .setDateFormat(
                        new SimpleDateFormat(
                                "dd MMMM yyyy",
                                Locale.getDefault()),
                        dateFormat)
                .setOnValueChangeListener(changeListener)
                .build();

        FieldOptions nameOptions = new FieldOptions.Builder()
                .setShowName(true)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .shouldShowUnderLineWithValue(true)
                .setOnValueChangeListener(changeListener)
                .build();

        // Email input combines the text class with the email-address variation flag.
        FieldOptions emailOptions = new FieldOptions.Builder()
                .setShowName(true)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .shouldShowUnderLineWithValue(true)
                .setOnValueChangeListener(changeListener)
                .build();

        return new Options.Builder(blockOptions, defaultOptions)
                .addUniqueFieldOptions("name", nameOptions)
                .addUniqueFieldOptions("email", emailOptions)
                .addUniqueFieldOptions("birth", birthOptions)
                .build();
    }
}
