/*
 * Runs the account verification flows against the server. These cover listing the allowed methods,
 * confirming a phone with an SMS code, verifying a social token, checking passwords, and photo
 * verification (gesture pick, moderation status and upload). Each public method builds a
 * ControllerApiResponse with a private factory, then hands the caller's callback and the request
 * started by networkCallsManager to bindAndExecute. When the answer arrives, the response object
 * gets the caller's callback from unbindCallback, passing itself and the expected callback class.
 * It then reports the result or error, and reports nothing when that lookup yields null. Errors
 * flagged as resolvable stop in onBeforeErrorResolved, so only unresolvable ones reach the caller.
 */
package ru.lorrevio.client.v2.controlles.realstatus;

import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.ICheckPassword;
import ru.lorrevio.client.v2.network.api.data.verification.IModerationStatus;
import ru.lorrevio.client.v2.network.api.data.verification.IPasswordRequirement;
import ru.lorrevio.client.v2.network.api.data.verification.IRealPhonePrefixes;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationGesturePickUp;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationInfo;
import ru.lorrevio.client.v2.network.api.data.verification.VerificationStatus;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VerificationUploadResponse;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * With javax.inject Singleton scope there is one instance per injector, so everything tied to a
 * single request travels through the response objects and callbacks, never through fields.
 */
@Singleton
public class VerificationController extends BaseController {

    /**
     * Package-private log tag, read by the outer methods and by every anonymous response class
     * below.
     */
    static final String TAG = VerificationController.class.getSimpleName();

    /**
     * Starts every server request made here; each call receives the matching response object as
     * its completion handler.
     */
    private final MambaNetworkCallsManager networkCallsManager;
    /**
     * Read only by verificationBySocialAccessToken, which sends the stored account password along
     * with the social token.
     */
    private final IAccountGateway accountGateway;

    /**
     * The constructor is package-private, so code outside this package obtains the controller from
     * the injector rather than constructing it.
     */
    @Inject
    VerificationController(MambaNetworkCallsManager networkCallsManager, IAccountGateway accountGateway) {
        this.networkCallsManager = networkCallsManager;
        this.accountGateway = accountGateway;
    }

    /**
     * Asks the server which verification methods are allowed. On success the whole
     * IVerificationInfo goes to onGetAllowedMethodsSuccess, and unresolvable errors go to onError.
     */
    public void getRealAllowedMethods(ViewMediator context,
                                      Callbacks.AllowedMethodsCallback callback) {
        LogHelper.i(TAG, "Start getting verification methods...");
        // The response must exist before the request starts, because the network call takes it as
        // the handler for the server's answer.
        ApiResponseCallback<IVerificationInfo> response = createAllowedMethodsCallback(context);
        bindAndExecute(context, callback, networkCallsManager.getRealAllowedMethods(response));
    }

    /**
     * Overload for the first attempt, when no password is known yet; it delegates with a null
     * password.
     */
    public void confirmationPhone(ViewMediator context, String phoneCode, String phoneNumber,
                                  Callbacks.VerificationPhoneCallback callback) {
        confirmationPhone(context, phoneCode, phoneNumber, null, callback);
    }

    /**
     * Starts phone confirmation for phoneCode plus phoneNumber; the success path logs that an SMS
     * code was sent, and confirmationCode is the follow-up step. If the server demands a password
     * or rejects the one given, the caller hears about it through onPasswordRequired or
     * onPasswordInvalid and can call this overload again with a password.
     */
    public void confirmationPhone(ViewMediator context, String phoneCode, String phoneNumber, String password,
                                  Callbacks.VerificationPhoneCallback callback) {
        LogHelper.i(TAG, "Start confirmation phone...");
        ApiResponseCallback<IApiData> response = createPhoneConfirmationCallback(context);
        bindAndExecute(context, callback,
                networkCallsManager.confirmationPhone(phoneCode, phoneNumber, password, response));
    }

    /**
     * Sends the code the user entered after confirmationPhone. A wrong code ends in onInvalidCode,
     * an accepted one in onSuccess(null).
     */
    public void confirmationCode(ViewMediator context, String code,
                                 Callbacks.VerificationBySmsCodeCallback callback) {
        LogHelper.i(TAG, "Start to check confirmation code...");
        ApiResponseCallback<IApiData> response = createSmsCodeCallback(context);
        bindAndExecute(context, callback, networkCallsManager.confirmationCode(code, response));
    }

