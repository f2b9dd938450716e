/*
 * Backs VariantsFragment by holding the settings field and the initially selected value. It builds
 * the variant adapter on the first start and hands that same adapter to the view on every start.
 * It forwards each selection as a data update event carrying the field's name and the chosen
 * variant.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.os.Bundle;

import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.model.api.ISettingsVariant;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * Mediator for a list where exactly one variant of a settings field can be selected.
 */
public class VariantsFragmentMediator extends FragmentMediator<VariantsFragment> implements SettingsVariantsAdapter.OnVariantSelectedListener {

    public static final String TAG = "VariantsFragmentMediator";

    public static final String EVENT_ARG_FIELD_NAME = TAG + "_event_arg_field_name";
    public static final String EVENT_ARG_VARIANT = TAG + "_event_arg_variant";

    private ISettingsField field;
    private SettingsVariantsAdapter adapter;
    private String selectedValue;

    protected VariantsFragmentMediator(final ISettingsField field, final String selectedValue) {
        this.field = field;
        this.selectedValue = selectedValue;
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {
        // The adapter is created only once, so later starts reuse it with whatever selection it
        // holds rather than going back to the initial value.
        if (adapter == null) {
            adapter = new SettingsVariantsAdapter(mView.getActivity(), field.getVariants());
            adapter.setVariantSelectedListener(this);
            adapter.setSelected(selectedValue);
        }
        mView.setAdapter(adapter);
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    public void onVariantSelected(final ISettingsVariant variant) {
        // The bundle is keyed by the public EVENT_ARG_FIELD_NAME and EVENT_ARG_VARIANT constants,
        // so whoever handles the event can look the values up.
        final Bundle args = new Bundle();
        args.putString(EVENT_ARG_FIELD_NAME, field.getName());
        args.putParcelable(EVENT_ARG_VARIANT, variant);
        // a settings variant was selected
        notifyDataUpdate(EventConfig.STREAM_LIST_SETTINGS, EventConfig.UPDATE, args);
    }
}
