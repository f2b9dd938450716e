/*
 * Shows the stream-list settings fields in a vertical RecyclerView. newInstance packs the fields
 * and settings into the fragment arguments. createMediator unpacks them to build
 * StreamListSettingsFragmentMediator, which later passes its list adapter in through setAdapter.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.model.api.IStreamListSettings;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class StreamListSettingsFragment extends BaseFragment<StreamListSettingsFragmentMediator> {

    public static final String TAG = "StreamListSettingsFragment";

    @BindView(R.id.fields_list)
    RecyclerView mFieldsList;

    /**
     * The keys are prefixed with TAG to keep them apart from other argument keys.
     */
    private static final String EXTRA_FIELDS = TAG + "_extra_fields";
    private static final String EXTRA_SETTINGS = TAG + "_extra_settings";

    public StreamListSettingsFragment() {
        super();
    }

    @Override
    protected StreamListSettingsFragmentMediator createMediator() {
        // This relies on the arguments written by newInstance. A fragment built with the plain
        // constructor has none, so getArguments returns null here.
        ArrayList<ISettingsField> fields = getArguments().getParcelableArrayList(EXTRA_FIELDS);
        IStreamListSettings settings = getArguments().getParcelable(EXTRA_SETTINGS);
        return new StreamListSettingsFragmentMediator(fields, settings);
    }

    public static StreamListSettingsFragment newInstance(List<ISettingsField> fields, IStreamListSettings settings) {
        StreamListSettingsFragment fragment = new StreamListSettingsFragment();
        Bundle extras = new Bundle();
        // The list is copied into an ArrayList because the bundle requires that type. fields must
        // not be null, or the copy throws NPE.
        extras.putParcelableArrayList(EXTRA_FIELDS, new ArrayList<>(fields));
        extras.putParcelable(EXTRA_SETTINGS, settings);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View fragmentRootView = inflater.inflate(R.layout.streams_list_settings_fragment, container, false);

        setupViews(fragmentRootView);

        return fragmentRootView;
    }

    private void setupViews(View rootView) {
        // Binding must come before setLayoutManager, because it is what assigns mFieldsList.
        ButterKnife.bind(this, rootView);

        mFieldsList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void setAdapter(SettingsFieldsAdapter adapter) {
        // A null adapter is ignored, and the list keeps whatever adapter it had.
        if (adapter != null) {
            mFieldsList.setAdapter(adapter);
        }
    }
}
