/*
 * Turns profile actions into requests built by the injected network calls manager: coordinate
 * updates, loading profiles, credentials, email and incognito status, search, messages, winks,
 * complaints, ignore and favorite list changes, incognito requests and location strings. Each
 * public method first builds a response callback with one of the private factories. It then passes
 * the caller's callback and the built request to bindAndExecute. When the response arrives, the
 * response callback gets the caller's callback through unbindCallback, casts the untyped response
 * to the expected data type and forwards it. Every onBeforeErrorResolved here tells the caller
 * about an error only when errInfo reports it as not resolvable.
 */
package ru.lorrevio.client.v2.controlles.profile;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.SearchNavigation;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.model.response.v5.Complaint;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.ILocationStringsByProfile;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.ICredentials;
import ru.lorrevio.client.v2.network.api.data.IIncognitoStatus;
import ru.lorrevio.client.v2.network.api.data.IProfileEmail;
import ru.lorrevio.client.v2.network.api.data.ISearch;
import ru.lorrevio.client.v2.network.api.data.holder.IProfileHolder;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * The class provides methods calling for work with profiles.
 */
@Singleton
public class ProfileController extends BaseController {
    /**
     * Log tag for every LogHelper call in this class, including the calls inside the anonymous and
     * inner listener classes.
     */
    static final String TAG = ProfileController.class.getSimpleName();

    /**
     * Builds every request. Each public method except updateCoordsForce hands the built request to
     * bindAndExecute together with the caller's callback.
     */
    private final MambaNetworkCallsManager networkCallsManager;

    /**
     * Constructor used by injection. The manager is the only per-instance state, so the controller
     * keeps nothing between calls.
     */
    @Inject
    ProfileController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * The method updates user location coordinates
     *
     * @param viewMediator
     * @param latValue the latitude value
     * @param lngValue the longitude value
     * @param callback
     */
    public void updateCoord(ViewMediator viewMediator, double latValue, double lngValue,
            final Callbacks.ApiSuccessCallback callback) {

        // The request is built with this callback before bindAndExecute runs, because it is an
        // argument to that call. The callback later reports onSuccess or onError to the
        // ApiSuccessCallback bound there.
        final ApiResponseCallback<Void> postApiCallback = createCoordCallback(viewMediator);
        bindAndExecute(viewMediator, callback,
                networkCallsManager.updateCoord(latValue, lngValue, postApiCallback));
    }

    /**
     * The method updates user location coordinates without callbacks
     *
     * @param latValue the latitude value
     * @param lngValue the longitude value
     */
    public void updateCoordsForce(double latValue, double lngValue) {
        // Runs the request directly with execute() instead of bindAndExecute, so no caller
        // callback and no view mediator take part. Both the response and any error are dropped on
        // purpose.
        networkCallsManager.updateCoord(latValue, lngValue, new ApiResponseCallback<Void>() {
            @Override
            public void onApiResponse(Void result) {
                //the response is ignored
            }

            @Override
            public void onError(ApiError error) {
                //errors are ignored
            }
        }).execute();
    }

    /**
     * The method retrieves a user profile without errors resolving.
     *
     * @param controlledModule
     * @param callback
     */
    @Deprecated
    public void getProfileWithoutResolveError(ViewMediator controlledModule,
            final Callbacks.ObjectCallback<Profile> callback) {
        // The only difference from getProfile below is the false passed as the first
        // ResolveErrorOptions flag; getProfile passes true.
        ApiResponseCallback<IProfileHolder> apiCallback = createProfileCallbackWithOptions(controlledModule,
                false);

        bindAndExecute(controlledModule, callback, networkCallsManager.getProfile(apiCallback));
    }

    /**
     * The method retrieves a user profile
     *
     * @param controlledModule
     * @param callback
     */
    public void getProfile(ViewMediator controlledModule,
            final Callbacks.ObjectCallback<Profile> callback) {
        // The Profile reaches callback.onObjectReceived. A null holder, or a holder whose
        // getProfile is not a Profile, reaches onError(null).
        ApiResponseCallback<IProfileHolder> apiCallback = createProfileCallbackWithOptions(controlledModule,
                true);

        bindAndExecute(controlledModule, callback, networkCallsManager.getProfile(apiCallback));
    }

