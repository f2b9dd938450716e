package ru.lorrevio.client.v2.view.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lorrevio.client.R;

/**
 * Root settings list. Each category row calls one mediator method that opens its screen.
 */
public class SettingsListFragment extends SettingsPageFragment<SettingsListFragmentMediator> {
    public static SettingsListFragment newInstance() {
        return new SettingsListFragment();
    }

    @Override
    protected SettingsListFragmentMediator createMediator() {
        return new SettingsListFragmentMediator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_v2_settings_list, container, false);

        // Binding goes through SettingsListFragment_ViewBinding, which routes all five category
        // rows to onClick.
        ButterKnife.bind(this, view);

        // Needs the inflated view. It also picks the navigation icon from the current back stack.
        initToolbar(view);

        return view;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.pre_settings_category_settings);
    }

    @OnClick({
            R.id.category_main,
            R.id.category_verification,
            R.id.category_notification,
            R.id.category_privacy,
            R.id.category_vip
    })
    void onClick(final View view) {
        // Row-to-method mapping: category_main calls getEventBus, which opens
        // SettingsMainFragment, and category_verification calls checkRepresentRequest.
        // category_notification calls handleDataInitComplete, category_privacy calls isRepresenter
        // and category_vip calls resetDataState.
        switch (view.getId()) {
            case R.id.category_main:
                mMediator.getEventBus();
                break;
            case R.id.category_verification:
                mMediator.checkRepresentRequest();
                break;
            case R.id.category_notification:
                mMediator.handleDataInitComplete();
                break;
            case R.id.category_privacy:
                mMediator.isRepresenter();
                break;
            case R.id.category_vip:
                mMediator.resetDataState();
                break;
        }
    }
}
