/*
 * Login screen that binds its views with ButterKnife and sends control clicks to the mediator:
 * sign-in, retry, restore-password, support and toolbar navigation. It also embeds a
 * SocialAuthorizationFragment. The mediator drives it with setState, showForm, showSnackBar and
 * setLoginButtonEnabled. The latest form view is kept from showForm until onDestroy, so it
 * outlives the view hierarchy, and renderForm adds it again each time the idle state is shown.
 * Hidden areas use GONE, and the data container is disabled outside the idle state.
 */
package ru.lorrevio.client.v2.view.login.universal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.widget.holo.RestorePasswordTextView;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;
import ru.lorrevio.client.v2.view.onboarding.SocialAuthorizationFragment;

public class LoginFragment extends ToolbarBaseFragment<LoginFragmentMediator> {

    public static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * setState handles only 1, 2 and 3; STATE_UNDEFINED and any other value leave the views
     * unchanged.
     */
    public static final int STATE_IDLE = 2;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 3;
    public static final int STATE_UNDEFINED = -1;

    /**
     * Source-retained marker on setState's parameter; it declares no allowed values, so it
     * restricts nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    private View rootView;

    @BindView(R.id.data_container) View mContainer;
    @BindView(com.yonja.love.R.id.page_progress) View mProgressView;
    @BindView(R.id.form_container) ViewGroup mFormContainer;
    @BindView(com.yonja.love.R.id.page_error) View mErrorView;
    @BindView(R.id.btn_signin) Button mSigninBtn;
    @BindView(com.yonja.love.R.id.error_retry_button) Button mRetryButton;
    @BindView(R.id.restore_password) RestorePasswordTextView mRestorePasswordTextView;
    @BindView(R.id.support_btn) Button mSupportBtn;
    /**
     * Survives onDestroyView, so a rebuilt view can show the same form; cleared only in onDestroy.
     */
    private View formView;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected LoginFragmentMediator createMediator() {
        return new LoginFragmentMediator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_v2_login_universal, container, false);

        bindViews();
        
        initToolbar(rootView);
        
        return rootView;
    }

    private void bindViews() {
        // Must run before the listeners below, since the bound fields are null until ButterKnife
        // fills them.
        ButterKnife.bind(this, rootView);
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onErrorRetryBtnClick();
            }
        });
        mSigninBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onSigninBtnClick();
            }
        });
        // The mediator itself serves as the forgot-password listener.
        mRestorePasswordTextView.setOnForgetPasswordClickListener(mMediator);
        // Runs on every onCreateView and replaces whatever social fragment the container already
        // holds, using the manager this fragment belongs to.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.social_container, SocialAuthorizationFragment.newInstance(), SocialAuthorizationFragment.TAG)
                .commit();
        mSupportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.openSupportScreen();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detaches the retained formView from the old container; otherwise addView in the next
        // renderForm would throw, because the view would still have a parent.
        mFormContainer.removeAllViews();
        
        // Only rootView and these four views are nulled; the buttons and the restore text view
        // keep their references.
        rootView = null;
        mProgressView = null;
        mContainer = null;
        mFormContainer = null;
        mErrorView = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        formView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // getView() is non-null here because onCreateView always returns rootView.
        hideSoftKeyboard(getView().getWindowToken());
        super.onPause();
    } 

    @Override
    protected void initToolbar(View rootView) {
        super.initToolbar(rootView);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.closeFragment();
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.auth_type_email_auth);
    }

    protected void showForm(View formView) {
        // Stored first, so a form delivered before the idle state is still shown when
        // showIdleState calls renderForm.
        this.formView = formView;
        renderForm();
    }

    protected void showSnackBar(String message) {
        MambaUiUtils.hideSoftKeyboard(getActivity());
        if (!MambaApplication.isTablet()) {
            MambaUiUtils.createSnackBar(rootView, message).show();
        } else {
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    protected void setState(@State int state) {
        switch (state) {
            case STATE_LOADING:
                showProgressState();
                break;
            case STATE_IDLE:
                showIdleState();
                break;
            case STATE_ERROR:
                showErrorState();
                break;
        }
    }

    private void renderForm() {
        if(formView != null) {
            // The keyboard is adjusted only when the container is empty, as on the first add after
            // the view is created. Replacing an existing form skips this check and leaves the
            // keyboard as it is.
            if(mFormContainer.getChildCount() <= 0) {
                if (formView.findFocus() != null) {
                    MambaUiUtils.showSoftKeyboard(formView);
                } else {
                    MambaUiUtils.hideSoftKeyboard(getActivity());
                }
            }
            mFormContainer.removeAllViews();
            mFormContainer.addView(formView);   
        }
    }

    private void showProgressState() {
        mProgressView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden areas take no layout space.
        mContainer.setVisibility(View.GONE);
        mContainer.setEnabled(false);
        mErrorView.setVisibility(View.GONE);
    }

    private void showErrorState() {       
        mErrorView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
        mContainer.setEnabled(false);
    }

    private void showIdleState() {
        mContainer.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mContainer.setEnabled(true);
        // Adds the stored form again on each switch to idle.
        renderForm();
    }

    public void setLoginButtonEnabled(boolean enabled) {
        // Guards calls made before the views are bound in onCreateView.
        if (this.mSigninBtn != null) {
            this.mSigninBtn.setEnabled(enabled);
        }
    }
}