    /**
     * The method retrieves an anketa
     *
     * @param controlledModule
     * @param callback
     */
    public void getProfile(ViewMediator controlledModule, int anketaId, Callbacks.AnketaCallback callback) {
        // Unlike the overloads without an ID, this one reports to an AnketaCallback. That callback
        // receives onAnketaLoaded, onAnketaBlocked, onInIgnored or onError from
        // createProfileCallback.
        ApiResponseCallback<IProfileHolder> postApiCallback = createProfileCallback(controlledModule);
        bindAndExecute(controlledModule, callback,
                networkCallsManager.getProfile(anketaId, postApiCallback));
    }

    /**
     * The method retrieves an anketa
     *
     * @param controlledModule
     * @param callback
     */
    public void getProfile(ViewMediator controlledModule, int anketaId,
            int profileId, Callbacks.AnketaCallback callback) {
        // Response handling is the same as in the single-ID overload. Only the request differs,
        // because it carries both anketaId and profileId.
        ApiResponseCallback<IProfileHolder> postApiCallback = createProfileCallback(controlledModule);
        bindAndExecute(controlledModule, callback,
                networkCallsManager.getProfile(anketaId, profileId, postApiCallback));
    }


    /**
     * The method retrieves the current user credentials
     *
     * @param controlledModule
     * @param callback
     */
    public void getCredentials(ViewMediator controlledModule, Callbacks.CredentialsCallback callback) {
        // Credentials are forwarded to onCredentials as received, with no null check on the
        // success path.
        ApiResponseCallback<ICredentials> apiCallback = createCredentialsCallback(controlledModule);

        bindAndExecute(controlledModule, callback, networkCallsManager.getCredentials(apiCallback));
    }

    /**
     * The methods retrieves outgoing status of incognito access
     *
     * @param controlledModule
     * @param callback
     */
    public void getIncognitoOutgoingStatus(ViewMediator controlledModule, int anketaId,
            Callbacks.IncognitoStatusCallback callback) {

        // No ResolveErrorCallback is supplied. The response is split into an approved-or-pending
        // outcome and a declined outcome.
        ApiResponseCallback<IIncognitoStatus> apiCallback = createIncognitoStatusCallback(controlledModule, null);

        bindAndExecute(controlledModule, callback,
                networkCallsManager.getIncognitoOutgoingStatus(anketaId, apiCallback));
    }

    /**
     * The method retrieves profile email.
     *
     * @param controlledModule
     * @param callback
     */
    public void getProfileEmail(ViewMediator controlledModule,
            Callbacks.ObjectCallback<IProfileEmail> callback) {

        // The email object is passed through whole. A null result is reported as onError(null)
        // instead of being delivered.
        ApiResponseCallback<IProfileEmail> postApiCallback = createProfileEmailCallback(
                controlledModule, null);

        bindAndExecute(controlledModule, callback, networkCallsManager.getProfileEmail(postApiCallback));
    }

    /**
     * The method sets photo as avatar (main photo)
     *
     * @param controlledModule
     * @param photoId the photo ID
     * @param callback
     */
    public void makePhotoAsAvatar(ViewMediator controlledModule, int photoId,
            final Callbacks.ApiCallback callback) {

        // Uses the generic post callback with allowEmpty false. A null result therefore becomes
        // onError(null), and a non-null result becomes onSuccess with its message.
        ApiResponseCallback<IApiData> apiCallback = createPostCallback(controlledModule, null);
        bindAndExecute(controlledModule, callback, networkCallsManager.setMainPhoto(photoId, apiCallback));
    }

    /**
     * The method initiates a search for users
     *
     * @param controlledModule
     * @param anketaId
     * @param searchnavigation
     * @param callback
     */
    public void search(ViewMediator controlledModule, int anketaId,
            SearchNavigation searchnavigation,
            Callbacks.ObjectCallback<ISearch> callback) {

        // No ResolveErrorCallback is supplied. A null ISearch result is logged and reported as
        // onError(null).
        ApiResponseCallback<ISearch> apiCallBack = createSearchCallback(controlledModule, null);

        bindAndExecute(controlledModule, callback,
                networkCallsManager.search(anketaId, searchnavigation, apiCallBack));
    }

