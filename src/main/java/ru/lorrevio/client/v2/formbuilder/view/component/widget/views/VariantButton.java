package ru.lorrevio.client.v2.formbuilder.view.component.widget.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiFactory;

/**
 * One variant of a single-select field drawn as a button. The button view is inflated from the
 * factory's variant button layout and added to the given container at once.
 */
public class VariantButton {

    private final IFormBuilderUiFactory uiFactory;

    private final TextView view;

    private IVariant variant;

    public VariantButton(IFormBuilderUiFactory uiFactory, ViewGroup container) {
        this.uiFactory = uiFactory;
        this.view = (TextView) LayoutInflater.from(uiFactory.getContext())
                .inflate(uiFactory.getVariantButtonLayoutResId(), container, false);
        container.addView(view);
    }

    public void bind(IVariant variant) {
        this.variant = variant;
        view.setText(variant.getName());
        view.setEnabled(variant.isEnabled());
        setSelected(false);
    }

    public IVariant getVariant() {
        return variant;
    }

    public void setSelected(boolean selected) {
        view.setSelected(selected);
        view.setTextColor(selected ? uiFactory.getControlActivatedColor() : uiFactory.getControlPrimaryColor());
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
