/*
 * Hosts the restore-password fragment. getIntent puts the login into an extra, and onCreate locks
 * phones to portrait and sets up the layout and toolbar. The mediator's start switches to IDLE,
 * which hides progress and places the fragment, built from that extra when none exists yet.
 * setState ignores a repeat of the current state, so the fragment is placed again only after a
 * state change.
 */
package ru.lorrevio.client.v2.view.login.universal;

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

/**
 * Activity hosting the restore password form.
 */
public class RestorePasswordActivity extends BaseActivity<RestorePasswordActivityMediator> {

	protected static final String TAG = "RestorePasswordActivity";

	/**
	 * Null until the first setState, so the first call always acts.
	 */
	protected STATE mCurrState = null;

	/**
	 * Key shared by getIntent and showFragment.
	 */
	private static final String loginExtraKey = TAG + "_extras_login";

	public static Intent getIntent(Context context, String restorableLogin) {
		final Intent intent = new Intent(context, RestorePasswordActivity.class);
		intent.putExtra(loginExtraKey, restorableLogin);
		return intent;
	}

	public enum STATE {
		LOADING,
		IDLE
	}

	@Override
	protected RestorePasswordActivityMediator createMediator() {
		return new RestorePasswordActivityMediator();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(!MambaApplication.isTablet()) {
            //disable landscape orientation for mobile
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initViews();
        initToolbar();
	}

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setNavigationIcon(R.drawable.universal_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tablets simply close the activity; phones navigate up to the declared parent
                // activity.
                if (MambaApplication.isTablet()) {
                    RestorePasswordActivity.this.finish();
                } else {
                    NavUtils.navigateUpFromSameTask(RestorePasswordActivity.this);
                }
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_v2_universal_restore_password);
        // Looked up after setContentView; setState must not run before this, or progressView is
        // still null.
        progressView = findViewById(com.yonja.love.R.id.page_progress);
    }

	public void setState(STATE state) {
		if(state.equals(mCurrState)) {
			return;
		}

		switch (state) {
		case LOADING: {
            showProgress();
			break;
		}

		case IDLE: {
            showFragment();
			break;
		}
		}

		mCurrState = state;
	}

    private View progressView;
    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void showFragment() {
        progressView.setVisibility(View.GONE);
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A fragment found by its tag is reused; otherwise a new one receives the login from the
        // intent. Both paths replace the container's content.
        RestorePasswordFragment fragment = (RestorePasswordFragment) getFragmentManager().findFragmentByTag(RestorePasswordFragment.TAG);
        if (fragment == null) {
            fragment = RestorePasswordFragment.newInstance(getIntent().getStringExtra(loginExtraKey));
            transaction.replace(R.id.fragment_container, fragment, RestorePasswordFragment.TAG);
        } else {
            transaction.replace(R.id.fragment_container, fragment, RestorePasswordFragment.TAG);
        }
        transaction.commit();
    }
}