    /**
     * The method sends an Icebreaker message
     *
     * @param controlledModule
     * @param message the text of the sent message
     * @param profile the profile to which the message is sent
     * @param callback
     */
    public void sendMessage(ViewMediator controlledModule, String message, Profile profile,
            final Callbacks.ApiCallback callback) {

        // SendRequestListener reports success to an ApiCallback, but it sends unresolvable errors
        // to a NoStrategyCallback with only the error message. Once the caller has been notified
        // of a response, an analytics event tagged "icebreaker" is sent for this profile.
        ApiResponseCallback<IApiData> postApiCallback = createIcebreakerCallback
                (controlledModule, profile);
        // profile must be non-null, because its ID is read while the request is being built.
        bindAndExecute(controlledModule, callback,
                networkCallsManager.sendMessage(profile.getId(), message, postApiCallback));
    }

    /**
     * The method sends a wink to the profile
     *
     * @param controlledModule
     * @param profile the profile to which the wink is sent
     * @param callback
     */
    public void sendWink(ViewMediator controlledModule, Profile profile,
            final Callbacks.ApiCallback callback) {

        // Uses a CommonPostListener with allowEmpty false. Once the base handling has notified the
        // caller, an analytics event tagged "wink" is sent for this profile.
        ApiResponseCallback<IApiData> apiCallback = createWinkCallback(controlledModule, null, profile);
        bindAndExecute(controlledModule, callback,
                networkCallsManager.sendWink(profile.getId(), apiCallback));
    }

    /**
     * The method sends a complain about a photo or an anketa
     *
     * @param controlledModule
     * @param complaint the {@link ru.lorrevio.client.model.response.v5.Complaint} object
     *                  containing the complaint details
     * @param anketaId the anketa ID
     * @param callback
     */
    public void sendComplaint(ViewMediator controlledModule, final Complaint complaint,
            int anketaId, final Callbacks.ApiCallback callback) {

        // complaint must be non-null. Its cause, entityId, kind and text fields are passed
        // unchanged as separate request arguments.
        ApiResponseCallback<IApiData> callbackPOST = createPostCallback(controlledModule, null);

        bindAndExecute(controlledModule, callback,
                networkCallsManager.addComplaint(anketaId, complaint.cause,
                        complaint.entityId, complaint.kind,
                        complaint.text, callbackPOST));
    }

    /**
     * Sends a request for incognito access
     *
     * @param controlledModule
     * @param profileId
     * @param callback
     */
    public void sendIncognitoRequest(ViewMediator controlledModule, int profileId,
            final Callbacks.ApiCallback callback) {

        // Success follows the CommonPostListener rules with allowEmpty false. Unresolvable errors
        // look up a RequestIncognitoCallback, where CHAT_BLOCKED gets its own outcome.
        ApiResponseCallback<IApiData> apiResponseCallback = createIncognitoRequestCallback(
                controlledModule, null);

        bindAndExecute(controlledModule, callback,
                networkCallsManager.requestIncognitoAccess(profileId, apiResponseCallback));
    }

    /**
     * The method adds the profile to the ignore list
     *
     * @param controlledModule
     * @param profileId
     * @param callback
     */
    public void addToIgnored(ViewMediator controlledModule, int profileId,
            final Callbacks.ApiCallback callback) {

        // Same generic post handling as makePhotoAsAvatar. A null result is reported as an error.
        ApiResponseCallback<IApiData> callbackPOST = createPostCallback(controlledModule, null);
        bindAndExecute(controlledModule, callback,
                networkCallsManager.addAnketaToIgnore(profileId, callbackPOST));
    }

    /**
     * The method adds the profile to the favorites list
     *
     * @param controlledModule
     * @param profileId
     * @param callback
     */
    public void addToFavorites(ViewMediator controlledModule, int profileId, final Callbacks.ApiCallback callback) {
        // Same generic post handling as addToIgnored, with allowEmpty false.
        ApiResponseCallback<IApiData> callbackPOST = createPostCallback(controlledModule, null);
        bindAndExecute(controlledModule, callback,
                networkCallsManager.addAnketaToFavourite(profileId, callbackPOST));
    }

