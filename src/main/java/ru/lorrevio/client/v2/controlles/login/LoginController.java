package ru.lorrevio.client.v2.controlles.login;

import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.android.notifications.NotificationChannelsController;
import ru.lorrevio.client.api.ServerInfo;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.analytics.AnalyticsController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.controlles.registration.RegistrationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;
import ru.lorrevio.client.v2.network.api.data.ILogin;
import ru.lorrevio.client.v2.network.api.data.holder.IMiniProfileHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IOauthVendorsHolder;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.process.IApiCall;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginOauthByCodeRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginOauthRequest;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.LoginResponse;
import ru.lorrevio.client.v2.view.legacy.DummyMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController;

/**
 * One shared instance serves form login, credential login, secret login, OAuth login, mini profile
 * loading and logout. Each public call follows the same steps. It builds a typed network callback
 * bound to the mediator, gets the call from MambaNetworkCallsManager, and hands both to
 * bindAndExecute together with the client callback. The handlers below get that client callback
 * back through unbindCallback, and they treat a null result as nobody left to notify.
 */
@Singleton
public class LoginController extends AuthorizationController {

    static final String TAG = LoginController.class.getSimpleName();

    private final AnalyticsController analyticsController;
    private final MambaNetworkCallsManager networkCallsManager;
    final RegistrationController registrationController;
    private final NotificationSubscriptionsController notificationSubscriptionsController;
    private final GeoLocationController geoLocationController;

    @Inject
    LoginController(final AnalyticsController analyticsController,
                    final MambaNetworkCallsManager networkCallsManager,
                    final RegistrationController registrationController,
                    final NotificationSubscriptionsController notificationSubscriptionsController,
                    final IAccountGateway accountGateway,
                    final NotificationChannelsController notificationChannelsController,
                    final ISessionSettingsGateway sessionSettingsGateway,
                    final GeoLocationController geoLocationController) {

        // The account and session gateways and the notification channels controller go to the
        // superclass; this class reaches the gateways only through getAccountGateway() and
        // getSessionSettingsGateway().
        super(accountGateway, sessionSettingsGateway, notificationChannelsController);
        
        this.analyticsController = analyticsController;
        this.networkCallsManager = networkCallsManager;
        this.registrationController = registrationController;
        this.notificationSubscriptionsController = notificationSubscriptionsController;
        this.geoLocationController = geoLocationController;
    }

    /**
     * Get Login From from API
     *
     * @param mediator view which originate request
     * @param callback callback for controller
     */
    public void getForm(ViewMediator mediator, Callbacks.FormBuilderCallback callback) {
        // The network callback must exist before the call is built, because the network manager
        // takes it as an argument.
        ApiResponseCallback<IFormBuilder> formApiResponseCallback = createFormCallback(mediator);
        IApiCall callLoginForm = networkCallsManager.getLoginForm(formApiResponseCallback);
        bindAndExecute(mediator, callback, callLoginForm);
    }
    
    /* Processing form below */

    /**
     * Post Authorization Form (from view layer with login and password form fields)
     *
     * @param mediator view which originate request
     * @param formBuilder authorization form object
     * @param callback callback to other layer (usually UI)
     */
    public void postAuthorizationForm(ViewMediator mediator, FormBuilder formBuilder, Callbacks.FormPostCallback callback) {

        // Credentials are read before the form is posted. They are null when the login or password
        // field is missing or empty, and then nothing is stored in the account gateway after
        // success.
        UserCredentials credentials = extractCredentials(formBuilder);
        ApiResponseCallback<ILogin> formPostCallback = createFormPostCallback(mediator, credentials);

        // The whole form is posted as JSON, not only the two credential fields.
        String postVars = formBuilder.getJsonString();
        IApiCall callPost = networkCallsManager.login(postVars, formPostCallback);
        bindAndExecute(mediator, callback, callPost);
    }
    
    /*  Common login calls below */

    /**
     * Get social networks profiles for auth
     *
     * @param mediator view which originate request
     * @param callback callback to other layer (usually UI)
     */
    public void loadOauthVendors(ViewMediator mediator, Callbacks.OauthVendorsCallback callback) {
        LogHelper.d(TAG, "Update mini profile with " + (mediator == null ? " null mediator" : mediator.getClass().getSimpleName()));
        ApiResponseCallback<IOauthVendorsHolder> networkCallback = createOauthVendorsCallback(mediator);
        IApiCall callGetList = networkCallsManager.getOauthVendors(networkCallback);
        bindAndExecute(mediator, callback, callGetList);
    }

