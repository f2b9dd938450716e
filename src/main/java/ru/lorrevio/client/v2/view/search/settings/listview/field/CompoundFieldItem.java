/*
 * Builds one row that holds two field rows side by side. The main half is made from the same
 * mediator, field, position and icon as the compound itself. The optional nested half is added
 * later through setNestedFieldItem. inflate lays both halves out in a horizontal LinearLayout, so
 * setNestedFieldItem has to be called before inflate for the second half to appear. Enabled state
 * and the selection listener are passed down only to the halves that exist at the time of the
 * call.
 */
package ru.lorrevio.client.v2.view.search.settings.listview.field;

import android.app.DialogFragment;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.lorrevio.client.v2.formbuilder.model.IField;

/**
 * Two rows side by side, used for the top fields of a block on wide layouts. Each half keeps its
 * own dialog and listener; the compound row itself opens nothing.
 */
public class CompoundFieldItem extends FieldItem {

    private final FieldItem mMainFieldItem;

    @Nullable
    private FieldItem mNestedFieldItem;

    public CompoundFieldItem(@NonNull BlockFieldMediator mediator, @NonNull IField field, int position,
                             @DrawableRes int iconId) {
        super(mediator, field, position, iconId);
        // The main half is a separate row for the same field, and it is this half that reacts to
        // clicks and opens the field's dialog; the compound only holds it.
        mMainFieldItem = FieldItemFactory.getInstance().createItem(mediator, field, position, iconId);
    }

    /**
     * Puts a row for the given field beside the main one.
     */
    public void setNestedFieldItem(@NonNull IField field) {
        // The nested half shares this row's mediator and position, but its icon is looked up from
        // its own form name. A second call replaces the earlier nested row, and a call after
        // inflate does not change the shown views.
        mNestedFieldItem = FieldItemFactory.getInstance().createItem(mParentBlockMediator, field, mPosition,
                FieldItemFactory.getInstance().getIconId(field.getFormName()));
    }

    public FieldItem getMainFieldItem() {
        return mMainFieldItem;
    }

    @Nullable
    public FieldItem getNestedFieldItem() {
        return mNestedFieldItem;
    }

    @Nullable
    @Override
    public View inflate(@NonNull ViewGroup parent) {
        LinearLayout rootView = new LinearLayout(parent.getContext());
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Set before the halves are attached so that FieldItem.attach sees a root view and applies
        // the current enabled state to this compound row.
        mRootView = rootView;
        addHalf(rootView, mMainFieldItem);
        if (mNestedFieldItem != null) {
            addHalf(rootView, mNestedFieldItem);
        }
        parent.addView(rootView);
        return rootView;
    }

    private void addHalf(LinearLayout rootView, FieldItem item) {
        View half = item.attach(rootView);
        if (half != null) {
            // Width 0 with weight 1 gives each half an equal share of the row; a lone main half
            // takes the full width.
            half.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mMainFieldItem.setEnabled(enabled);
        if (mNestedFieldItem != null) {
            mNestedFieldItem.setEnabled(enabled);
        }
    }

    @Override
    public void setOnFieldSelectedListener(OnFieldSelectedListener listener) {
        super.setOnFieldSelectedListener(listener);
        mMainFieldItem.setOnFieldSelectedListener(listener);
        // A nested row set after this call keeps no listener, so set the nested field first.
        if (mNestedFieldItem != null) {
            mNestedFieldItem.setOnFieldSelectedListener(listener);
        }
    }

    @Override
    public void onEnableStageChanged(boolean isEnabled) {
        mRootView.setEnabled(isEnabled);
    }

    @Nullable
    @Override
    public DialogFragment populateDialog() {
        // Both halves handle their own clicks.
        return null;
    }
}
