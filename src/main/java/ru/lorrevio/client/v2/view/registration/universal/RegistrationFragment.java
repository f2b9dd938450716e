/*
 * Hosts the registration screen's views and forwards every user action to its mediator, which
 * holds the logic. The layout holds a form area, a social-login slot, and separate progress and
 * error panes. The show methods switch among these panes. The mediator renders the form itself and
 * hands the finished view to showForm.
 */
package ru.lorrevio.client.v2.view.registration.universal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;
import ru.lorrevio.client.v2.view.onboarding.SocialAuthorizationFragment;

/**
 * Фрагмент первой (авторизация) страницы регистрации.
 */
public class RegistrationFragment extends ToolbarBaseFragment<RegistrationFragmentMediator> {

    /**
     * Tag the activity uses to find and reuse this fragment after recreation.
     */
    protected static final String TAG = RegistrationFragment.class.getSimpleName();

    @BindView(R.id.data_container)
    View mContainer;

    @BindView(R.id.form_container)
    ViewGroup mFormContainer;

    @BindView(R.id.register_button)
    Button mRegisterButton;

    @BindView(R.id.support_btn)
    Button mSupportBtn;

    /**
     * These three views take their ids from another package's R class. showError, showLoading and
     * showContent toggle them against the data container.
     */
    @BindView(com.yonja.love.R.id.page_error)
    View mErrorView;

    @BindView(com.yonja.love.R.id.error_retry_button)
    Button mRetryButton;

    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    private ViewGroup rootView;


    /**
     * View states: LOADING is 0, IDLE is 1 and ERROR is 2. The mediator tracks the current one and
     * calls the matching show method.
     */
    protected static final int STATE_IDLE = 1;
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_ERROR = 2;

    /**
     * Starts as LOADING here, whereas the mediator starts its own state in IDLE.
     */
    protected int mCurrentState = STATE_LOADING;

    /**
     * Source-only marker that restricts int parameters, such as the mediator's setState argument,
     * to the three state constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_IDLE, STATE_LOADING, STATE_ERROR})
    @interface State{

    }

    /**
     * Получаем новый объект этого класса с определёнными аргументами.
     */
    public static RegistrationFragment newInstance() {
        // The arguments are an empty Bundle; nothing in this fragment reads them.
        Bundle args = new Bundle();
        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RegistrationFragmentMediator createMediator() {
        return new RegistrationFragmentMediator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // initView must run before initToolbar, because it assigns rootView, which the toolbar
        // setup receives.
        initView(inflater, container);

        // setup toolbar
        initToolbar(rootView);

        return rootView;
    }

    protected void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup)inflater.inflate(R.layout.registration_fragment, container, false);
        // Binds the annotated fields to views inside rootView. Every listener below depends on
        // these bindings.
        ButterKnife.bind(this, rootView);

        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRegisterButtonClick();
            }
        });

        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.onRetryButtonClick();
            }
        });

        // Places a new social login fragment into its slot each time the view is created,
        // replacing whatever sits there under that container.
        getFragmentManager().beginTransaction()
                .replace(R.id.social_container, SocialAuthorizationFragment.newInstance(), SocialAuthorizationFragment.TAG)
                .commit();

        mSupportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.openSupportScreen();
            }
        });
    }

    @Override
    protected void initToolbar(View rootView) {
        super.initToolbar(rootView);
        // The toolbar is made transparent, and its navigation button closes the activity through
        // the mediator.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.closeFragment();
            }
        });

        Drawable drawable = mToolbar.getNavigationIcon();
        if (drawable != null) {
            // The icon is wrapped so tinting works through the compat library. It is then set
            // back, because wrapping may return a different drawable object.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getActivity(), R.color.universal_button_blue_normal));
            mToolbar.setNavigationIcon(drawable);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.splash_sign_up);
    }

    public void showForm(View view) {
        // Clears the previous render first, so a form re-rendered after an invalid submission
        // replaces the old one instead of stacking under it.
        mFormContainer.removeAllViews();
        mFormContainer.addView(view);
    }

    public void showError() {
        // Each of these three show methods makes exactly one of the error pane, progress pane and
        // data container visible.
        mErrorView.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }

    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
    }

    public void showContent() {
        mContainer.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * Called by the mediator whenever a field value changes.
     */
    public void setRegisterButtonEnabled(boolean enabled) {
        mRegisterButton.setEnabled(enabled);
    }

}