    /**
     * Get user mini profile for menu
     *
     * @param mediator view which originate request
     * @param callback callback to other layer (usually UI)
     */
    public void updateProfile(ViewMediator mediator, Callbacks.ProfileMiniCallback callback) {
        LogHelper.d(TAG, "Update mini profile with " + (mediator == null ? " null mediator" : mediator.getClass().getSimpleName()));
        ApiResponseCallback<IMiniProfileHolder> networkCallback = createProfileCallback(mediator);
        IApiCall callProfile = networkCallsManager.getMiniProfile(networkCallback);
        bindAndExecute(mediator, callback, callProfile);
    }

    /**
     * Login by social network vendor
     *
     * @param mediator view which originate request
     * @param vendor social network vendor
     * @param accessToken access token which provide by social network
     * @param appId application id at social network
     * @param callback callback to other layer (usually UI)
     */
    @SuppressWarnings("all")
    public void doOauthLogin(ViewMediator mediator, String vendor, LoginOauthRequest.AccessToken accessToken, String appId, Callbacks.LoginCallback callback) {
        LogHelper.d(TAG, "Do oauth login for '" + vendor + "' with " + (mediator == null ? " null mediator" : mediator.getClass().getSimpleName()));
        // The access token object goes into the request as given, with vendor and app id
        // alongside.
        LoginOauthRequest loginOauthRequest = new LoginOauthRequest();
        loginOauthRequest.vendor = vendor;
        loginOauthRequest.access_token = accessToken;
        loginOauthRequest.appId = appId;
        startOauthLogin(loginOauthRequest, mediator, callback);
    }

    /**
     * Login by social network vendor
     *
     * @param mediator view which originate request
     * @param vendorCode social network vendor
     * @param code oauth2 code using in client server flow
     * @param scope permission scope list
     * @param state oauth2 state value
     * @param callback callback to other layer (usually UI)
     */
    @SuppressWarnings("all")
    public void doOauthLoginByCode(ViewMediator mediator, String vendorCode, String code, String scope, String state, Callbacks.LoginCallback callback) {
        LogHelper.d(TAG, "Do oauth login for '" + vendorCode + "' with " + (mediator == null ? " null mediator" : mediator.getClass().getSimpleName()));
        // The install link id is read from session settings on every call, not cached here.
        String installLinkId = getSessionSettingsGateway().getInstallLinkId();

        // Null credentials mean an OAuth login never adds an account to the account gateway.
        ApiResponseCallback<ILogin> networkCallback = createLoginCallback(mediator, null);
        IApiCall call = networkCallsManager.loginByCodeOauth(
                new LoginOauthByCodeRequest(code, scope, vendorCode, state),
                installLinkId,
                networkCallback);

        bindAndExecute(mediator, callback, call);
    }

    /**
     * Start login network call with OAuth params
     * @param loginOauth oauth params
     * @param mediator view
     * @param callback callback
     */
    private void startOauthLogin(LoginOauthRequest loginOauth, ViewMediator mediator, Callbacks.LoginCallback callback) {
        // Same install link id and null credentials handling as the code based OAuth login.
        String installLinkId = getSessionSettingsGateway().getInstallLinkId();

        ApiResponseCallback<ILogin> networkCallback = createLoginCallback(mediator, null);
        IApiCall call = networkCallsManager.loginOauth(loginOauth, installLinkId, networkCallback);

        bindAndExecute(mediator, callback, call);
    }

    /**
     * Try to login with secret key (restore previous session)
     *
     * @param mediator view which originate request
     * @param secret user secret key
     * @param callback callback to other layer (usually UI)
     */
    public void doLogin(ViewMediator mediator, String secret, Callbacks.LoginCallback callback) {
        LogHelper.d(TAG, "Do login with secret key with '" + (mediator == null ? " null mediator" : mediator.getClass().getSimpleName()));
        // Restoring a session by secret passes null credentials, so no account is added on
        // success.
        ApiResponseCallback<ILogin> networkCallback = createLoginCallback(mediator, null);
        IApiCall call = networkCallsManager.loginBySecret(secret, networkCallback);
        bindAndExecute(mediator, callback, call);
    }

