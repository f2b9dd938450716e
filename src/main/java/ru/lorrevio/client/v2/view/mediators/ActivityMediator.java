/*
 * Turns activity lifecycle callbacks into the generic ViewMediator lifecycle and adds two things
 * only activities do. The first is a local payment-update receiver, live between onActivityStart
 * and onActivityStop. The second is first-level-screen startup: for a mediator that implements
 * FirstLevelScreen, dependencies are injected before onViewCreated, and the start-screen
 * initialization phase begins if the splash screen started the activity. Resume unlocks API error
 * handling for this mediator. Activity results and permission results go to the registered
 * proxies.
 */
package ru.lorrevio.client.v2.view.mediators;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import ru.lorrevio.client.model.push.PushPurchaseServiceType;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.injection.component.InitializationComponent;
import ru.lorrevio.client.v2.network.api.error.ApiErrorHandlingLocker;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

public abstract class ActivityMediator<ViewClass extends BaseActivity> extends ViewMediator<ViewClass> {

	public final static String ACTION_UPDATE_PAYMENT_INFO = "api.method.payment.update.action";

	private static final IntentFilter paymentUpdateFilter = new IntentFilter(ACTION_UPDATE_PAYMENT_INFO);

	/**
	 * Reads three extras. A snackbar appears only when "show_message" is true and "message" is not
	 * empty. For example, show_message false with the text "ok" logs the text but shows nothing.
	 * The PAYMENTS/CREATE update is sent for every non-null intent.
	 */
	private BroadcastReceiver paymentUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A null intent gives no log, no snackbar and no update event.
			if (intent == null) {
				return;
			}
			boolean showMessage = intent.getBooleanExtra("show_message", false);
			String message = intent.getStringExtra("message");
			String serviceName = intent.getStringExtra("payment_service");
			LogHelper.i(getLogTag(), String.format("On payment info update. Service: %s, message: %s", serviceName, message));

			if (showMessage && !TextUtils.isEmpty(message)) {
				ViewUtility.showSnackbar(mView, message);
			}

			Bundle arguments = new Bundle();
			// With no service name the bundle stays empty but is still sent.
			if (!TextUtils.isEmpty(serviceName)) {
				arguments.putString("extra_payment_service_type", PushPurchaseServiceType.getProductService(serviceName));
			}
			notifyDataUpdate(EventConfig.PAYMENTS, EventConfig.CREATE, arguments);
		}
	};


	public interface FirstLevelScreen {

		public IInitializationController getInitializationController();
		public void injectDependencies(InitializationComponent component);

	}

	public void onActivityCreate(ViewClass view, Bundle savedInstanceState) {
		mSavedInstanceState = savedInstanceState;

		// Injection must come before onViewCreated so the dependencies exist when onMediatorCreate
		// and data initialization run.
		boolean isFirstLevelScreen = FirstLevelScreen.class.isInstance(this);
		if (isFirstLevelScreen) {
			FirstLevelScreen firstLevelScreen = (FirstLevelScreen) this;
			firstLevelScreen.injectDependencies(Injector.getInitializationComponent(view));
		}
		onViewCreated(view);
		if (isFirstLevelScreen) {
			FirstLevelScreen firstLevelScreen = (FirstLevelScreen) this;
			// This reads mView, which onViewCreated has just set. It would be null before that
			// call on a first creation.
			if (MambaNavigationUtils.isStartedBySplashActivity(mView.getIntent())) {
				firstLevelScreen.getInitializationController().startInitializationPhase(InitializationController.START_SCREEN_PHASE);
			}
		}
	}

	public void onActivityStart() {
		onViewStarted();
		// mView is cast to Context here. Because registration pairs with the unregister in
		// onActivityStop, payment updates are handled only while the activity is started.
		LocalBroadcastManager.getInstance( (Context) mView).registerReceiver(paymentUpdateReceiver, paymentUpdateFilter);
	}

	public void onActivityResume() {
		onViewResumed();
		ApiErrorHandlingLocker.getInstance().unlock(this);
	}

	public void onActivityPause() {
		onViewPaused();
	}

	public void onActivityStop() {
		onViewStopped();
		LocalBroadcastManager.getInstance( (Context) mView).unregisterReceiver(paymentUpdateReceiver);
	}

	public void onActivityRestart() {
	}

	public void onActivityDestroy() {
		onViewDestroyed();
	}

	public void onActivityResult(int requestCode, int resultCode , Intent data) {
		notifyProxiesOnActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		notifyPermissionsRequestResults(requestCode, permissions, grantResults);
	}

	/**
	 * The default allows back navigation. Subclasses return false to block it.
	 */
	public boolean canGoBack() {
		// For overriding;
		return true;
	}
}
