/*
 * Hosts the onboarding screen with login and registration buttons and a social sign-in fragment.
 * The screen has three mutually exclusive states (loading, idle and error), each of which shows
 * exactly one of the progress, error and content views. The mediator switches these states in
 * response to authorization events. The screen starts in loading until the first such event
 * arrives. Button taps are forwarded to the mediator.
 */
package ru.lorrevio.client.v2.view.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.widget.OnboardingPromoView;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class OnboardingActivity extends BaseActivity<OnboardingActivityMediator> {

    @BindView(R.id.background_layer)
    ScrollView mBackgroundLayer;

    @BindView(R.id.promo_view)
    OnboardingPromoView mPromoView;

    @BindView(com.yonja.love.R.id.page_progress)
    View mPageProgress;

    @BindView(com.yonja.love.R.id.page_error)
    View mPageError;

    @BindView(R.id.content_container)
    View mContentContainer;

    @BindView(R.id.default_auth_btn)
    Button mDefaultAuthBtn;

    @BindView(R.id.registration_btn)
    Button mRegistrationButton;

    @Override
    protected OnboardingActivityMediator createMediator() {
        return new OnboardingActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and views are bound before super.onCreate, so every bound field
        // is non-null by the time the base class's creation steps run.
        setContentView(R.layout.activity_v2_onboarding);

        if (!MambaApplication.isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        bindViews();

        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, and ends by putting the screen into the loading state.
        setupListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getIntent, such as the mediator's extra check on
        // success, sees the newest launch rather than the first.
        setIntent(intent);
    }

    public void setStateLoading() {
        mPageProgress.setVisibility(View.VISIBLE);
        mPageError.setVisibility(View.GONE);
        mContentContainer.setVisibility(View.GONE);
    }

    public void setStateIdle() {
        mPageProgress.setVisibility(View.GONE);
        mPageError.setVisibility(View.GONE);
        mContentContainer.setVisibility(View.VISIBLE);
    }

    public void setStateError() {
        mPageProgress.setVisibility(View.GONE);
        mPageError.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.GONE);
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    private void setupListeners() {
        // Passes the scroll view behind the content to the promo view.
        mPromoView.setBackgroundLayer(mBackgroundLayer);

        mDefaultAuthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.openLogin();
            }
        });

        mRegistrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.openRegistration();
            }
        });

        // replace keeps a single SocialAuthorizationFragment in the social container, registered
        // under its TAG.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.social_container,
                        SocialAuthorizationFragment.newInstance(),
                        SocialAuthorizationFragment.TAG)
                .commit();

        setStateLoading();
    }

    public static class Screen extends ActivityScreen {

        private final boolean activityFlagNewTask;

        public Screen(boolean activityFlagNewTask) {
            this.activityFlagNewTask = activityFlagNewTask;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return OnboardingActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            // setFlags overwrites any flags already on the intent. NEW_TASK with CLEAR_TASK
            // empties the task, so onboarding becomes its only activity.
            if (activityFlagNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // Added in both cases, so the screen always opens without a transition animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

    }

}