    /**
     * The method removes the profile from the list of favorites
     *
     * @param controlledModule
     * @param profileId
     * @param callback
     */
    public void removeFromFavorites(ViewMediator controlledModule, int profileId, final Callbacks.ApiCallback callback) {
        // Same generic post handling as addToFavorites, with allowEmpty false.
        ApiResponseCallback<IApiData> callbackPOST = createPostCallback(controlledModule, null);
        bindAndExecute(controlledModule, callback,
                networkCallsManager.removeAnketaFromFavourite(profileId, callbackPOST));
    }

    /**
     * The method disables incognito
     */
    public void disableIncognito(ViewMediator controlledModule, Callbacks.ApiCallback callback) {
        // allowEmpty is true here. A response with a null result therefore still reaches
        // onSuccess(""), not onError(null).
        ApiResponseCallback<IApiData> apiResponseCallback = createCommonPostCallback(controlledModule, null, true);
        bindAndExecute(controlledModule, callback,
                networkCallsManager.disableIncognito(apiResponseCallback));
    }

    /**
     * The method retrieves the location string for a user profile
     *
     * @param controlledModule
     * @param profileId the profile ID
     * @param callback
     */
    public void getLocationStringByProfile(ViewMediator controlledModule, final int profileId,
            final Callbacks.ObjectCallback<String> callback) {

        // The response callback is written inline because it needs profileId to pick this
        // profile's entry out of the response.
        bindAndExecute(controlledModule, callback,
                networkCallsManager.getLocationStringsByProfile(
                        new ControllerApiResponse(controlledModule, null) {

                            @Override
                            public void onApiResponse(Object response) {
                                // The untyped response is cast here. A response of another type
                                // would throw ClassCastException before any callback is reached.
                                handleLocationString((ILocationStringsByProfile) response);
                            }

                            @Override
                            public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {
                                // Resolvable errors are left to the resolution path. For any other
                                // error, the caller gets onError only when couldBeResolved returns
                                // false.
                                if (!errInfo.isResolvable()) {
                                    Callbacks.ObjectCallback<String> callback =
                                            (Callbacks.ObjectCallback<String>)
                                                    unbindCallback(this, Callbacks.ObjectCallback.class);

                                    if (callback != null) {
                                        if (!couldBeResolved()) {
                                            callback.onError(errInfo);
                                            return;
                                        }
                                    }
                                }
                            }

                            // TextUtils.isEmpty treats both a null and a zero-length location as
                            // missing. Either case, like a null response, is logged and reported
                            // as onError(null).
                            public void handleLocationString(ILocationStringsByProfile response) {
                                Callbacks.ObjectCallback<String> callback = (Callbacks.ObjectCallback<String>)
                                        unbindCallback(this, Callbacks.ObjectCallback.class);
                                if (callback != null) {
                                    if (response == null || TextUtils.isEmpty(response.getLocationByProfileId(profileId))) {
                                        LogHelper.e(TAG, "Error getLocationStringByProfile");
                                        callback.onError(null);
                                    } else {
                                        callback.onObjectReceived(response.getLocationByProfileId(profileId));
                                    }
                                }
                            }
                        }, profileId));
    }

    /*
    Callbacks creator
     */

