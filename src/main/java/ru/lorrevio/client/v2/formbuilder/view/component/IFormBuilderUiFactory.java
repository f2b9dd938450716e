/*
 * Declares what form-building code asks of a UI factory: layout resources for fields, blocks and
 * variant buttons, an icon per field name, the root view group, the Context and a set of theme
 * color ints. It declares no method for creating widgets.
 */
package ru.lorrevio.client.v2.formbuilder.view.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import ru.lorrevio.client.v2.formbuilder.model.InputType;

public interface IFormBuilderUiFactory {

    @LayoutRes
    int getFieldLayoutResId(InputType inputType);

    @DrawableRes
    int getFieldIconResId(String fieldName);

    Context getContext();

    ViewGroup createRoot();

    int getPrimaryColor();

    int getPrimaryInverseColor();

    int getPrimaryDarkColor();

    int getControlPrimaryColor();

    int getControlSecondaryColor();

    int getControlActivatedColor();

    int getControlHighlightedColor();

    int getControlDisabledColor();

    int getIconPrimaryColor();

    int getIconActivatedColor();

    int getErrorColor();

    @LayoutRes
    int getBlockLayoutResId();

    @LayoutRes
    int getVariantButtonLayoutResId();
}
