/*
 * A text field whose input type is always text with the password variation, whenever the EditText
 * is bound, regardless of the validator type.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.text.InputType;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

public class TextPasswordFieldWidget extends TextFieldWidget {

    public TextPasswordFieldWidget(IFormBuilderUiFactory uiFactory, IField field, IFieldOptions viewOptions) {
        super(uiFactory, field, viewOptions);
    }

    @Override
    protected void updateInputType() {
        if (mEditText != null) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
