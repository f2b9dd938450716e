/*
 * Presenter for the phone step. It keeps the state (country list, chosen country, loading, failed,
 * password flag), and render() maps it onto one of the fragment's three screens. Prefixes are
 * requested on create and again on retry; the response refills the country list and picks a
 * default country. onSendClick posts the phone to VerificationController, and phoneCallback either
 * navigates to the code step or returns to the form, revealing the password field when the server
 * demands one. Every state change ends in render(), which draws nothing while no view is attached,
 * so onMediatorStart repaints the kept state.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.v6.Country;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.verification.IPhonePrefixInfo;
import ru.lorrevio.client.v2.network.api.data.verification.IRealPhonePrefixes;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * Phone step of the verification: loads the phone prefixes, sends the phone number (with the
 * password when the server asks for it) and moves on to the code step.
 */
public class VerificationPhoneFragmentMediator extends FragmentMediator<VerificationPhoneFragment> {

    private static final String TAG = VerificationPhoneFragmentMediator.class.getSimpleName();

    /**
     * Set by the app component in onMediatorCreate, which has to happen before any request is
     * made.
     */
    @Inject
    VerificationController mVerificationController;

    /**
     * Countries of every prefix group, in the server's order.
     */
    private final List<Country> countries = new ArrayList<>();
    private Country selectedCountry;
    private boolean passwordRequired;
    /**
     * Starts true because the first prefix request goes out in onMediatorCreate, so the first
     * render shows progress.
     */
    private boolean loading = true;
    /**
     * Only loadPrefixes clears this, so after a failed send the error screen stays until retry
     * reloads the prefixes, which also resets the chosen country.
     */
    private boolean failed;

    @Override
    protected void onMediatorCreate() {
        // Injection comes first because the request below uses mVerificationController.
        Injector.getAppComponent().inject(this);
        // The fragment's views don't exist yet: onMediatorStart shows the loading state.
        mVerificationController.getRealPhonePrefixes(this, prefixesCallback);
    }

    @Override
    protected void onMediatorStart() {
        render();
    }

    @Override
    protected void onMediatorStop() {
        LogHelper.v(TAG, "Stop. Loading: " + loading);
    }

    @Override
    protected void onMediatorDestroy() {
        mVerificationController.unbind(this);
    }

    void onRetryClick() {
        loadPrefixes();
    }

    void onPrefixChosen(int position) {
        // Out-of-range positions are ignored, e.g. an index from a dialog whose list a reload has
        // since replaced.
        if (position >= 0 && position < countries.size()) {
            selectedCountry = countries.get(position);
            render();
        }
    }

    List<Country> getCountries() {
        return countries;
    }

    void onSendClick(String phone, String password) {
        // Nothing is sent and no message is shown without a country or a phone number.
        if (selectedCountry == null || phone.isEmpty()) {
            return;
        }
        loading = true;
        render();
        // The prefix is sent as text, e.g. prefix 7 becomes "7".
        String prefix = String.valueOf(selectedCountry.getPrefix());
        // The password overload is used only after the server has answered with
        // onPasswordRequired.
        if (passwordRequired) {
            mVerificationController.confirmationPhone(this, prefix, phone, password, phoneCallback);
        } else {
            mVerificationController.confirmationPhone(this, prefix, phone, phoneCallback);
        }
    }

    void onNavigateBack() {
        notifyNavigation(EventConfig.REAL, EventConfig.BACK);
    }

    private void loadPrefixes() {
        loading = true;
        failed = false;
        render();
        mVerificationController.getRealPhonePrefixes(this, prefixesCallback);
    }

    private final Callbacks.ObjectCallback<IRealPhonePrefixes> prefixesCallback = new Callbacks.ObjectCallback<IRealPhonePrefixes>() {
        @Override
        public void onObjectReceived(IRealPhonePrefixes prefixes) {
            // Refilled in place, so the list object handed out by getCountries stays the same; the
            // old choice is dropped.
            countries.clear();
            selectedCountry = null;
            if (prefixes != null && !prefixes.isEmpty()) {
                for (IPhonePrefixInfo info : prefixes.getPhonePrefixes()) {
                    countries.addAll(info.getCountries());
                }
            }
            // The country the server marks as selected is the first choice.
            for (Country country : countries) {
                if (country.isSelected()) {
                    selectedCountry = country;
                    break;
                }
            }
            // Fallback when no country is marked: the first one in server order. With an empty
            // list selectedCountry stays null and sending is blocked.
            if (selectedCountry == null && !countries.isEmpty()) {
                selectedCountry = countries.get(0);
            }
            loading = false;
            render();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "Phone prefixes loading error: " + errorInfo);
            loading = false;
            failed = true;
            render();
        }
    };

    private final Callbacks.VerificationPhoneCallback phoneCallback = new Callbacks.VerificationPhoneCallback() {
        @Override
        public void onSuccess(String msg) {
            LogHelper.i(TAG, "Phone accepted, go to code input");
            loading = false;
            // There is no render here, so the progress stays on screen while navigation opens the
            // code step.
            notifyNavigation(EventConfig.CODE_VERIFICATION, EventConfig.OPEN);
        }

        @Override
        public void onPasswordRequired(String msg) {
            // Set before showMessage, whose render then shows the password field together with the
            // server's text.
            passwordRequired = true;
            showMessage(msg);
        }

        @Override
        public void onPasswordInvalid(String msg) {
            showMessage(msg);
        }

        @Override
        public void onPhoneAlreadyInUse(String msg) {
            showMessage(msg);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "Phone confirmation error: " + errorInfo);
            loading = false;
            failed = true;
            render();
        }
    };

    /**
     * Ends loading and repaints the form before the toast; the toast is skipped when no view is
     * attached.
     */
    private void showMessage(String msg) {
        loading = false;
        render();
        if (mView != null) {
            mView.showMessage(msg);
        }
    }

    private void render() {
        // With no view attached nothing is drawn; the state is kept and onMediatorStart renders it
        // later.
        if (mView == null) {
            return;
        }
        // The order sets priority: loading wins over failed, and failed over the form.
        if (loading) {
            mView.showLoading();
        } else if (failed) {
            mView.showError();
        } else {
            mView.showIdle(selectedCountry, passwordRequired);
        }
    }
}
