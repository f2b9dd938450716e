/*
 * Presents the settings fields in StreamListSettingsFragment and turns row clicks into events. On
 * its first start it builds a SettingsFieldsAdapter from the fields and settings it was
 * constructed with, then attaches that same adapter on every start. A click posts an OPEN
 * navigation event carrying the field, and an UPDATE data event carrying a variant is applied to
 * the local settings so that the list shows the new value.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.model.api.ISettingsVariant;
import ru.lorrevio.client.model.api.IStreamListSettings;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class StreamListSettingsFragmentMediator extends FragmentMediator<StreamListSettingsFragment>
        implements EventListener, SettingsFieldsAdapter.OnFieldClickListener {

    private static final String TAG = "StreamListSettingsFragmentMediator";

    /**
     * The activity mediator reads the clicked field from the event bundle under this key.
     */
    public static final String EVENT_ARG_FIELD = TAG + "_event_arg_field";

    /**
     * Both come from the fragment arguments through createMediator, and the adapter reads them.
     */
    private List<ISettingsField> fields;
    private IStreamListSettings settings;

    private SettingsFieldsAdapter adapter;

    public StreamListSettingsFragmentMediator(List<ISettingsField> fields, IStreamListSettings settings) {
        super();
        this.fields = fields;
        this.settings = settings;
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {
        // The adapter is created once and reused across restarts, but it is reattached to the view
        // on every start.
        if (adapter == null) {
            adapter = new SettingsFieldsAdapter(mView.getActivity(), fields, settings);
            adapter.setFieldClickListener(this);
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
    public void onFieldClick(ISettingsField field) {
        Bundle extras = new Bundle();
        extras.putParcelable(EVENT_ARG_FIELD, field);
        // The activity mediator listens on STREAM_LIST_SETTINGS and reads EVENT_ARG_FIELD from this
        // bundle.
        notifyNavigation(EventConfig.STREAM_LIST_SETTINGS,
                EventConfig.OPEN, extras);
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Registers for the same category that onFieldClick posts to and that variant updates
        // arrive in.
        return Arrays.asList(EventConfig.STREAM_LIST_SETTINGS);
    }

    @Override
    public void onDataUpdate(int category, int what, @Nullable Bundle data) {
        // The key handling matches the activity mediator's onDataUpdate, but here the change only
        // refreshes the list and nothing is saved.
        if (category == EventConfig.STREAM_LIST_SETTINGS
                && what == EventConfig.UPDATE) {
            if (data != null) {
                ISettingsVariant variant = data.getParcelable(VariantsFragmentMediator.EVENT_ARG_VARIANT);
                applyVariant(data.getString(VariantsFragmentMediator.EVENT_ARG_FIELD_NAME), variant);
            }
        }
    }

    @Override
    public void onNavigationUpdate(int category, int what) {

    }

    /**
     * For example, sorting with a value is turned into a SortType by getSortType, and ageRange
     * "30" becomes 30 through Integer.parseInt. An unknown name leaves the settings unchanged but
     * still refreshes the list.
     */
    private void applyVariant(String fieldName, ISettingsVariant variant) {
        switch (fieldName) {
            case "sorting":
                settings.setSortType(IStreamListSettings.SortType.getSortType(variant.getValue()));
                break;
            case "ageRange":
                settings.setAgeRange(Integer.parseInt(variant.getValue()));
                break;
            case "gender":
                settings.setGender(variant.getValue());
                break;
        }

        // Redraws every row with the changed settings. This needs adapter, which is set in
        // onMediatorStart.
        adapter.notifyDataSetChanged();
    }
}
