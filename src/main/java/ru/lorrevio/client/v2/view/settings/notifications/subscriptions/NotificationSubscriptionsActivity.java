/*
 * Hosts the notification subscription list fragment under a toolbar. onCreate locks phones to
 * portrait, inflates the layout, binds the container and sets up the toolbar. It then adds the
 * fragment only when none exists under its tag. Back presses, from the toolbar arrow or the system
 * button, go through onBackPressed, which tells the mediator about the exit first. Screen lets
 * navigation open this activity without parameters.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.NoParamsActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class NotificationSubscriptionsActivity extends
        BaseActivity<NotificationSubscriptionsActivityMediator> {

    @BindView(R.id.notification_subscriptions_fragment_container)
    View mFragmentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Orientation is requested before super.onCreate so the activity starts in portrait on
        // non-tablets. Tablets keep the orientation the system chooses.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_subscriptions_activity);
        // Binding must follow setContentView, because mFragmentContainer is looked up in the
        // inflated layout. It must also precede the transaction, which reads the container's id.
        ButterKnife.bind(this);
        initToolbar();

        FragmentManager fragmentManager = getFragmentManager();

        // After a recreation, the fragment manager restores the fragment under the same tag, so
        // this check prevents adding a second copy.
        if (fragmentManager.findFragmentByTag(NotificationSubscriptionsFragment.TAG) == null) {
            NotificationSubscriptionsFragment fragment = NotificationSubscriptionsFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(mFragmentContainer.getId(), fragment, NotificationSubscriptionsFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected NotificationSubscriptionsActivityMediator createMediator() {
        return new NotificationSubscriptionsActivityMediator();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setTitle(R.string.notification_subscriptions_title_activity);
        mToolbar.setNavigationIcon(R.drawable.universal_arrow_back);
        // The arrow goes through onBackPressed so that it also notifies the mediator.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The mediator is notified before the default back handling finishes the activity.
        mMediator.onExitRequest();
        super.onBackPressed();
    }

    public static class Screen extends NoParamsActivityScreen {

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return NotificationSubscriptionsActivity.class;
        }

    }

}
