/*
 * Runs an Android bound service that gives the system AccountManager this app's account
 * authenticator. onCreate injects the account gateway before building the nested Authenticator,
 * and onBind hands out that authenticator's binder. addAccount returns an empty bundle while the
 * gateway reports an authorized profile; otherwise it returns an intent for the start screen that
 * carries the AccountAuthenticatorResponse. getAuthToken builds a token from the stored login and
 * password, and most other callbacks return null, false or throw.
 */
package ru.lorrevio.client.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.Base64;
import ru.lorrevio.client.util.IntentUtils;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;

public class AuthenticationService extends Service {

    private static final String logTag = AuthenticationService.class.getSimpleName();

    /**
     * Action set on the credentials intent built by addAccount; the value is the onboarding
     * activity's simple class name plus ".credentials", so renaming that class changes it.
     */
    public static final String ACTION_ASK_CREDENTIALS = OnboardingActivity.class.getSimpleName() + ".credentials";

    @Inject
    IAccountGateway accountGateway;

    private Authenticator authenticator;

    @Override
    public void onCreate() {
        LogHelper.i(logTag, "created");
        // Injection has to run before the Authenticator is built on the next line, or a null
        // accountGateway would be passed in.
        Injector.getAppComponent().inject(this);

        authenticator = new Authenticator(this, accountGateway);
    }

    @Override
    public void onDestroy() {
        LogHelper.i(logTag, "destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having already built authenticator; AccountManager calls the
        // Authenticator methods through this binder.
        return authenticator.getIBinder();
    }

    public static class Authenticator extends AbstractAccountAuthenticator {

        private static final String logTag = "AuthenticationService$Authenticator";

        private final Context context;
        private final AccountManager accountManager;
        private IAccountGateway accountGateway;

        public Authenticator(Context context, IAccountGateway accountGateway) {
            super(context);
            this.context = context;
            this.accountManager = AccountManager.get(context);
            this.accountGateway = accountGateway;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            LogHelper.d(logTag, "editProperties");
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            LogHelper.d(logTag, "addAccount");
            // The same bundle is returned on both paths; when a profile is already authorized it
            // stays empty, with no KEY_INTENT entry, so only one account can be added.
            Bundle emptyBundle = new Bundle();

            if (accountGateway.hasAuthorizedProfile()) {
                LogHelper.d(logTag, "addAccount : multiple accounts failure");
                // failure, multiple accounts
                return emptyBundle;
            }

            Intent intent = IntentUtils.openStartScreen(context);
            // Carries the response object into the activity so it can report the result of adding
            // the account back to AccountManager.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            // setAction replaces whatever action IntentUtils.openStartScreen put on the intent.
            intent.setAction(ACTION_ASK_CREDENTIALS);
            emptyBundle.putParcelable(AccountManager.KEY_INTENT, intent);

            return emptyBundle;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
            LogHelper.d(logTag, "confirmCredentials");
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            LogHelper.d(logTag, "getAuthToken");
            // The token is rebuilt on every call from the account name, used as the login, and the
            // password AccountManager stores for that account.
            AccountManager am = AccountManager.get(context);
            String login = account.name;
            String password = am.getPassword(account);
            String accessToken = buildAuthToken(login, password);

            Bundle bundle = new Bundle();
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, login);
            // The account type comes from the R.string.account_type resource, not from the account
            // passed in.
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, context.getString(R.string.account_type));
            bundle.putString(AccountManager.KEY_AUTHTOKEN, accessToken);

            return bundle;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            LogHelper.d(logTag, "getAuthTokenLabel");
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            LogHelper.d(logTag, "updateCredentials");
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
            LogHelper.d(logTag, "hasFeatures");
            final Bundle result = new Bundle();
            // Answers false whatever features are asked for, so no feature is ever reported as
            // present.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }

        private String buildAuthToken(String login, String password) {
            // Example: login "user" and password "pw" give "user:pw"; a null password makes
            // String.concat throw NullPointerException.
            String authKey = login.concat(":").concat(password);
            // getBytes() uses the platform default charset before the project's Base64.encode
            // turns the bytes into text.
            return Base64.encode(authKey.getBytes());
        }
    }
}