    private ApiResponseCallback<IProfileHolder> createProfileCallback(final ViewMediator controlledModule) {
        // Response callback for the ID-based profile loads. It reports to an AnketaCallback and
        // passes no ResolveErrorCallback.
        return new ControllerApiResponse(controlledModule, null) {
            @Override
            public void onApiResponse(Object response) {
                // Casts the untyped response so the typed handler below can check the holder.
                handleApiResponse((IProfileHolder) response);
            }

            public void handleApiResponse(IProfileHolder profileHolder) {

                Callbacks.AnketaCallback callback = unbindCallback(this, Callbacks.AnketaCallback.class);

                if (null != callback) {
                    // isInstance is false for a null profile as well as for an object of another
                    // type. Both cases go to onError(null) instead of reaching the cast below.
                    if (profileHolder == null || !Profile.class.isInstance(profileHolder.getProfile())) {
                        LogHelper.writeFailedToLoadError(TAG, "Profile");
                        callback.onError(null);
                    } else {
                        callback.onAnketaLoaded((Profile) profileHolder.getProfile());
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {
                // Resolvable errors are only logged and skipped here, leaving them to the
                // resolution path.
                if (errInfo.isResolvable()) {
                    LogHelper.d(TAG, "Profile load error. Resolvable, skip call");
                    return;
                }

                Callbacks.AnketaCallback callback =
                        unbindCallback(this, Callbacks.AnketaCallback.class);

                // With no AnketaCallback available, the error is logged and dropped.
                if (null == callback) {
                    LogHelper.d(TAG, "Profile load error. Callback unsubscribed, skip call");
                    return;
                }

                // ANKETA_IS_BLOCKED is reported through onAnketaBlocked and USER_IN_IGNORE_LIST
                // through onInIgnored. Every other type reaches onError with the error info.
                switch (getErrorType()) {
                    case ApiError.ANKETA_IS_BLOCKED:
                        LogHelper.e(TAG, "Profile load error. Anketa blocked");
                        callback.onAnketaBlocked();
                        break;
                    case ApiError.USER_IN_IGNORE_LIST:
                        LogHelper.e(TAG, "Profile load error. Anketa in ignore list");
                        callback.onInIgnored();
                        break;
                    default:
                        LogHelper.e(TAG, "Profile load error. Unknown error");
                        callback.onError(errInfo);
                }
            }
        };
    }

    /**
     * Used by the getProfile overloads that take no ID. The flag becomes the first
     * ResolveErrorOptions value, and the second value is always true here.
     */
    private ApiResponseCallback<IProfileHolder> createProfileCallbackWithOptions(
            final ViewMediator controlledModule, final boolean onViewModuleDetached) {
        return new ControllerApiResponse(controlledModule, null,
                new ResolveErrorOptions(onViewModuleDetached, true)) {
            @Override
            public void onApiResponse(Object response) {
                handleApiResponse((IProfileHolder) response);
            }

            public void handleApiResponse(IProfileHolder profileHolder) {

                Callbacks.ObjectCallback<Profile> callback = (Callbacks.ObjectCallback<Profile>)
                        unbindCallback(this, Callbacks.ObjectCallback.class);

                if (null != callback) {
                    // Same null and type guard as in createProfileCallback. Here the Profile goes
                    // to onObjectReceived, not onAnketaLoaded.
                    if (profileHolder == null || !Profile.class.isInstance(profileHolder.getProfile())) {
                        LogHelper.writeFailedToLoadError(TAG, "Profile");
                        callback.onError(null);
                    } else {
                        callback.onObjectReceived((Profile) profileHolder.getProfile());
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {
                if (errInfo.isResolvable()) {
                    return;
                }

                Callbacks.ObjectCallback<Profile> callback = (Callbacks.ObjectCallback<Profile>)
                        unbindCallback(this, Callbacks.ObjectCallback.class);

                if (callback != null) {
                    // Even an unresolvable error is withheld from the caller when couldBeResolved
                    // returns true.
                    if (!couldBeResolved()) {
                        callback.onError(errInfo);
                    }
                }
            }
        };
    }

    private ApiResponseCallback<ICredentials> createCredentialsCallback(final ViewMediator controlledModule) {
        // Uses the single-argument ControllerApiResponse constructor, so no ResolveErrorCallback
        // is given.
        return new ControllerApiResponse(controlledModule) {
            @Override
            public void onApiResponse(Object response) {
                handleApiResponse((ICredentials) response);
            }

            public void handleApiResponse(final ICredentials response) {

                Callbacks.CredentialsCallback callback =
                        unbindCallback(this, Callbacks.CredentialsCallback.class);
                if (callback == null) {
                    return;
                }

                LogHelper.d(TAG, "Credentials loading succeed");
                callback.onCredentials(response);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {
                // The callback is fetched before resolvability is checked. The error info is
                // logged whether or not the caller is then notified.
                Callbacks.CredentialsCallback callback =
                        unbindCallback(this, Callbacks.CredentialsCallback.class);

                LogHelper.d(TAG, "Credentials loading error. ErrorInfo: " + errInfo);
                if (callback != null) {
                    if (!errInfo.isResolvable()) {
                        callback.onError(errInfo);
                    }
                }
            }
        };
    }

    private ApiResponseCallback<IIncognitoStatus> createIncognitoStatusCallback(final ViewMediator controlledModule,
                                                                                @Nullable ResolveErrorCallback callback) {
        return new ControllerApiResponse(controlledModule, callback) {
            @Override
            public void onApiResponse(Object response) {
                handleApiResponse((IIncognitoStatus) response);
            }

            // The status is read without a null check, so this path expects a non-null
            // IIncognitoStatus.
            public void handleApiResponse(final IIncognitoStatus response) {

                Callbacks.IncognitoStatusCallback callback =
                        unbindCallback(this, Callbacks.IncognitoStatusCallback.class);

                if (null != callback) {
                    // Approved and pending both lead to the same outcome. Only a status that is
                    // neither approved nor pending reaches onAccessToIncognitoDeclined.
                    if (response.isApproved() || response.isPending()) {
                        callback.onAccessToIncognitoApprovedOrPending(response);
                    } else {
                        callback.onAccessToIncognitoDeclined(response);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {
                Callbacks.IncognitoStatusCallback callback =
                        unbindCallback(this, Callbacks.IncognitoStatusCallback.class);

                if (callback != null) {
                    if (!errInfo.isResolvable()) {
                        // Both types end in onIncognitoProfileBlocked, so this path has
                        // no separate ignore-list outcome. Other unresolvable types go to onError.
                        switch (getErrorType()) {
                            case ApiError.ANKETA_IS_BLOCKED:
                                callback.onIncognitoProfileBlocked();
                                break;
                            case ApiError.USER_IN_IGNORE_LIST:
                                callback.onIncognitoProfileBlocked();
                                break;
                            default:
                                callback.onError(errInfo);
                        }
                    }
                }
            }
        };
    }

    private ApiResponseCallback<IProfileEmail> createProfileEmailCallback(final ViewMediator controlledModule,
                                                                          @Nullable ResolveErrorCallback callback) {
        // The ResolveErrorCallback argument is passed straight to the base constructor.
        // getProfileEmail passes null.
        return new ControllerApiResponse(controlledModule, callback) {
            @Override
            public void onApiResponse(Object response) {
                handleApiResponse((IProfileEmail) response);
            }

            public void handleApiResponse(IProfileEmail result) {
                Callbacks.ObjectCallback<IProfileEmail> callback = (Callbacks.ObjectCallback<IProfileEmail>)
                        unbindCallback(this, Callbacks.ObjectCallback.class);

                if (callback != null) {
                    if (result == null) {
                        LogHelper.writeFailedToLoadError(TAG, "Email profiles");
                        callback.onError(null);
                    } else {
                        callback.onObjectReceived(result);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {
                // Resolvable errors are skipped. Unresolvable ones reach onError with their info,
                // and there are no special error types here.
                if (!errInfo.isResolvable()) {
                    Callbacks.ObjectCallback<IProfileEmail> callback = (Callbacks.ObjectCallback<IProfileEmail>)
                            unbindCallback(this, Callbacks.ObjectCallback.class);

                    if (callback != null) {
                        callback.onError(errInfo);
                    }
                }
            }
        };
    }

    private ApiResponseCallback<ISearch> createSearchCallback(final ViewMediator controlledModule,
                                                              @Nullable ResolveErrorCallback callback) {
        // Same shape as the email callback: a null result becomes onError(null), and unresolvable
        // errors go to onError(errInfo).
        return new ControllerApiResponse(controlledModule, callback) {
            @Override
            public void onApiResponse(Object response) {
                handleApiResponse((ISearch) response);
            }

            public void handleApiResponse(ISearch result) {
                Callbacks.ObjectCallback<ISearch> callback = (Callbacks.ObjectCallback<ISearch>)
                        unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    if (result == null) {
                        LogHelper.writeFailedToLoadError(TAG, "Search profiles");
                        callback.onError(null);
                    } else {
                        callback.onObjectReceived(result);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {
                if (!errInfo.isResolvable()) {
                    Callbacks.ObjectCallback<ISearch> callback = (Callbacks.ObjectCallback<ISearch>)
                            unbindCallback(this, Callbacks.ObjectCallback.class);

                    if (callback != null) {
                        callback.onError(errInfo);
                    }
                }
            }
        };
    }

    private ApiResponseCallback<Void> createCoordCallback(ViewMediator controlledModule) {
        // Response callback for updateCoord. It reports to an ApiSuccessCallback and passes no
        // ResolveErrorCallback.
        return new ControllerApiResponse(controlledModule) {
            @Override
            public void onApiResponse(Object response) {
                handleApiResponse((Void) response);
            }

            // The Void result carries no data, so success is reported only through onSuccess, with
            // no argument.
            public void handleApiResponse(Void result) {
                Callbacks.ApiSuccessCallback callback =
                        unbindCallback(this, Callbacks.ApiSuccessCallback.class);

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {

                // Only unresolvable errors reach the ApiSuccessCallback. Resolvable ones are left
                // to the resolution path.
                if (!errInfo.isResolvable()) {
                    Callbacks.ApiSuccessCallback callback =
                            unbindCallback(this, Callbacks.ApiSuccessCallback.class);

                    if (callback != null) {
                        callback.onError(errInfo);
                    }
                }
            }
        };
    }

    private ApiResponseCallback<IApiData> createWinkCallback(ViewMediator controlledModule,
             @Nullable ResolveErrorCallback callback, final Profile profile) {
        // Builds a CommonPostListener with allowEmpty false, so a null result yields onError(null)
        // before the event is sent.
        return new CommonPostListener(controlledModule, callback, false) {
            @Override
            public void handleApiResponse(IApiData result) {
                // super keeps the caller notification, and it runs before the analytics event.
                super.handleApiResponse(result);
                AnalyticManager.sendCreateContactEvent("wink", profile);
            }
        };
    }

    private ApiResponseCallback<IApiData> createIcebreakerCallback(ViewMediator controlledModule,
            final Profile profile) {
        // Builds a SendRequestListener, so errors go to a NoStrategyCallback, not to the
        // ApiCallback passed to sendMessage.
        return new SendRequestListener(controlledModule) {
            @Override
            public void handleApiResponse(IApiData result) {
                super.handleApiResponse(result);
                AnalyticManager.sendCreateContactEvent("icebreaker", profile);
            }
        };
    }

    private ApiResponseCallback<IApiData> createPostCallback(ViewMediator controlledModule,
                                                             @Nullable ResolveErrorCallback callback) {
        // Fixes allowEmpty to false. Only disableIncognito calls createCommonPostCallback with
        // true.
        return createCommonPostCallback(controlledModule, callback, false);
    }

    private ApiResponseCallback<IApiData> createIncognitoRequestCallback(ViewMediator controlledModule,
                                                                         @Nullable ResolveErrorCallback callback) {
        // allowEmpty is false, so a null result yields onError(null) from the overridden
        // handleApiResponse.
        return new IncognitoRequestListener(controlledModule, callback, false);
    }

    private ApiResponseCallback<IApiData> createCommonPostCallback (ViewMediator controlledModule,
            @Nullable ResolveErrorCallback callback, boolean allowEmpty) {
        // Shared factory behind createPostCallback and disableIncognito. The flag decides how a
        // null result is reported.
        return new CommonPostListener(controlledModule, callback, allowEmpty);
    }

    /**
     * A common callback for post operations
     */
    class CommonPostListener extends ControllerApiResponse {
        /**
         * When true, a null result counts as success with an empty message. When false, it becomes
         * onError(null). For example, true with null gives onSuccess(""), and false with null
         * gives onError(null).
         */
        protected final boolean allowEmpty;

        public CommonPostListener(ViewMediator controlledModule, ResolveErrorCallback callback, boolean allowEmpty) {
            super(controlledModule, callback);
            this.allowEmpty = allowEmpty;
        }

        @Override
        public void onApiResponse(Object response) {
            // Casts the untyped response to IApiData before the shared success handling.
            handleApiResponse((IApiData) response);
        }

        /**
         * Subclasses that override this, as the wink callback does, call super to keep the success
         * and error reporting. A non-null result whose message is "Done" gives onSuccess("Done").
         */
        public void handleApiResponse(IApiData result) {
            Callbacks.ApiCallback callback =
                    unbindCallback(this, Callbacks.ApiCallback.class);

            if (callback != null) {
                if (allowEmpty || result != null) {
                    callback.onSuccess(result != null ? result.getMessage() : "");
                } else {
                    LogHelper.e(TAG, "Failed to send a post");
                    callback.onError(null);
                }

            }
        }

        @Override
        public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {
            // Resolvable errors are skipped. Unresolvable ones reach the ApiCallback with their
            // info.
            if (!errInfo.isResolvable()) {
                Callbacks.ApiCallback callback =
                        unbindCallback(this, Callbacks.ApiCallback.class);

                if (callback != null) {
                    callback.onError(errInfo);
                }
            }
        }
    }

    /**
     * Post listener that needs a non-null result to succeed. Its unresolvable errors go to a
     * NoStrategyCallback instead of the ApiCallback.
     */
    class SendRequestListener extends ControllerApiResponse {
        public SendRequestListener(ViewMediator controlledModule) {
            super(controlledModule);
        }

        @Override
        public void onApiResponse(Object response) {
            handleApiResponse((IApiData) response);
        }

        public void handleApiResponse(IApiData result) {
            Callbacks.ApiCallback callback =
                    unbindCallback(this, Callbacks.ApiCallback.class);

            if (callback != null) {
                // There is no allowEmpty option here, so a null result is always reported as
                // onError(null).
                if (result != null) {
                    callback.onSuccess(result != null ? result.getMessage() : "");
                } else {
                    LogHelper.e(TAG, "Failed to send a post");
                    callback.onError(null);
                }

            }
        }

        @Override
        public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {
            if (!errInfo.isResolvable()) {
                //no strategy
                Callbacks.NoStrategyCallback callback =
                        unbindCallback(this, Callbacks.NoStrategyCallback.class);

                // The NoStrategyCallback gets only getErrorMessage(), not the ProcessErrorInfo
                // itself.
                if (callback != null) {
                    callback.onError(getErrorMessage());
                }
            }
        }
    }

    /**
     * Keeps the CommonPostListener success rules but reports unresolvable errors to a
     * RequestIncognitoCallback.
     */
    class IncognitoRequestListener extends CommonPostListener {
        public IncognitoRequestListener(ViewMediator controlledModule, ResolveErrorCallback socketCallback, boolean allowEmpty) {
            super(controlledModule, socketCallback, allowEmpty);
        }

        @Override
        public void handleApiResponse(IApiData result) {
            // Repeats the parent's success logic instead of calling super, so the two must be kept
            // in line when either changes.
            Callbacks.ApiCallback callback =
                    unbindCallback(this, Callbacks.ApiCallback.class);

            if(callback != null) {
                if (allowEmpty || result != null) {
                    callback.onSuccess(result != null ? result.getMessage() : "");
                } else {
                    LogHelper.e(TAG, "Failed to send a post");
                    callback.onError(null);
                }
            }
        }

        @Override
        public void onBeforeErrorResolved(ProcessErrorInfo errInfo) {
            if (!errInfo.isResolvable()) {
                // Success looks up an ApiCallback, while this path looks up a
                // RequestIncognitoCallback. When this lookup returns null, the error is dropped.
                Callbacks.RequestIncognitoCallback callback =
                        unbindCallback(this, Callbacks.RequestIncognitoCallback.class);

                if (callback == null) {
                    return;
                }

                switch (getErrorType()) {
                    // CHAT_BLOCKED is reported as onChatBlocked. Any other unresolvable type goes
                    // to onError with the error info.
                    case ApiError.CHAT_BLOCKED:
                        callback.onChatBlocked();
                        break;
                    default:
                        callback.onError(errInfo);
                }
            }
        }
    }

}
