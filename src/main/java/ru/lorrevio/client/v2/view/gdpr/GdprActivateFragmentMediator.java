/*
 * Handles the consent fragment's actions through an injected GdprController, which is unbound on
 * destroy. Agree sends the displayed text to giveConsent. On success, the callback clears API
 * error 199, sets RESULT_OK and finishes the host activity. The policy link opens the privacy
 * policy.
 */
package ru.lorrevio.client.v2.view.gdpr;

import android.app.Activity;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.gdpr.GdprController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

public class GdprActivateFragmentMediator extends FragmentMediator<GdprActivateFragment> {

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

    void onAgreeClick() {
        // Sends the text exactly as the fragment displays it, so the consent is tied to what the
        // user read.
        gdprController.giveConsent(this, mView.getDisplayedText(), consentCallback);
    }

    void onPrivacyPolicyClick() {
        MambaNavigationUtils.openPrivacyPolicy(mView.getActivity());
    }

    private final Callbacks.ApiSuccessCallback consentCallback = new Callbacks.ApiSuccessCallback() {
        @Override
        public void onSuccess() {
            // 199: GDPR agreement API error
            ApiErrorLocker.INSTANCE.notifyErrorResolved(199);
            // setResult must come before finish so that the caller receives RESULT_OK.
            mView.getActivity().setResult(Activity.RESULT_OK);
            mView.getActivity().finish();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {

        }
    };

}
