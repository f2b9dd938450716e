/*
 * Opens the registration screen. The activity locks phones to portrait, inflates its layout and
 * places the single registration fragment, while its mediator handles completion. The nested
 * Screen lets navigation code start this activity without arguments.
 */
package ru.lorrevio.client.v2.view.registration.universal;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.NoParamsActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class RegistrationActivity extends BaseActivity<RegistrationActivityMediator> {
    protected static final String TAG = RegistrationActivity.class.getSimpleName();

    @Override
    protected RegistrationActivityMediator createMediator() {
        return new RegistrationActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // lock screen orientation for phones
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initView();
    }

    protected void initView() {
        setContentView(R.layout.registration_activity);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After recreation the fragment manager already holds the earlier fragment under this tag,
        // so that instance and its state are reused. Only a first launch creates a new one.
        RegistrationFragment fragment = (RegistrationFragment) fm.findFragmentByTag(RegistrationFragment.TAG);
        if (fragment == null) {
            fragment = RegistrationFragment.newInstance();
        }
        ft.replace(R.id.fragment_container, fragment, RegistrationFragment.TAG);
        ft.commit();
    }

    /**
     * Navigation descriptor for this activity. It supplies only the class, since the screen takes
     * no parameters.
     */
    public static class Screen extends NoParamsActivityScreen {
        @Override
        protected Class<? extends Activity> getActivityClass() {
            return RegistrationActivity.class;
        }
    }

}
