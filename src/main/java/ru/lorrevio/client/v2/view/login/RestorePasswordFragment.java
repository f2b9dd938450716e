/*
 * Shows the password-restore screen, made of a progress area, a data area holding the form, and an
 * error area. The "get password" button click goes to the mediator. The mediator then drives this
 * fragment through setState, showForm, showSnackBar and onFormSent. The login to prefill and a
 * for-result flag are stored in the fragment arguments by newInstance and read back by the
 * mediator. Each of the three visibility methods sets all three areas. The one exception is
 * loading while a form is already shown, where the data area keeps its visibility.
 */
package ru.lorrevio.client.v2.view.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class RestorePasswordFragment extends BaseFragment<RestorePasswordFragmentMediator> {

    public static final String TAG = RestorePasswordFragment.class.getSimpleName();
	/**
	 * Argument keys: newInstance writes them, and getSavedLogin and isForResult read them back.
	 */
	private static final String EXTRA_LOGIN = TAG + "_extras_login";
    private static final String EXTRA_FOR_RESULT = TAG + "_extras_for_result";

    //Views
	private View rootView;

	private View progressView;
	private View dataContainer;
	private ViewGroup formContainer;
	private View errorView;

	@Override
	protected RestorePasswordFragmentMediator createMediator() {
		return new RestorePasswordFragmentMediator();
	}

    /**
     * login may be null; getSavedLogin then returns null and the mediator's prefill step returns
     * early.
     */
    public static RestorePasswordFragment newInstance(String login, boolean forResult) {
		Bundle args = new Bundle();
		args.putString(EXTRA_LOGIN, login);
        args.putBoolean(EXTRA_FOR_RESULT, forResult);
		RestorePasswordFragment fragment = new RestorePasswordFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activity.setTitle(R.string.restore_password);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_v2_restore_password, container, false);

		// The progress and error views come from a different R class than the rest of the layout;
		// all of these ids must exist in the inflated layout, or the later setVisibility calls
		// throw a NullPointerException.
		progressView = rootView.findViewById(com.yonja.love.R.id.page_progress);
		dataContainer = rootView.findViewById(R.id.page_data_container);
		formContainer = (ViewGroup) rootView.findViewById(R.id.page_data);
		errorView = rootView.findViewById(com.yonja.love.R.id.page_error);

		Button getPasswordButton = (Button) rootView.findViewById(R.id.btn_get_password);
		getPasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The mediator switches on the view id, so passing the clicked view lets it
				// recognise this button.
				mMediator.onClick(view);
			}
		});

		return rootView;
	}

	/**
	 * The keyboard is shown only if the new form already holds a focused view; otherwise it is
	 * hidden. The old form is removed first, so the container holds one form at a time.
	 */
	protected void showForm(View formView) {
        if(formView.findFocus() != null) {
            MambaUiUtils.showSoftKeyboard(rootView);
        } else {
            MambaUiUtils.hideSoftKeyboard(getActivity());
        }
        formContainer.removeAllViews();
		formContainer.addView(formView);
	}

	/**
	 * IDLE means the form is visible; any other value is not handled, so the views stay as they
	 * are.
	 */
	protected void setState(STATE state) {
		switch (state) {
			case LOADING:
				showLoadingState();
				break;
			case IDLE:
				showDataState();
				break;
			case ERROR:
				showErrorState();
				break;
		}
	}

	/**
	 * Works only on instances built by newInstance; without arguments getArguments() returns null
	 * and this throws.
	 */
	protected String getSavedLogin() {
		return getArguments().getString(EXTRA_LOGIN);
	}

    /**
     * Returns false when the flag is absent from the arguments.
     */
    boolean isForResult() {
        return getArguments().getBoolean(EXTRA_FOR_RESULT);
    }

	/**
	 * Phones get a snackbar anchored on the root view, tablets a centred long toast; the keyboard
	 * is hidden first in both cases.
	 */
	public void showSnackBar(String message) {
		MambaUiUtils.hideSoftKeyboard(getActivity());
		if (!MambaApplication.isTablet()) {
			MambaUiUtils.createSnackBar(rootView, message).show();
		} else {
			Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	private void showLoadingState() {
		progressView.setVisibility(View.VISIBLE);
		// On a resend the form stays visible under the progress indicator; only the first load,
		// with an empty container, hides the data area.
		if(formContainer.getChildCount() == 0) {
			dataContainer.setVisibility(View.INVISIBLE);
		}
		errorView.setVisibility(View.INVISIBLE);
	}

	private void showErrorState() {		
		errorView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.INVISIBLE);
		dataContainer.setVisibility(View.INVISIBLE);
	}

	private void showDataState() {
		dataContainer.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.INVISIBLE);
	}

    /**
     * Lets outside callers end the flow; the mediator either finishes the activity with RESULT_OK
     * or opens the credential login screen.
     */
    public void onFormSent() {
        mMediator.onFormSent();
    }

    public enum STATE {
		LOADING,
		IDLE,
		ERROR
	}

}
