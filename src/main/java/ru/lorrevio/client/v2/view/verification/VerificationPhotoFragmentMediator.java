/*
 * Runs the photo-verification screen's logic. When initData receives a data adapter, it asks the
 * injected controller to pick a gesture. The pick callback stores the gesture and then reports
 * success, or error code -1, to that adapter. representInitData shows whatever gesture is stored.
 * A start while the adapter still waits for data shows the loading state. A capture request
 * forwards the stored gesture as a navigation argument.
 */
package ru.lorrevio.client.v2.view.verification;

import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.verificatoin.PhotoGesture;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class VerificationPhotoFragmentMediator extends FragmentMediator<VerificationPhotoFragment> implements ViewMediator.Representer {
    static final private String TAG = VerificationPhotoFragmentMediator.class.getSimpleName();

    @Inject
    VerificationController verificationController;

    /**
     * Written only by pickCallback, so it stays null until a pick succeeds; onCaptureRequest and
     * representInitData pass that null on unchanged.
     */
    PhotoGesture pickedGesture;
    /**
     * Set in initData before the pick request starts, so it is already present when pickCallback
     * reports back.
     */
    private ViewMediator.DataPresentAdapter dataAdapter;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStart() {
     // The null check covers a start that comes before initData has supplied an adapter.
     if (dataAdapter != null && dataAdapter.isWaitingForDataInit()) {
         mView.showLoading();
     }
    }

    @Override
    protected void onMediatorStop() {

    }

    public void onCaptureRequest() {
        Bundle arg = new Bundle();
        // The gesture is stored as a Serializable under "event.arg.enum", paired with the
        // PHOTO_VERIFICATION and APPLY navigation event.
        arg.putSerializable("event.arg.enum", pickedGesture);

        notifyNavigation(EventConfig.PHOTO_VERIFICATION, EventConfig.APPLY, arg);
    }

    @Override
    public void representInitError(int errorCode) {
        // Nothing to do here
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        dataAdapter = adapter;

        // The mediator is passed as the owner of the request, and the shared pickCallback field
        // receives the result.
        verificationController.pickupPhotoGesture(this, pickCallback);
    }

    @Override
    public void representInitData() {
        mView.showGesture(pickedGesture);
    }

    Callbacks.PhotoGesturePickCallback pickCallback = new Callbacks.PhotoGesturePickCallback() {
        @Override
        public void onGesturePicked(PhotoGesture gesture) {
            LogHelper.d(TAG, "On gesture picked. Api choose: " + gesture);

            pickedGesture = gesture;

            dataAdapter.onDataInitComplete();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "On gesture pick. Error: " + errorInfo);

            // The error details are only logged; the adapter always receives the fixed code -1.
            dataAdapter.onDataInitError(-1);
        }
    };
}
