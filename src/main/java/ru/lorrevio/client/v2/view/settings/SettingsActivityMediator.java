/*
 * Picks and shows the opening settings page. On first creation only, it reads the redirection
 * extra and replaces the activity content with the matching page, sometimes starting another
 * screen on top. These root pages are added without a back-stack entry, which is why
 * SettingsPageFragment shows a close icon for them. It also refreshes notification subscriptions
 * when a result arrives for one particular request code.
 */
package ru.lorrevio.client.v2.view.settings;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;

import javax.inject.Inject;

import ru.lorrevio.client.android.notifications.NotificationChannelsController;
import ru.lorrevio.client.ui.activity.SettingsFormActivity;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.utils.initialization.deeplink.RedirectionEssence;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.settings.privacy.SettingsPrivacyFragment;
import ru.lorrevio.client.v2.view.settings.vip.SettingsVipFragment;

public class SettingsActivityMediator extends ActivityMediator<SettingsActivity> {

    @Inject
    NotificationChannelsController notificationChannelsController;

    @SuppressLint("SwitchIntDef")
    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
        // After recreation, the fragment manager has already restored the current page. Running
        // this again would replace that page with a fresh one and lose its state.
        if (mSavedInstanceState == null) {
            final RedirectionEssence redirection =
                    (RedirectionEssence) mView.getIntent().getParcelableExtra(SettingsActivity.redirectionExtraKey);

            if (redirection != null) {
                // The notification, support and password types place the list page underneath and
                // then open another screen over it. The privacy and VIP types show a page
                // directly, and any other type adds no fragment.
                switch (redirection.getRedirectionType()) {
                    case RedirectionEssence.REDIRECTION_SETTINGS_NOTIFICATION:
                        showFragment(SettingsListFragment.newInstance());
                        MambaNavigationUtils.openNotificationSubscriptions(mView, mView);
                        break;
                    case RedirectionEssence.REDIRECTION_SETTINGS_PRIVATE:
                        showFragment(SettingsPrivacyFragment.newInstance());
                        break;
                    case RedirectionEssence.REDIRECTION_SETTINGS_SUPPORT:
                        showFragment(SettingsListFragment.newInstance());
                        MambaNavigationUtils.openSupport(mView);
                        break;
                    case RedirectionEssence.REDIRECTION_SETTINGS_PASSWORD:
                        showFragment(SettingsListFragment.newInstance());
                        Intent intent = new Intent(mView, SettingsFormActivity.class);
                        intent.setAction("password");
                        mView.startActivity(intent);
                        break;
                    case RedirectionEssence.REDIRECTION_SETTINGS_VIP:
                        showFragment(SettingsVipFragment.newInstance());
                        break;
                    default:
                        // do nothing
                }
            } else {
                showFragment(SettingsListFragment.newInstance());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code triggers the refresh; results for any other code get only the
        // base handling.
        if (requestCode == 10036) {
            notificationChannelsController.updateNotificationSubscriptions(null);
        }
    }

    private void showFragment(Fragment fragment) {
        // Nothing is added to the back stack, so the shown page is the root: the back stack count
        // stays 0, and back leaves the activity.
        mView.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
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
