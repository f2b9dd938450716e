package ru.lorrevio.client.v2.view.login;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * Shows the login form built by LoginFragmentMediator, with loading, error and idle states. The
 * form view outlives the fragment view and is kept until onDestroy.
 */
public class LoginFragment extends BaseFragment<LoginFragmentMediator> {
    public static final String TAG = "LoginFragment";

    public final static int STATE_UNDEFINED = -1;
    public final static int STATE_LOADING = 1;
    public final static int STATE_IDLE = 2;
    public final static int STATE_ERROR = 3;

    /**
     * These are the values setState accepts. STATE_UNDEFINED and any unlisted value leave the
     * views unchanged.
     */
    @IntDef({STATE_UNDEFINED, STATE_LOADING, STATE_IDLE, STATE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    private View rootView;
    private View progressView;
    private ViewGroup formContainer;
    private View dataContainer;
    private View errorView;
    private View form;

    /**
     * Create new fragment instance
     * @return New fragment instance
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Create mediator instance
     * @return New fragment mediator instance
     */
    @Override
    protected LoginFragmentMediator createMediator() {
        return new LoginFragmentMediator();
    }

    /**
     * Called each time the UI needs to be initialized or reinitialized
     * @param inflater The LayoutInflater object that can be used to inflate views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to. The fragment should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_v2_login, container, false);

        progressView = rootView.findViewById(com.yonja.love.R.id.page_progress);
        dataContainer = rootView.findViewById(R.id.page_data_container);
        formContainer = (ViewGroup) rootView.findViewById(R.id.page_data);
        errorView = rootView.findViewById(com.yonja.love.R.id.page_error);
        // Retry and sign-in clicks both go to the mediator, which tells them apart by view id.
        errorView.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(mMediator);
        rootView.<Button>findViewById(R.id.btn_signin).setOnClickListener(mMediator);
        return rootView;
    }

    /**
     * Called when the view previously created by onCreateView has been detached from the fragment.
     * The next time the fragment needs to be displayed, a new view will be created. This is called after onStop() and before onDestroy(). It is called regardless of whether onCreateView(LayoutInflater, ViewGroup, Bundle) returned a non-null view. Internally it is called after the view's state has been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        // Detaches the kept form view from the old container so applyForm can add it to the next
        // one. Android rejects adding a view that still has a parent.
        formContainer.removeAllViews();

        rootView = null;
        progressView = null;
        dataContainer = null;
        formContainer = null;
        errorView = null;
        super.onDestroyView();
    }

    /**
     * Called when the fragment is no longer in use.
     * This is called after onStop() and before onDetach().
     */
    @Override
    public void onDestroy() {
        // The form is dropped only here, so a recreated view gets the same form back through
        // applyForm.
        form = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Hides the keyboard while the window token is still available.
        hideSoftKeyboard(getView().getWindowToken());
        super.onPause();
    }

    /**
     * Public interface
     */
    protected String getLogin() {
        return mMediator.getLogin();
    }

    protected void showForm(View form) {
        this.form = form;

        applyForm();
    }

    /**
     * Phones show a snackbar on the root view; tablets show a long toast centred on screen. The
     * keyboard is hidden first so it does not cover the message.
     */
    protected void showSnackBar(String error) {
        MambaUiUtils.hideSoftKeyboard(getActivity());

        if (!MambaApplication.isTablet()) {
            MambaUiUtils.createSnackBar(rootView, error).show();
        } else {
            Toast toast = Toast.makeText(getActivity(), error, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0 , 0);
            toast.show();
        }
    }

    protected void setState(@State int newState) {
        switch (newState) {
            case STATE_LOADING: {
                showLoadingState();
                break;
            }
            case STATE_ERROR: {
                showErrorState();
                break;
            }
            case STATE_IDLE: {
                showIdleState();
                break;
            }
        }
    }
    /**
     * Private functionality
     */
    private void applyForm() {
        // There is nothing to show until the mediator has rendered a form.
        if (form == null) { return; }

        // The keyboard changes only on the first insertion into an empty container, so re-applying
        // the same form does not toggle it.
        if (formContainer.getChildCount() <= 0) {
            // If empty list >> show Keyboard on Form Focused element
            if (form.findFocus() != null) {
                MambaUiUtils.showSoftKeyboard(form);
            } else {
                MambaUiUtils.hideSoftKeyboard(getActivity());
            }
        }
        formContainer.removeAllViews();
        formContainer.addView(form);
    }

    private void showLoadingState() {
        progressView.setVisibility(View.VISIBLE);
        // Only the first load hides the data container. Once a form is present, it stays visible
        // but disabled while loading, for example during sign-in.
        if (formContainer.getChildCount() == 0) {
            dataContainer.setVisibility(View.INVISIBLE);
        }
        dataContainer.setEnabled(false);
        errorView.setVisibility(View.INVISIBLE);
    }

    private void showErrorState() {
        errorView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        dataContainer.setVisibility(View.INVISIBLE);
        dataContainer.setEnabled(false);
    }

    private void showIdleState() {
        dataContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        dataContainer.setEnabled(true);

        // Re-adds the stored form, which restores it after the view was recreated.
        applyForm();
    }
}
