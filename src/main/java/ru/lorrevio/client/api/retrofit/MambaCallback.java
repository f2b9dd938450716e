/*
 * Base Retrofit callback with three jobs. It ignores results once cancel has been called. It
 * copies profile data carried by MambaResponseApi5 bodies into the account gateway. It drives a
 * ViewError, showing the data view on every result and also the retry view for failures while
 * MambaUtils.isOnline reports true. checkErrorCode tells callers whether a response reports an API
 * error.
 */
package ru.lorrevio.client.api.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.api.ApiErrorCode;
import ru.lorrevio.client.model.api.v5.ProfileMini;
import ru.lorrevio.client.model.response.MambaResponseApi5;
import ru.lorrevio.client.ui.ViewError;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;

@Deprecated
public abstract class MambaCallback<T> implements Callback<T>, CancelCallback {

	protected final String TAG = getClass().getSimpleName();

	private ViewError viewError;

	/**
	 * Set by cancel and checked first in both Retrofit callbacks. Nothing here resets it, so a
	 * cancelled callback stays silent.
	 */
	public boolean canceled = false;

	public MambaCallback(ViewError viewError) {
		this.viewError = viewError;
	}

	/**
	 * Uses a ViewError whose methods do nothing, so callers without a view still get account
	 * updates.
	 */
	public MambaCallback() {
		this(new ViewError() {

			@Override
			public void showViewRetry() {
			}

			@Override
			public void showDateView() {
			}
		});
	}

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		if (isCanceled()) {
			// request is canceled
			return;
		}
		// fill account information
		updateAccountFromResponse(response.body());
		// Runs after the account update, even when the body is null, for example on an HTTP error
		// status.
		viewError.showDateView();
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		if (isCanceled()) {
			// request is canceled
			return;
		}
		viewError.showDateView();
		// Retry is offered only when the failure happened while online; offline failures just show
		// the data view.
		if (MambaUtils.isOnline(MambaApplication.getContext())) {
			viewError.showViewRetry();
		}
	}

	public boolean checkErrorCode(MambaResponseApi5 response) {
		// True for any errorCode other than the code of ApiErrorCode.NONE.
		return response.errorCode != ApiErrorCode.NONE.getCode();
	}

	@Override
	public boolean isCanceled() {
		return canceled;
	}

	@Override
	public void cancel() {
		canceled = true;
	}
	
	/**
	 * Only a MambaResponseApi5 body with a non-null ProfileMini updates the account; every other
	 * body is ignored.
	 */
	private void updateAccountFromResponse(T response) {
		if (response != null && response instanceof MambaResponseApi5) {
			ProfileMini mini = ((MambaResponseApi5) response).getProfileMini();
			if (null != mini) {
				IAccountGateway accountGateway = Injector.getAppComponent().getAccountGateway();
				accountGateway.setUserId(mini.getId());
				accountGateway.setHasVip(mini.isVip());
				accountGateway.setBalance(mini.getAccountBalance());
				accountGateway.setAvatar(mini.getSquarePhotoUrl());
				accountGateway.setHasAvatar(mini.hasDefaultPhoto());
				LogHelper.i(TAG, "Setting updated just after response received");
			}
		}
	}
}
