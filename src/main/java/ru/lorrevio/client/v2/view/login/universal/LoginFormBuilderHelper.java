package ru.lorrevio.client.v2.view.login.universal;

import android.text.InputType;
import android.text.TextUtils;

import ru.lorrevio.client.v2.formbuilder.model.options.BlockOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.FieldOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.IOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.Options;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;

/**
 * Render options and checks of the universal login form.
 */
final class LoginFormBuilderHelper {

    private static final String FIELD_LOGIN = "login";
    private static final String FIELD_PASSWORD = "password";

    private LoginFormBuilderHelper() {
    }

    /**
     * Every field shows its icon and name and reports edits to the listener; the login field takes
     * focus and gets the e-mail keyboard.
     */
    static IOptions createRenderOptions(FormBuilderFieldWidget.OnValueChangeListener changeListener) {
        BlockOptions blockOptions = new BlockOptions.Builder().build();
        FieldOptions defaultOptions = new FieldOptions.Builder()
                .setShowIcon(true)
                .setShowName(true)
                .setOnValueChangeListener(changeListener)
                .build();
        FieldOptions loginOptions = new FieldOptions.Builder()
                .setShowIcon(true)
                .setShowName(true)
                .setFocused(true)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .setOnValueChangeListener(changeListener)
                .build();
        return new Options.Builder(blockOptions, defaultOptions)
                .addUniqueFieldOptions(FIELD_LOGIN, loginOptions)
                .build();
    }

    /**
     * Login is allowed once both the login and the password are filled in.
     */
    static boolean isLoginAllowed(FormBuilder formBuilder) {
        if (formBuilder == null) {
            return false;
        }
        return isFilled(formBuilder.getFieldByFormField(FIELD_LOGIN))
                && isFilled(formBuilder.getFieldByFormField(FIELD_PASSWORD));
    }

    private static boolean isFilled(Field field) {
        return field != null && !TextUtils.isEmpty(field.getStringValue());
    }
}
