/*
 * Signs the user in through Google Sign-In and turns the returned server auth code into an OAuth
 * login on the LoginController. A caller subscribes a mediator and callback, sets the auth URL,
 * then calls authenticate, which signs out any cached Google account and launches sign-in from an
 * Activity or Fragment. The result arrives in onActivityResult, which this object receives as the
 * mediator's lifecycle proxy. It is then either sent to the login controller with a state taken
 * from the auth URL, or shown as a Play Services error dialog.
 */
package ru.lorrevio.client.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.UriUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.view.activities.LifecycleProxy;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Use to login user via Google sign in system
 * usages: just instantiate this class and pass to subscribe().
 * After that use authenticate() method
 */
public class GoogleAuthenticator implements LifecycleProxy {

    /**
     * Ties the launched sign-in activity to its result in onActivityResult, and is also passed as
     * the request code of the error dialog.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 1017;

    private final static String logTag = "GoogleAuthenticator";

    private final LoginController loginController;

    /**
     * Weak references let the mediator and callback be collected while this object outlives them,
     * so every use checks both the field and the referent for null.
     */
    @Nullable
    private WeakReference<ViewMediator> mediatorRef = null;
    @Nullable
    private WeakReference<Callback> callbackRef = null;
    /**
     * Set through setAuthUrl before sign-in completes; the OAuth state is extracted from it, and a
     * null value makes handleSignInAccount give up.
     */
    @Nullable
    private String authUrl = null;

    private final GoogleSignInClient signInClient;
    private final String serverClientId;

    public GoogleAuthenticator(Context context, LoginController loginController) {
        // serverClientId must be assigned before buildSignInClient runs, because the sign-in
        // options request a server auth code for it.
        this.serverClientId = context.getString(R.string.gp_server_client_id);
        this.loginController = loginController;
        signInClient = buildSignInClient(context);
    }

    public void subscribe(ViewMediator mediator, Callback callback) {
        logDebug("subscribe");
        mediatorRef = new WeakReference<>(mediator);
        callbackRef = new WeakReference<>(callback);
        // Registering as a lifecycle proxy is how onActivityResult reaches this object;
        // unsubscribe removes it again.
        mediator.addLifecycleProxy(this);
    }

    /**
     * Call this method every time when user starting logging in process
     */
    public void setAuthUrl(@NonNull final String authUrl) {
        logDebug("setAuthUrl: " + authUrl);
        this.authUrl = authUrl;
    }

    public void unsubscribe() {
        logDebug("unsubscribe");
        if (mediatorRef != null) {
            ViewMediator mediator = mediatorRef.get();
            if (mediator != null) {
                mediator.removeLifecycleProxy(this);
            }
        }
        mediatorRef = null;
        callbackRef = null;
    }

