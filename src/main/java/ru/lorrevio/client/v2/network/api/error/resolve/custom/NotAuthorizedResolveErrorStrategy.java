/*
 * Tries to restore a lost session before giving up. Each resolve builds up to two attempts, the
 * stored secret key and the stored username and password, and runs them one at a time in that
 * order through the login controller. The shared loginCallback marks the active attempt and then
 * either reports success or moves on to the next attempt, whose stored data is cleared first. When
 * none are left and every attempt reached the server (or none existed), it reports failure and
 * logs out using the remembered context. All state sits in instance fields that startAuthorization
 * resets, so overlapping resolves on one instance share it.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;
import ru.lorrevio.client.v2.view.legacy.DummyMediator;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;

public class NotAuthorizedResolveErrorStrategy extends BaseResolveErrorStrategy {

    private static final String TAG = NotAuthorizedResolveErrorStrategy.class.getSimpleName();

    /**
     * Source of the stored secret, credentials and their presence checks; both fields are injected
     * again on every doResolve.
     */
    @Inject
    IAccountGateway accountGateway;

    @Inject
    LoginController loginController;


    /**
     * A null case means that method was not available when authorization started.
     */
    private AuthCase secretCase = null;
    private AuthCase credentialsCase = null;
    private AuthCase activeCase = null;


    /**
     * Passed to every login call in place of a screen mediator.
     */
    private DummyMediator dummyMediator = new DummyMediator();

    /**
     * Held weakly so a pending login does not keep the screen alive; used only for the final
     * logout.
     */
    private WeakReference<Context> contextRef;

    /**
     * Each branch acts on activeCase, which loginWithSecret or loginWithCredentials set before
     * starting the login, so it is non-null when these run.
     */
    private Callbacks.LoginCallback loginCallback = new Callbacks.LoginCallback() {
        @Override
        public void onAuthorize() {
            LogHelper.i(TAG, "Login callback. On authorize");
            // Success ends the sequence here; resolveNextCase is not called again, so no stored
            // data is cleared.
            activeCase.markSucceeded();
            completeLogin();
        }

        @Override
        public void onCredentialsIncorrect(String message) {
            LogHelper.i(TAG, "Login callback. On credentials incorrect: " + message);
            // connected=true records that the server answered, which counts toward allUseless in
            // resolveNextCase.
            activeCase.markCompletedConnected();
            resolveNextCase();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.i(TAG, "Login callback. On authorization unknown error");
            // connected=false here makes allUseless false, so a sequence with any errored attempt
            // ends without a logout.
            activeCase.markFailed();
            resolveNextCase();
        }
    };

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        LogHelper.i(TAG, "Do resolve with activity: " + activity + ", error: " + error);
        // Injection runs on every resolve, reassigning the gateway and controller before the
        // presence checks use them.
        Injector.getAppComponent().inject(this);

        // On the onboarding screen no login is attempted; not resolved is reported at once.
        if (OnboardingActivity.class.isInstance(activity)) {
            LogHelper.w(TAG, "Non authorize error strategy stick to the Login Screen");
            notifyErrorNotResolved();
            return;
        }

        startAuthorization(activity);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        LogHelper.i(TAG, "Do resolve with fragment: " + fragment + ", error: " + error);
        // Uses the host activity; a detached fragment passes null, which is not an
        // OnboardingActivity, so authorization starts with a null context and the final logout is
        // skipped.
        doResolve(fragment.getActivity(), error);
    }

    private void startAuthorization(Context context) {
        contextRef = new WeakReference<Context>(context);

        // Clears cases from any earlier run so the checks below decide afresh which methods are
        // available.
        secretCase = null;
        credentialsCase = null;
        activeCase = null;

        if (canUseSecret()) {
            secretCase = new AuthCase("SecretCode");
        }

        if (canUseCredentials()) {
            credentialsCase = new AuthCase("Credentials");
        }

        resolveNextCase();
    }

    private void resolveNextCase() {
        LogHelper.v(TAG, "Do login. AuthKey case: " + secretCase + "; Credentials Case: " + credentialsCase);

        if (secretCase != null) {
            LogHelper.v(TAG, "AuthKey case available. Completed: " + secretCase.completed);

            // A completed case here never succeeded, because onAuthorize does not call back into
            // this method; its stored secret is cleared so it is not tried again.
            if (!secretCase.completed) {
                LogHelper.v(TAG, "Start AuthKey case");
                loginWithSecret();
                return;
            } else {
                LogHelper.v(TAG, "Clear AuthKey data");
                clearSecret();
            }
        }

        if (credentialsCase != null) {
            LogHelper.v(TAG, "Credentials case available. Completed: " + credentialsCase.completed);

            if (!credentialsCase.completed) {
                LogHelper.v(TAG, "Start Credentials case");
                loginWithCredentials();
                return;
            } else {
                LogHelper.v(TAG, "Clear Auth Credentials data");
                clearCredentials();
            }
        }

        LogHelper.v(TAG, "There is no available authorization cases. Complete");
        // Example: the secret gets credentials-incorrect (connected) and the credentials attempt
        // errors (not connected); both are completed and cleared, allUseless is true && false =
        // false, and the method returns.
        boolean allUseless = (secretCase == null || secretCase.connected) &&
                (credentialsCase == null || credentialsCase.connected);

        LogHelper.v(TAG, "Was all useless: " + allUseless);

        // Returns without notifying the callback or logging out whenever some attempt ended in an
        // error.
        if (!allUseless) {
            return;
        }

        // Reported before logout, so the callback runs even if the context has been collected.
        notifyErrorNotResolved();

        LogHelper.i(TAG, "Authorization can't be restored. Complete logout. All cases was useless: " + allUseless);

        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }

        // Logout needs the screen context; if it has been garbage-collected, authorization data is
        // left as it is.
        if (context != null) {
            loginController.clearAuthorizationData();
            loginController.completeLogout(context, null);
        } else {
            LogHelper.i(TAG, "View Context unavailable. Abort ");
        }

    }

    private void completeLogin() {
        LogHelper.v(TAG, "Complete login. Succeed case: " + activeCase);
        notifyErrorResolved();
    }

    private void loginWithSecret() {
        LogHelper.v(TAG, "Do authorization with secret");

        // Set before doLogin so the callback marks the right case even if it fires during the
        // call.
        activeCase = secretCase;
        String secretKey = accountGateway.getAccountSecretKey();
        loginController.doLogin(dummyMediator, secretKey, loginCallback);
    }

    private void loginWithCredentials() {
        LogHelper.v(TAG, "Do authorization with credentials");

        activeCase = credentialsCase;
        String username = accountGateway.getAccountUserName();
        String password = accountGateway.getAccountPassword();
        loginController.doLogin(dummyMediator, username, password, loginCallback);
    }

    private boolean canUseSecret() {
        return accountGateway.hasAccountSecretKey();
    }

    private boolean canUseCredentials() {
        return accountGateway.hasAuthorizationCredentials();
    }

    private void clearSecret() {
        accountGateway.clearAuthSecret();
    }

    private void clearCredentials() {
        accountGateway.clearAuthCredentials();
    }


    /**
     * Result of one login method: completed means the attempt finished, connected that the server
     * answered, succeed that it authorized; toString is used only in logs.
     */
    class AuthCase {
        private String caseName;

        private boolean completed = false;
        private boolean connected = false;
        private boolean succeed = false;

        public AuthCase(String name) {
            caseName = name;
        }

        /**
         * Server rejected the stored data: finished and reached, but not successful.
         */
        private void markCompletedConnected() {
            completed = true;
            connected = true;
            succeed = false;
        }

        private void markSucceeded() {
            completed = true;
            connected = true;
            succeed = true;
        }

        /**
         * Error without a usable server answer: finished, not reached, not successful.
         */
        private void markFailed() {
            connected = false;
            completed = true;
            succeed = false;
        }

        @Override
        public String toString() {
            return caseName + ". Completed/connected/succeed: " + completed + "/" + connected + "/" + succeed;
        }

    }

}
