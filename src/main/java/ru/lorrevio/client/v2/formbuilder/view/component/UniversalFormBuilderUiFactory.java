/*
 * Swaps the base factory's layouts for the universal ones and always draws single-select fields as
 * buttons. Widget choice for every other input type is left to FormBuilderUiFactory.
 */
package ru.lorrevio.client.v2.formbuilder.view.component;

import android.content.Context;
import android.support.annotation.LayoutRes;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.InputType;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.ButtonsSingleSelectFormBuilderWidget;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;

public class UniversalFormBuilderUiFactory extends FormBuilderUiFactory {

    public UniversalFormBuilderUiFactory(Context context) {
        super(context);
    }

    @Override
    @LayoutRes
    public int getFieldLayoutResId(InputType inputType) {
        // Uses the same type groups as the base class, except that SingleSelect gets its own
        // buttons layout. Unknown types still throw IllegalArgumentException.
        switch (inputType) {
            case Text:
            case Password:
                return R.layout.universal_fb_text_field;
            case Calendar:
            case MultiSelect:
            case RangeSelect:
            case DoubleSelect:
            case GeoSelect:
                return R.layout.universal_fb_select_field_singleline;
            case SingleSelect:
                return R.layout.universal_fb_buttons_single_select;
            default:
                throw new IllegalArgumentException("Unknown field type");
        }
    }

    @Override
    public FormBuilderFieldWidget createFieldWidget(IField field, IFieldOptions options) {
        switch (field.getInputType()) {
            // Unlike the base class, this does not check the variant count, so a field with two
            // variants also gets ButtonsSingleSelectFormBuilderWidget.
            case SingleSelect:
                return new ButtonsSingleSelectFormBuilderWidget(this, field, options);
            default:
                return super.createFieldWidget(field, options);
        }
    }

}
