/*
 * Maps each form field to the Android pieces that draw it: a layout resource chosen by input type,
 * a widget object chosen by input type and variant count, an icon chosen by field name, and theme
 * colors. The context given to the constructor is kept for the color lookups and getContext, and
 * createRoot uses a LayoutInflater taken from it. Each widget receives this factory as its first
 * constructor argument.
 */
package ru.lorrevio.client.v2.formbuilder.view.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.InputType;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.CalendarFieldWidget;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.GeoSelectWidget;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.SingleSelectFieldWidget;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.SingleSelectPopupWidget;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.TextFieldWidget;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.TextPasswordFieldWidget;

public class FormBuilderUiFactory implements IFormBuilderUiComponentFactory {

    private Context context;

    private LayoutInflater layoutInflater;

    public FormBuilderUiFactory(Context context) {
        this.context = context;
        // The inflater is fetched once here and reused by every createRoot call.
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @LayoutRes
    public int getFieldLayoutResId(InputType inputType) {
        // Every select-style type, Calendar included, shares the single-line select layout, and
        // Text and Password share the text layout. Any other value throws
        // IllegalArgumentException, and a null inputType throws NullPointerException from the enum
        // switch.
        switch (inputType) {
            case SingleSelect:
            case Calendar:
            case MultiSelect:
            case RangeSelect:
            case DoubleSelect:
            case GeoSelect:
                return R.layout.v2_fb_widget_select_field_singleline;
            case Text:
            case Password:
                return R.layout.v2_fb_widget_text_field_singleline;
            default:
                throw new IllegalArgumentException("Unknown field type");
        }
    }

    @Override
    public FormBuilderFieldWidget createFieldWidget(IField field, IFieldOptions options) {
        switch (field.getInputType()) {
            case SingleSelect:
                // Two or fewer variants get a popup, more get the full select widget. A field with
                // variants M and F (size 2) gets SingleSelectPopupWidget, and one with three
                // variants gets SingleSelectFieldWidget. A Field with no variants returns an empty
                // list from getVariants, so it also takes the popup branch.
                if (field.getVariants().size() <= 2) {
                    return new SingleSelectPopupWidget(this, field, options);
                } else {
                    return new SingleSelectFieldWidget(this, field, options);
                }
            case MultiSelect:
            // These four types all get the same GeoSelectWidget.
            case RangeSelect:
            case DoubleSelect:
            case GeoSelect:
                return new GeoSelectWidget(this, field, options);
            case Text:
                return new TextFieldWidget(this, field, options);
            case Password:
                return new TextPasswordFieldWidget(this, field, options);
            case Calendar:
                return new CalendarFieldWidget(this, field, options);
            default:
                throw new IllegalArgumentException("Unknown field type");
        }
    }

    @Override
    @DrawableRes
    public int getFieldIconResId(String fieldName) {
        // Matching is exact and case-sensitive. Several names share one icon, for example id,
        // email and login all give ic_email. Names not listed return -1 rather than a drawable id,
        // so callers must check the result before using it. A null name throws
        // NullPointerException from the string switch.
        switch (fieldName) {
            case "name":
                return R.drawable.ic_user;
            case "gender":
                return R.drawable.ic_gender;
            case "id":
            case "email":
            case "login":
                return R.drawable.ic_email;
            case "code":
            case "password":
                return R.drawable.ic_pass;
            case "location":
                return R.drawable.ic_location;
            case "phone":
                return R.drawable.ic_widget_phone_input;
            case "M":
                return R.drawable.ic_man;
            case "F":
                return R.drawable.ic_woman;
            case "birth":
                return R.drawable.ic_birthday;
            default:
                return -1;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ViewGroup createRoot() {
        // Inflated with no parent and not attached, so the caller must add the returned group to a
        // container. Layout attributes on the XML root are dropped, because there is no parent to
        // build layout params from.
        return (ViewGroup) layoutInflater.inflate(R.layout.v2_fb_widget_form, null, false);
    }

    @Override
    public int getPrimaryColor() {
        // Each color getter resolves one theme attribute through MambaUiUtils.getAttributeColor,
        // using the stored context. The lookup runs on every call, and nothing is cached here.
        return MambaUiUtils.getAttributeColor(context, R.attr.refPrimaryColor);
    }

    @Override
    public int getPrimaryInverseColor() {
        return MambaUiUtils.getAttributeColor(context, R.attr.refPrimaryInverseColor);
    }

    @Override
    public int getPrimaryDarkColor() {
        return MambaUiUtils.getAttributeColor(context, R.attr.refPrimaryDarkColor);
    }

    @Override
    public int getControlPrimaryColor() {
        return MambaUiUtils.getAttributeColor(context, R.attr.refControlPrimaryColor);
    }

    @Override
    public int getControlSecondaryColor() {
        return MambaUiUtils.getAttributeColor(context, R.attr.refControlSecondaryColor);
    }

    @Override
    public int getControlActivatedColor() {
        return MambaUiUtils.getAttributeColor(context, R.attr.refControlActivatedColor);
    }

    @Override
    public int getControlHighlightedColor() {
        return MambaUiUtils.getAttributeColor(context, R.attr.refControlHighlightColor);
    }

    @Override
    public int getControlDisabledColor() {
        return MambaUiUtils.getAttributeColor(context, R.attr.refControlDisabledColor);
    }

    @Override
    public int getIconPrimaryColor() {
        return MambaUiUtils.getAttributeColor(context, R.attr.refIconPrimaryColor);
    }

    @Override
    public int getIconActivatedColor() {
        return MambaUiUtils.getAttributeColor(context, R.attr.refIconActivatedColor);
    }

    @Override
    public int getErrorColor() {
        return MambaUiUtils.getAttributeColor(context, R.attr.refControlErrorColor);
    }

    @Override
    @LayoutRes
    public int getBlockLayoutResId() {
        return R.layout.v2_fb_widget_block;
    }

    @Override
    public int getVariantButtonLayoutResId() {
        // Returns the universal select-button layout, even in this base factory.
        return R.layout.universal_fb_select_button;
    }
}
