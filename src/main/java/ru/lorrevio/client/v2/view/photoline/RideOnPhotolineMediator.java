/*
 * Drives the screen for putting a photo on the photoline: it loads photoline options through the
 * injected PhotolineController and then has the activity show either the photoline fragment or a
 * stub. Loading follows the DataPresentAdapter handshake. initData stores the adapter and starts
 * loadOptions, whose callbacks report completion or an error code back to the adapter.
 * representInitData or representInitError then turn that outcome into UI. Switching to auto
 * detection reruns the cycle through onRetry, and onMediatorDestroy unbinds the mediator from the
 * controller.
 */
package ru.lorrevio.client.v2.view.photoline;

import android.support.annotation.Nullable;
import android.view.View;

import com.yonja.love.R;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.photoline.PhotolineController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineOptionsResponse;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class RideOnPhotolineMediator extends ActivityMediator<RideOnPhotolineActivity> implements View.OnClickListener, ViewMediator.Representer {

    private static final String logTag = RideOnPhotolineMediator.class.getSimpleName();
    /**
     * Set only by an options load that succeeds while the adapter is waiting for init data;
     * showPhotolineOrStub reads it, so it must be non-null by then.
     */
    private PhotolineOptionsResponse photolineOptions;
    @Inject
    PhotolineController photolineController;
    private ViewMediator.DataPresentAdapter dataAdapter;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // Each controller request passes this mediator, and this unbinds it from the controller.
        photolineController.unbind(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            mView.onFabClicked();
        }
    }

    public void onSwitchButtonClick() {
        // On success the options are reloaded from scratch and the photoline event reports a
        // source change; on failure only an error is shown.
        photolineController.switchToAutoDetectionPhotoline(this, new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String data) {
                onPhotolineSwitched();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                mView.showError();
            }
        });
    }

    private void onPhotolineSwitched() {
        LogHelper.i(logTag, "On photoline switched");
        onRetry();
        notifyDataUpdate(EventConfig.PHOTOLINE, EventConfig.SOURCE_CHANGE);
    }

    public void onRetry() {
        // Requires initData to have run first, since dataAdapter is assigned only there.
        mView.showLoading();
        dataAdapter.invalidateInitData();
    }

    public void loadOptions() {
        photolineController.getPhotolineOptions(this, new Callbacks.PhotolineOptionsCallback() {
            @Override
            public void onObjectReceived(PhotolineOptionsResponse options) {
                handleOptions(options);
            }

            @Override
            public void onPublishForbidden() {
                // Code 2 is the value representInitError maps to the forbidden dialog; code 1 from
                // onError falls through to the generic error.
                dataAdapter.onDataInitError(2);
            }

            public void handleOptions(PhotolineOptionsResponse options) {
                // Options that arrive when the adapter is not waiting, for example a late
                // response, are dropped, so photolineOptions keeps its earlier value.
                if (dataAdapter.isWaitingForDataInit()) {
                    photolineOptions = options;
                    dataAdapter.onDataInitComplete();
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                dataAdapter.onDataInitError(1);
            }

        });
    }

    private void showPhotolineOrStub() {

        // A missing photos block and an empty allowed list both lead to the stub.
        if (photolineOptions.getPhotos() == null || photolineOptions.getPhotos().getAllowed().isEmpty()) {
            mView.showRideOnPhotolineStubFragment();
        } else {
            mView.showRideOnPhotolineFragment(photolineOptions);
        }

        mView.showContent();
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        this.dataAdapter = adapter;

        loadOptions();
    }

    @Override
    public void representInitData() {
        showPhotolineOrStub();
    }

    @Override
    public void representInitError(int resultCode) {
        if (resultCode == 2) {
            mView.showForbiddenDialog();
        } else {
            mView.showError();
        }
    }
}