    /**
     * Loads the phone prefixes offered for verification and hands the IRealPhonePrefixes object
     * unchanged to onObjectReceived.
     */
    public void getRealPhonePrefixes(ViewMediator context, Callbacks.ObjectCallback<IRealPhonePrefixes> callback) {
        LogHelper.i(TAG, "Start receiving verification phone prefixes...");
        ApiResponseCallback<IRealPhonePrefixes> response = createPhonePrefixesCallback(context);
        bindAndExecute(context, callback, networkCallsManager.getRealPhonePrefixes(response));
    }

    /**
     * Asks whether a password is required for the given email. The network call takes the response
     * first and the email second, the reverse of the phone methods. The IPasswordRequirement
     * object is passed on whole.
     */
    public void checkPasswordRequired(ViewMediator context, String email,
                                      Callbacks.ObjectCallback<IPasswordRequirement> callback) {
        ApiResponseCallback<IPasswordRequirement> response = createPasswordRequirementCallback(context);
        bindAndExecute(context, callback, networkCallsManager.getPasswordRequirement(response, email));
    }

    /**
     * Checks the password on the server. Correct and incorrect are both successful answers, split
     * by isPasswordCorrect; only request errors reach onError.
     */
    public void checkPassword(ViewMediator context, String password, Callbacks.CheckPasswordCallback callback) {
        ApiResponseCallback<ICheckPassword> response = createCheckPasswordCallback(context);
        bindAndExecute(context, callback, networkCallsManager.checkPassword(response, password));
    }

    /**
     * Sends the same getRealAllowedMethods request as getRealAllowedMethods, but its response
     * reduces the answer to verified or not verified instead of passing the IVerificationInfo on.
     */
    public void checkRealStatusVerified(ViewMediator context,
                                        Callbacks.CheckVerifiedRealCallback callback) {
        LogHelper.i(TAG, "Start checking verification ...");
        ApiResponseCallback<IVerificationInfo> response = createVerifiedRealCallback(context);
        bindAndExecute(context, callback, networkCallsManager.getRealAllowedMethods(response));
    }

    /**
     * Asks the server to choose the gesture for the verification photo; only the gesture value
     * reaches onGesturePicked.
     */
    public void pickupPhotoGesture(ViewMediator context, Callbacks.PhotoGesturePickCallback callback) {
        LogHelper.d(TAG, "Load gesture for verification...");
        ApiResponseCallback<IVerificationGesturePickUp> response = createPickGestureCallback(context);
        bindAndExecute(context, callback, networkCallsManager.chooseVerificationGesture(response));
    }

    /**
     * Queries the moderation state of the verification photo; the caller receives the value from
     * getStatus, not the IModerationStatus wrapper.
     */
    public void checkPhotoModerationStatus(ViewMediator context, Callbacks.PhotoModerationStatusCallback callback) {
        LogHelper.d(TAG, "Check photo moderation status...");
        ApiResponseCallback<IModerationStatus> response = createModerationStatusCallback(context);
        bindAndExecute(context, callback, networkCallsManager.checkPhotoVerificationStatus(response));
    }

    /**
     * Uploads the file at filePath; the path is written to the debug log as given. Corrupted, too
     * small and wrong aspect ratio photos each have their own callback method.
     */
    public void uploadVerifyPhoto(String filePath, ViewMediator context, Callbacks.PhotoUploadCallback callback) {
        LogHelper.d(TAG, "Upload photo: " + filePath);
        ApiResponseCallback<VerificationUploadResponse> response = createPhotoUploadCallback(context);
        bindAndExecute(context, callback, networkCallsManager.uploadVerificationPhoto(filePath, response));
    }

    /**
     * Response for pickupPhotoGesture. The error path and the success path both go through
     * takeGestureCallback, so the lookup is written once.
     */
    private ApiResponseCallback<IVerificationGesturePickUp> createPickGestureCallback(ViewMediator context) {
        return new ControllerApiResponse<IVerificationGesturePickUp>(context) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // Resolvable errors return here without touching the callback; only unresolvable
                // ones are forwarded to onError.
                if (!info.isResolvable()) {
                    Callbacks.PhotoGesturePickCallback callback = takeGestureCallback();
                    if (null == callback) {
                        return;
                    }
                    callback.onError(info);
                }
            }

