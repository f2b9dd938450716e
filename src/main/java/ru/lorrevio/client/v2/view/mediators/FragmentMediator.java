/*
 * Connects fragment lifecycle callbacks to the ViewMediator lifecycle. Creation stores the saved
 * state and the fragment's retain-instance flag before onViewCreated. Resume unlocks API error
 * handling for this mediator. An activity result first gets a verification-specific step, then
 * goes to the proxies. setView replaces the view reference without running any lifecycle step.
 */
package ru.lorrevio.client.v2.view.mediators;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ru.lorrevio.client.v2.network.api.error.ApiErrorHandlingLocker;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.verification.VerificationActivity;

public abstract class FragmentMediator<ViewClass extends BaseFragment> extends ViewMediator<ViewClass> {

	private static final String LOG_TAG = "FragmentMediator";

	public void setView(ViewClass view) {
		this.mView = view;
	}

	public void onFragmentCreate(ViewClass view, Bundle savedInstanceState) {
		mSavedInstanceState = savedInstanceState;
		// isRetainable reads this flag, and onViewRecreating resets the presented state only when
		// it is true.
		mIsRetainable = view.getRetainInstance();
		onViewCreated(view);
	}

	public void onFragmentStart() {
		onViewStarted();
	}

	public void onFragmentResume() {
		onViewResumed();
		ApiErrorHandlingLocker.getInstance().unlock(this);
	}

	public void onFragmentPause() {
		onViewPaused();
	}

	public void onFragmentStop() {
		onViewStopped();
	}

	public void onFragmentDetach() {
	}

	public void onFragmentDestroy() {
		// super is named explicitly, but this is the same onViewDestroyed path, which clears the
		// view and the data state.
		super.onViewDestroyed();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful verification result from an attached view whose host is a BaseActivity
		// starts the social photo fetch. The proxies get every result either way.
		if ((requestCode == VerificationActivity.REQUEST_CODE) && (resultCode == Activity.RESULT_OK) && mView != null) {
			if (mView.getActivity() instanceof BaseActivity) {
				BaseActivity activity = (BaseActivity) mView.getActivity();
				activity.startFetchSocialPhotos();
			}
		}
		notifyProxiesOnActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		notifyPermissionsRequestResults(requestCode, permissions, grantResults);
	}
}
