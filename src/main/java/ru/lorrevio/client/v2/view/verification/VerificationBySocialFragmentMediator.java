/*
 * Runs Facebook-based verification for the social step. initData creates the SDK callback manager
 * and starts a fresh login, a successful login triggers a profile request, and the current access
 * token is then sent to the verification controller. Outcomes go to the data adapter either as
 * complete or as one of three error codes. representInitData and representInitError turn them into
 * a navigation event for the activity mediator, an error page, or a dialog whose dismissal sends
 * BACK. Activity results must be forwarded through onActivityResult for the login callback to
 * fire.
 */
package ru.lorrevio.client.v2.view.verification;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.support.dialog.AlertDialog;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;

public class VerificationBySocialFragmentMediator
        extends FragmentMediator<VerificationBySocialFragment> implements ViewMediator.Representer {

    protected static final String TAG = VerificationBySocialFragmentMediator.class.getSimpleName();

    /**
     * Codes passed to dataAdapter.onDataInitError. FOUL covers an unsuitable account or a login
     * error, ALREADY_IN_USE an account that is taken, and API a failed controller call. API shows
     * the error page; the other two show a dialog.
     */
    protected static final int ERROR_ACCOUNT_FOUL = 0;
    protected static final int ERROR_ACCOUNT_ALREADY_IN_USE = 1;
    protected static final int ERROR_API = 2;

    @IntDef(value = {
            ERROR_ACCOUNT_FOUL,
            ERROR_ACCOUNT_ALREADY_IN_USE,
            ERROR_API
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerificationError {

    }

    @Inject
    VerificationController verificationController;

    @Inject
    IAccountGateway accountGateway;

    private ViewMediator.DataPresentAdapter dataAdapter;
    /**
     * Starts as loading. setState changes it, and updateView applies it to the fragment when one
     * is attached.
     */
    private @VerificationBySocialFragment.State
    int state = VerificationBySocialFragment.STATE_LOADING;
    private CallbackManager callbackManager;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorDestroy() {
        if (null != verificationController) {
            // Unbinds this mediator from the controller it is passed to in
            // verificationBySocialAccessToken.
            verificationController.unbind(VerificationBySocialFragmentMediator.this);
        }
    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook SDK so the callback registered in startFacebookLogin fires.
        // This depends on initData having created callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picks the text by code: ERROR_ACCOUNT_FOUL gets the alert text, and any other code gets the
     * in-use text. The dialog cannot be dismissed by touching outside it, and dismissal by any
     * other path runs navigateBack, which sends BACK to the activity.
     */
    private void showErrorDialog(@VerificationError int error) {
        int descriptionRes = error == ERROR_ACCOUNT_FOUL ? R.string.verification_social_alert_text : R.string.verification_social_in_use_text;
        AlertDialog alertDialog = new AlertDialog.Builder(mView.getActivity(), AlertDialog.TYPE_TEXT)
                .setTitle(R.string.verification_social_alert_title)
                .setDescription(descriptionRes)
                .setRightButton(
                        R.string.button_agree,
                        null,
                        MambaUiUtils.getAttributeColor(mView.getActivity(), R.attr.refControlActivatedColor)
                )
                .setDissmissableOnTouchOutside(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        navigateBack();
                    }
                })
                .build();
        DialogManager.showImageDialog(alertDialog, mView.getActivity(), mView.getActivity().getFragmentManager());
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        // The manager must exist before startFacebookLogin registers the login callback with it.
        this.callbackManager = CallbackManager.Factory.create();
        startFacebookLogin();
    }

    /**
     * Sends the social network name and token to the controller. The shared callback field
     * receives the outcome.
     */
    private void verifyWithSocialToken(String snName, String accessToken) {
        verificationController.verificationBySocialAccessToken(
                VerificationBySocialFragmentMediator.this,
                snName,
                accessToken,
                callback
        );
    }

    /**
     * Clears web cookies and any earlier SDK session before logging in, so the login does not
     * start from a stored session. Before Lollipop, CookieSyncManager must exist before
     * CookieManager is used; from Lollipop on, pending cookies are flushed first.
     */
    private void startFacebookLogin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(mView.getActivity());
        }
        CookieManager.getInstance().removeAllCookie();
        LoginManager.getInstance().logOut();

        // Cancel sends BACK to the activity, an SDK error reports ERROR_ACCOUNT_FOUL, and success
        // goes on to the profile request.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object result) {
                onFacebookLoginSuccess((LoginResult) result);
            }

            @Override
            public void onCancel() {
                LogHelper.v(TAG, "Facebook login request: cancelled");
                navigateBack();
            }

            @Override
            public void onError(FacebookException exception) {
                LogHelper.v(TAG, "Facebook login request: error. Message: " + (null == exception ? "null" : exception.getLocalizedMessage()));
                dataAdapter.onDataInitError(ERROR_ACCOUNT_FOUL);
            }

            public void onFacebookLoginSuccess(LoginResult loginResult) {
                LogHelper.v(TAG, "Facebook login request: success");
                // The login result itself is not read. Both the request and the verified token use
                // the SDK's current access token.
                GraphRequest request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A null profile, or one carrying an error, goes to the SDK's
                                // error resolution with this fragment and verification does not
                                // start. Otherwise the current token is verified under the name
                                // facebook.
                                if (null == object || object.has("error")) {
                                    LoginManager.getInstance().resolveError((Fragment) mView, response);
                                } else {
                                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                                    String socialToken = accessToken.getToken();
                                    verifyWithSocialToken("facebook", socialToken);
                                }
                            }
                        }
                );
                request.executeAsync();
            }
        });

        // Only the email read permission is requested. The login screen's result comes back
        // through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(mView, Arrays.asList("email"));
    }

    /**
     * Shared outcome handler for verifyWithSocialToken. An invalid account and an account already
     * in use report the dialog codes, and success reports completion. A controller error sets the
     * error page at once and also reports ERROR_API.
     */
    private Callbacks.VerificationBySocialCallback callback = new Callbacks.VerificationBySocialCallback() {
        @Override
        public void onInvalidSocialAccount() {
            LogHelper.i(TAG, "Facebook account is not suitable for verification!");
            dataAdapter.onDataInitError(ERROR_ACCOUNT_FOUL);
        }

        @Override
        public void onSocialAccountAlreadyInUse() {
            LogHelper.i(TAG, "Facebook account is already in use!");
            dataAdapter.onDataInitError(ERROR_ACCOUNT_ALREADY_IN_USE);
        }

        @Override
        public void onSuccess(String verificationToken) {
            LogHelper.i(TAG, "Facebook account verification success!");
            dataAdapter.onDataInitComplete();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.i(TAG, "Facebook account verification error!");
            setState(VerificationBySocialFragment.STATE_ERROR);
            dataAdapter.onDataInitError(ERROR_API);
        }
    };

    private void navigateBack() {
        // REAL with BACK makes the activity mediator undo one step with a back press.
        notifyNavigation(EventConfig.REAL, EventConfig.BACK);
    }

    @Override
    public void representInitData() {
        // CODE_VERIFICATION_RESULT with OPEN moves the activity to the success step.
        notifyNavigation(EventConfig.CODE_VERIFICATION_RESULT, EventConfig.OPEN);
    }

    /**
     * ERROR_API shows the error page in the fragment and stops. Any other code opens the dialog;
     * for example, ERROR_ACCOUNT_ALREADY_IN_USE gets the in-use text.
     */
    @Override
    public void representInitError(int error) {
        if (error == ERROR_API) {
            setState(VerificationBySocialFragment.STATE_ERROR);
            return;
        }
        showErrorDialog(error);
    }

    private void setState(@VerificationBySocialFragment.State int state) {
        this.state = state;
        updateView();
    }

    /**
     * Does nothing without an attached view. A state value outside the three constants matches no
     * case and changes nothing.
     */
    private void updateView() {
        if (mView != null) {
            switch (state) {
                case VerificationBySocialFragment.STATE_IDLE:
                    mView.showContent();
                    break;
                case VerificationBySocialFragment.STATE_LOADING:
                    mView.showLoading();
                    break;
                case VerificationBySocialFragment.STATE_ERROR:
                    mView.showError();
                    break;
            }
        }
    }
}
