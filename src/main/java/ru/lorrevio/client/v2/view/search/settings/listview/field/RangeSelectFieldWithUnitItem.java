/*
 * Shows a numeric range search field whose unit is itself a selectable field, and builds the
 * dialog that edits both the bounds and the unit. A click on a height or weight row by a user
 * without VIP opens the VIP showcase; other clicks go to the base handling. The field's selected
 * count is taken out of the parent block while the dialog shows and added back on dismiss. A
 * chosen range may repoint mField to the field that owns the chosen unit and marks that unit as
 * the only selected one. It then stores the bounds as an int array and notifies the optional
 * field-selected listener.
 */
package ru.lorrevio.client.v2.view.search.settings.listview.field;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs.RangeSelectDialogWithUnit;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

public class RangeSelectFieldWithUnitItem extends SimpleFieldItem {

    public static final String FORM_FIELD_TYPE_AGE = "age";
    public static final String FORM_FIELD_TYPE_HEIGHT = "height";
    public static final String FORM_FIELD_TYPE_WEIGHT = "weight";

    @Retention(RetentionPolicy.SOURCE)
    public @interface FormFieldType {
    }

    private int selectedRangeCount;

    public RangeSelectFieldWithUnitItem(@NonNull BlockFieldMediator mediator, @NonNull IField field, int position,
                                        @DrawableRes int iconId) {
        super(mediator, field, position, iconId);
        // Unlike RangeSelectFieldItem, one positive bound is enough, e.g. a lower bound of 150
        // with no upper bound counts as 1.
        selectedRangeCount = field.getRangeFromValue() > 0 || field.getRangeToValue() > 0 ? 1 : 0;
    }

    @Override
    @Nullable
    public View inflate(@NonNull ViewGroup rootViewGroup) {
        View rootView = super.inflate(rootViewGroup);
        // The unit text comes from the selected variant of the unit field; with none selected it
        // is empty.
        IVariant unit = Utility.getSelectedVariant(mField.getUnitField());
        String defaultValue = Utility.toRangeString(
                mField.getRangeFromValue() > 0 ? mField.getRangeFromValue() : mField.getMin(),
                mField.getRangeToValue() > 0 ? mField.getRangeToValue() : mField.getMax(),
                unit != null ? unit.getName() : "");
        setValue(defaultValue);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        boolean needShowVipShowcase = FORM_FIELD_TYPE_HEIGHT.equals(mField.getFormName()) ||
                FORM_FIELD_TYPE_WEIGHT.equals(mField.getFormName());
        // VIP users, and any field other than height or weight, take the base click handling.
        if (Injector.getAppComponent().getAccountGateway().hasVip() ||
                !needShowVipShowcase) {
            super.onClick(view);
        } else {
            LogHelper.v(TAG, "Clicked field item. Vip is needed!");
            MambaNavigationUtils.openVipShowcase(mRootView.getContext(), 4, false);
        }
    }

    @Nullable
    @Override
    public DialogFragment populateDialog() {
        final RangeSelectDialogWithUnit dialog = RangeSelectDialogWithUnit.newInstance(mField, true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mParentBlockMediator.addSelectedChoicesToParentBlock(-selectedRangeCount, true);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mParentBlockMediator.addSelectedChoicesToParentBlock(selectedRangeCount);
            }
        });
        dialog.setOnRangeSelectedListener(new RangeSelectDialogWithUnit.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@Nullable IVariant unit, int low, int high) {
                LogHelper.v(TAG, "Selected range [" + low + ", " + high + "]");
                if (unit != null) {
                    // The chosen unit may belong to another field object, so mField is replaced by
                    // it. All later writes and the listener call then use that field.
                    mField = unit.getField();
                    mField.setRangeUnitValue(unit.getValue());
                    if (mField.getUnitField() != null) {
                        // Selects the variant whose value equals the unit's value and clears every
                        // other one.
                        for (IVariant var : mField.getUnitField().getVariants()) {
                            var.setSelected(var.getValue().equals(unit.getValue()));
                        }
                    }
                }
                mField.setSelectedCounter(1);
                mField.setRangeFromValue(low);
                mField.setRangeToValue(high);
                // Bounds are stored as a two-element int array, e.g. 150 to 190 gives [150, 190].
                mField.setFieldValue(new FieldValue.Builder()
                        .setType(FieldValue.TYPE_INT_ARRAY)
                        .setValue(new int[]{low, high})
                        .build());
                String defaultValue = Utility.toRangeString(low, high, unit != null ? unit.getName() : "");
                setValue(defaultValue);
                // The first range chosen makes the field count as one, so the dismiss listener
                // adds 1 to the block.
                if (selectedRangeCount == 0) {
                    selectedRangeCount = 1;
                }
                if (mOnFieldSelectedListener != null) {
                    mOnFieldSelectedListener.onFieldSelected(mField);
                }
            }
        });
        return dialog;
    }
}
