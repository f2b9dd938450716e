/*
 * Displays the variants of one settings field as a vertical list. newInstance stores the field and
 * the currently selected value in the arguments bundle. createMediator reads them back and hands
 * them to a VariantsFragmentMediator, which builds the adapter and passes it in through
 * setAdapter. onCreateView must bind the list before that call arrives, since setAdapter uses
 * mVariantsList directly.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class VariantsFragment extends BaseFragment<VariantsFragmentMediator> {

    public static final String TAG = "VariantsFragment";
    private static final String ARG_FIELD = TAG + "_extra_variants";
    private static final String ARG_SELECTED_VARIANT = TAG + "_selected_variant_value";

    @BindView(R.id.variants_list)
    RecyclerView mVariantsList;

    @Override
    protected VariantsFragmentMediator createMediator() {
        // Arguments exist only when the fragment was built by newInstance; otherwise getArguments
        // returns null and this line throws.
        final ISettingsField parcelable = getArguments().getParcelable(ARG_FIELD);
        final String parcelableSelectedVariantStringValue = getArguments().getString(ARG_SELECTED_VARIANT);
        return new VariantsFragmentMediator(parcelable, parcelableSelectedVariantStringValue);
    }

    public static VariantsFragment newInstance(final ISettingsField field, final String selectedVariantValue) {
        final VariantsFragment instance = new VariantsFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_FIELD, field);
        args.putString(ARG_SELECTED_VARIANT, selectedVariantValue);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        // The view returned by super is ignored; this fragment uses its own layout instead.
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_list_settings_variants, container, false);
        bindViews(view);

        return view;
    }

    private void bindViews(final View rootView) {
        ButterKnife.bind(this, rootView);

        // Each inflation makes a new RecyclerView, so the layout manager is set on every view
        // creation.
        mVariantsList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void setAdapter(final SettingsVariantsAdapter adapter) {
        // A null adapter leaves the list's current adapter in place.
        if (adapter != null) {
            mVariantsList.setAdapter(adapter);
        }
    }

}