            @Override
            public void onApiResponse(IVerificationGesturePickUp response) {
                handleGesturePicked(response);
            }

            // The callback lookup comes first, so with no callback waiting, getGesture is never
            // called on the response.
            void handleGesturePicked(IVerificationGesturePickUp response) {
                Callbacks.PhotoGesturePickCallback callback = takeGestureCallback();
                if (null == callback) {
                    return;
                }
                LogHelper.d(TAG, "On gesture picked: " + response.getGesture());
                callback.onGesturePicked(response.getGesture());
            }

            // Calls unbindCallback with this anonymous object and the gesture callback class, the
            // same pairing every response in this class uses.
            Callbacks.PhotoGesturePickCallback takeGestureCallback() {
                return unbindCallback(this, Callbacks.PhotoGesturePickCallback.class);
            }
        };
    }

    /**
     * Response for checkPhotoModerationStatus. Unlike the gesture response, it logs the error info
     * before the callback lookup, so the error is logged even when no callback is found.
     */
    private ApiResponseCallback<IModerationStatus> createModerationStatusCallback(ViewMediator context) {
        return new ControllerApiResponse<IModerationStatus>(context) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (!info.isResolvable()) {
                    LogHelper.e(TAG, "Moderation status listener. onError: " + info);
                    Callbacks.PhotoModerationStatusCallback callback =
                            unbindCallback(this, Callbacks.PhotoModerationStatusCallback.class);
                    if (null == callback) {
                        return;
                    }
                    callback.onError(info);
                }
            }

            @Override
            public void onApiResponse(IModerationStatus response) {
                handleModerationStatus(response);
            }

            // The whole status object is logged before the lookup, but getStatus is reached only
            // once a callback exists.
            void handleModerationStatus(IModerationStatus status) {
                LogHelper.d(TAG, "Moderation status listener. onStatus: " + status);
                Callbacks.PhotoModerationStatusCallback callback =
                        unbindCallback(this, Callbacks.PhotoModerationStatusCallback.class);
                if (null == callback) {
                    return;
                }
                callback.onStatus(status.getStatus());
            }
        };
    }

    /**
     * Response for uploadVerifyPhoto.
     */
    private ApiResponseCallback<VerificationUploadResponse> createPhotoUploadCallback(ViewMediator context) {
        return new ControllerApiResponse<VerificationUploadResponse>(context) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (!info.isResolvable()) {
                    Callbacks.PhotoUploadCallback callback =
                            unbindCallback(this, Callbacks.PhotoUploadCallback.class);
                    if (null == callback) {
                        return;
                    }
                    // The callback is fetched before this line, so when none exists the error type
                    // is not logged and no branch runs.
                    LogHelper.e(TAG, "PhotoUpload API Response. ErrorType: " + getErrorType());
                    // The three photo error types each map to their own callback method, and none
                    // of them passes the ProcessErrorInfo on.
                    switch (getErrorType()) {
                        case ApiError.VERIFICATOIN_PHOTO_CORRUPTED:
                            callback.onPhotoCorrupted();
                            break;
                        case ApiError.VERIFICATOIN_PHOTO_TOO_SMALL:
                            callback.onPhotoTooSmall();
                            break;
                        case ApiError.VERIFICATOIN_PHOTO_UNSUPPORTED_ASPECT_RATIO:
                            callback.onPhotoUnsupportedAspectRatio();
                            break;
                        default:
                            callback.onError(info);
                            break;
                    }
                }
            }

            @Override
            public void onApiResponse(VerificationUploadResponse response) {
                handleUploadResponse(response);
            }

            // A successful upload carries no data to the caller: the response is only logged, and
            // onUploaded takes no arguments.
            void handleUploadResponse(VerificationUploadResponse response) {
                Callbacks.PhotoUploadCallback callback =
                        unbindCallback(this, Callbacks.PhotoUploadCallback.class);
                if (null == callback) {
                    return;
                }
                LogHelper.e(TAG, "PhotoUpload API Response. Response: " + response);
                callback.onUploaded();
            }
        };
    }

    /**
     * Response for checkPassword.
     */
    private ApiResponseCallback<ICheckPassword> createCheckPasswordCallback(ViewMediator context) {
        return new ControllerApiResponse<ICheckPassword>(context) {

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // Resolvable errors stop here; everything after this line deals only with
                // unresolvable ones.
                if (info.isResolvable()) {
                    return;
                }
                LogHelper.i(TAG, "Password checking error!");
                Callbacks.CheckPasswordCallback callback =
                        unbindCallback(this, Callbacks.CheckPasswordCallback.class);

                if (null != callback) {
                    callback.onError(info);
                }
            }

            // The callback is fetched once and then used for whichever of the two outcomes
            // isPasswordCorrect selects.
            void handlePasswordChecked(ICheckPassword response) {
                Callbacks.CheckPasswordCallback callback =
                        unbindCallback(this, Callbacks.CheckPasswordCallback.class);
                if (null != callback) {
                    if (response.isPasswordCorrect()) {
                        callback.onPasswordCorrect();
                    } else {
                        callback.onPasswordIncorrect();
                    }
                }
            }

            @Override
            public void onApiResponse(ICheckPassword response) {
                handlePasswordChecked(response);
            }
        };
    }

    /**
     * Response for checkRealStatusVerified.
     */
    private ApiResponseCallback<IVerificationInfo> createVerifiedRealCallback(ViewMediator context) {
        return new ControllerApiResponse<IVerificationInfo>(context) {

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (info.isResolvable()) {
                    return;
                }
                LogHelper.i(TAG, "Verification methods receiving error");
                Callbacks.CheckVerifiedRealCallback callback =
                        unbindCallback(this, Callbacks.CheckVerifiedRealCallback.class);
                if (null != callback) {
                    callback.onError(info);
                }
            }

            @Override
            public void onApiResponse(IVerificationInfo response) {
                handleVerifiedRealStatus(response);
            }

            // The account counts as verified when either the Facebook or the phone verification
            // status equals CONFIRMED. For example, Facebook CONFIRMED with phone unconfirmed
            // gives realStatusVerified; neither CONFIRMED gives realStatusNotVerified. The ||
            // stops after the first CONFIRMED, so the phone status is read only when Facebook is
            // not confirmed.
            void handleVerifiedRealStatus(IVerificationInfo verificationInfo) {
                LogHelper.i(TAG, "Verification methods were received");
                Callbacks.CheckVerifiedRealCallback callback =
                        unbindCallback(this, Callbacks.CheckVerifiedRealCallback.class);
                if (null != callback) {
                    if (verificationInfo.getFacebookVerification().getStatus() == VerificationStatus.CONFIRMED
                            || verificationInfo.getPhoneVerification().getStatus() == VerificationStatus.CONFIRMED) {
                        callback.realStatusVerified();
                    } else {
                        callback.realStatusNotVerified();
                    }
                }
            }
        };
    }

    /**
     * Verifies the account with a social access token. The String switch matches only the exact,
     * case-sensitive value "facebook", and a null vendorName makes the switch itself throw
     * NullPointerException.
     */
    public void verificationBySocialAccessToken(ViewMediator context, String vendorName, String token,
                                                final Callbacks.VerificationBySocialCallback callback) {
        ApiResponseCallback<IApiData> response = createSocialVerificationCallback(context);
        switch (vendorName) {
            case "facebook":
                // The app id comes from string resources through the application context, so it
                // does not depend on the ViewMediator passed in.
                final String appId = MambaApplication.getContext().getString(R.string.facebook_app_id);
                // An empty stored password is turned into null before the call. For example, ""
                // becomes null while "abc" is sent as is, so empty and missing passwords reach the
                // network call the same way.
                String password = accountGateway.getAccountPassword();
                if (TextUtils.isEmpty(password)) {
                    password = null;
                }
                bindAndExecute(context, callback,
                        networkCallsManager.verificationBySocialAccessToken(
                                vendorName, appId, token, password, response)
                );
                break;
            // Any other vendor throws before a request is started or the callback is bound, so the
            // caller gets an exception rather than a callback.
            default:
                throw new IllegalArgumentException("Current vendor " + vendorName + " is not supported!");
        }
    }

    /**
     * Response for verificationBySocialAccessToken.
     */
    private ApiResponseCallback<IApiData> createSocialVerificationCallback(ViewMediator context) {
        return new ControllerApiResponse<IApiData>(context) {
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // Resolvable errors return without reporting anything to the social verification
                // callback.
                if (info.isResolvable()) {
                    return;
                }

                Callbacks.VerificationBySocialCallback callback =
                        unbindCallback(this, Callbacks.VerificationBySocialCallback.class);

                if (null != callback) {
                    // These two types get dedicated callbacks without arguments; any other
                    // unresolvable error is passed to onError.
                    switch(getErrorType()) {
                        case ApiError.INVALID_SOCIAL_ACCOUNT:
                            callback.onInvalidSocialAccount();
                            break;

                        case ApiError.SOCIAL_ACCOUNT_ALREADY_IN_USE:
                            callback.onSocialAccountAlreadyInUse();
                            break;

                        default:
                            callback.onError(info);
                    }
                }
            }

            @Override
            public void onApiResponse(IApiData response) {
                handleSocialVerified(response);
            }

            // The IApiData payload is not read; onSuccess always receives null.
            void handleSocialVerified(IApiData response) {
                Callbacks.VerificationBySocialCallback callback =
                        unbindCallback(this, Callbacks.VerificationBySocialCallback.class);

                if (null != callback) {
                    callback.onSuccess(null);
                }
            }
        };
    }

    /**
     * Response for getRealAllowedMethods; it passes the IVerificationInfo on untouched, unlike the
     * response used by checkRealStatusVerified.
     */
    private ApiResponseCallback<IVerificationInfo> createAllowedMethodsCallback(ViewMediator context) {
        return new ControllerApiResponse<IVerificationInfo>(context) {

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // Resolvable errors return here; unresolvable ones are logged and then reported
                // through onError.
                if (info.isResolvable()) {
                    return;
                }
                LogHelper.i(TAG, "Verification methods receiving error");
                Callbacks.AllowedMethodsCallback callback =
                        unbindCallback(this, Callbacks.AllowedMethodsCallback.class);
                if (null != callback) {
                    callback.onError(info);
                }
            }

            @Override
            public void onApiResponse(IVerificationInfo response) {
                handleAllowedMethods(response);
            }

            void handleAllowedMethods(IVerificationInfo verificationInfo) {
                LogHelper.i(TAG, "Verification methods were received");
                Callbacks.AllowedMethodsCallback callback =
                        unbindCallback(this, Callbacks.AllowedMethodsCallback.class);
                if (null != callback) {
                    callback.onGetAllowedMethodsSuccess(verificationInfo);
                }
            }
        };
    }

    /**
     * Response shared by both confirmationPhone overloads; the password passed or left null there
     * makes no difference to the handling here.
     */
    private ApiResponseCallback<IApiData> createPhoneConfirmationCallback(ViewMediator context) {
        return new ControllerApiResponse<IApiData>(context) {

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                // Resolvable errors return before the callback lookup, so the callback is looked
                // up only for errors that will be reported.
                if (info.isResolvable()) return;
                Callbacks.VerificationPhoneCallback callback =
                        unbindCallback(this, Callbacks.VerificationPhoneCallback.class);
                if (null == callback) {
                    return;
                }
                // These three types get dedicated callbacks carrying the server's error message;
                // every other unresolvable error goes to onError with the full info.
                switch (getErrorType()) {
                    case ApiError.VERIFICATION_PASSWORD_IS_REQUIRED:
                        LogHelper.i(TAG, "Password is required to change phone");
                        // getErrorMessage passes the server's own text, so the screen can show it
                        // without mapping error types to strings.
                        callback.onPasswordRequired(getErrorMessage());
                        break;
                    case ApiError.VERIFICATION_PASSWORD_IS_INVALID:
                        LogHelper.i(TAG, "Invalid password");
                        callback.onPasswordInvalid(getErrorMessage());
                        break;
                    case ApiError.PHONE_ALREADY_IN_USE:
                        LogHelper.i(TAG, "Phone already in use");
                        callback.onPhoneAlreadyInUse(getErrorMessage());
                        break;
                    default:
                        LogHelper.i(TAG, "Phone confirmation error");
                        callback.onError(info);
                }
            }

            @Override
            public void onApiResponse(IApiData response) {
                handlePhoneConfirmed(response);
            }

            // Success carries nothing from the response; the caller only learns that an SMS code
            // should have been sent.
            void handlePhoneConfirmed(IApiData response) {
                LogHelper.i(TAG, "Phone confirmation success, sms code was sent");
                Callbacks.VerificationPhoneCallback callback =
                        unbindCallback(this, Callbacks.VerificationPhoneCallback.class);
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }
        };
    }

    /**
     * Response for confirmationCode.
     */
    private ApiResponseCallback<IApiData> createSmsCodeCallback(ViewMediator context) {
        return new ControllerApiResponse<IApiData>(context) {

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (info.isResolvable()) {
                    return;
                }
                Callbacks.VerificationBySmsCodeCallback callback =
                        unbindCallback(this, Callbacks.VerificationBySmsCodeCallback.class);
                if (null != callback) {
                    // Only VERIFICATION_PHONE_CODE_IS_INVALID is treated as a wrong code, and it is
                    // reported without the error info. Everything else goes to onError.
                    switch (getErrorType()) {
                        case ApiError.VERIFICATION_PHONE_CODE_IS_INVALID:
                            LogHelper.i(TAG, "User entered wrong code");
                            callback.onInvalidCode();
                            break;
                        default:
                            LogHelper.i(TAG, "Confirmation code acceptance error");
                            callback.onError(info);
                            break;
                    }
                }
            }

            @Override
            public void onApiResponse(IApiData response) {
                handleSmsCodeConfirmed(response);
            }

            // The IApiData payload is not read; onSuccess always receives null once the code is
            // accepted.
            void handleSmsCodeConfirmed(IApiData response) {
                LogHelper.i(TAG, "Confirmation code was accepted");
                Callbacks.VerificationBySmsCodeCallback callback =
                        unbindCallback(this, Callbacks.VerificationBySmsCodeCallback.class);
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }
        };
    }

    /**
     * Response for getRealPhonePrefixes. The lookup uses the raw Callbacks.ObjectCallback class
     * because a class literal cannot carry a type argument.
     */
    private ApiResponseCallback<IRealPhonePrefixes> createPhonePrefixesCallback(ViewMediator context) {
        return new ControllerApiResponse<IRealPhonePrefixes>(context) {

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (info.isResolvable()) {
                    return;
                }
                LogHelper.i(TAG, "Verification phone prefixes receiving error");
                Callbacks.ObjectCallback callback =
                        unbindCallback(this, Callbacks.ObjectCallback.class);
                if (null != callback) {
                    callback.onError(info);
                }
            }

            @Override
            public void onApiResponse(IRealPhonePrefixes response) {
                handlePhonePrefixes(response);
            }

            // Logs receipt, then passes the prefixes object unchanged to onObjectReceived if a
            // callback is found.
            void handlePhonePrefixes(IRealPhonePrefixes prefixes) {
                LogHelper.i(TAG, "Verification phone prefixes were received");
                Callbacks.ObjectCallback callback =
                        unbindCallback(this, Callbacks.ObjectCallback.class);
                if (null != callback) {
                    callback.onObjectReceived(prefixes);
                }
            }
        };
    }

    /**
     * Response for checkPasswordRequired; it also looks up the raw ObjectCallback class, for the
     * same class-literal reason.
     */
    private ApiResponseCallback<IPasswordRequirement> createPasswordRequirementCallback(ViewMediator context) {
        return new ControllerApiResponse<IPasswordRequirement>(context) {

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo info) {
                if (info.isResolvable()) {
                    return;
                }
                LogHelper.i(TAG, "Password requirement receiving error");
                Callbacks.ObjectCallback callback =
                        unbindCallback(this, Callbacks.ObjectCallback.class);
                if (null != callback) {
                    callback.onError(info);
                }
            }

            @Override
            public void onApiResponse(IPasswordRequirement response) {
                handlePasswordRequirement(response);
            }

            // The required flag is read for the log before the callback lookup; the caller then
            // receives the whole IPasswordRequirement, not just that flag.
            void handlePasswordRequirement(IPasswordRequirement requirement) {
                LogHelper.i(TAG, "Password requirement: " + requirement.isRequired());
                Callbacks.ObjectCallback callback =
                        unbindCallback(this, Callbacks.ObjectCallback.class);
                if (null != callback) {
                    callback.onObjectReceived(requirement);
                }
            }
        };
    }

}
