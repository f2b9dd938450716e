/*
 * Drives the social sign-in screen: it loads the OAuth vendor list through LoginController, gives
 * the first three vendor names to the fragment, and starts sign-in for whichever vendor the user
 * picks. Google, VK and Facebook sign-in run through their SDKs (GoogleAuthenticator, VKSdk, the
 * Facebook LoginManager), while "yandex", "odnoklassniki" and "mailru" open LoginSocialActivity
 * with the vendor's URL and app id. VK and Facebook tokens are turned into a
 * LoginOauthRequest.AccessToken and sent through loginWithOauth, whose outcome, like Google's,
 * arrives in googleCallback. Progress is reported as notifyNavigation events: REFRESH while
 * loading, APPLY once vendors are shown, OPEN on success, CANCEL on failure. The vendor list
 * survives recreation through the saved-state bundle, and vendorsOutdated forces a reload after
 * each sign-in attempt.
 */
package ru.lorrevio.client.v2.view.onboarding;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.VKUIHelper;
import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKCaptchaDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.OauthVendor;
import ru.lorrevio.client.ui.activity.GoogleAuthenticator;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.social.SocialUtils;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.login_social.LoginSocialActivity;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginOauthRequest;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class SocialAuthorizationFragmentMediator extends FragmentMediator<SocialAuthorizationFragment> {

    private final static String TAG = "SocialAuthorizationFragmentMediator";

    private static final String STATE_OAUTH_VENDORS = "STATE_OAUTH_VENDORS";

    /**
     * Static, so later instances reuse the ids; onMediatorCreate reads them from resources only
     * while they are still empty.
     */
    private static String vkAppId;
    private static String facebookAppId;
    /**
     * Vendor list as last received from the server or restored from saved state, null until then.
     * Order matters: the first three entries feed the main vendor row and the rest the
     * other-methods dialog.
     */
    @Nullable
    private ArrayList<OauthVendor> oauthVendors = null;
    /**
     * Starts true so the first start or resume requests vendors; updateVendorsUi clears it and
     * startSocialAuth sets it again, so each sign-in attempt leads to a fresh list on the next
     * start or resume.
     */
    private boolean vendorsOutdated = true;

    /**
     * Receives Facebook login activity results through onActivityResult and passes them to
     * facebookCallback once registerFacebookCallback has run.
     */
    private CallbackManager callbackManager;

    private GoogleAuthenticator googleAuthenticator;

    @Inject
    LoginController loginController;
    @Inject
    IAccountGateway accountGateway;
    @Inject
    IAppSettingsGateway appSettingsGateway;
    /**
     * Last chosen vendor, seeded from app settings with "facebook" as the fallback and rewritten
     * by startSocialAuth.
     */
    private String socialNetwork;

    @Override
    protected void onMediatorCreate() {
        // Injection must come first because appSettingsGateway and loginController are used below.
        Injector.getAppComponent().inject(this);

        if (TextUtils.isEmpty(vkAppId)) {
            vkAppId = mView.getString(R.string.vk_app_id);
        }
        if (TextUtils.isEmpty(facebookAppId)) {
            facebookAppId = mView.getString(R.string.facebook_app_id);
        }
        callbackManager = CallbackManager.Factory.create();
        socialNetwork = appSettingsGateway.getLastSocialNetwork();
        if (socialNetwork == null)
            socialNetwork = "facebook";

        // Paired with the VKUIHelper.onResume and onDestroy calls in the later lifecycle methods.
        VKUIHelper.onCreate(mView.getActivity());
        initGoogleAuthenticator();

        // A restored non-empty list is shown at once, and updateVendorsUi then clears
        // vendorsOutdated, so onMediatorStart makes no new request; a restored null list leads to
        // a request.
        if (mSavedInstanceState != null) {
            oauthVendors = mSavedInstanceState.getParcelableArrayList(STATE_OAUTH_VENDORS);
            updateVendorsUi();
        }
    }

    @Override
    protected void onMediatorStop() {
    }


    @Override
    protected void onMediatorStart() {
        // The Facebook callback and VK listener are attached again on every start, before vendors
        // are loaded if missing, empty or outdated.
        registerFacebookCallback();
        initVkSdk();
        loadVendorsIfNeeded();
    }

    @Override
    protected void onMediatorDestroy() {
        // Ends the Google subscription made in initGoogleAuthenticator and unbinds this mediator,
        // which is passed as the first argument to every loginController call.
        googleAuthenticator.unsubscribe();
        if (VKSdk.instance() != null && mView != null) {
            VKUIHelper.onDestroy(mView.getActivity());
        }

        loginController.unbind(this);
    }

    @Override
    protected void onMediatorResume() {
        super.onMediatorResume();

        if (VKSdk.instance() != null) {
            VKUIHelper.onResume(mView.getActivity());
        }

        // Reloads here too, so a list marked outdated by a sign-in attempt is refreshed on
        // returning to this screen.
        loadVendorsIfNeeded();
    }

    @Override
    public void onSaveViewState(Bundle outState) {
        super.onSaveViewState(outState);
        // The list may be null; onMediatorCreate then restores null and the next start requests
        // vendors again.
        outState.putParcelableArrayList(STATE_OAUTH_VENDORS, oauthVendors);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook login results are routed through callbackManager to facebookCallback; every
        // result is also passed on to the superclass.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initGoogleAuthenticator() {
        googleAuthenticator = new GoogleAuthenticator(mView.getActivity(), loginController);
        googleAuthenticator.subscribe(this, googleCallback);
    }

    //------------------
    // VK
    //------------------

    private final VKSdkListener vkListener = new VKSdkListener() {
        // VK captcha challenges are shown in the SDK's own dialog over the host activity.
        @Override
        public void onCaptchaError(VKError captchaError) {
            LogHelper.d(TAG, "VKSdk onCaptchaError");
            new VKCaptchaDialog(captchaError).show(mView.getActivity());
        }

        @Override
        public void onTokenExpired(VKAccessToken expiredToken) {
            LogHelper.d(TAG, "VKSdk onTokenExpired");
        }

        @Override
        public void onAccessDenied(VKError authorizationError) {
            LogHelper.d(TAG, "VKSdk onAccessDenied");
            // Denied access ends the attempt with a CANCEL event and no toast, since showAuthError
            // skips an empty message.
            showAuthError(null);
        }

        @Override
        public void onReceiveNewToken(VKAccessToken newToken) {
            LogHelper.d(TAG, "VKSdk onReceiveNewToken");
            super.onReceiveNewToken(newToken);
            // Copies the VK token fields, email included, into the server request form and sends
            // them under the vendor key "vkontakte" with the cached VK app id.
            LoginOauthRequest.AccessToken accessToken = new LoginOauthRequest.AccessToken();
            accessToken.access_token = newToken.accessToken;
            accessToken.expires_in = String.valueOf(newToken.expiresIn);
            accessToken.user_id = newToken.userId;
            accessToken.email = newToken.email;
            loginWithOauth("vkontakte", vkAppId, accessToken);
        }
    };

    private void initVkSdk() {
        // Runs on every start so that VK results reach this mediator's vkListener.
        VKSdk.initialize(vkListener, vkAppId);
    }

    //------------------
    // Facebook
    //------------------

    private void registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
    }

    // ================================================================================================
    // OAUTH VENDOR
    // ================================================================================================

    private void loadVendorsIfNeeded() {
        // Loads when the list is null, empty or flagged outdated; for example a restored
        // three-vendor list with vendorsOutdated false makes no request.
        final boolean needLoad = oauthVendors == null || oauthVendors.isEmpty() || vendorsOutdated;
        if (needLoad) {
            requestOauthVendors();
        }
    }

    private void requestOauthVendors() {
        // REFRESH is answered later by APPLY from updateVendorsUi or CANCEL from onError.
        notifyNavigation(EventConfig.AUTHORIZATION, EventConfig.REFRESH);
        loginController.loadOauthVendors(this, vendorsCallback);
    }

    private Callbacks.OauthVendorsCallback vendorsCallback = new Callbacks.OauthVendorsCallback() {
        @Override
        public void onVendorsLoaded(List<OauthVendor> vendors) {
            // A null or empty reply is ignored: the old list and the outdated flag stay, so the
            // next start or resume asks again, and no APPLY is sent.
            if (vendors == null || vendors.size() <= 0) {
                return;
            }
            // Copied into an ArrayList because that is the type the saved-state bundle stores.
            oauthVendors = new ArrayList<>();
            oauthVendors.addAll(vendors);
            updateVendorsUi();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo info) {
            notifyNavigation(EventConfig.AUTHORIZATION, EventConfig.CANCEL);
        }
    };

    @Nullable
    private String getVendorUrl(String name) {
        OauthVendor o = findVendor(name);
        if (o != null) {
            return o.getUrl();
        }
        return null;
    }

    @Nullable
    private String getVendorApp(String name) {
        OauthVendor o = findVendor(name);
        if (o != null) {
            return o.getApp();
        }
        return null;
    }

    @Nullable
    private OauthVendor findVendor(String name) {
        // Linear search by exact name, returning the first match, or null when the list is missing
        // or has no such vendor.
        if (oauthVendors == null) {
            return null;
        }
        for (OauthVendor v : oauthVendors) {
            if (v.getName().equals(name)) {
                return v;
            }
        }
        return null;
    }

    private void showAuthError(String message) {
        // CANCEL is sent for every failure; a toast appears only for a non-empty message, such as
        // the text passed to onCredentialsIncorrect.
        notifyNavigation(EventConfig.AUTHORIZATION, EventConfig.CANCEL);

        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(mView.getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private void onAuthorizationSucceeded() {
        notifyNavigation(EventConfig.AUTHORIZATION, EventConfig.OPEN);
    }

    /**
     * Splits the list at min(3, size): top returns the indices before the split, otherwise the
     * rest. With five vendors top gives indices 0 to 2 and the rest 3 and 4; with two vendors top
     * gives both and the rest is empty.
     */
    private List<String> getVendorNames(boolean top) {
        List<String> result = new ArrayList<>();
        if (oauthVendors != null && !oauthVendors.isEmpty()) {
            int MAX_COUNT = oauthVendors.size();
            int topCount = Math.min(3, MAX_COUNT);
            int first = top ? 0 : topCount;
            int last = top ? topCount : MAX_COUNT;
            for (int i = first; i < last; i++) {
                result.add(oauthVendors.get(i).getName());
            }
        }
        return result;
    }

    /**
     * Shared result handler: loginWithOauth passes it for VK and Facebook logins as well, so its
     * outcomes apply to every SDK-based vendor.
     */
    private GoogleAuthenticator.Callback googleCallback = new GoogleAuthenticator.Callback() {

        @Override
        public void onAuthorize() {
            LogHelper.i(TAG, "On 'doLogin' completed with authorization");
            onAuthorizationSucceeded();
        }

        @Override
        public void onCredentialsIncorrect(String error) {
            LogHelper.i(TAG, "On 'doLogin' completed with error: " + error);
            showAuthError(error);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo info) {
            LogHelper.i(TAG, "On 'doLogin' completed with some error");
            showAuthError(null);
        }

        @Override
        public void onGoogleInternalError() {
            // Only Google-specific failures get this dedicated fragment error; no navigation event
            // is sent.
            mView.showGoogleSignInError();
        }
    };

    private void loginWithOauth(String vendor, String appId, LoginOauthRequest.AccessToken accessToken) {
        LogHelper.d(TAG, "Do login with access token from '" + vendor + "'. AppID: " + appId);
        // The server's answer arrives in googleCallback.
        loginController.doOauthLogin(this, vendor, accessToken, appId, googleCallback);
    }

    //-------------------
    // facebook
    //--------------------

    private final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            handleLoginResult(loginResult);
        }

        // The LoginResult argument is not read; both the profile request and the token sent later
        // come from AccessToken.getCurrentAccessToken().
        public void handleLoginResult(LoginResult loginResult) {
            notifyNavigation(EventConfig.AUTHORIZATION, EventConfig.REFRESH);

            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
                    notifyNavigation(EventConfig.AUTHORIZATION, EventConfig.REFRESH);
                    // A missing or error-bearing profile reply goes to LoginManager.resolveError
                    // with the fragment; otherwise the token string, expiry and user id are sent
                    // as a "facebook" login with no email field.
                    if (null == jsonObject || jsonObject.has("error")) {
                        LoginManager.getInstance().resolveError((Fragment) mView, graphResponse);
                    } else {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        LoginOauthRequest.AccessToken accessToken = new LoginOauthRequest.AccessToken();
                        accessToken.access_token = token.getToken();
                        accessToken.expires_in = String.valueOf(token.getExpires());
                        accessToken.user_id = token.getUserId();
                        loginWithOauth("facebook", facebookAppId, accessToken);
                    }
                }
            });

            // Runs asynchronously; onCompleted fires later and sends a second REFRESH before
            // deciding.
            request.executeAsync();
        }

        @Override
        public void onCancel() {
            showAuthError(null);
        }

        @Override
        public void onError(FacebookException e) {
            // An error both ends the attempt and shows the fragment's Facebook-specific error,
            // while a cancel only ends it.
            showAuthError(null);
            mView.showFacebookError();
        }
    };

    /**
     * Called from the vendor row in the fragment and from the other-methods dialog.
     */
    void onSocialChosen(@NonNull String vendor) {
        LogHelper.d(TAG, "Social auth choosen: " + vendor);
        startSocialAuth(vendor);
    }

    private void startSocialAuth(@NonNull String socialNetwork) {
        LogHelper.d(TAG, "Auth by social: " + socialNetwork);
        Intent authIntent = new Intent(mView.getActivity(), LoginSocialActivity.class);
        boolean handled = false;
        // Google, VK and Facebook set handled and sign in through their SDKs; the other three
        // cases fill LoginSocialActivity's extras from the loaded list, with null values if the
        // vendor is absent from it.
        switch (socialNetwork) {
            case "google":
                handled = true;
                googleAuthenticator.authenticate(mView);
                break;

            case "vkontakte":
                handled = true;
                VKSdk.authorize("email", "photos");
                break;

            case "yandex":
                authIntent.putExtra("social_vendor", getVendorUrl("yandex"));
                authIntent.putExtra("vendor_app_id", getVendorApp("yandex"));
                break;

            case "odnoklassniki":
                authIntent.putExtra("social_vendor", getVendorUrl("odnoklassniki"));
                authIntent.putExtra("vendor_app_id", getVendorApp("odnoklassniki"));
                break;

            case "facebook":
                handled = true;
                LoginManager.getInstance().logInWithReadPermissions(mView, Arrays.asList("email", "user_birthday", "user_photos"));
                break;

            case "mailru":
                authIntent.putExtra("social_vendor", getVendorUrl("mailru"));
                authIntent.putExtra("vendor_app_id", getVendorApp("mailru"));
        }
        // The choice is recorded in analytics, app settings and the account gateway before any
        // outcome is known, for every vendor string including unmatched ones.
        this.socialNetwork = socialNetwork;
        AnalyticManager.saveLastRegAuthMethodByVendor(this.socialNetwork);
        appSettingsGateway.setLastSocialNetwork(this.socialNetwork);
        accountGateway.setAuthVendor(this.socialNetwork);

        if (!handled) {
            mView.startActivity(authIntent);
        }

        // Marks vendors stale so returning to this screen reloads them.
        vendorsOutdated = true;
    }

    //-------------------
    // Layout logic
    //--------------------

    private void updateVendorsUi() {
        // Returns before clearing vendorsOutdated, so the list stays due for a reload.
        if (mViewDestroyed) {
            return;
        }
        if(null != oauthVendors && oauthVendors.size() > 0) {
            String authUrlGoogle = getVendorUrl("google");
            if (authUrlGoogle != null) {
                // The Google auth URL is handed over only when the list has a "google" entry.
                googleAuthenticator.setAuthUrl(authUrlGoogle);
            }
            // Only the first three names reach the fragment; the rest are offered through
            // showOtherAuthMethods.
            mView.updateOauthVendorsIntoDialog(getVendorNames(true).toArray(new String[0]));
        }
        // APPLY and the flag reset happen even when the list is null or empty.
        notifyNavigation(EventConfig.AUTHORIZATION, EventConfig.APPLY);
        vendorsOutdated = false;
    }

    void showOtherAuthMethods() {
        final List<String> vendors = getVendorNames(false);
        // With three or fewer vendors there is nothing left for the dialog, so none is shown.
        if (vendors.isEmpty()) {
            return;
        }
        List<String> vendnames = new ArrayList<>();
        // Rows show localized names, but a click maps the row position back to the raw name in
        // vendors, which keeps the same order.
        for(String vn : vendors)
            vendnames.add(SocialUtils.getLocalizedName(vn));
        new AlertDialog.Builder(mView.getActivity())
                .setTitle(R.string.onboarding_other_auth_methods)
                .setNegativeButton(R.string.cancel, null)
                .setItems(vendnames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        String vendor = vendors.get(position);
                        onSocialChosen(vendor);
                    }
                }).show();
    }
}
