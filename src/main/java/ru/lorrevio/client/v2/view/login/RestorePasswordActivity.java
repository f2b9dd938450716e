/*
 * Hosts the password-restore screen. Callers pass a login and a sign-in flag as intent extras
 * through getIntent. onCreate only inflates the layout, locks phones to portrait and sets up the
 * toolbar. RestorePasswordActivityMediator later switches to IDLE, which hides the progress view
 * and places the RestorePasswordFragment in the container. That fragment is built from the extras
 * the first time and reused by tag after that.
 */
package ru.lorrevio.client.v2.view.login;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class RestorePasswordActivity extends BaseActivity<RestorePasswordActivityMediator> {
    protected static final String TAG = "RestorePasswordActivity";

    private static final String loginExtraKey = TAG + "_extras_login";
    /**
     * Key for the sign-in flag passed to getIntent and read back in showFragment with a default of
     * false.
     */
    private static final String booleanExtraKey = TAG + "_extras_";

    /**
     * Convenience overload that passes false for the sign-in flag; login may be null.
     */
    public static Intent getIntent(final Context context, final String login) {
        return getIntent(context, login, false);
    }

    public static Intent getIntent(final Context context, final String login, final boolean signIn){
        Intent intent = new Intent(context, RestorePasswordActivity.class);
        intent.putExtra(loginExtraKey, login);
        intent.putExtra(booleanExtraKey, signIn);
        return intent;
    }

    public enum STATE {
        LOADING, IDLE
    }
    /**
     * Stays null until the mediator's first setState call, because onCreate applies no state here,
     * unlike LoginActivity.
     */
    protected STATE mCurrState = null;
    private View progressView;

    @Override
    protected RestorePasswordActivityMediator createMediator() {
        return new RestorePasswordActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initView();
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // On tablets the activity simply finishes. On phones NavUtils navigates to the declared
        // parent activity in the same task.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MambaApplication.isTablet()) {
                    finish();
                } else {
                    NavUtils.navigateUpFromSameTask(RestorePasswordActivity.this);
                }            }
        });
    }

    private void initView()  {
        setContentView(R.layout.activity_v2_restore_password);
        progressView= findViewById(com.yonja.love.R.id.page_progress);
    }

    /**
     * newState must be non-null because equals is called on it. Repeating the current state is a
     * no-op, so a second IDLE commits no extra transaction.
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

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void showFragment() {
        progressView.setVisibility(View.GONE);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The extras are read only when no fragment is registered under the tag. An existing
        // fragment is put back as it is, so both branches differ only in where the fragment comes
        // from.
        RestorePasswordFragment restoreFragment = (RestorePasswordFragment) getFragmentManager().findFragmentByTag(RestorePasswordFragment.TAG);
        if (restoreFragment == null) {
            String login = getIntent().getStringExtra(loginExtraKey);
            boolean signin = getIntent().getBooleanExtra(booleanExtraKey, false);
            restoreFragment = RestorePasswordFragment.newInstance(login, signin);
            ft.replace(R.id.fragment_container, restoreFragment, RestorePasswordFragment.TAG);
        } else {
            ft.replace(R.id.fragment_container, restoreFragment, RestorePasswordFragment.TAG);
        }

        ft.commit();
    }
}
