/*
 * Runs sign-up against the backend in two steps: it fetches a registration form, using the stored
 * GPS coordinates when there are any, and then posts the filled form with the install link id and
 * an advertising id attached. Each request hands its call and the view's client callback to
 * bindAndExecute. The matching API callback later fetches the client callback with unbindCallback
 * and dispatches to it, doing nothing if it is null. A registration response that carries a mini
 * profile goes through completeRegistration, which stores the account, saves auth data and fires
 * the invitation and analytics events before the client is told. processRegistration does the same
 * finish for a login result the caller already holds.
 */
package ru.lorrevio.client.v2.controlles.registration;

import android.content.ContentResolver;
import android.location.Location;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.android.notifications.NotificationChannelsController;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.analytics.AnalyticsController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.AuthorizationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;
import ru.lorrevio.client.v2.network.api.data.ILogin;
import ru.lorrevio.client.v2.network.api.data.IRegistration;
import ru.lorrevio.client.v2.tracker.AdsUtils;
import ru.lorrevio.client.v2.utils.InvitationUtils;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Controller for execute register and complete registration procedures
 */
@Singleton
public class RegistrationController extends AuthorizationController {

    /**
     * Package-visible so the static nested ModelUtility can log under the same tag.
     */
    final static String TAG = "RegistrationController";

    /**
     * Supplies the last known Location for the form request; getForm handles a null result.
     */
    private final IAppSettingsGateway appSettingsGateway;

    private final AnalyticsController analyticsController;

    private final MambaNetworkCallsManager networkCallsManager;

    /**
     * Injected through the Dagger factory; the account, session settings and notification channel
     * dependencies go to the AuthorizationController parent, whose getAccountGateway and
     * getSessionSettingsGateway are used below.
     */
    @Inject
    RegistrationController(AnalyticsController analyticsController, // Analytics events
                           MambaNetworkCallsManager networkCallsManager, // Network Calls
                           IAccountGateway accountGateway, // Account Current
                           NotificationChannelsController notificationChannelsController, // Channels notifications
                           ISessionSettingsGateway sessionSettingsGateway, // Install identification
                           IAppSettingsGateway appSettingsGateway // Gps Location
    ) {
        super(accountGateway, sessionSettingsGateway, notificationChannelsController);
        this.analyticsController = analyticsController;
        this.networkCallsManager = networkCallsManager;
        this.appSettingsGateway = appSettingsGateway;
    }

    /**
     * Request to get registration form from API
     */
    public void getForm(ViewMediator target, Callbacks.FormBuilderCallback callback) {
        // Created once so whichever getRegistrationForm overload is chosen shares the same API
        // callback.
        ApiResponseCallback<IFormBuilder> apiCallback = createFormCallback(target);
        Location location = appSettingsGateway.getLocation();
        // With a stored location the form is requested with latitude and longitude; with none, the
        // plain overload is used. The resulting call and the client callback go to bindAndExecute
        // together.
        bindAndExecute(target, callback, location != null
                ? networkCallsManager.getRegistrationForm(
                        location.getLatitude(),
                        location.getLongitude(),
                        apiCallback
                )
                : networkCallsManager.getRegistrationForm(apiCallback));

    }

    /**
     * Start register process on backend side
     */
    public void registerUser(ViewMediator target, FormBuilder formBuilder, RegistrationCallback callback) {
        LogHelper.d(TAG, "Register new user with " + target);
        // The resolver is needed only for the advertising id; if it is null, addAdvertisingId
        // returns the form JSON unchanged.
        ContentResolver resolver = MambaApplication.getContext().getContentResolver();
        String installId = getSessionSettingsGateway().getInstallLinkId();
        // The form JSON is parsed again and serialized with an idfa key added; if parsing fails,
        // the original string is sent as is.
        String jsonString = ModelUtility.addAdvertisingId(formBuilder.getJsonString(), resolver);
        LogHelper.d(TAG, "Attach install id: " + installId);
        // The form builder is captured so completeRegistration can read the email and name fields
        // once the server accepts the data.
        ApiResponseCallback<IRegistration> apiCallback = createRegistrationCallback(formBuilder, target);
        bindAndExecute(target, callback, networkCallsManager.register(jsonString, installId, apiCallback));
    }

    /**
     * Callback from controller, which fire event about form available
     */
    public interface RegistrationCallback extends Callbacks.ControllerCallback {

        /**
         * Fired when the response contains the form, i.e. its values are invalid
         */
        void onFormInvalid(FormBuilder formBuilder);

        /**
         * Registration completed
         */
        void onRegistrationComplete(IProfileMini miniProfile, String message);

    }

