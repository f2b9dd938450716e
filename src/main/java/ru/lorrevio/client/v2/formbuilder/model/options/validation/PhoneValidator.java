/*
 * Accepts a String as a phone number only when it is non-empty and wholly matches Android's phone
 * pattern.
 */
package ru.lorrevio.client.v2.formbuilder.model.options.validation;

import android.text.TextUtils;
import android.util.Patterns;

public class PhoneValidator extends TextValidator {

    @Override
    protected boolean validateText(String value) {
        return !TextUtils.isEmpty(value) && Patterns.PHONE.matcher(value).matches();
    }

    @Override
    public int getType() {
        return 3;
    }

}
