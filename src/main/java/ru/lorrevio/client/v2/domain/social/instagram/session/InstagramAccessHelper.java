/*
 * Runs the Instagram token login. The constructor builds the authorize URL from the client id and
 * redirect URI, creates one InstagramLoginDialog for it, and prepares a DialogListener that turns
 * the dialog's outcomes into calls on the caller's InstagramAuthListener. authorize stores that
 * listener and adds the dialog to the given Activity's container view, unless the Activity is
 * already destroyed. On a token, the helper builds an InstagramUser and gives it to the account
 * gateway before it notifies the listener. resetSession clears that user and the dialog's WebView
 * data. The same dialog and DialogListener serve every authorize call.
 */
package ru.lorrevio.client.v2.domain.social.instagram.session;

import android.app.Activity;
import android.os.Build;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

/**
 * Помощник для авторизации под пользователем Instagram
 */
public class InstagramAccessHelper {

    private static final String TAG = InstagramAccessHelper.class.getSimpleName();

    final private IAccountGateway accountGateway;
    private final int containerViewId;
    String clientId;
    String redirectUri;
    InstagramLoginDialog loginDialog;
    InstagramLoginDialog.DialogListener dialogListener;
    InstagramAuthListener authListener;

    public InstagramAccessHelper(IAccountGateway accountGateway,
                                 String clientId,
                                 String redirectUri,
                                 int viewIdContainer) {

        this.accountGateway = accountGateway;
        this.containerViewId = viewIdContainer;

        this.clientId = clientId;
        this.redirectUri = redirectUri;

        // response_type=token asks for the token inside the redirect URL itself, which is what
        // InstagramLoginDialog parses. clientId and redirectUri are appended as given, without URL
        // encoding.
        StringBuilder url = new StringBuilder("https://instagram.com/oauth/authorize/?");
        url.append("client_id=")
                .append(this.clientId)
                .append("&redirect_uri=")
                .append(this.redirectUri)
                .append("&response_type=token")
                .append("&score=basic+public_content");

        loginDialog = InstagramLoginDialog.newInstance(url.toString(), this.redirectUri);
        dialogListener = new InstagramLoginDialog.DialogListener() {
            @Override
            public void onAccessToken(String accessToken) {
                LogHelper.i(TAG, "Received access token");

                // TODO: немного странно, в ответ мы не получаем id для пользователя, приходится создавать UserData заранее...
                InstagramUser.UserData userData = new InstagramUser.UserData.Builder(InstagramAccessHelper.this.clientId).build();

                InstagramUser instagramUser = new InstagramUser.Builder()
                        .setUserData(userData)
                        .setAccessToken(accessToken)
                        .build();

                // The gateway gets the user before authListener runs, so a listener that reads the
                // gateway already sees the new token.
                InstagramAccessHelper.this.accountGateway.setInstagramUser(instagramUser);

                // authListener is null when authorize was called with null. The user is then still
                // stored, but nobody is told.
                if (authListener != null) {
                    authListener.onSuccess(instagramUser);
                }
            }

            @Override
            public void onError(String errorDescription) {
                if (authListener != null) {
                    authListener.onError(errorDescription);
                }
            }

            @Override
            public void onCancel() {
                if (authListener != null) {
                    authListener.onStopAuth();
                }
            }
        };

    }

    public void authorize(Activity activity, InstagramAuthListener listener) {
        boolean activityDestroyed;
        // Activity.isDestroyed exists only from API 17. Below that, BaseActivity's own flag is
        // used, and any other Activity counts as not destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activityDestroyed = activity.isDestroyed();
        } else {
            if (BaseActivity.class.isInstance(activity)) {
                activityDestroyed = ((BaseActivity) activity).isDestroyPerformed();
            } else {
                activityDestroyed = false;
            }
        }

        // The listener is replaced even when the dialog is not shown, so later callbacks go to the
        // newest listener.
        this.authListener = listener;
        if (!activityDestroyed) {
            // The dialog drops its listener when it is destroyed, so each showing gets it again.
            loginDialog.setDialogListener(dialogListener);
            // The same dialog instance is added on every call. commit() schedules the add, and the
            // dialog's own onStart then loads the authorize URL.
            activity.getFragmentManager()
                    .beginTransaction()
                    .add(containerViewId, loginDialog)
                    .commit();
        } else {
            LogHelper.w(TAG, "Hosting Activity has been destroyed, " +
                    "no need to show Auth dialog");
        }
    }

    /**
     * clearCache does nothing if the dialog's WebView was never created.
     */
    public void resetSession() {
        accountGateway.setInstagramUser(null);
        loginDialog.clearCache();
    }
}
