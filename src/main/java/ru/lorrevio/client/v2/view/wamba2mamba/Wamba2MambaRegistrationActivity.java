package ru.lorrevio.client.v2.view.wamba2mamba;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

/**
 * Account migration to the other brand. Opened when registration is closed here (the user signs
 * up through the migration) or when the server asks to start or finish the migration (extra
 * EXTRA_TARGET_MODE, see Wamba2MambaActivityMediator).
 */
public class Wamba2MambaRegistrationActivity extends BaseActivity<Wamba2MambaActivityMediator> {

    public static final String EXTRA_TARGET_MODE = "wamba2mamba_target_mode";

    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    @BindView(com.yonja.love.R.id.container)
    View mContainer;

    @BindView(R.id.btn_signup)
    Button mSignUpButton;

    @Override
    protected Wamba2MambaActivityMediator createMediator() {
        return new Wamba2MambaActivityMediator(
                getIntent().getIntExtra(EXTRA_TARGET_MODE, Wamba2MambaActivityMediator.MODE_NONE));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wamba_2_mamba_registration_activity);
        ButterKnife.bind(this);
        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onSignUpClick();
            }
        });
    }

    void showSignUp() {
        mProgressView.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
    }

    void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
    }

    /**
     * The welcome screen covers the whole window; its button closes this screen.
     */
    void showWelcome() {
        mProgressView.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
        if (getFragmentManager().findFragmentByTag(WelcomeFragment.TAG) == null && !mStateSaved) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, WelcomeFragment.newInstance(), WelcomeFragment.TAG)
                    .commit();
        }
    }
}
