/*
 * Loads the verification options for the methods screen and turns them into list items. initData
 * requests the allowed methods; if photo verification is allowed, the photo moderation status is
 * fetched before completion is reported, otherwise completion is reported at once, and a failure
 * of either request reports an init error. representInitData then builds one item per allowed
 * method in phone, Facebook, photo order, gives each a UI state and sets the description, while
 * representInitError shows the error panel. For a blocked user, a return to the screen reloads
 * when the last photo status was moderation, and a move from moderation to approved sends a close
 * event for photo verification.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.verificatoin.PhotoModerationStatus;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationInfo;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationMethod;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class VerificationFragmentMediator extends FragmentMediator<VerificationFragment> implements ViewMediator.Representer,
                                                                                                    VerificationMethodAdapter.OnMethodListener {

    private static final String TAG = VerificationFragmentMediator.class.getSimpleName();

    @Inject
    VerificationController controller;

    @Inject
    IAccountGateway accountGateway;

    /**
     * initData replaces this with an empty list; bindVerificationMethods fills it only while
     * empty, so repeated binds reuse the same items.
     */
    private List<VerificationMethod> methods;
    private VerificationMethodAdapter methodAdapter;
    private IVerificationInfo verificationInfo;
    /**
     * Passed as the error code to onDataInitError by both load callbacks.
     */
    private final int initialState = 1;
    /**
     * Учетная запись пользователя распознана как заблокированная
     */
    private boolean blockedUser = false;

    /**
     * Starts at STATE_LOADING, so the first updateView on start shows the progress panel.
     */
    private int state = 0;

    private ViewMediator.DataPresentAdapter dataAdapter;

    /**
     * Last known moderation status, kept across reloads so processPhotoModerationStatus can
     * compare the old value with the new one.
     */
    private PhotoModerationStatus photoStatus;

    private Callbacks.AllowedMethodsCallback allowedMethodsCallback = new Callbacks.AllowedMethodsCallback() {
        @Override
        public void onGetAllowedMethodsSuccess(IVerificationInfo allowedMethods) {
            LogHelper.i(TAG, "Verification info was loaded!");
            processVerificationInfo(allowedMethods);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.i(TAG, "Verification info loading error.");
            // dataAdapter is assigned in initData, so both callbacks rely on initData having run
            // first.
            dataAdapter.onDataInitError(initialState);
        }
    };

    private Callbacks.PhotoModerationStatusCallback photoStatusCallback = new Callbacks.PhotoModerationStatusCallback() {
        @Override
        public void onStatus(PhotoModerationStatus status) {
            LogHelper.i(TAG, "Moderation status loaded: " + status);
            processPhotoModerationStatus(status);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "Moderation status loading error.");
            dataAdapter.onDataInitError(initialState);
        }
    };

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);

        blockedUser = getView().getArguments().getBoolean(VerificationFragment.ARG_IS_BLOCKED, false);
        LogHelper.i(TAG, "Verification is block user: " + blockedUser);
    }

    @Override
    protected void onMediatorStart() {
        // Re-applies the stored state, since the view may have been recreated while the mediator
        // kept its state.
        updateView();

        // Если пользователь распознан как заблокированный,
        // при возврате на начальный экран переинициализируем информацию с сервера,
        // только если статус проверки фото == "На модерации"
        if (blockedUser && !dataAdapter.isWaitingForDataInit() && (photoStatus != null && photoStatus == PhotoModerationStatus.MODERATION)) {

            LogHelper.i(TAG, "Return to the blocking screen. Last photo moderation status: " + photoStatus);
            dataAdapter.invalidateInitData();

        }
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        if (null != controller) {
            controller.unbind(this);
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataAdapter) {
        // A fresh list makes the next bind rebuild the items from the newly loaded info.
        methods = new ArrayList<>();
        this.dataAdapter = dataAdapter;
        controller.getRealAllowedMethods(this, allowedMethodsCallback);
    }

    @Override
    public void representInitData() {
        bindVerificationMethods(verificationInfo);
        setState(VerificationFragment.STATE_IDLE);
    }

    @Override
    public void representInitError(int error) {
        setState(VerificationFragment.STATE_ERROR);
    }

    private void processVerificationInfo(IVerificationInfo verifications) {
        LogHelper.i(TAG, "Process verification info: " + verifications);
        // Stored before the moderation check so representInitData can bind it once completion is
        // reported.
        verificationInfo = verifications;
        // статус модерации проверяем, только если проверка фото доступна
        boolean photoIsAllowed = (verifications.getPhotoVerification() != null && verifications.getPhotoVerification().isAllowed());
        if (photoIsAllowed) {
            LogHelper.i(TAG, "Photo method opened. Check moderation status...");
            controller.checkPhotoModerationStatus(this, photoStatusCallback);

        } else {
            LogHelper.i(TAG, "Photo method closed. Process without photo verification");
            dataAdapter.onDataInitComplete();
        }
    }

    private void processPhotoModerationStatus(PhotoModerationStatus status) {
        // The previous status must be read before it is overwritten below, because the unblock
        // check compares old and new.
        boolean lastStatusOnModeration = (photoStatus != null && photoStatus == PhotoModerationStatus.MODERATION);

        LogHelper.i(TAG, "Photo moderation status available=" + status + ". Previously on moderation=" + lastStatusOnModeration);

        photoStatus = status;
        // Completion is reported whatever the status; the unblock navigation below comes after it.
        dataAdapter.onDataInitComplete();

        // вернем заблокированного пользователя на начальный экран,
        // только если его фото до этого было на модерации и теперь одобрено
        if (blockedUser && lastStatusOnModeration && photoStatus == PhotoModerationStatus.APPROVED) {

            LogHelper.i(TAG, "Photo approved for blocked user. Unblock");
            notifyNavigation(EventConfig.PHOTO_VERIFICATION, EventConfig.CLOSE);
        }
    }

    private void bindVerificationMethods(IVerificationInfo verifications) {
        // Calls order the list as phone, Facebook, photo; a missing or disallowed method is
        // skipped, so the list holds zero to three items.
        if (methods.isEmpty()) {
            addVerificationMethod(VerificationMethod.PHONE_METHOD, verifications.getPhoneVerification());
            addVerificationMethod(VerificationMethod.FACEBOOK_METHOD, verifications.getFacebookVerification());
            addVerificationMethod(VerificationMethod.PHOTO_METHOD, verifications.getPhotoVerification());
        }

        // The adapter is rebuilt on every bind and receives the account avatar from the gateway.
        methodAdapter = new VerificationMethodAdapter(mView.getActivity(), methods, accountGateway.getAvatar());
        methodAdapter.setOnHitClickListener(this);
        mView.showVerificationMethods(methodAdapter);

        // The flags are set as soon as any one method has the matching state; a waiting method
        // sets none of them.
        boolean isAllStateNormal = false;
        boolean hasFoul = false;
        boolean hasEdit = false;

        for (VerificationMethod method : methods) {
            switch (method.getState()) {
                case VerificationMethod.METHOD_STATE_NORMAL: {
                    isAllStateNormal = true;
                    break;
                }
                case VerificationMethod.METHOD_STATE_EDIT: {
                    hasEdit = true;
                    break;
                }
                case VerificationMethod.METHOD_STATE_FOUL: {
                    hasFoul = true;
                    break;
                }
            }
        }

        mView.setDescription(isAllStateNormal, hasFoul, hasEdit);
    }

    private void addVerificationMethod(@VerificationMethod.Type int type, IVerificationMethod method) {
        if (null == method) {
            return;
        }

        if (!method.isAllowed()) {
            return;
        }

        //Define simple state for UI
        @VerificationMethod.State int state = VerificationMethod.METHOD_STATE_NORMAL;
        switch (method.getStatus()) {
            case CONFIRMED:
                state = VerificationMethod.METHOD_STATE_EDIT;
                break;
            case PREVIOUSLY_CONFIRMED:
                state = VerificationMethod.METHOD_STATE_FOUL;
                break;
        }

        //State from photo moderation status
        if (VerificationMethod.PHOTO_METHOD == type && photoStatus != null) {
            switch (photoStatus) {
                case NOT_STARTED:
                    state = VerificationMethod.METHOD_STATE_NORMAL;
                    break;
                case MODERATION:
                    state = VerificationMethod.METHOD_STATE_WAITING;
                    break;
                case APPROVED:
                    state = VerificationMethod.METHOD_STATE_EDIT;
                    break;
                case DECLINED:
                    state = VerificationMethod.METHOD_STATE_FOUL;
                    break;
            }
        }

        methods.add(new VerificationMethod(type, state));
    }

    /**
     * Stores the screen state and applies it to the view.
     */
    private void setState(int state) {
        this.state = state;
        updateView();
    }

    private void updateView() {
        if (mView != null) {
            switch (state) {
                case VerificationFragment.STATE_LOADING:
                    mView.showLoading();
                    break;
                case VerificationFragment.STATE_IDLE:
                    mView.showContent();
                    break;
                case VerificationFragment.STATE_ERROR:
                    mView.showError();
                    break;
            }
        }
    }

    @Override
    public void methodClick(VerificationMethod method) {
        // Each method type opens its own screen; any other type is ignored.
        switch (method.getMethodType()) {
            case VerificationMethod.PHONE_METHOD:
                notifyNavigation(EventConfig.PHONE_VERIFICATION, EventConfig.OPEN);
                break;
            case VerificationMethod.FACEBOOK_METHOD:
                notifyNavigation(EventConfig.FACEBOOK_PASSWORD_VERIFICATION, EventConfig.OPEN);
                break;
            case VerificationMethod.PHOTO_METHOD:
                notifyNavigation(EventConfig.PHOTO_VERIFICATION, EventConfig.OPEN);
                break;
        }
    }

    /**
     * Wired to the error panel's retry button in VerificationFragment.
     */
    public void onRetryRequest() {
        dataAdapter.invalidateInitData();
    }

}
