/*
 * Base lifecycle and data-presentation state for activity and fragment mediators. Each lifecycle
 * method updates the view reference and flags, then calls the matching hook. A subclass
 * implementing Representer gets a two-step flow. On view creation initData is called once with the
 * shared DataPresentAdapter. The data, or the error, is represented exactly once, when data is
 * ready, the view is started and nothing has been presented yet, so whichever of data completion
 * or start happens later triggers it. Destroy clears the view, the data state and the event
 * subscriptions.
 */
package ru.lorrevio.client.v2.view.mediators;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import ru.lorrevio.client.ui.activity.MambaActivity;
import ru.lorrevio.client.v2.event.EventMediator;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public abstract class ViewMediator<ViewClass> extends EventMediator {

	protected boolean mIsRetainable = false;
	
	public ViewClass mView;

	protected Bundle mSavedInstanceState;

	public interface Representer {
		public void initData(DataPresentAdapter adapter);
		public void representInitData();
		public void representInitError(int case_);
	}

	public interface DataPresentAdapter {
		public void onDataInitComplete();
		public void onDataInitError(int errorCase);
		public void invalidateInitData();
		public boolean isWaitingForDataInit();
	}

	/**
	 * A failed initialization also sets dataInited. -1 in dataInitErrorCase means no error has
	 * been recorded.
	 */
	private boolean dataInited = false;
	private boolean dataInitFailed = false;
	private int dataInitErrorCase = -1;
	private boolean presented = false;

	/**
	 * These flags start true, so a new mediator counts as destroyed, stopped and paused until the
	 * matching lifecycle call clears each one.
	 */
	protected boolean mViewDestroyed = true; 

	protected boolean mViewStopped = true;

    protected boolean mViewPaused = true;

	@Nullable
	public ViewClass getView() {
		return mView;
	}

	public void onViewCreated(ViewClass view) {
		writeLog("On view created: " + view);
		writeLog("Execute: onMediatorCreate");
		mViewDestroyed = false;
		mView = view;
		// The hook runs before requestDataInit, so whatever it allocates is ready when initData is
		// called.
		onMediatorCreate();
		if (isRepresenter()) {
			requestDataInit();
		}
		if (isEventsSupported()) {
			subscribeToEvents();
		}
	}

	public void onViewStarted() {
		writeLog("On view started");
		mViewStopped = false;
		writeLog("Execute: onMediatorStart");
		onMediatorStart();
		if (!isRepresenter()) {
			return;
		}
		// If the data completed before start, it is represented here. If start came first,
		// handleDataInitComplete represents it later.
		checkRepresentRequest();
	}

	public void onViewResumed() {
		writeLog("On view resumed");
		mViewPaused = false;
		writeLog("Execute: onMediatorResume");
		onMediatorResume();
	}

	public void onViewPaused() {
		writeLog("On view paused");
		mViewPaused = true;
		writeLog("Execute: onMediatorPause");
		onMediatorPause();
	}

	public void onViewStopped() {
		writeLog("On view stopped");
		mViewStopped = true;
		writeLog("Execute: onMediatorStop");
		onMediatorStop();
	}

	/**
	 * Resets the 'presented' flag of a retained mediator so that data is represented again.
	 */
	public void onViewRecreating() {
		writeLog("Reset 'presented' property");
		// A non-retained mediator keeps its flag. Its data state is cleared in onViewDestroyed
		// anyway.
		if (isRetainable()) {
			presented = false;
		}
	}

	public void onViewDestroyed() {
		writeLog("On view destroyed");
		// The view is cleared before onMediatorDestroy runs, so that hook sees a null mView.
		mView = null;
		mViewDestroyed = true;
		writeLog("Execute: onMediatorDestroy");
		onMediatorDestroy();
		resetDataState();
		if (isEventsSupported()) {
			unsubscribeFromEvents();
		}
	}

	public void onSaveViewState(Bundle bundle) {
		notifySaveState(bundle);
	}

	public void onRestoreState(Bundle bundle) {
		notifyRestoreState(bundle);
	}

	/**
	 * For a fragment this gives the host only if the host is a BaseActivity, otherwise null. A
	 * BaseActivity or MambaActivity view is returned as itself, and any other view type gives
	 * null.
	 */
	@Nullable
	public Context getActivityContext() {
		Context context = null;
		if (mView == null) {
			return null;
		}
		if (BaseFragment.class.isInstance(mView)) {
			Class<BaseActivity> baseActivityClass = BaseActivity.class;
			BaseFragment baseFragment = (BaseFragment)mView;
			if (baseActivityClass.isInstance(baseFragment.getActivity())) {
				context = (BaseActivity) baseFragment.getActivity();
			} else {
				context = null;
			}
		} else if (BaseActivity.class.isInstance(mView)) {
			context = (BaseActivity) mView;
		} else if (MambaActivity.class.isInstance(mView)) {
			context = (MambaActivity) mView;
		}

		return context;
	}

	/**
	 * Returns null by default. Subclasses override it to provide a callback.
	 */
	public ResolveErrorCallback getErrorStrategyCallback() {
		return null;
	}

	private void requestDataInit() {
		writeLog("AR: call data init request to child. Data inited before: " + dataInited);
		// Once data is initialized, new requests are ignored until resetDataState clears the flag.
		if (dataInited) {
			return;
		}
		// Every caller checks isRepresenter first, so this cast holds.
		Representer representer = (Representer) this;
		representer.initData(dataPresentAdapter);
	}

	private void checkRepresentRequest() {
		writeLog("AR: check represent request complete. View started, data ready, presented before: " + !mViewStopped + ", " + dataInited + ", " + presented);
		if (dataInited && !mViewStopped && !presented) {
			writeLog("AR: call represent request to child");
			Representer representer = (Representer) this;
			// A failure is represented instead of the data, with the stored error case.
			if (dataInitFailed) {
				representer.representInitError(dataInitErrorCase);
			} else {
				representer.representInitData();
			}
			// Prevents representing again on later starts until the state is reset or
			// onViewRecreating clears this flag.
			presented = true;
		}
	}

	private void handleDataInitComplete() {
		writeLog("AR: on data initialization complete");
		dataInited = true;
		checkRepresentRequest();
	}

	private void handleDataInitError(int case_) {
		writeLog("AR: on data init error, case=" + case_);
		dataInitErrorCase = case_;
		dataInitFailed = true;
		// An error reuses the completion path, so isWaitingForDataInit becomes false after a
		// failure as well.
		handleDataInitComplete();
	}

	/**
	 * Override to allocate resources
	 */
	abstract protected void onMediatorCreate();
	abstract protected void onMediatorStart();
	protected void onMediatorResume() {};
	protected void onMediatorPause() {};
	abstract protected void onMediatorStop();
	abstract protected void onMediatorDestroy();

	private boolean isRepresenter() {
		return Representer.class.isInstance(this);
	}

	protected boolean isRetainable() {
		return mIsRetainable;
	}

	private void resetDataState() {
		dataInited = false;
		presented = false;
		dataInitFailed = false;
		dataInitErrorCase = -1;
	}

	/**
	 * Every callback except isWaitingForDataInit is ignored when this mediator is not a
	 * Representer.
	 */
	private DataPresentAdapter dataPresentAdapter = new DataPresentAdapter() {
		@Override
		public void onDataInitComplete() {
			if (!isRepresenter()) { return; }
			handleDataInitComplete();
		}

		@Override
		public void onDataInitError(int errorCase) {
			if (!isRepresenter()) { return; }
			handleDataInitError(errorCase);
		}

		@Override
		public void invalidateInitData() {
			if (!isRepresenter()) { return; }
			// Clearing presented as well means fresh data is represented again once it completes
			// while the view is started.
			resetDataState();
			requestDataInit();
		}

		@Override
		public boolean isWaitingForDataInit() {
			return !dataInited;
		}
	};
}
