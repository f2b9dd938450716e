/*
 * Signs a user in either with a typed username and password or through a social vendor, then
 * leaves the screen. Password login, Google, the VK token listener and the Facebook profile
 * request all end in a login controller call that reports to the shared loginCallback. On success,
 * onLoginSuccess starts startup data, sets RESULT_OK and finishes. The vendor list is fetched on
 * every resume and kept in vendorsResponse, which supplies the Google auth URL, the social
 * buttons' visibility and the URL and app id extras for the browser-based vendors. Facebook
 * results arrive through onActivityResult, which forwards them to callbackManager.
 */
package ru.lorrevio.client.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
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
import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKCaptchaDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.annotation.ShowActionBar;
import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.api.retrofit.MambaCallback;
import ru.lorrevio.client.db.LoginsProvider;
import ru.lorrevio.client.model.OauthVendor;
import ru.lorrevio.client.model.response.OauthVendorsResponse;
import ru.lorrevio.client.service.StartupDataService;
import ru.lorrevio.client.ui.ActionBarHomeAction;
import ru.lorrevio.client.ui.ViewError;
import ru.lorrevio.client.ui.widget.holo.AutoCompleteTextViewHolo;
import ru.lorrevio.client.ui.widget.holo.EditTextHolo;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.login_social.LoginSocialActivity;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginOauthRequest;
import ru.lorrevio.client.v2.view.support.annotation.SupplyToolbar;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

/**
 * Экран авторизации
 */
@SupplyToolbar(hasToolbar = false)
@ShowActionBar(hideAppMenu = true, homeAction = ActionBarHomeAction.GO_BACK)
public class LoginActivity extends GcmActivity implements View.OnClickListener, ViewError, ViewUtility.OnSnackbarAppeared {

    /**
     * Injected fields are null until Injector.getAppComponent().inject(this) runs in onCreate.
     */
    @Inject
    LoginController loginController;

    @Inject
    IAccountGateway accountGateway;

    @Inject
    IAppSettingsGateway appSettingsGateway;

    /**
     * Username and password fields are looked up in initViews, and each use there is guarded
     * against the layout lacking them.
     */
    private AutoCompleteTextViewHolo usernameField;
    private EditTextHolo passwordField;
    private Animation shakeAnimation;

    /**
     * login and password hold the trimmed text of the last attemptLogin call and survive
     * recreation through the saved instance state.
     */
    private String login;
    private String password;

    /**
     * The last vendor list from the server or from saved state, or null before either. It is
     * written by requestVendors and onCreate and read by applyVendors and the vendor lookups.
     */
    private OauthVendorsResponse vendorsResponse;

    /**
     * Built in onCreate and subscribed to loginCallback there, then unsubscribed in onDestroy.
     */
    private GoogleAuthenticator googleAuthenticator; 
    
    /**
     * Receives Facebook login results, but only because onActivityResult passes every result on to
     * it.
     */
    private CallbackManager callbackManager;

