/*
 * Hosts the email login screen. onCreate locks phones to portrait and places one LoginFragment in
 * the container. A message can travel as an intent extra written by the nested Screen. When the
 * activity receives a new intent, that message goes to the existing fragment as a snackbar. Screen
 * gives ActivityScreen the target class and the extra it needs for navigation.
 */
package ru.lorrevio.client.v2.view.login.universal;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class LoginActivity extends BaseActivity<LoginActivityMediator> {

    public static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Written by Screen.prepareIntent and read in onNewIntent.
     */
    private static final String EXTRA_MESSAGE = TAG + "_message";

    @Override
    protected LoginActivityMediator createMediator() {
        return new LoginActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(!MambaApplication.isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Null when the intent carries no message extra.
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        LoginFragment loginFragment = (LoginFragment) getFragmentManager().findFragmentByTag(LoginFragment.TAG);
        if(loginFragment != null) {
            loginFragment.showSnackBar(message);
        }
        // Stores the new intent, so later getIntent calls see its extras.
        setIntent(intent);
    }

    protected void initView() {
        setContentView(R.layout.activity_v2_login_universal);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // After recreation the manager may already hold the fragment under its tag; it is reused
        // instead of a second instance being created.
        LoginFragment loginFragment = (LoginFragment) getFragmentManager().findFragmentByTag(LoginFragment.TAG);

        if(loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
        }
        ft.replace(R.id.fragment_container, loginFragment, LoginFragment.TAG);
        ft.commit();
    }

    public static class Screen extends ActivityScreen {

        /**
         * May stay null; prepareIntent then puts a null extra.
         */
        private String message = null;

        public Screen(String message) {
            this.message = message;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return LoginActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(EXTRA_MESSAGE, message);
        }

    }
}