    /**
     * Do login by credentials
     *
     * @param mediator view which originate request
     * @param login user login
     * @param password user password
     * @param callback callback to other layer (usually UI)
     */
    public void doLogin(ViewMediator mediator, String login, String password, Callbacks.LoginCallback callback) {

        LogHelper.d(TAG, "Do login for '" + login + "' with " + (mediator == null ? " null mediator" : mediator.getClass().getSimpleName()));

        // Kept so the login and password can be saved to the account gateway once the server
        // confirms authorization.
        UserCredentials credentials = new UserCredentials(login, password);
        // Partner id comes from the currently selected server and uuid from the application
        // context, both read on every call.
        String partnerId = ServerInfo.getInstance().getCurrentServer().getPartnerId();
        String uuid = MambaUtils.getUuid(MambaApplication.getContext());

        ApiResponseCallback<ILogin> networkCallback = createLoginCallback(mediator, credentials);
        IApiCall call = networkCallsManager.login(login, password, partnerId, uuid, networkCallback);
        bindAndExecute(mediator, callback, call);
    }

    /* User Logout process below */

    /**
     * Do logout (log out on server, clear all user dependent data, close Activities)
     *
     * @param mediator view which originate request
     * @param callback callback to other layer (usually UI)
     */
    public void doLogout(ViewMediator mediator, Callbacks.LogOutCallback callback) {
        LogHelper.d(TAG, "Do logout with " + (mediator == null ? " null mediator" : mediator.getClass().getSimpleName()));

        // Order matters: GCM unregistration must finish before the API logout request is sent. If
        // it fails, the server logout never runs and local authorization data stays in place.
        LogHelper.d(TAG, "Unsubscribe from GCM firstly");
        NotificationSubscriptionsController.OnGcmRegistrationStateChanged gcmUnsubscribeCallback =
                createGcmUnsubscribeCallback(mediator, callback);

        notificationSubscriptionsController.unregisterGcm(mediator, gcmUnsubscribeCallback);
    }

    private NotificationSubscriptionsController.OnGcmRegistrationStateChanged createGcmUnsubscribeCallback(final ViewMediator mediator, final Callbacks.LogOutCallback callback) {
        return new NotificationSubscriptionsController.OnGcmRegistrationStateChanged() {
            @Override
            public void onComplete() {
                LogHelper.d(TAG, "On gcm unsubscribe complete");
                LogHelper.d(TAG, "Do logout on API");
                ApiResponseCallback<IApiData> networkCallback = createLogoutCallback(mediator);
                IApiCall networkCall = networkCallsManager.logout(networkCallback);
                bindAndExecute(mediator, callback, networkCall);
            }

            @Override
            public void onFailed() {
                LogHelper.e(TAG, "On gcm unsubscribe failed. Abort Logout");
                // The client gets a null error info here, so onLogoutError must accept null.
                callback.onLogoutError(null);
            }
        };
    }

