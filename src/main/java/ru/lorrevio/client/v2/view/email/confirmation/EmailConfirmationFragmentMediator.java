/*
 * Each start runs one check, and every not-confirmed or failed answer posts another check a minute
 * later through a Handler, so polling goes on until the email is confirmed or the screen stops. A
 * not-confirmed answer first stores any quoted text from the server message as the account email,
 * then the fragment shows state 1; a confirmed answer sends an analytics event and moves the
 * fragment to state 2. Stopping removes pending checks and unsubscribes this mediator from the
 * controller.
 */
package ru.lorrevio.client.v2.view.email.confirmation;

import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.confirmation.email.EmailConfirmationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * Медиатор экрана подтверждения почты: периодически проверяет, подтверждена ли почта,
 * и сохраняет адрес, полученный в ответе сервера.
 */
public class EmailConfirmationFragmentMediator extends FragmentMediator<EmailConfirmationFragment> {
    public static final String TAG = EmailConfirmationFragmentMediator.class.getSimpleName();

    @Inject
    EmailConfirmationController confirmationController;
    @Inject
    IAccountGateway accountGateway;

    /**
     * Created in onMediatorCreate with no looper argument, so posted checks run on that thread's
     * looper.
     */
    private Handler handler;
    private Runnable checker;

    @Override
    public void onMediatorCreate() {
        Injector.getAppComponent().inject(this);

        handler = new Handler();
        checker = new Checker();
    }

    @Override
    protected void onMediatorStart() {
        checkEmailConfirmation();
    }

    @Override
    protected void onMediatorStop() {
        // A null token removes every posted callback, so polling stops until the next start.
        handler.removeCallbacksAndMessages(null);
        confirmationController.unsubscribe(this);
    }

    @Override
    public void onMediatorDestroy() {
        handler = null;
        checker = null;
    }

    private void checkEmailConfirmation() {
        LogHelper.v(TAG, "checkEmailConfirmation");
        confirmationController.isEmailConfirmed(this, confirmedCallback);
    }

    private Callbacks.DataConfirmedCallback confirmedCallback = new Callbacks.DataConfirmedCallback() {
        @Override
        public void onConfirmed(String message) {
            onEmailConfirmed();
        }

        @Override
        public void onNotConfirmed(String error) {
            onEmailNotConfirmed(error);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            onEmailCheckFailed();
        }
    };

    private void onEmailCheckFailed() {
        LogHelper.v(TAG, "emailConfirmationCheckFailed");
        mView.setState(1);
        // 60_000 ms is one minute between checks; a failed check still shows state 1 rather than
        // an error.
        handler.postDelayed(checker, 60_000);
    }

    private void onEmailConfirmed() {
        LogHelper.v(TAG, "emailConfirmed");
        AnalyticManager.sendSimpleEvent("email_confirmed");
        mView.setState(2);
    }

    private void onEmailNotConfirmed(String error) {
        LogHelper.v(TAG, "emailNotConfirmed");
        saveAccountEmail(error);
        mView.setState(1);
        handler.postDelayed(checker, 60_000);
    }

    private void saveAccountEmail(String error) {
        Pattern pattern = Pattern.compile("\"([^\"]*)\"");
        Matcher matcher = pattern.matcher(error);
        while (matcher.find()) {
            accountGateway.setAccountEmail(matcher.group(1));
        }
    }

    /**
     * Package-private so the fragment can read the stored email for its description.
     */
    String getAccountEmail() {
        return accountGateway.getAccountEmail();
    }

    /**
     * Each run makes one check; the reply decides whether another one is posted.
     */
    class Checker implements Runnable {
        @Override
        public void run() {
            checkEmailConfirmation();
        }
    }
}
