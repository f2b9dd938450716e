/*
 * Returns false for null or any non-String value, and otherwise passes the String to validateText.
 * By default validateText accepts any non-empty text, and subclasses replace that test.
 */
package ru.lorrevio.client.v2.formbuilder.model.options.validation;

import android.text.TextUtils;

/**
 * Base Text representation validator
 */
public abstract class TextValidator implements IValidator {

    @Override
    public boolean validate(Object targetValue) {
        boolean result = false;
        if(String.class.isInstance(targetValue)) {
            result = validateText((String)targetValue);
        }
        return result;
    }

    protected boolean validateText(String value) {
        return !TextUtils.isEmpty(value);
    }

}
