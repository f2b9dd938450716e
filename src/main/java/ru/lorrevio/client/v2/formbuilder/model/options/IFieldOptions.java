/*
 * Declares the read-only view of one field's display options that widgets consume. Paired getters,
 * such as shouldChangeInputType with getTextInputType and shouldChangeHintMaxLines with
 * getHintMaxLines, tell whether the int value should be applied. The three nullable getters return
 * null when unset.
 */
package ru.lorrevio.client.v2.formbuilder.model.options;

import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;

import ru.lorrevio.client.v2.formbuilder.model.options.validation.IValidator;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;

public interface IFieldOptions {

    boolean isVisible();

    boolean isShowName();

    boolean isShowDesc();

    boolean isShowIcon();

    boolean shouldChangeInputType();

    boolean alwaysShowName();

    boolean isFocused();

    IValidator getValidator();

    int getTextInputType();

    boolean shouldShowUnderlineWhenHasValue();

    int getHintMaxLines();

    boolean shouldChangeHintMaxLines();

    boolean shouldShowNameInMainText();

    @Nullable
    FormBuilderFieldWidget.OnValueChangeListener getOnValueChangeListener();

    @Nullable
    SimpleDateFormat getDateFormat();

    @Nullable
    String getDateDecorateString();

}
