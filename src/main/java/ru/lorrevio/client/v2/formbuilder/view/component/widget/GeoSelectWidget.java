/*
 * Single-line select widget for geographic choices. It opens a GeoSelectFragment and writes the
 * chosen variant's key into the field.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.app.Activity;
import android.content.DialogInterface;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;
import ru.lorrevio.client.v2.view.geo.geolist.GeoSelectFragment;

public class GeoSelectWidget extends SelectWidgetSingleLine {

    public GeoSelectWidget(IFormBuilderUiFactory uiFactory, IField field, IFieldOptions options) {
        super(uiFactory, field, options);
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();
        if (getField() == null) {
            return;
        }

        // Take the value from the first initially selected variant
        for (IVariant variant : getField().getVariants()) {
            if (variant.isSelected()) {
                getField().setStringValue(variant.getKey());
                notifyValueChanged();
                break;
            }
        }
    }

    @Override
    protected void populateDialog() {
        super.populateDialog();

        GeoSelectFragment fragment = GeoSelectFragment.newInstance(getField());
        fragment.setOnVariantClickListener(new GeoSelectFragment.OnVariantClickListener() {
            @Override
            public void onVariantClick(IVariant variant) {
                // Clearing every flag first keeps at most one listed variant selected.
                for (IVariant var : getField().getVariants()) {
                    var.setSelected(false);
                }

                // A variant the field does not list yet is marked and inserted at the front, so a
                // later updateLayout finds it first. A listed variant is marked through its list
                // entry, which indexOf locates by equals.
                if (!getField().getVariants().contains(variant)) {
                    variant.setSelected(true);
                    getField().getVariants().add(0, variant);
                } else {
                    int index = getField().getVariants().indexOf(variant);
                    getField().getVariants().get(index).setSelected(true);
                }

                getField().setStringValue(variant.getKey());
                notifyValueChanged();

                // onDialogResult gets the display name, while the field keeps the key.
                onDialogResult(variant.getName());
            }
        });
        fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogClosed();
            }
        });

        // The context must be an Activity, or this cast throws.
        android.app.FragmentManager fragmentManager = ((Activity) getContext()).getFragmentManager();
        fragment.show(fragmentManager, "geo_select_fragment");

    }
}
