/*
 * Lets the user pick one geographic variant of the field through a GeoSelectFragment and shows its
 * name in a spinner-style widget. selectedVariant caches the choice: populateWidgetIfNeeded fills
 * it from the first variant flagged selected, and the fragment callback replaces it. That callback
 * also rewrites the field's selection flags, string value and typed field value. getValue prefers
 * the base class's mInternalValue over this choice, so the callback drops that internal value to
 * let a fresh pick take effect.
 */
package ru.lorrevio.client.ui.formbuilder.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

import ru.lorrevio.client.ui.formbuilder.BaseSpinnerWidget;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.view.geo.geolist.GeoSelectFragment;

public class GeoSelectWidget extends BaseSpinnerWidget {

    private IntentFilter geoListIntentFilter = new IntentFilter("geolist.intent.action");
    /**
     * Stays null until a variant is found flagged or is picked. While it is null, getValue returns
     * FieldValue.EMPTY unless an internal value is set.
     */
    private IVariant selectedVariant;

    public GeoSelectWidget(Context context, Field field) {
        super(context, field);
    }

    @Override
    protected void populateWidgetIfNeeded() {
        // Only the first flagged variant is taken. The scan is skipped once a choice is cached, so
        // later flag changes in the field do not alter the display.
        if (selectedVariant == null) {
            List<IVariant> variants = mField.getVariants();
            for (IVariant variant : variants) {
                if (variant.isSelected()) {
                    selectedVariant = variant;
                    setWidgetText(selectedVariant.getName());
                    return;
                }
            }
            setWidgetHint(mField.getName());
            return;
        }
        setWidgetText(selectedVariant.getName());
    }

    @Override
    protected View.OnClickListener getWidgetClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        };
    }

    @Override
    protected void showDialog() {
        super.showDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("formbuilder.field", mField);
        GeoSelectFragment fragment = GeoSelectFragment.newInstance(mField);
        fragment.setOnVariantClickListener(new GeoSelectFragment.OnVariantClickListener() {
            @Override
            public void onVariantClick(IVariant variant) {
                //Only one variant can be selected
                //Remove old selected variants
                List<IVariant> oldVariants = mField.getVariants();
                for (IVariant oldVariant : oldVariants) {
                    oldVariant.setSelected(false);
                }

                int internalVariantIndex = -1;
                // Matching uses equals. A variant not yet in the list is inserted at index 0
                // already flagged, while a known one flags the list's own element rather than the
                // clicked instance.
                if (!mField.getVariants().contains(variant)) {
                    variant.setSelected(true);
                    mField.addVariant(0, variant);
                } else {
                    internalVariantIndex = mField.getVariants().indexOf(variant);
                    IVariant existingVariant = mField.getVariants().get(internalVariantIndex);
                    existingVariant.setSelected(true);
                }
                // The counter is set to 1 because every flag was just cleared and exactly one was
                // set.
                mField.setSelectedCounter(1);
                mField.setStringValue(variant.getValue());
                ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue.Builder builder =
                        new ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue.Builder();
                builder.setType(ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue.TYPE_STRING);
                builder.setValue(variant.getValue());
                mField.setFieldValue(builder.build());
                dropInternalValue();
                // The clicked instance is cached even when an equal list element was the one
                // flagged, so getValue reads the value from the fragment's object.
                selectedVariant = variant;
                setWidgetText(selectedVariant.getName());
            }
        });
        fragment.show(((FragmentActivity)mContext).getFragmentManager() , "geo-list-dialog");
    }

    @Override
    public FieldValue getValue() {
        if (mInternalValue != null) {
            return mInternalValue;
        }

        if (selectedVariant == null) {
            return FieldValue.EMPTY;
        }

        FieldValue fieldValue = new FieldValue();
        fieldValue.put(mField.getFormName(), selectedVariant.getValue());
        return fieldValue;
    }

    @Override
    public void persistFieldValuesInForm() {
        if (selectedVariant == null) {
            return;
        }

        // Only sets flags on variants equal to the choice and clears none; the fragment callback
        // has already cleared the others.
        List<IVariant> variants = mField.getVariants();
        for (IVariant variant : variants) {
            if (variant.equals(selectedVariant)) {
                variant.setSelected(true);
            }
        }
    }

    @Override
    public void clearView() {

    }
}
