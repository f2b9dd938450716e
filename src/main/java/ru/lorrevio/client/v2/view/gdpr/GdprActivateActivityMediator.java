/*
 * Drives the consent activity's rejection flow through an injected GdprController. Injection
 * happens in onMediatorCreate, and the controller is unbound in onMediatorDestroy. onCloseClick
 * asks the view for the confirmation dialog. Confirming calls rejectAgreement with a null token.
 * If the controller answers onNeedPassword, password verification opens, and onActivityResult
 * repeats rejectAgreement with the returned token and the same message and callback.
 */
package ru.lorrevio.client.v2.view.gdpr;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.gdpr.GdprController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class GdprActivateActivityMediator extends ActivityMediator<GdprActivateActivity> {

    @Inject
    GdprController gdprController;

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
        // Guards the case where injection never set the field before destruction.
        if(gdprController != null) {
            gdprController.unbind(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        writeLog("onActivityResult " + resultCode);

        // 10033: password verification request
        if(requestCode == 10033 && resultCode == Activity.RESULT_OK){
            // A RESULT_OK without data does nothing, so the rejection is not retried.
            if(data != null){
                String token = data.getStringExtra("ru.lorrevio.client.v2.view.password.VerifyPasswordActivity.RESULT_EXTRA_PASSWORD");
                // The second attempt carries the verified token and reuses rejectCallback. If the
                // controller asks for a password again, verification opens again.
                gdprController.rejectAgreement(this, mView.getDeleteMessage(), token, rejectCallback);
            }
        }
    }

    /**
     * One instance serves both rejectAgreement calls, so a password request from either attempt
     * leads to the same verification step.
     */
    private final Callbacks.GdprRejectCallback rejectCallback = new Callbacks.GdprRejectCallback() {
        @Override
        public void onNeedPassword() {
            writeLog("RejectCallback onNeedPassword");
            // Opens verification from the view's activity; onActivityResult checks its result.
            MambaNavigationUtils.openPasswordVerificationActivity(mView);
        }

        @Override
        public void onSuccess() {
            writeLog("RejectCallback onSuccess");
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            writeLog("RejectCallback onError");
        }
    };

    void onDisagreeConfirmClick() {
        writeLog("onDisagreeConfirmClick");

        // A null token marks the first attempt, made before any password check.
        gdprController.rejectAgreement(this, mView.getDeleteMessage(), null, rejectCallback);
    }

    void onDisagreeNotConfirmClick() {
        // Cancelling only logs; the consent screen stays open.
        writeLog("onDisagreeNotConfirmClick");
    }

    void onCloseClick()  {
        writeLog("onCloseClick");
        mView.showDeleteConfirmDialog();
    }

}