    /**
     * One callback serves password, Google, VK and Facebook logins, so every route ends in the
     * same success and error handling.
     */
    private GoogleAuthenticator.Callback loginCallback = new GoogleAuthenticator.Callback() {

        @Override
        public void onAuthorize() {
            LogHelper.i(TAG, "On 'doLogin' completed with authorization");
            dismissProgressDialog();
            onLoginSuccess();
        }

        @Override
        public void onCredentialsIncorrect(String error) {
            LogHelper.i(TAG, "On credentials incorrect: " + error);
            showError(error);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.i(TAG, "On 'doLogin' completed with some error");
            // With null, showError only closes the progress dialog and shows no toast.
            showError(null);
        }

        @Override
        public void onGoogleInternalError() {
            // This dialog's Try again button re-requests the vendor list; it does not repeat the
            // Google sign-in.
            showNetworkErrorDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the GoogleAuthenticator is built below, because that
        // constructor receives loginController.
        Injector.getAppComponent().inject(this);
        setContentView(R.layout.activity_login);

        // Phones are locked to portrait, while tablets keep free rotation.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Created before initViews, so it exists before any social button can register a Facebook
        // callback with it.
        callbackManager = CallbackManager.Factory.create();

        initViews();
        googleAuthenticator = new GoogleAuthenticator(this, loginController);
        googleAuthenticator.subscribe(mMediator, loginCallback);

        // VK initialize
        VKSdk.initialize(new VKSdkListener() {
            @Override
            public void onCaptchaError(VKError vkError) {
                new VKCaptchaDialog(vkError).show();
            }

            @Override
            public void onAccessDenied(VKError error) {
                // A denied VK authorization only closes the loading dialog opened in
                // onClickSocialButton.
                dismissProgressDialog();
            }

            @Override
            public void onReceiveNewToken(VKAccessToken newToken) {
                super.onReceiveNewToken(newToken);
                // Repacks the VK token into the server's request shape, with expiresIn converted
                // to a string.
                LoginOauthRequest.AccessToken accessToken = new LoginOauthRequest.AccessToken();
                accessToken.access_token = newToken.accessToken;
                accessToken.expires_in = String.valueOf(newToken.expiresIn);
                accessToken.user_id = newToken.userId;
                accessToken.email = newToken.email;
                final String appId = getString(R.string.vk_app_id);
                loginWithOauth("vkontakte", appId, accessToken);
            }

            // Expired VK tokens are ignored here.
            @Override
            public void onTokenExpired(VKAccessToken expiredToken) { }

        }, getString(R.string.vk_app_id));

        // After recreation the saved vendor list is applied at once, so the social buttons appear
        // before the fresh request from onResume returns.
        if (savedInstanceState != null) {
            vendorsResponse = savedInstanceState.getParcelable("ru.lorrevio.client.ui.activity.LoginActivityV2.SAVED_STATE_VENDORS");
            applyVendors();
        }
    }

    private void applyVendors() {
        // A null or empty list does nothing. A non-empty list shows the social buttons even when
        // it has no "google" entry, in which case the Google URL is left unset.
        if (vendorsResponse != null && vendorsResponse.vendors != null && vendorsResponse.vendors.size() > 0) {
            String googleUrl = getVendorUrl("google");
            if (googleUrl != null) {
                googleAuthenticator.setAuthUrl(googleUrl);
            }
            showSocialButton();
        }
    }

    /**
     * Used by both VK and Facebook, which differ only in vendor name, app id string and token
     * fields.
     */
    private void loginWithOauth(String vendor, String appId, LoginOauthRequest.AccessToken accessToken) {
        LogHelper.d(TAG, "Do login with access token from '" + vendor + "'. AppID: " + appId);
        loginController.doOauthLogin(mMediator, vendor, accessToken, appId, loginCallback);
    }

    private void initViews() {
        usernameField = (AutoCompleteTextViewHolo) findViewById(R.id.edt_username);
        passwordField = (EditTextHolo) findViewById(R.id.edt_password);
     
        // The adapter is filled synchronously from the logins provider while the screen is being
        // built.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, getSavedLogins());        
        
        if (usernameField != null) {
            usernameField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a suggested login moves focus straight to the password field.
                    passwordField.requestFocus();                            
                }
            });
            usernameField.setAdapter(adapter);
        }
        if (passwordField != null) {
            passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView,
                                              int actionId, KeyEvent keyEvent) {
                    // Only IME_ACTION_DONE submits the form. Every editor action returns true, so
                    // the keyboard's own handling never runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        MambaUiUtils.hideSoftKeyboard(LoginActivity.this
                                .getApplicationContext(), passwordField
                                .getWindowToken());
                        attemptLogin();
                    }

                    return true;
                }
            });
        }

        // The sign-in and forgot-password buttons both go to this activity's onClick, which tells
        // them apart by view id.
        if (findViewById(R.id.btn_signin) != null) {
            findViewById(R.id.btn_signin).setOnClickListener(this);
        }

        TextView btnForgot = (TextView) findViewById(R.id.btn_forgot);
        if (btnForgot != null) {
            SpannableString content = new SpannableString(getString(R.string.signin_forgot_password));
            // The underline covers the whole text, from 0 to its length.
            content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnForgot.setText(content);
            btnForgot.setOnClickListener(this);
        }
    }

    /**
     * Collects the "login" column of every row returned by the logins provider. It returns an
     * empty list when the cursor is null or has no rows.
     */
    private List<String> getSavedLogins() {

        List<String> list = new ArrayList<>();

        Uri uri = LoginsProvider.getUri(this);
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            int columnIndex = cursor.getColumnIndex("login");
            while (cursor.moveToNext()) {
                String savedLogin = cursor.getString(columnIndex);
                list.add(savedLogin);
            }

        }
        // The cursor is closed whether or not any rows were read.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first. A canceled result from any
        // request also closes the progress dialog.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            dismissProgressDialog();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestVendors() {
        MambaCallback<OauthVendorsResponse> vendorsCallback = new MambaCallback<OauthVendorsResponse>(this) {
            @Override
            public void onResponse(Call<OauthVendorsResponse> call, Response<OauthVendorsResponse> response) {
                // The callback is registered through addCancelledCallback, so a response arriving
                // after cancellation is dropped before it touches the activity.
                if (isCanceled()) {
                    return;
                }

                super.onResponse(call, response);
                OauthVendorsResponse data = response.body();
                // If checkErrorCode flags the body, the retry dialog is shown and the old
                // vendorsResponse is kept. Otherwise the new list replaces it and is applied.
                if (checkErrorCode(data)) {
                    showNetworkErrorDialog();
                } else {
                    vendorsResponse = data;
                    applyVendors();
                }
            }

            @Override
            public void onFailure(Call<OauthVendorsResponse> call, Throwable t) {
                if (isCanceled()) {
                    return;
                }

                super.onFailure(call, t);
            }
        };

        // Registered for cancellation before the request is enqueued, so even a fast reply is
        // covered.
        addCancelledCallback(vendorsCallback);
        ApiFacade.getInstance().oauthVendor(vendorsCallback);
    }

    private void showNetworkErrorDialog() {
        // Skipped once the activity is finishing. The dialog cannot be canceled, so Try again,
        // which re-requests vendors, is the only way to close it.
        if (!MambaUiUtils.isActivityFinished(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.error_title))
                    .setMessage(getString(R.string.network_error_text))
                    .setPositiveButton(R.string.try_again,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    requestVendors();
                                }
                            })
                    .setCancelable(false);
            builder.create().show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("extra.login", login);
        outState.putString("extra.password", password);
        // This key string must match the one read back in onCreate.
        outState.putParcelable("ru.lorrevio.client.ui.activity.LoginActivityV2.SAVED_STATE_VENDORS", vendorsResponse);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and restores only the login and password fields. The vendor list is
        // restored in onCreate instead.
        login = savedInstanceState.getString("extra.login");
        password = savedInstanceState.getString("extra.password");
    }

    @Override
    public void onRetry() {
        attemptLogin();
    }

    @Override
    public void showViewRetry() {
    }

    @Override
    public void showDateView() {
    }

    private void showSocialButton() {
        View socialButtons = findViewById(R.id.social_button);
        if (socialButtons != null) {
            socialButtons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Trims both fields before checking them. For example, a username of "  " trims to empty, so
     * only the username field shakes and nothing is sent. The password is checked only once the
     * login is non-empty, so at most one field shakes per attempt. The shake animation is loaded
     * on first use and reused after that.
     */
    private void attemptLogin() {
        login = usernameField.getText().toString().trim();
        password = passwordField.getText().toString().trim();

        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        }

        if (TextUtils.isEmpty(login)) {
            usernameField.startAnimation(shakeAnimation);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            passwordField.startAnimation(shakeAnimation);
            return;
        }

        // Dialog id 0 opens before the request starts. The loginCallback paths later close it
        // through dismissProgressDialog.
        showDialog(0);
        doLogin(login, password);
    }

    /**
     * Public entry point that neither validates input nor opens a dialog. Callers such as
     * attemptLogin do both.
     */
    public void doLogin(String login, String password) {
        LogHelper.i(TAG, "Do login for '" + login + "'");
        loginController.doLogin(mMediator, login, password, loginCallback);
    }

    /**
     * Always closes the progress dialog. A toast appears only when the message is non-empty.
     */
    private void showError(String error) {
        dismissProgressDialog();

        if (TextUtils.isEmpty(error)) {
            return;
        }

        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_signin:
                MambaUiUtils.hideSoftKeyboard(getApplicationContext(),
                        passwordField.getWindowToken());
                attemptLogin();
                break;
            case R.id.btn_forgot:
                // Opens the recovery URL in an external app. If no app handles ACTION_VIEW, the
                // same URL opens in WebActivity under the "const_url" extra.
                Uri address = Uri.parse(getString(R.string.recovery_url));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, address));
                } catch (ActivityNotFoundException e) {
                    final Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                    intent.putExtra("const_url", getString(R.string.recovery_url));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Facebook, Google and VK start their SDK flow and return early. Odnoklassniki, mailru and
     * yandex fall through to launch LoginSocialActivity with the vendor URL and app id, each null
     * if that vendor is not in the list. An unknown id also reaches startActivity, with no extras.
     */
    public void onClickSocialButton(View view) {
        Intent intent = new Intent(this, LoginSocialActivity.class);
        switch (view.getId()) {
            case R.id.btn_facebook:
                // Every branch records the chosen vendor in both gateways before starting its
                // flow.
                saveSocialVendor("facebook");

                showLoadingDialog();
                // Each press registers a new callback on the shared LoginManager instance, tied to
                // this activity's callbackManager.
                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult result) {
                                onLoginResult(result);
                            }

                            public void onLoginResult(LoginResult result) {
                                showLoadingDialog();
                                // A Graph "me" request made with the current token. A null object
                                // or one with an "error" key goes to resolveError. Otherwise the
                                // token is sent to the server.
                                GraphRequest request = GraphRequest.newMeRequest(
                                        AccessToken.getCurrentAccessToken(),
                                        new GraphRequest.GraphJSONObjectCallback() {
                                            @Override
                                            public void onCompleted(JSONObject object, GraphResponse response) {
                                                showLoadingDialog();

                                                if (null == object || object.has("error")) {
                                                    LoginManager.getInstance().resolveError(LoginActivity.this, response);
                                                } else {
                                                    final AccessToken token = AccessToken.getCurrentAccessToken();
                                                    LoginOauthRequest.AccessToken accessToken = new LoginOauthRequest.AccessToken();
                                                    accessToken.access_token = token.getToken();
                                                    // getExpires returns a Date, so expires_in carries
                                                    // that Date's string form. The VK path sends its
                                                    // expiresIn number instead.
                                                    accessToken.expires_in = String.valueOf(token.getExpires());
                                                    accessToken.user_id = token.getUserId();
                                                    final String appId = getString(R.string.facebook_app_id);
                                                    loginWithOauth("facebook", appId, accessToken);
                                                }
                                            }
                                        });
                                request.executeAsync();
                            }

                            @Override
                            public void onCancel() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError(FacebookException error) {
                                dismissProgressDialog();
                                Toast.makeText(LoginActivity.this, R.string.auth_facebook_error, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                // The result of this login comes back through onActivityResult, which forwards it
                // to callbackManager.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "user_birthday"));
                return;

            case R.id.btn_google:
                saveSocialVendor("google");
                showLoadingDialog();
                // The outcome reaches loginCallback, which was subscribed in onCreate.
                googleAuthenticator.authenticate(this);
                return;

            case R.id.btn_vkontakte:
                saveSocialVendor("vkontakte");
                showLoadingDialog();
                // A granted token arrives in the VKSdkListener's onReceiveNewToken registered in
                // onCreate.
                VKSdk.authorize("email", "photos");
                return;

            case R.id.btn_odnoklassniki:
                saveSocialVendor("odnoklassniki");
                // The extras are read by LoginSocialActivity.
                intent.putExtra("social_vendor", getVendorUrl("odnoklassniki"));
                intent.putExtra("vendor_app_id", getVendorAppId("odnoklassniki"));
                break;

            case R.id.btn_mailru:
                saveSocialVendor("mailru");
                intent.putExtra("social_vendor", getVendorUrl("mailru"));
                intent.putExtra("vendor_app_id", getVendorAppId("mailru"));
                break;

            case R.id.btn_yandex:
                saveSocialVendor("yandex");
                intent.putExtra("social_vendor", getVendorUrl("yandex"));
                intent.putExtra("vendor_app_id", getVendorAppId("yandex"));
                break;

            default:
                break;
        }

        startActivity(intent);
    }

    private void saveSocialVendor(String vendor) {
        // The same vendor name goes to both app settings and account gateways.
        appSettingsGateway.setLastSocialNetwork(vendor);
        accountGateway.setAuthVendor(vendor);
    }

    /**
     * Returns the URL of the named vendor, or null when the list has no such entry.
     */
    @Nullable
    private String getVendorUrl(String vendor) {
        OauthVendor oauthVendor = findVendor(vendor);
        return (oauthVendor != null) ? oauthVendor.getUrl() : null;
    }

    @Nullable
    private String getVendorAppId(String vendor) {
        OauthVendor oauthVendor = findVendor(vendor);
        return (oauthVendor != null) ? oauthVendor.getApp() : null;
    }

    @Nullable
    private OauthVendor findVendor(String vendor) {
        // Matches names exactly, and the first match wins.
        for (OauthVendor iVendor : vendorsResponse.vendors) {
            if (iVendor.getName().equals(vendor)) {
                return iVendor;
            }
        }
        return null;
    }

    private void onLoginSuccess() {
        // Startup data starts and RESULT_OK is set on every success. When the launching intent
        // carries ".login.from.anketa.activity", GCM registration and the splash restart are
        // skipped and the activity just finishes back to its caller.
        StartupDataService.start(this);
        setResult(RESULT_OK);

        if (!(getIntent().hasExtra(".login.from.anketa.activity"))) {
            tryRegisterGcm();
            MambaNavigationUtils.restartSplashActivity(this);
        }

        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Vendors are re-requested on every resume, not only the first, so a returning user gets a
        // fresh list.
        requestVendors();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes from the login controller and the Google authenticator before
        // super.onDestroy.
        if (loginController != null) {
            loginController.unsubscribe(mMediator);
        }

        googleAuthenticator.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onDisappear(Snackbar snackbar) {
        // When a snackbar goes away, the mediator unlocks all errors.
        mMediator.unlockAllError();
    }

    @Override
    public void onAppear(Snackbar snackbar) {

    }

    @Override
    public boolean couldBeNotified() {
        // Notifications are accepted only while the mediator still has a view attached.
        return mMediator.getView() != null;
    }

    /**
     * Launch descriptor for this screen. Its flags start a new task and clear the existing one, so
     * the login screen becomes the task's only activity.
     */
    public static class Screen extends ActivityScreen {

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return LoginActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
}
