/*
 * Shows the list of settings categories. onCreateView inflates the layout, binds the five category
 * rows to onClick with ButterKnife, and sets up the toolbar with the settings title. Every row
 * click is forwarded to SettingsListFragmentMediator, which does the actual navigation.
 */
package ru.lorrevio.client.v2.view.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lorrevio.client.R;

public class SettingsListFragment extends SettingsPageFragment<SettingsListFragmentMediator> {
    /**
     * Takes no arguments, so the page looks the same whether it is opened from a redirection or by
     * default.
     */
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

        // Binding is what attaches the click listeners for the five rows listed on onClick;
        // without it, the rows would not respond to taps.
        ButterKnife.bind(this, view);

        // initToolbar sets the navigation icon from the current back-stack depth and makes the
        // button behave like the back key.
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
        // Row-to-method mapping: category_main calls onMainSettingsClick, which opens
        // SettingsMainFragment, and category_verification calls onVerificationClick.
        // category_notification calls onNotificationSettingsClick, category_privacy calls
        // onPrivacySettingsClick and category_vip calls onVipSettingsClick.
        switch (view.getId()) {
            // Any other view id falls through the switch without doing anything.
            case R.id.category_main:
                mMediator.onMainSettingsClick();
                break;
            case R.id.category_verification:
                mMediator.onVerificationClick();
                break;
            case R.id.category_notification:
                mMediator.onNotificationSettingsClick();
                break;
            case R.id.category_privacy:
                mMediator.onPrivacySettingsClick();
                break;
            case R.id.category_vip:
                mMediator.onVipSettingsClick();
                break;
        }
    }
}
