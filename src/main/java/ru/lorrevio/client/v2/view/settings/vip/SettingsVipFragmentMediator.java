/*
 * Connects the VIP settings page to a settings view model and an account gateway, turning user
 * actions into setting changes and setting events into view updates. initData decides whether
 * anything is loaded. Without VIP, the page reports its data ready at once. With VIP, the view
 * model is initialised, and the first init callback reports success or error to the adapter.
 * Between start and stop the mediator listens to the view model, and every event, whatever its
 * kind, redraws only the affected setting through updateSetting. Opening the subscriptions screen
 * is remembered so the data can be reloaded when the page starts again.
 */
package ru.lorrevio.client.v2.view.settings.vip;

import android.content.Intent;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.v6.AgeRange;
import ru.lorrevio.client.ui.activity.SettingsFormActivity;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.settings.SettingsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.settings.viewmodel.SettingsViewModel;
import ru.lorrevio.client.v2.domain.settings.viewmodel.VipSettingsType;
import ru.lorrevio.client.v2.domain.settings.viewmodel.VipSettingsViewModel;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class SettingsVipFragmentMediator extends FragmentMediator<SettingsVipFragment> implements ViewMediator.Representer {

	private static final String TAG = "SettingsVipFragmentMediator";

	@Inject
	/* package */ IAccountGateway accountGateway;
	@Inject
	/* package */ SettingsController settingsController;

	private final VipSettingsViewModel viewModel;

	/**
	 * Stays false until initData reads it from the account gateway, so a page started before
	 * initData shows the need-VIP banner.
	 */
	private boolean hasVip = false;
	/**
	 * Set when the subscriptions screen is opened and cleared by initData; onMediatorStart reads
	 * it to decide on a reload.
	 */
	private boolean subscriptionsOpened = false;
	private ViewMediator.DataPresentAdapter dataPresentAdapter;

	/**
	 * Start, success and failure events alike only redraw the affected row; whether that row is
	 * enabled comes from the view model, not from the kind of event.
	 */
	private final SettingsViewModel.SettingsModelListener<VipSettingsType> settingsListener = new SettingsViewModel.SettingsModelListener<VipSettingsType>() {
		@Override
		public void onSettingStartUpdating(VipSettingsType setting) {
			updateSetting(setting);
		}

		@Override
		public void onSettingSuccessUpdated(VipSettingsType setting) {
			updateSetting(setting);
		}

		@Override
		public void onSettingFailedUpdated(VipSettingsType setting) {
			updateSetting(setting);
		}

		@Override
		public void onSettingSuccessInited(VipSettingsType settingType) {
			updateSetting(settingType);
			// Init callbacks also tell the adapter that loading has ended: success here, and an
			// error with code 0 in the failure callback below.
			dataPresentAdapter.onDataInitComplete();
		}

		@Override
		public void onSettingFailedInited(VipSettingsType settingType) {
			updateSetting(settingType);
			dataPresentAdapter.onDataInitError(0);
		}

		@Override
		public void onInitLoadingStarted() {
		}

		@Override
		public void onInitLoadingFinished() {
		}
	};

	SettingsVipFragmentMediator() {
		Injector.getAppComponent().inject(this);
		// Injection must run first, since creating the view model before it would hand it a null
		// settingsController.
		viewModel = new VipSettingsViewModel(settingsController);
	}

	@Override
	protected void onMediatorCreate() {
	}

	@Override
	protected void onMediatorStart() {
		// Subscribing before the full redraw means later events are not missed, and the redraw
		// covers anything that changed while stopped.
		viewModel.subscribe(settingsListener);
		updateAllSettings();
		// Reloads only after the subscriptions screen was opened and no init is already pending;
		// for example, returning from that screen after a completed load triggers one reload.
		if (subscriptionsOpened && dataPresentAdapter != null && !dataPresentAdapter.isWaitingForDataInit()) {
			dataPresentAdapter.invalidateInitData();
		}
	}

	@Override
	protected void onMediatorStop() {
		// Pairs with subscribe in onMediatorStart, so no view updates are pushed while the page is
		// stopped.
		viewModel.unsubscribe();
	}

	@Override
	protected void onMediatorDestroy() {
	}

	@Override
	public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
		this.dataPresentAdapter = dataPresentAdapter;
		this.hasVip = accountGateway.hasVip();
		this.subscriptionsOpened = false;
		if (hasVip) {
			viewModel.init(this);
		} else {
			dataPresentAdapter.onDataInitComplete();
		}
	}

	@Override
	public void representInitData() {
	}

	@Override
	public void representInitError(int badge) {
	}

	/* package */ void changeHideOnlineTime(boolean value) {
		logAction("onHideOnlineTimeSwitch");
		viewModel.changeSetting(this, VipSettingsType.HIDE_ONLINE_TIME, value);
	}

	/* package */ void changeHideMyAge(boolean value) {
		logAction("onHideMyAgeSwitch");
		viewModel.changeSetting(this, VipSettingsType.HIDE_MY_AGE, value);
	}

	/* package */ void changeInvisible(boolean value) {
		logAction("onInvisibleSwitch");
		viewModel.changeSetting(this, VipSettingsType.INVISIBLE, value);
	}

	/* package */ void onAccessAgeClick() {
		logAction("onAccessAgeClick");
		// The dialog opens prefilled with the currently stored range.
		mView.showAgeRangeDialog(viewModel.getSettingValue(VipSettingsType.MESSAGE_AGE_RANGE));
	}

	/* package */ void onVipButtonClick() {
		logAction("onVipButtonClick");
		MambaNavigationUtils.openVipShowcase(mView, 6, false);
	}

	/* package */ void onVipSubscriptionsClick() {
		logAction("onVipSubscriptionsClick");
		subscriptionsOpened = true;
		Intent intent = new Intent(mView.getActivity(), SettingsFormActivity.class);
		intent.setAction("subscribe");
		mView.startActivity(intent);
	}

	/* package */ void changeAgeRange(int rangeFrom, int rangeTo) {
		logAction("onRangeSelected");
		viewModel.changeSetting(this, VipSettingsType.MESSAGE_AGE_RANGE, new AgeRange(rangeFrom, rangeTo));
	}

	private void updateAllSettings() {
		mView.setNeedVipVisible(!hasVip);
		for (VipSettingsType settingType : VipSettingsType.values()) {
			updateSetting(settingType);
		}
	}

	private void updateSetting(VipSettingsType setting) {
		// A row is enabled only when its setting is both loaded and valid, so an unloaded or
		// invalid setting still shows its value but cannot be changed.
		boolean isLoadedAndValid = viewModel.isLoaded(setting) && viewModel.isValid(setting);
		switch (setting) {
			case HIDE_ONLINE_TIME:
				updateHideOnlineTime(isLoadedAndValid);
				break;
			case HIDE_MY_AGE:
				updateHideMyAge(isLoadedAndValid);
				break;
			case INVISIBLE:
				updateInvisible(isLoadedAndValid);
				break;
			case MESSAGE_AGE_RANGE:
				updateAgeRange(isLoadedAndValid);
				break;
			case HAVE_CANCELLABLE_SUBSCRIPTIONS:
				// Ignores the loaded-and-valid flag; this setting only decides whether the
				// subscriptions row is shown.
				updateCancellableSubscriptions();
				break;
		}
	}

	private void updateHideOnlineTime(boolean enabled) {
		mView.setHideOnlineTimeState(viewModel.getSettingValue(VipSettingsType.HIDE_ONLINE_TIME), enabled);
	}

	private void updateHideMyAge(boolean enabled) {
		mView.setHideMyAgeState(viewModel.getSettingValue(VipSettingsType.HIDE_MY_AGE), enabled);
	}

	private void updateInvisible(boolean enabled) {
		mView.setInvisibleState(viewModel.getSettingValue(VipSettingsType.INVISIBLE), enabled);
	}

	private void updateAgeRange(boolean enabled) {
		mView.setAccessAgeState(viewModel.getSettingValue(VipSettingsType.MESSAGE_AGE_RANGE), enabled);
	}

	private void updateCancellableSubscriptions() {
		mView.setVipSubscriptionsVisible(viewModel.getSettingValue(VipSettingsType.HAVE_CANCELLABLE_SUBSCRIPTIONS));
	}

	private void logAction(String action) {
		LogHelper.d(TAG, action);
	}
}
