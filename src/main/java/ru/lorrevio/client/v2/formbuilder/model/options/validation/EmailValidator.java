/*
 * Accepts a String as an email only when it has three or more characters and wholly matches
 * Android's email address pattern.
 */
package ru.lorrevio.client.v2.formbuilder.model.options.validation;

import android.util.Patterns;

/**
 * Email string validator
 */
public class EmailValidator extends TextValidator {

    @Override
    protected boolean validateText(String text) {
        if (text == null || text.length() < 3) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    @Override
    public int getType() {
        return 0;
    }

}
