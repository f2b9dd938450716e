/*
 * Shows a multi-choice search field as a row whose description lists the chosen variant names
 * joined by "; ", and builds the dialog that edits it. inflate fills the row from the field's
 * intrinsic variants. populateDialog wires the dialog so that the field's selected count is taken
 * out of the parent block's total when the dialog shows, and the count then selected is added back
 * when it closes. Picking variants writes their keys into the field and notifies the optional
 * field-selected listener. The dialog's selection-limit callbacks open the VIP showcase.
 */
package ru.lorrevio.client.v2.view.search.settings.listview.field;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs.MultiSelectDialog;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

public class MultiSelectFieldItem extends SimpleFieldItem {

    public MultiSelectFieldItem(@NonNull BlockFieldMediator mediator, @NonNull IField field, int position,
                                @DrawableRes int iconId) {
        super(mediator, field, position, iconId);
    }

    @Override
    @Nullable
    public View inflate(@NonNull ViewGroup rootViewGroup) {
        View rootView = super.inflate(rootViewGroup);
        // Default description built from the intrinsic variants, e.g. variants named A and B give
        // "A; B".
        String defaultValue = Utility.Joiner.join(Utility.Joiner.getNames(Utility.getIntrinsicVariants(mField)), "; ");
        setValue(defaultValue);
        return rootView;
    }

    @Nullable
    @Override
    public DialogFragment populateDialog() {
        MultiSelectDialog.Options options = new MultiSelectDialog.Options();
        options.name = getName();
        // For a VIP user options.selectMode is left untouched. For anyone else it comes from this
        // item's own Options when they are of this class, otherwise it falls back to mode 2.
        if (Injector.getAppComponent().getAccountGateway().hasVip()) {
            LogHelper.v(TAG, "Current user has VIP status");
        } else {
            LogHelper.v(TAG, "Current user is not VIP");
            if (getOptions() != null && getOptions() instanceof Options) {
                options.selectMode = ((Options) getOptions()).selectMode;
            } else {
                options.selectMode = 2;
            }
        }
        final MultiSelectDialog dialog = MultiSelectDialog.newInstance(mField, options);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Subtracting the count on show and adding the new count on dismiss leaves the
                // block total reflecting only the final selection. For example, 3 selected before
                // and 1 after gives -3 then +1, a net change of -2.
                int selectedVariantsNumber = Utility.countSelectedVariants(mField);
                mParentBlockMediator.addSelectedChoicesToParentBlock(-selectedVariantsNumber, true);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                int selectedVariantsNumber = Utility.countSelectedVariants(mField);
                mParentBlockMediator.addSelectedChoicesToParentBlock(selectedVariantsNumber);
            }
        });
        dialog.setOnVariantsSelectedListener(new MultiSelectDialog.OnVariantsSelectedListener() {
            @Override
            public void onVariantsSelected(List<IVariant> variants) {
                // The counter, the stored value and the row text all follow the list the dialog
                // returns. The field value holds the variant keys as a string array, while the row
                // shows their names.
                mField.setSelectedCounter(variants.size());
                mField.setFieldValue(new FieldValue.Builder()
                        .setType(FieldValue.TYPE_STRING_ARRAY)
                        .setValue(Utility.Joiner.getKeys(variants))
                        .build());
                String selectedLabels = Utility.Joiner.join(Utility.Joiner.getNames(variants), "; ");
                setValue(selectedLabels);
                // The listener is optional, so it is checked before the field is reported.
                if(mOnFieldSelectedListener != null) {
                    mOnFieldSelectedListener.onFieldSelected(mField);
                }
            }
        });
        // Both limit callbacks, for many picks in single mode and for any pick in zero mode, lead
        // to the same VIP showcase.
        dialog.setOnSelectedManyVariantsInSingleMode(new MultiSelectDialog.OnSelectedManyVariantsInSingleModeListener() {
            @Override
            public void onSelected() {
                showVipShowcase(dialog);
            }
        });
        dialog.setOnSelectedAnyVariantsInZeroModeListener(new MultiSelectDialog.OnSelectedAnyVariantsInZeroModeListener() {
            @Override
            public void onSelected() {
                showVipShowcase(dialog);
            }
        });
        return dialog;
    }

    /**
     * Reads the context from mRootView, which SimpleFieldItem.inflate sets, so the row must be
     * inflated before the dialog can trigger this.
     */
    private void showVipShowcase(MultiSelectDialog dialog) {
        MambaNavigationUtils.openVipShowcase(mRootView.getContext(), 4, false);
    }

    /**
     * Per-item options carrying the select mode given to non-VIP users. toString appends the mode
     * after the base text, e.g. ", 0" for the default.
     */
    final static class Options extends FieldItem.Options {

        int selectMode = 0;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(super.toString());
            builder.append(", ").append(Integer.toString(selectMode));
            return builder.toString();
        }
    }
}
