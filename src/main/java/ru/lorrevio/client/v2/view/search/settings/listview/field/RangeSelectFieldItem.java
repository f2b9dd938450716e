/*
 * Shows a numeric range search field, such as age, height or weight, as a row reading the bounds
 * with the field's unit, and builds the range dialog that edits it. The field counts as one
 * selected choice in the parent block once it holds a range. That count is lifted out of the block
 * while the dialog shows and put back when it closes. For height and weight the dialog gets two
 * unit tabs with a converter, and the last tab chosen is remembered for the next opening. Users
 * without VIP are sent to the VIP showcase for those two fields.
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

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs.RangeSelectDialog;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

public class RangeSelectFieldItem extends SimpleFieldItem {

    public static final String FORM_FIELD_TYPE_AGE = "age";
    public static final String FORM_FIELD_TYPE_HEIGHT = "height";
    public static final String FORM_FIELD_TYPE_WEIGHT = "weight";

    @Retention(RetentionPolicy.SOURCE)
    public @interface FormFieldType {
    }

    /**
     * Either 1 or 0: this field's share of the parent block's selected total.
     */
    private int selectedRangeCount;

    /**
     * Passed into TabOptions each time a dialog is built, so reopening keeps the unit tab last
     * chosen.
     */
    private int selectedTab = 0;

    public RangeSelectFieldItem(@NonNull BlockFieldMediator mediator, @NonNull IField field, int position,
                                @DrawableRes int iconId) {
        super(mediator, field, position, iconId);
        // Both bounds must be positive to count, e.g. from 18 with an upper bound of 0 counts as
        // 0.
        selectedRangeCount = field.getRangeFromValue() > 0 && field.getRangeToValue() > 0 ? 1 : 0;
    }

    @Override
    @Nullable
    public View inflate(@NonNull ViewGroup rootViewGroup) {
        View rootView = super.inflate(rootViewGroup);
        // A bound of zero or less falls back to the field's min or max, so an unset field shows
        // its whole allowed range.
        String defaultValue = Utility.toRangeString(
                mField.getRangeFromValue() > 0 ? mField.getRangeFromValue() : mField.getMin(),
                mField.getRangeToValue() > 0 ? mField.getRangeToValue() : mField.getMax(),
                mField.getRangeUnitValue());
        setValue(defaultValue);
        return rootView;
    }

    @Nullable
    @Override
    public DialogFragment populateDialog() {
        // Only fields named height or weight are gated. Age and any other name open for everyone.
        boolean needShowVipShowcase = FORM_FIELD_TYPE_HEIGHT.equals(mField.getFormName()) ||
                FORM_FIELD_TYPE_WEIGHT.equals(mField.getFormName());
        // False only for a gated field when the user lacks VIP; the value is handed to the dialog.
        boolean canOpenDialog = true;
        if (needShowVipShowcase && !Injector.getAppComponent().getAccountGateway().hasVip()) {
            canOpenDialog = false;
        }

        // Stays null for fields other than height and weight, so their dialogs get no unit tabs.
        RangeSelectDialog.TabOptions options = null;
        if (FORM_FIELD_TYPE_HEIGHT.equals(mField.getFormName())) {
            options = new RangeSelectDialog.TabOptions(
                    selectedTab,
                    R.string.search_setting_dialog_tab_option_centimeter,
                    R.string.search_setting_dialog_tab_option_inch,
                    new RangeSelectDialog.TabOptions.CentimeterInchConverter());
        } else if (FORM_FIELD_TYPE_WEIGHT.equals(mField.getFormName())) {
            options = new RangeSelectDialog.TabOptions(
                    selectedTab,
                    R.string.search_setting_dialog_tab_option_kilogram,
                    R.string.search_setting_dialog_tab_option_pound,
                    new RangeSelectDialog.TabOptions.KilogramPoundConverter());
        }
        final RangeSelectDialog dialog = RangeSelectDialog.newInstance(mField, options, canOpenDialog);
        // Final copy so the anonymous show listener can read the gating decision.
        final boolean isShowVipShowcase = needShowVipShowcase;
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Lifts this field's count out of the block for the time the dialog is open. A
                // non-VIP user on a gated field is sent to the showcase, and the dialog is closed
                // at once.
                mParentBlockMediator.addSelectedChoicesToParentBlock(-selectedRangeCount, true);
                if (!Injector.getAppComponent().getAccountGateway().hasVip() && isShowVipShowcase) {
                    MambaNavigationUtils.openVipShowcase(mRootView.getContext(), 4, false);
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mParentBlockMediator.addSelectedChoicesToParentBlock(selectedRangeCount);
            }
        });
        dialog.setOnRangeSelectedListener(new RangeSelectDialog.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(int low, int high, int lowNoConvert, int highNoConvert, String unit) {
                LogHelper.v(TAG, "Selected range [" + low + ", " + high + "], no conversion [" +
                        lowNoConvert + ", " + highNoConvert + "]");
                // The unconverted bounds are stored in the field, while the row text uses the
                // converted bounds with the unit the dialog reports.
                mField.setSelectedCounter(1);
                mField.setRangeFromValue(lowNoConvert);
                mField.setRangeToValue(highNoConvert);
                String defaultValue = Utility.toRangeString(low, high, unit);
                setValue(defaultValue);
                // The first range chosen makes the field count as one, so the dismiss listener
                // then adds 1 to the block.
                if (selectedRangeCount == 0) {
                    selectedRangeCount = 1;
                }
                if (mOnFieldSelectedListener != null) {
                    mOnFieldSelectedListener.onFieldSelected(mField);
                }
            }
        });
        dialog.setOnTabChosenListener(new RangeSelectDialog.OnTabChosenListener() {
            @Override
            public void onTabChosen(int tab) {
                // Kept for the next populateDialog call.
                selectedTab = tab;
            }
        });
        dialog.setUnitsSuffix(mField.getRangeUnitValue());
        return dialog;
    }
}
