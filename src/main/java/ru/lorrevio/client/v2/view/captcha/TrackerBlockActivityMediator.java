/*
 * Drives the tracker-block screen. In initData it asks GdprController for the consent status and
 * ProfileController for the credentials, then feeds both results back to TrackerBlockActivity.
 * Credentials are stored before the data adapter is told init is finished, and representInitData
 * hands them to the view; a load failure reports -1 to the adapter. Consent withdrawal starts from
 * the agree click, which opens password verification, and an activity result with request code
 * 10033 and RESULT_OK supplies the password to withdrawConsent. Controllers are injected in
 * onMediatorCreate, then unbound and dropped in onMediatorDestroy.
 */
package ru.lorrevio.client.v2.view.captcha;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.util.Date;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.gdpr.GdprController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.ICredentials;
import ru.lorrevio.client.v2.view.gdpr.GdprRejectWidget;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class TrackerBlockActivityMediator extends ActivityMediator<TrackerBlockActivity>
        implements GdprRejectWidget.RejectDialogListener, ViewMediator.Representer {

    private static final String logTag = TrackerBlockActivityMediator.class.getSimpleName();

    @Inject
    ProfileController profileController;

    @Inject
    GdprController gdprController;

    /**
     * Set in initData before any request is made, so the callbacks below always find it.
     */
    private ViewMediator.DataPresentAdapter dataAdapter;

    /**
     * Null until onCredentials runs; representInitData needs it to be set.
     */
    private ICredentials credentials;

    private Callbacks.CredentialsCallback credentialsCallback = new Callbacks.CredentialsCallback () {
        @Override
        public void onCredentials(ICredentials credentials) {
            LogHelper.d(logTag, "On credentials loaded: " + credentials);
            // Stored before onDataInitComplete so the representation step that follows can read
            // it.
            TrackerBlockActivityMediator.this.credentials = credentials;
            dataAdapter.onDataInitComplete();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo processErrorInfo) {
            LogHelper.d(logTag, "On Credential load error: " + processErrorInfo);
            // -1 is passed for any credential failure; representInitError does nothing with it.
            dataAdapter.onDataInitError(-1);
        }
    };

    private final Callbacks.GdprStatusCallback gdprStatusCallback = new Callbacks.GdprStatusCallback() {
        @Override
        public void onReceived(Date date) {
            mView.showGdprInfo(date);
        }

        // An unavailable status or an error leaves the GDPR widget as it is.
        @Override
        public void onGdprUnavailable() {
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo processErrorInfo) {
        }
    };

    private final Callbacks.GdprRejectCallback gdprRejectCallback = new Callbacks.GdprRejectCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo processErrorInfo) {
            // A Toast needs a context, so it is skipped when there is no view.
            if (mView != null) {
                Toast.makeText(mView, R.string.error_occured_try_again, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onNeedPassword() {
            // The controller asked for a password, so the password verification screen is opened
            // again.
            MambaNavigationUtils.openPasswordVerificationActivity(mView);
        }
    };

    @Override
    protected void onMediatorCreate() {
        // Fills profileController and gdprController from the app component; both are used from
        // initData onward.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    public void onMediatorDestroy() {
        // Each controller is unbound from this mediator before its reference is dropped, and the
        // null checks make a repeated destroy harmless.
        if (profileController != null) {
            profileController.unbind(this);
        }
        profileController = null;

        if (gdprController != null) {
            gdprController.unbind(this);
        }
        gdprController = null;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        writeLog("onActivityResult " + resultCode);
        switch (requestCode) {
            case 10033:
                // Only a successful result that carries an intent delivers the password; a
                // cancelled result does nothing.
                if (Activity.RESULT_OK == resultCode && data != null) {
                    String password;
                    // получение пароля
                    password = data.getStringExtra("ru.lorrevio.client.v2.view.password.VerifyPasswordActivity.RESULT_EXTRA_PASSWORD");
                    // The view's delete message and the verified password go to the controller,
                    // and the outcome arrives in gdprRejectCallback.
                    gdprController.withdrawConsent(this, mView.getGdprDeleteMessage(), password, gdprRejectCallback);
                }
                break;
        }
    }

    private void requestGdprStatus() {
        gdprController.getStatus(this, gdprStatusCallback);
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        this.dataAdapter = adapter;

        LogHelper.i(logTag, "Init data. Load credentials");
        // The status is requested first, but the two requests run independently, and only the
        // credentials callback completes init.
        requestGdprStatus();
        profileController.getCredentials(this, credentialsCallback);
    }

    @Override
    public void representInitData() {
        // Splits the loaded credentials into the three values that showCredentials draws.
        mView.showCredentials(credentials.getAnketaId(), credentials.getIP(), credentials.getTracker());
    }

    @Override
    public void representInitError(int errorCode) {

    }

    /**
     * Called from the activity's support view click.
     */
    void onSupportClick() {
        LogHelper.i(logTag, "On open support request from view");
        MambaNavigationUtils.openSupport(mView);
    }

    /**
     * Leaves back presses unhandled, so the block screen stays open.
     */
    void onBackPressed() {
        // do nothing
    }

    @Override
    public void onDisagreeRejectClick() {
        // Declining only writes a log entry.
        writeLog("onDisagreeRejectClick");
    }

    @Override
    public void onAgreeRejectGdprClick() {
        // Accepting does not withdraw consent yet; withdrawal itself starts in onActivityResult
        // once a password comes back.
        writeLog("onAgreeRejectGdprClick");
        MambaNavigationUtils.openPasswordVerificationActivity(mView);
    }
}