    /**
     * Cancel notifications, stop location updates and open the sign in screen
     *
     * @param context current Activity context
     * @param message message to user after Logout
     */
    public void completeLogout(Context context, @Nullable String message) {
        LogHelper.d(TAG, "Finish logout with " + context);

        // A null context returns before any side effect, so no notifications are cancelled and no
        // screen opens.
        if (context == null) {
            LogHelper.d(TAG, "View context unavailable. Abort");
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only user related ones.
        notificationManager.cancelAll();

        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        geoLocationController.stopPeriodicLocationService();
        MambaNavigationUtils.openSignInActivity(context);
    }
    
    /* Handlers for request callbacks by type below */

    /**
     * Creates common callback wrapper for controller
     *
     * @param mediator ViewMediator instance which taking part in request
     * @return typed callback for processing onApiResponse
     */
    private ApiResponseCallback<IFormBuilder> createFormCallback(ViewMediator mediator) {
        return new ControllerApiResponse<IFormBuilder>(mediator) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // A resolvable error returns without unbinding, leaving the client callback bound
                // for whatever resolves the error.
                if (errorInfo.isResolvable()) {
                    return;
                }

                // The callback is unbound before use, so a client is notified at most once per
                // request.
                Callbacks.FormBuilderCallback callback = unbindCallback(this, Callbacks.FormBuilderCallback.class);
                if (callback == null) {
                    return;
                }
                callback.onError(errorInfo);
            }

            @Override
            public void onApiResponse(IFormBuilder formBuilder) {
                Callbacks.FormBuilderCallback callback = unbindCallback(this, Callbacks.FormBuilderCallback.class);
                if (callback == null) {
                    return;
                }

                // A null response and a response without a form are both reported as
                // onError(null), so clients must accept a null error info.
                if (formBuilder == null) {
                    callback.onError(null);
                    return;
                }

                FormBuilder form = formBuilder.getFormBuilder();

                if (form == null) {
                    callback.onError(null);
                    return;
                }

                callback.onFormAvailable(form);
            }
        };
    }

    /**
     * Creates common callback wrapper for controller
     *
     * @param mediator ViewMediator instance which taking part in request
     * @return typed callback for processing onApiResponse
     */
    private ApiResponseCallback<IMiniProfileHolder> createProfileCallback(ViewMediator mediator) {
        return new ControllerApiResponse<IMiniProfileHolder>(mediator) {
            @Override
            public void onApiResponse(IMiniProfileHolder profile) {
                Callbacks.ProfileMiniCallback callback = unbindCallback(this, Callbacks.ProfileMiniCallback.class);
                if (callback == null) {
                    return;
                }
                callback.onProfileMiniAvailable(profile.getAnketaMini());
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.ProfileMiniCallback callback = unbindCallback(this, Callbacks.ProfileMiniCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    /**
     * Creates callback wrapper for logout process
     *
     * @param mediator ViewMediator instance which taking part in request
     * @return typed callback for processing onApiResponse
     */
    private ApiResponseCallback<IApiData> createLogoutCallback(final ViewMediator mediator) {
        return new ControllerApiResponse<IApiData>(mediator) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // As with the other handlers, a resolvable error keeps the client callback bound.
                if (errorInfo.isResolvable()) {
                    return;
                }

                LogHelper.d(TAG, "Logout callback. On before error resolved with " + errorInfo);
                // The client callback is only released here, the error is not reported to it
                unbindCallback(this, Callbacks.LogOutCallback.class);
            }

            @Override
            public void onApiResponse(IApiData apiResponse) {
                handleLogoutResponse(apiResponse);
            }

            // Order: local authorization data is cleared first, then the UI logout runs, then the
            // client is told. Data is cleared even when no view context is available for
            // navigation.
            public void handleLogoutResponse(IApiData apiResponse) {
                LogHelper.d(TAG, "Logout callback. On API response: " + apiResponse);
                clearAuthorizationData();
                // With a null response the message is null, and completeLogout then shows no
                // toast.
                finishLogout(mediator, apiResponse == null ? null : apiResponse.getMessage());
                Callbacks.LogOutCallback callback = unbindCallback(this, Callbacks.LogOutCallback.class);
                if (callback == null) {
                    return;
                }
                callback.onLogout(apiResponse == null ? null : apiResponse.getMessage());
            }
        };
    }

    /**
     * Do user logout process, i.e. cancel notifications, send analytics event and open the authorization screen
     *
     * @param mediator mediator
     * @param message message
     */
    private void finishLogout(ViewMediator mediator, String message) {
        // This only builds a log line describing the mediator, its context and the message.
        StringBuffer sb = new StringBuffer("Finish logout with " + mediator);

        if (mediator != null && mediator.getActivityContext() != null) {
            sb.append(". View context: " + mediator.getActivityContext());
        } else {
            sb.append(". View context unavailable");
        }

        sb.append("\nMessage: " + message);

        LogHelper.d(TAG, sb.toString());

        // Without a mediator or its activity context, neither navigation nor the logout analytics
        // event happens. Authorization data has already been cleared by the caller.
        if (mediator == null || mediator.getActivityContext() == null) {
            return;
        }

        completeLogout(mediator.getActivityContext(), message);
        AnalyticManager.sendSimpleEvent("logout");
    }

    /**
     * Creates callback wrapper for login process
     *
     * @param mediator ViewMediator instance which taking part in request
     * @return typed callback for processing onApiResponse
     */
    private ApiResponseCallback<ILogin> createLoginCallback(final ViewMediator mediator, @Nullable final UserCredentials credentials) {
        // Login callbacks pass explicit ResolveErrorOptions, unlike the other callbacks here,
        // which use the single argument constructor.
        return new ControllerApiResponse<ILogin>(mediator, null, new ResolveErrorOptions(true, false)) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Check order matters: INTERNAL_ERROR and a DummyMediator are handled before the
                // resolvable check, so these cases reach the client even when the error could be
                // resolved.
                if (getErrorType() == ApiError.INTERNAL_ERROR) {
                    LogHelper.d(TAG, "Authorization callback. On Internal Error. Looks like authorization failed");
                    Callbacks.LoginCallback callback = unbindCallback(this, Callbacks.LoginCallback.class);
                    if (callback != null) {
                        callback.onCredentialsIncorrect(getErrorMessage());
                    }
                    return;
                }

                // With a DummyMediator every remaining error goes straight to onError and skips
                // resolution.
                if (DummyMediator.class.isInstance(mediator)) {
                    Callbacks.LoginCallback callback = unbindCallback(this, Callbacks.LoginCallback.class);
                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                    return;
                }

                if (errorInfo.isResolvable()) {
                    return;
                }

                Callbacks.LoginCallback callback = unbindCallback(this, Callbacks.LoginCallback.class);
                if (callback == null) {
                    return;
                }

                // INCORRECT_CREDENTIALS and INVALID_SECRET go to onCredentialsIncorrect with the
                // server message; every other type goes to onError.
                switch (getErrorType()) {
                    case ApiError.INCORRECT_CREDENTIALS:
                    case ApiError.INVALID_SECRET:
                        callback.onCredentialsIncorrect(getErrorMessage());
                        break;
                    default:
                        callback.onError(errorInfo);
                }

            }

            @Override
            public void onApiResponse(ILogin loginObject) {
                handleAuthorizationResponse(loginObject);
            }
            
            public void handleAuthorizationResponse(ILogin loginObject) {
                LogHelper.d(TAG, "Authorization callback. On API response: " + loginObject);
                // The callback is unbound first. The login result is still saved when no client
                // callback remains.
                Callbacks.LoginCallback callback = unbindCallback(this, Callbacks.LoginCallback.class);
                LogHelper.v(TAG, "Client callback available: " + (callback != null));

                if (loginObject == null) {
                    if (callback != null) {
                        callback.onError(null);
                    }
                    return;
                }

                LogHelper.d(TAG, "Authorization callback. Is user authorized now: " + loginObject.isAuthorized());
                // Success order: auth data, credentials and analytics are saved first, then
                // registration for a new user, and only then onAuthorize. The client therefore
                // sees stored auth state.
                if (loginObject.isAuthorized()) {
                    handleLoginSuccess(
                            mediator,
                            loginObject,
                            credentials);

                    // This runs for every login path that uses this callback, not only social
                    // logins.
                    if (loginObject.isNew()) {
                        LogHelper.d(TAG, "Looks like this is a registration trough social network");
                        registrationController.processRegistration(mediator, loginObject);
                    }

                    if (callback != null) {
                        callback.onAuthorize();
                    }
                } else {
                    LogHelper.w(TAG, "Authorization callback. On unknown API error inside response");
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            }
        };
    }

    /**
     * Creates callback wrapper for simple post of authorization form
     *
     * @param mediator ViewMediator instance which taking part in request
     * @return typed callback for processing onApiResponse
     */
    private ApiResponseCallback<ILogin> createFormPostCallback(final ViewMediator mediator, @Nullable final UserCredentials credentials) {
        // The form post uses the default resolve options. A DummyMediator gets no special handling
        // here.
        return new ControllerApiResponse<ILogin>(mediator) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (errorInfo.isResolvable()) {
                    return;
                }

                Callbacks.FormPostCallback callback = unbindCallback(this, Callbacks.FormPostCallback.class);
                if (callback == null) {
                    return;
                }
                callback.onError(errorInfo);
            }

            @Override
            public void onError(ApiError error) {
                if (LoginResponse.class.isInstance(error.getResponse())) {
                    LoginResponse response = (LoginResponse) error.getResponse();
                }
                super.onError(error);
            }

            @Override
            public void onApiResponse(ILogin loginObject) {
                handleLoginResponse(loginObject);
            }

            public void handleLoginResponse(ILogin loginObject) {

                Callbacks.FormPostCallback callback = unbindCallback(this, Callbacks.FormPostCallback.class);

                if (loginObject == null) {
                    if (callback != null) {
                        callback.onError(null);
                    }
                    return;
                }

                // A returned form takes precedence over isAuthorized. The client gets the form
                // back through onFormInvalid and nothing is saved.
                if (loginObject.getFormBuilder() != null) {
                    LogHelper.d(TAG, "Authorization form invalid");
                    if (callback != null) {
                        callback.onFormInvalid(loginObject.getFormBuilder());
                    }
                    return;
                }

                if (loginObject.isAuthorized()) {
                    LogHelper.d(TAG, "Authorization succeed");

                    // Same success steps as the login callback, but a new user gets no
                    // registration processing here.
                    handleLoginSuccess(
                            mediator,
                            loginObject,
                            credentials);

                    if (callback != null) {
                        // The server message is passed on and may be null.
                        callback.onSuccess(loginObject.getMessage());
                    }
                } else {
                    LogHelper.d(TAG, "Unknown authorization error");
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            }
        };
    }

    /**
     * Creates callback wrapper for get of social profiles links
     *
     * @param mediator ViewMediator instance which taking part in request
     * @return typed callback for processing onApiResponse
     */
    private ApiResponseCallback<IOauthVendorsHolder> createOauthVendorsCallback(ViewMediator mediator) {
        return new ControllerApiResponse<IOauthVendorsHolder>(mediator) {

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (errorInfo.isResolvable()) {
                    return;
                }

                Callbacks.OauthVendorsCallback callback = unbindCallback(this, Callbacks.OauthVendorsCallback.class);
                if (callback == null) {
                    return;
                }
                callback.onError(errorInfo);
            }

            @Override
            public void onApiResponse(IOauthVendorsHolder oauthUrlsHolder) {
                Callbacks.OauthVendorsCallback callback = unbindCallback(this, Callbacks.OauthVendorsCallback.class);
                if (callback == null) {
                    return;
                }

                // A null or not ok holder gives onError(null). A null vendor list reaches
                // onVendorsLoaded as null, and an empty list reaches it as it is.
                if (oauthUrlsHolder == null || !oauthUrlsHolder.isOk()) {
                    callback.onError(null);
                    return;
                }

                if (oauthUrlsHolder.getVendors() == null) {
                    callback.onVendorsLoaded(null);
                } else {
                    callback.onVendorsLoaded(oauthUrlsHolder.getVendors());
                }
            }
        };
    }

    /**
     * Handle all data, which was received trough success login, like user profile, credentials and other
     *
     * @param mediator mediator
     * @param loginObject server authorization result
     * @param credentials user credentials
     */
    private void handleLoginSuccess(ViewMediator mediator, ILogin loginObject, @Nullable UserCredentials credentials) {
        // Order: server auth data first, then the account, then the analytics login event with
        // null as its second argument.
        saveAuthData(loginObject);
        saveCredentials(credentials);
        analyticsController.notifyLoginEvent(mediator, null);
    }

    /**
     * Save current credentials through the account gateway
     *
     * @param credentials relevant user credentials which was used to login
     */
    private void saveCredentials(UserCredentials credentials) {
        // Null credentials, from OAuth, secret login or an incomplete form, skip saving without
        // notice.
        if (credentials == null) {
            return;
        }
        // Only the login is logged, never the password.
        LogHelper.v(TAG, "Save user credentials: " + credentials.login);

        getAccountGateway().addAccount(credentials.login, credentials.password);
    }

    /**
     * Extract relevant user credentials from FormBuilder
     *
     * @param formBuilder Form Builder object (usually from view layer)
     *
     * @return relevant user credentials if it exists, else - null
     */
    private UserCredentials extractCredentials(FormBuilder formBuilder) {
        // A null form gives null credentials, the same as missing fields.
        if (formBuilder == null) {
            return null;
        }

        Field login = formBuilder.getFieldByFormField("login");
        Field password = formBuilder.getFieldByFormField("password");

        if (login == null || password == null) {
            return null;
        }

        // Empty strings count as missing, the same as null values.
        if (TextUtils.isEmpty(login.stringValue) || TextUtils.isEmpty(password.stringValue)) {
            return null;
        }

        return new UserCredentials(login.stringValue, password.stringValue);
    }

    /**
     * Plain non-static holder with no validation. The controller reads its private fields
     * directly.
     */
    class UserCredentials {
        private String login;
        private String password;

        public UserCredentials(String login, String password) {
            this.login = login;
            this.password = password;
        }
    }
}
