package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

/**
 * Widget that controls fields where single value should be selected from list or entered in dialog
 */
public class DialogPickupFieldWidget extends FormBuilderFieldWidget {
    /**
     * Base class for fields whose value is picked in a dialog. After updateLayout the whole widget
     * opens populateDialog on click, and subclasses report results through onDialogResult and
     * onDialogClosed. updateLayout sets the highlight background, the icon found by the field's
     * form name, the primary tint and the error text that matches the field's error state. Focus
     * is requested when a dialog opens and cleared when it closes.
     */
    private static final String TAG = "DialogPickupFieldWidget";

    protected ViewGroup mMainContainer;

    /**
     * Constructor
     *
     * @param formFactory UI factory
     * @param field       Field
     * @param options     Field options
     */
    public DialogPickupFieldWidget(IFormBuilderUiFactory formFactory, IField field, IFieldOptions options) {
        super(formFactory, field, options);
    }

    @Override
    protected void onViewInflated() {
        super.onViewInflated();

        mMainContainer = (ViewGroup) findViewById(R.id.fb_widget_main_container);
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();
        if (null == getField()) {
            return;
        }

        Drawable drawableHighlight = MambaUiUtils.getHighlightDrawable(
                getContext(), getUiFactory().getControlHighlightedColor()
        );

        MambaUiUtils.setBackgroundToView(mMainContainer, drawableHighlight);

        int iconResId = getUiFactory().getFieldIconResId(getField().getFormName());

        // A result of zero or less means no icon is set.
        if (iconResId > 0) {
            setIcon(iconResId);
        }

        affectColor(getUiFactory().getIconPrimaryColor());

        if (getField().hasError()) {
            showErrorText(getField().getError());
        } else {
            hideErrorText();
        }

        // The listener is replaced on each layout pass, so only one is active.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                populateDialog();
            }
        });
    }

    protected void populateDialog() {
        requestFocus();
    }

    protected void onDialogResult(String value) {
        // A non-empty value takes the place of the name, which stays visible only if the options
        // ask to always show it. An empty value hides the value text and shows the name again.
        if (!TextUtils.isEmpty(value)) {
            mMainTextView.setVisibility(VISIBLE);
            mMainTextView.setText(value);

            if (!getOptions().alwaysShowName()) {
                mNameTextView.setVisibility(GONE);
            }
        } else {
            mMainTextView.setVisibility(GONE);
            mNameTextView.setVisibility(VISIBLE);
        }
    }

    protected void onDialogClosed() {
        clearFocus();
    }
}
