/*
 * Shows a field's variants as buttons, of which at most one is selected, and writes the chosen
 * variant's value into the field. updateLayout rebuilds the buttons on each pass from the field's
 * variants, and skips this when the field or the list is missing or empty. A tap and a preselected
 * variant both go through selectVariant, which keeps the single-selection state and notifies
 * listeners.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.view.View;
import android.view.ViewGroup;

import com.yonja.love.R;

import java.util.List;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.options.IFieldOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.views.VariantButton;

public class ButtonsSingleSelectFormBuilderWidget extends FormBuilderFieldWidget {

    private ViewGroup container;

    /**
     * The button currently shown as selected; null until a variant is chosen.
     */
    private VariantButton selectedButton;

    public ButtonsSingleSelectFormBuilderWidget(IFormBuilderUiFactory componentFactory, IField field, IFieldOptions options) {
        super(componentFactory, field, options);
    }

    @Override
    protected void onViewInflated() {
        super.onViewInflated();

        // Looked up after the base inflation; populateVariants does nothing while this is null.
        container = (ViewGroup) findViewById(R.id.container);
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();
        if (getField() == null) {
            return;
        }
        List<IVariant> variants = getField().getVariants();
        if (variants == null || variants.isEmpty()) {
            return;
        }

        populateVariants(variants);
    }

    private void populateVariants(List<IVariant> variants) {
        if (container == null) {
            return;
        }
        // Old buttons are removed so that a repeated layout pass does not stack duplicates.
        container.removeAllViews();
        for (final IVariant v : variants) {
            final VariantButton button = new VariantButton(getUiFactory(), this.container);
            button.bind(v);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectVariant(button);
                    hideErrorText();
                }
            });
            // A preselected variant takes the same path as a tap, so during layout the field value
            // is set and a change is notified. If several variants are preselected, the last one
            // wins.
            if (v.isSelected()) {
                selectVariant(button);
            }
        }
    }

    private void selectVariant(VariantButton button) {
        // The previous button is deselected before the new one is selected. Tapping the already
        // selected button keeps it selected and sends the value again.
        if (selectedButton != null && selectedButton != button) {
            selectedButton.setSelected(false);
        }
        button.setSelected(true);
        selectedButton = button;
        getField().setStringValue(button.getVariant().getValue());

        notifyValueChanged();
    }
}
