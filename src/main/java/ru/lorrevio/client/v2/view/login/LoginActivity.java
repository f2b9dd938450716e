/*
 * Hosts the login screen. LoginActivityMediator is its mediator, and LoginFragment is shown inside
 * it. onCreate shows only a progress view in the LOADING state. The mediator later switches to
 * IDLE, which hides the progress view and places the tagged LoginFragment in the container.
 * Messages that arrive through the message extra in a new intent go to that fragment's snackbar.
 * Toolbar menu clicks are handed to the mediator.
 */
package ru.lorrevio.client.v2.view.login;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.view.View;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class LoginActivity extends BaseActivity<LoginActivityMediator> {
    public static final String TAG = "LoginActivity";
    /**
     * Extra key shared by getMessageIntent, Screen.prepareIntent and onNewIntent, so all three
     * must use this constant.
     */
    private static final String messageExtra = TAG + "_message";

    /**
     * Builds an explicit intent carrying a message, which onNewIntent shows when it is delivered
     * to an existing instance.
     */
    public static Intent getMessageIntent(Context context, String message) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(messageExtra, message);
        return intent;
    }

    public enum STATE {
        LOADING, IDLE
    }
    /**
     * Starts as null so that the first setState call, whatever its value, always runs.
     */
    protected STATE mCurrState = null;
    private View progressView;

    @Override
    protected LoginActivityMediator createMediator() {
        return new LoginActivityMediator();
    }

    /**
     * On phones the screen is locked to portrait; tablets keep free rotation. The view is inflated
     * before the toolbar is set up, and LOADING is applied last because showProgress needs
     * progressView to exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initView();
        initToolbar();

        setState(STATE.LOADING);
    }

    /**
     * The message is shown only if a LoginFragment is already attached; otherwise showMessage
     * drops it. setIntent makes later getIntent calls return this newest intent instead of the
     * launch one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String message = intent.getStringExtra(messageExtra);
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        }
        setIntent(intent);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.inflateMenu(R.menu.menu_login);
        // On tablets the keyboard is hidden before finishing so that it does not stay open. On
        // phones NavUtils navigates to the declared parent activity in the same task.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MambaApplication.isTablet()) {
                    MambaUiUtils.hideSoftKeyboard(LoginActivity.this);
                    finish();
                } else {
                    NavUtils.navigateUpFromSameTask(LoginActivity.this);
                }
            }
        });
        // The mediator consumes only the forgot-password item and returns false for the others.
        mToolbar.setOnMenuItemClickListener(mMediator);
    }

    protected void initView()  {
        setContentView(R.layout.activity_v2_login);

        // progressView comes from a different R class than the layout; both must resolve to the
        // same inflated hierarchy or the lookup returns null.
        progressView= findViewById(com.yonja.love.R.id.page_progress);
    }

    /**
     * newState must be non-null because equals is called on it. Repeating the current state is a
     * no-op, so a second IDLE does not commit another fragment transaction.
     */
    public void setState(STATE newState) {
        if (newState.equals(mCurrState)) return;

        switch (newState) {
            case LOADING: {
                showProgress();
                break;
            }
            case IDLE: {
                showFragment();
                break;
            }
        }

        mCurrState = newState;
    }

    private void showFragment() {
        progressView.setVisibility(View.GONE);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Reuses a fragment already registered under the tag, for example one restored by the
        // FragmentManager, instead of always creating a new one.
        LoginFragment loginFragment = (LoginFragment) getFragmentManager().findFragmentByTag(LoginFragment.TAG);
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
        }

        // replace removes whatever the container holds and registers the fragment under TAG, which
        // showMessage and the mediator use to find it.
        ft.replace(R.id.fragment_container, loginFragment, LoginFragment.TAG);
        ft.commit();
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void showMessage(String message) {
        FragmentManager fm = getFragmentManager();
        LoginFragment loginFragment = (LoginFragment) fm.findFragmentByTag(LoginFragment.TAG);

        if (loginFragment != null) {
            loginFragment.showSnackBar(message);
        }
    }

    /**
     * Navigation target for LoginActivity. The optional message is copied into the intent under
     * the same extra key.
     */
    public static class Screen extends ActivityScreen {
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
            intent.putExtra(messageExtra, message);
        }
    }
}