    /**
     * Start sequence of authentication
     *
     * @param context Activity or Fragment, using for receiving AuthActivity UI callbacks
     */
    public void authenticate(@NonNull final Object context) {
        logDebug("authenticate");
        // Authentication is silently skipped unless subscribe was called and its mediator is still
        // reachable.
        if (mediatorRef == null) {
            return;
        }
        ViewMediator mediator = mediatorRef.get();
        if (mediator == null) {
            return;
        }
        GoogleSignInAccount lastSignedIn = findSignedInAccount(context);
        // When Google still reports a signed-in account, the sign-in activity starts only after
        // signOut has completed, whatever its outcome. The context is held weakly across that
        // asynchronous wait.
        if (lastSignedIn != null) {
            logDebug("authenticate: have signed in account, try to signOut");
            final WeakReference<Object> targetRef = new WeakReference<>(context);
            signInClient
                    .signOut()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            logDebug("authenticate: signOut success");
                            Object context = targetRef.get();
                            if (context == null) {
                                return;
                            }
                            startSignInActivity(context);
                        }
                    });
        }else {
            startSignInActivity(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            logDebug("onActivityResult");

            // A cancelled sign-in ends here without notifying the callback.
            if (resultCode == Activity.RESULT_CANCELED) {
                logDebug("onActivityResult: RESULT_CANCELED");
                return;
            }

            Task<GoogleSignInAccount> signInResult = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the sign-in task failed, which routes to the
                // error dialog instead of the login request.
                GoogleSignInAccount account = signInResult.getResult(ApiException.class);
                handleSignInAccount(account);
            } catch (ApiException e) {
                showSignInError(e);
            }
        }
    }


    @Nullable
    private GoogleSignInAccount findSignedInAccount(@NonNull Object context) {
        if (context instanceof Activity) {
            return GoogleSignIn.getLastSignedInAccount((Activity) context);
        } else  if (context instanceof Fragment) {
            return GoogleSignIn.getLastSignedInAccount(((Fragment) context).getActivity());
        }
        // Unknown context types yield null, so authenticate skips signOut and goes straight to
        // startSignInActivity, which ignores them too.
        return null;
    }

    private void startSignInActivity(@NonNull Object context) {
        logDebug("startGoogleAuthActivity");
        Intent intent = signInClient.getSignInIntent();
        if (context instanceof Activity) {
            ((Activity) context)
                    .startActivityForResult(intent, GOOGLE_SIGN_IN_REQUEST_CODE);
        } else  if (context instanceof Fragment) {
            ((Fragment) context)
                    .startActivityForResult(intent, GOOGLE_SIGN_IN_REQUEST_CODE);
        }
    }

    private void showSignInError(ApiException e) {
        logError("onFailedLogin: ApiException error: " + e.getMessage());
        if (mediatorRef == null) {
            return;
        }
        ViewMediator mediator = mediatorRef.get();
        if (mediator == null) {
            return;
        }
        // The dialog needs an Activity, taken either from the mediator's view directly or from its
        // Fragment's host.
        Activity activity = null;
        if (mediator.getView() instanceof Activity) {
            activity = (Activity) mediator.getView();
        } else if (mediator.getView() instanceof Fragment) {
            activity = ((Fragment) mediator.getView()).getActivity();
        }
        Dialog dialog = GoogleApiAvailability.getInstance()
                .getErrorDialog(activity, e.getStatusCode(), GOOGLE_SIGN_IN_REQUEST_CODE);
        // No dialog exists for errors the user cannot resolve
        if (dialog != null) {
            dialog.show();
        }
    }

    private void handleSignInAccount(@Nullable GoogleSignInAccount account) {
        logDebug("onSuccessLogin");
        // Without an auth URL there is no state value, so the login is dropped with only a log
        // entry.
        if(authUrl == null){
            logError("onSuccessLogin: mAuthUrl still null!");
            return;
        }
        if (mediatorRef == null || callbackRef == null) {
            return;
        }
        ViewMediator mediator = mediatorRef.get();
        Callback callback = callbackRef.get();
        if (mediator == null || callback == null) {
            return;
        }
        if (account != null ) {
            logDebug("onSuccessLogin: sending oauth login request");
            String authCode = account.getServerAuthCode();
            // The state from the auth URL and the serverClientId that requested the code are sent
            // alongside the code, with the provider name google.
            String state = UriUtils.extractAuthState(authUrl);
            loginController.doOauthLoginByCode(mediator, "google", authCode, state, serverClientId, callback);
        } else {
            // A null account is reported to the callback as a Google internal error rather than as
            // a login failure.
            logError("onSuccessLogin: SignInAccount is null");
            callback.onGoogleInternalError();
        }
    }

    private GoogleSignInClient buildSignInClient(Context context) {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(serverClientId)
                .requestProfile()
                .requestEmail()
                .build();
        return GoogleSignIn.getClient(context, signInOptions);
    }

    private void logDebug(String message){
        LogHelper.d(logTag, message);
    }

    private void logError(String message){
        LogHelper.e(logTag, message);
    }

    /**
     * Adds a Google-specific error signal to the shared login callbacks; it fires when
     * handleSignInAccount receives a null account.
     */
    public interface Callback extends Callbacks.LoginCallback{

        void onGoogleInternalError();
    }
}
