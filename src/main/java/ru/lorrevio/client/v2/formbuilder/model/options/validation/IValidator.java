package ru.lorrevio.client.v2.formbuilder.model.options.validation;

/**
 * Checks a field value. getType() tells the text widget which input type to use
 * (0 email, 1 multi-line text, 2 password, 3 phone).
 */
public interface IValidator {

    int getType();

    boolean validate(Object targetValue);
}
