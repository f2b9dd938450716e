package ru.lorrevio.client.v2.formbuilder.view.component;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;

/**
 * UI factory that also builds the widget of each field.
 */
public interface IFormBuilderUiComponentFactory extends IFormBuilderUiFactory {

    FormBuilderFieldWidget createFieldWidget(IField field, IFieldOptions options);
}
