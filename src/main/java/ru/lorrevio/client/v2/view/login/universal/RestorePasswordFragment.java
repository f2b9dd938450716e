/*
 * Shows the restore-password form. newInstance stores the login in the arguments for
 * getSavedLogin, and onCreateView inflates and binds the layout and wires the get-password button
 * to the mediator, starting it disabled. setState toggles the progress, error and data views,
 * while showForm swaps in a new form view. showSnackBar reports a message as a snackbar on phones
 * or a centered toast on tablets, and onFormSent forwards to the mediator.
 */
package ru.lorrevio.client.v2.view.login.universal;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * Restore password form builder view with send password button.
 */
public class RestorePasswordFragment extends BaseFragment<RestorePasswordFragmentMediator> {

    public static final String TAG = "RestorePasswordFragment";

    private static final String loginExtraKey = TAG + "_extras_login";

    public enum STATE {
        LOADING,
        IDLE,
        ERROR
    }

    @BindView(R.id.page_data_container)
    View mDataContainer;

    @BindView(R.id.page_data)
    ViewGroup mDataView;

    @BindView(com.yonja.love.R.id.page_error)
    View mErrorView;

    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    @BindView(R.id.btn_get_password)
    Button mGetPasswordButton;

    View rootView;

    @Override
    protected RestorePasswordFragmentMediator createMediator() {
        return new RestorePasswordFragmentMediator();
    }

    public static RestorePasswordFragment newInstance(String restorableLogin) {
        final Bundle extras = new Bundle();
        extras.putString(loginExtraKey, restorableLogin);
        final RestorePasswordFragment restorePasswordFragment = new RestorePasswordFragment();
        restorePasswordFragment.setArguments(extras);
        return restorePasswordFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Titles the host activity as soon as the fragment is attached.
        activity.setTitle(R.string.restore_password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_v2_universal_restore_password, container, false);
        ButterKnife.bind(this, rootView);

        mGetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onGetPasswordBtnClick();
            }
        });
        // Stays disabled until setGetPasswordButtonEnabled turns it on.
        mGetPasswordButton.setEnabled(false);
        return rootView;
    }

    public void setGetPasswordButtonEnabled(boolean enabled) {
        mGetPasswordButton.setEnabled(enabled);
    }

    /**
     * Replaces the current content with the given form view.
	 * @param formView initialized form
     */
    protected void showForm(View formView) {
        // Shows the keyboard only when the new form already holds focus; otherwise hides it.
        if(formView.findFocus() != null) {
            MambaUiUtils.showSoftKeyboard(rootView);
        } else {
            MambaUiUtils.hideSoftKeyboard(getActivity());
        }
        // Only one form view is kept, so the old one is removed first.
        mDataView.removeAllViews();
        mDataView.addView(formView);
    }

    protected void setState(STATE state) {
        switch (state) {
            case LOADING: {
                showLoadingState();
                break;
            }
            case IDLE: {
                showIdleState();
                break;
            }
            case ERROR: {
                showErrorState();
                break;
            }
        }
    }

    protected String getSavedLogin() {
        // Null when the fragment was created with a null login.
        return getArguments().getString(loginExtraKey);
    }

    public void showSnackBar(String text) {

        MambaUiUtils.hideSoftKeyboard(getActivity());

        if (!MambaApplication.isTablet()) {
            MambaUiUtils.createSnackBar(rootView, text).show();
        } else {
            final Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void showLoadingState() {
        mProgressView.setVisibility(View.VISIBLE);
        // A form that is already shown stays visible under the progress view; only an empty
        // container is hidden.
        if (mDataView.getChildCount() == 0) {
            mDataContainer.setVisibility(View.INVISIBLE);
        }
        mErrorView.setVisibility(View.INVISIBLE);
    }

    private void showErrorState() {
        mErrorView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.INVISIBLE);
        mDataContainer.setVisibility(View.INVISIBLE);
    }

    private void showIdleState() {
        mDataContainer.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
        mProgressView.setVisibility(View.INVISIBLE);
    }

    public void onFormSent() {
        mMediator.onFormSent();
    }
}
