/*
 * A select field that picks one variant from a drop-down PopupWindow list placed over the field,
 * instead of a dialog. The list puts the selected variant's name first. A click is mapped back to
 * a variant by matching names, and that variant's key is stored as the field value. After a
 * change, the field icon is looked up from the stored value. The popup is dismissed on selection
 * and when the widget is detached, and its dismiss listener resets the focused styling.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

public class SingleSelectPopupWidget extends SelectWidgetSingleLine {

    /**
     * The popup currently on screen; set again each time populateDialog runs, and cleared by
     * dismissPopup.
     */
    private PopupWindow popupWindow;

    public SingleSelectPopupWidget(IFormBuilderUiFactory uiFactory, IField field, IFieldOptions viewOptions) {
        super(uiFactory, field, viewOptions);
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();
        if (getField() == null) {
            return;
        }
        // After the parent has drawn the label, the icon is set from the current value.
        updateIcon();
    }

    @Override
    protected void populateDialog() {
        // Hides the soft keyboard first so it does not cover the drop-down.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        super.populateDialog();

        final List<String> names = new ArrayList<>();
        // The selected name moves to the front. For example, A, B, C with B selected gives [B, A,
        // C], so list positions no longer match variant indices.
        for (IVariant iVariant : getField().getVariants()) {
            if (iVariant.isSelected()) {
                names.add(0, iVariant.getName());
            } else {
                names.add(iVariant.getName());
            }
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.v2_item_text, names);
        ListView lv = (ListView) inflater.inflate(R.layout.v2_list_view, null, false);
        lv.setAdapter(adapter);
        // Falls back to the name view's width when the main text view reports zero width.
        int width = mMainTextView.getWidth() != 0 ? mMainTextView.getWidth() : mNameTextView.getWidth();
        // The last argument makes the popup focusable, so it takes touch and key input while open.
        popupWindow = new PopupWindow(lv, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(getUiFactory().getPrimaryInverseColor()));
            popupWindow.setElevation(6);
        } else {
            popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.v2_shadow_background));
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selected = names.get(position);
                // Matches by name because of the reordering above. Each variant with that name is
                // selected and every other variant is deselected.
                for (IVariant itemVariant : getField().getVariants()) {
                    if (itemVariant.getName().equals(selected)) {
                        itemVariant.setSelected(true);
                        // Stores the variant's key, then reports the change and closes the popup.
                        getField().setStringValue(itemVariant.getKey());
                        notifyValueChanged();
                        onDialogResult(itemVariant.getName());
                        dismissPopup();
                        updateIcon();
                    } else {
                        itemVariant.setSelected(false);
                    }
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onDialogClosed();
            }
        });

        final float marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        final float innerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        final float marginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Both offsets pull the list up and left from the container's bottom-left corner. For
        // example, a 56dp container gives y = 56 − 24 + 16 = 48dp, so the list's top sits 8dp
        // below the container's top and 16dp left of its edge.
        final float y = mMainContainer.getHeight() - innerPadding + marginTop;

        popupWindow.showAsDropDown(mMainContainer, -(int) marginLeft, (int) -y);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the popup so it is not left showing after the widget leaves its window.
        dismissPopup();
    }

    /**
     * Sets the icon for the current string value only when that value is non-empty and the factory
     * returns a non-negative resource id; otherwise the current icon stays.
     */
    private void updateIcon() {
        if (!TextUtils.isEmpty(getField().getStringValue())) {
            int resIdIcon = getUiFactory().getFieldIconResId(getField().getStringValue());
            if (resIdIcon >= 0) {
                setIcon(resIdIcon);
            }
        }
    }

    private void dismissPopup() {
        // Only a popup that is still showing is dismissed and dropped.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