    /**
     * Builds the handler for the register call; the form builder and mediator are kept for
     * completeRegistration.
     */
    private ApiResponseCallback<IRegistration> createRegistrationCallback(final FormBuilder formBuilder, final ViewMediator target) {
        return new ControllerApiResponse(target) {

            @Override
            public void onApiResponse(Object model) {
                // A null model passes through the cast and is dropped in
                // handleRegistrationResponse.
                handleRegistrationResponse((IRegistration) model);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                LogHelper.d(TAG, "Registration callback. On before error call: " + errorInfo);
                // Resolvable errors return early without touching the client callback.
                if (errorInfo.isResolvable()) {
                    LogHelper.d(TAG, "It is resolvable error. Skip call.");
                    return;
                }
                RegistrationCallback callback = unbindCallback(this, RegistrationCallback.class);
                if (callback == null) {
                    LogHelper.d(TAG, "Client callback unavailable. Abort");
                    return;
                }
                callback.onError(errorInfo);
            }

            public void handleRegistrationResponse(IRegistration response) {
                LogHelper.d(TAG, "Registration callback. On response: " + response);
                // A null response ends here before unbindCallback is called.
                if (response == null) {
                    return;
                }
                RegistrationCallback callback = unbindCallback(this, RegistrationCallback.class);
                // Check form in response
                if (response.getFormBuilder() != null) {
                    LogHelper.d(TAG, "Form available. Looks like registration form values invalid");
                    if (callback != null) {
                        callback.onFormInvalid(response.getFormBuilder());
                    }
                    return;
                }
                // Check user profile mini available
                if (response.getMiniProfile() != null) {
                    LogHelper.d(TAG, "Profile available. Looks like registration completed");
                    completeRegistration(target, formBuilder, response);
                    if (callback != null) {
                        callback.onRegistrationComplete(response.getMiniProfile(), response.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Callback for the registration form request
     */
    private ApiResponseCallback<IFormBuilder> createFormCallback(final ViewMediator viewMediator) {
        return new ControllerApiResponse(viewMediator) {

            @Override
            public void onApiResponse(Object model) {
                // The client callback is unbound before the null check, so a null model still
                // detaches it but notifies no one.
                Callbacks.FormBuilderCallback callback = unbindCallback(this, Callbacks.FormBuilderCallback.class);
                if (model == null) {
                    return;
                }
                IFormBuilder response = (IFormBuilder) model;
                if (callback != null) {
                    callback.onFormAvailable(response.getFormBuilder());
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Unlike the registration callback, this one forwards every error to the client,
                // resolvable or not.
                Callbacks.FormBuilderCallback callback = unbindCallback(this, Callbacks.FormBuilderCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    /**
     * Complete registration procedure, and remember user account
     */
    final void completeRegistration(ViewMediator workflow, @Nullable FormBuilder formBuilder, IRegistration registration) {
        LogHelper.d(TAG, "Complete Registration with " + workflow + " of user " + registration.getMiniProfile());
        String email = null;
        String name = null;
        // With a null form builder, neither email nor name is read, and only the profile login is
        // stored for the account.
        if (formBuilder != null) {
            Field emailField = formBuilder.getFieldByFormField("email");
            Field nameField = formBuilder.getFieldByFormField("name");
            email = emailField != null ? emailField.stringValue : null;
            name = nameField != null ? nameField.stringValue : null;
            // Upper-cases the first letter, e.g. "abc" becomes "Abc"; the empty check keeps
            // charAt(0) from throwing on an empty name.
            if (!TextUtils.isEmpty(name)) {
                name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            }
        }
        LogHelper.d(TAG, "User email&name: " + email + " & " + name);
        IProfileMini profile = registration.getMiniProfile();
        // setAccountEmail takes no login, so it is called only after addAccount, and only when the
        // form gave a non-empty email.
        getAccountGateway().addAccount(profile.getLogin(), null);
        if (!TextUtils.isEmpty(email)) {
            getAccountGateway().setAccountEmail(email);
        }
        // saveAuthData comes from the parent; the invitation and analytics events are sent only
        // after it.
        saveAuthData(registration);
        onRegistrationFinished(workflow);
    }

    /**
     * Complete registration with an already obtained login result, and remember user account
     */
    public void processRegistration(ViewMediator watcher, ILogin loginResult) {
        LogHelper.d(TAG, "Complete Registration with " + watcher + " of user " + loginResult.getMiniProfile());
        // Unlike completeRegistration, this path adds no account and stores no email; it saves
        // auth data and then sends the same finishing events.
        saveAuthData(loginResult);
        onRegistrationFinished(watcher);
    }

    /**
     * Register event notifications send to analytics systems
     */
    private void onRegistrationFinished(ViewMediator content) {
        // Both completion paths call this once each, so every finished sign-up sends the
        // invitation id and one registration analytics event.
        InvitationUtils.sendInvitationId();
        analyticsController.notifyRegistrationEvent(content, null);
    }

    /**
     * Static JSON helpers that registerUser uses to enrich the form payload before it is sent.
     */
    static class ModelUtility {

        /**
         * Add document props to json string
         */
        static String addJsonField(String json, String field, String value) {
            // Parses the JSON, puts the value and serializes it again; put replaces an existing
            // key of the same name. A JSONException from malformed input is logged, and the input
            // is returned unchanged.
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.put(field, value);
                return jsonObject.toString();
            } catch (JSONException e) {
                LogHelper.e(TAG, "Invalid input json: " + e);
            }
            return json;
        }

        static String addAdvertisingId(String formString, @Nullable ContentResolver resolver) {
            // A null resolver returns the form string without parsing it.
            if (resolver == null) return formString;
            return addJsonField(formString, "idfa", AdsUtils.getAndroidId(resolver));
        }

    }

}
