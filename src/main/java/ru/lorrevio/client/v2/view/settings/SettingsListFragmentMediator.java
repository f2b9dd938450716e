/*
 * Handles navigation from the settings list. The main, privacy and VIP handlers replace the
 * activity content with their page and add a back-stack entry. That way back returns to the list,
 * and the toolbar switches to a back arrow. The verification and notification handlers instead
 * open other screens through MambaNavigationUtils. Each handler logs its own name at debug level
 * first.
 */
package ru.lorrevio.client.v2.view.settings;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.settings.main.SettingsMainFragment;
import ru.lorrevio.client.v2.view.settings.privacy.SettingsPrivacyFragment;
import ru.lorrevio.client.v2.view.settings.vip.SettingsVipFragment;

public class SettingsListFragmentMediator extends FragmentMediator<SettingsListFragment> {

    private static final String logTag = "SettingsListFragmentMediator";

    void onMainSettingsClick() {
        logClick("onMainSettingsClick");
        // The list fragment sits directly in the activity, so the activity's fragment manager is
        // the same one the privacy and VIP handlers reach through mView.getFragmentManager.
        mView.getActivity().getFragmentManager().beginTransaction()
                .replace(android.R.id.content, SettingsMainFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    void onVerificationClick() {
        logClick("onVerificationClick");
        MambaNavigationUtils.openPhoneConfirm(mView, false, false);
    }

    void onNotificationSettingsClick() {
        logClick("onNotificationSettingsClick");
        MambaNavigationUtils.openNotificationSubscriptions(mView.getActivity(), mView.getActivity());
    }

    void onPrivacySettingsClick() {
        logClick("onPrivacySettingsClick");
        mView.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, SettingsPrivacyFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    void onVipSettingsClick() {
        logClick("onVipSettingsClick");
        mView.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, SettingsVipFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Logs the handler name at debug level under this class's tag.
     */
    private void logClick(String click) {
        LogHelper.d(logTag, click);
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }
}
