/*
 * Maps the app's server operations onto injected Retrofit clients. Each public method turns its
 * arguments into a request object, a raw JSON body, a multipart part or plain parameters, and asks
 * Api5, Api6, a caller-supplied CometClient or the counter client for a retrofit2 Call. It then
 * returns that Call wrapped as an IApiCall. Most methods pair the Call with a RetrofitCallback
 * that forwards results to the caller's ApiResponseCallback, and two of them subclass it to cast
 * or unwrap the response. The two comet methods and the counter method use SimpleCall with a plain
 * Retrofit Callback that maps body errors or transport failures to ApiError objects. The only
 * state is three final client references set once at injection, so calls share no per-request
 * data.
 */
package ru.lorrevio.client.v2.network;

import android.os.Build;
import android.support.annotation.Nullable;

import com.google.gson.stream.MalformedJsonException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrevio.client.model.GenderFilter;
import ru.lorrevio.client.model.SearchNavigation;
import ru.lorrevio.client.model.api.Glyph;
import ru.lorrevio.client.model.api.IComplaint;
import ru.lorrevio.client.model.api.IEncounters;
import ru.lorrevio.client.model.api.IStreamFullInfo;
import ru.lorrevio.client.model.api.SettingType;
import ru.lorrevio.client.model.api.v6.AgeRange;
import ru.lorrevio.client.model.api.v6.MainPhotoChangingMode;
import ru.lorrevio.client.model.api.v6.comet.ChannelParameters;
import ru.lorrevio.client.model.api.v6.comet.channel.Channel;
import ru.lorrevio.client.model.photo.SocialPostPhoto;
import ru.lorrevio.client.model.purchase.PurchaseMethod;
import ru.lorrevio.client.model.response.v5.Complaint;
import ru.lorrevio.client.util.LocaleUtils;
import ru.lorrevio.client.v2.billing.Product;
import ru.lorrevio.client.v2.domain.settings.SearchVisibility;
import ru.lorrevio.client.v2.network.api.comet.request.ChannelsDataRequest;
import ru.lorrevio.client.v2.network.api.comet.request.ConnectChannelsRequest;
import ru.lorrevio.client.v2.network.api.comet.response.ChannelsDataResponse;
import ru.lorrevio.client.v2.network.api.comet.response.ConnectChannelsResponse;
import ru.lorrevio.client.v2.network.api.data.IAdvProviders;
import ru.lorrevio.client.v2.network.api.data.IAlbums;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.ICheckPassword;
import ru.lorrevio.client.v2.network.api.data.IComplaintCausesList;
import ru.lorrevio.client.v2.network.api.data.IContacts;
import ru.lorrevio.client.v2.network.api.data.ICredentials;
import ru.lorrevio.client.v2.network.api.data.IEmailConfirmation;
import ru.lorrevio.client.v2.network.api.data.IEncountersPrefs;
import ru.lorrevio.client.v2.network.api.data.IEncountersResponse;
import ru.lorrevio.client.v2.network.api.data.IEroticPhotosEnabled;
import ru.lorrevio.client.v2.network.api.data.IEvaluationResult;
import ru.lorrevio.client.v2.network.api.data.IFeatureList;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotos;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosPurchase;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosShowcase;
import ru.lorrevio.client.v2.network.api.data.IFindMeForInvitation;
import ru.lorrevio.client.v2.network.api.data.IFlagState;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;
import ru.lorrevio.client.v2.network.api.data.IGdprStatus;
import ru.lorrevio.client.v2.network.api.data.IGeoList;
import ru.lorrevio.client.v2.network.api.data.IGiftProducts;
import ru.lorrevio.client.v2.network.api.data.IGifts;
import ru.lorrevio.client.v2.network.api.data.IHitList;
import ru.lorrevio.client.v2.network.api.data.IHitListStatistics;
import ru.lorrevio.client.v2.network.api.data.IIncognitoStatus;
import ru.lorrevio.client.v2.network.api.data.ILocationStringsByProfile;
import ru.lorrevio.client.v2.network.api.data.ILogin;
import ru.lorrevio.client.v2.network.api.data.IMainPhotoChangingMode;
import ru.lorrevio.client.v2.network.api.data.IMessages;
import ru.lorrevio.client.v2.network.api.data.IMessengerFilterSettings;
import ru.lorrevio.client.v2.network.api.data.IMyIncognito;
import ru.lorrevio.client.v2.network.api.data.INotifications;
import ru.lorrevio.client.v2.network.api.data.IPhoneConfirmation;
import ru.lorrevio.client.v2.network.api.data.IPhotolinePosts;
import ru.lorrevio.client.v2.network.api.data.IPlaceInSearch;
import ru.lorrevio.client.v2.network.api.data.IProfileEmail;
import ru.lorrevio.client.v2.network.api.data.IPromoCode;
import ru.lorrevio.client.v2.network.api.data.IPurchase;
import ru.lorrevio.client.v2.network.api.data.IRatingFeaturedRatio;
import ru.lorrevio.client.v2.network.api.data.IRegistration;
import ru.lorrevio.client.v2.network.api.data.IRemoveProfileAllowedResponse;
import ru.lorrevio.client.v2.network.api.data.IRestoreProfileResponse;
import ru.lorrevio.client.v2.network.api.data.ISearch;
import ru.lorrevio.client.v2.network.api.data.ISearchVisibilityStatus;
import ru.lorrevio.client.v2.network.api.data.IStartScreen;
import ru.lorrevio.client.v2.network.api.data.IStickers;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.network.api.data.ISubscriptionsList;
import ru.lorrevio.client.v2.network.api.data.ISystemSettings;
import ru.lorrevio.client.v2.network.api.data.IVipSettings;
import ru.lorrevio.client.v2.network.api.data.IVote;
import ru.lorrevio.client.v2.network.api.data.comet.IChannelConnection;
import ru.lorrevio.client.v2.network.api.data.comet.IChannelsData;
import ru.lorrevio.client.v2.network.api.data.comment.IComments;
import ru.lorrevio.client.v2.network.api.data.hitlist.IPhotosUploadStatus;
import ru.lorrevio.client.v2.network.api.data.holder.IAlbumHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IAttachAlbumHolder;
import ru.lorrevio.client.v2.network.api.data.holder.ICoinsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.ICommentHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IFolderHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IFoldersHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IIdHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IInterestsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IMessageHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IMiniProfileHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IOauthVendorsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IProductsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IProfileHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IPurchaseTokenHolder;
import ru.lorrevio.client.v2.network.api.data.holder.ISettingsHolder;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscription;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscriptionGroups;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamComments;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamList;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamListSettingsHolder;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamViewers;
import ru.lorrevio.client.v2.network.api.data.verification.IModerationStatus;
import ru.lorrevio.client.v2.network.api.data.verification.IPasswordRequirement;
import ru.lorrevio.client.v2.network.api.data.verification.IRealPhonePrefixes;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationGesturePickUp;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationInfo;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.ApiErrorFactory;
import ru.lorrevio.client.v2.network.api.process.IApiCall;
import ru.lorrevio.client.v2.network.api.retrofit.callback.RetrofitCallback;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api5;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api6;
import ru.lorrevio.client.v2.network.api.retrofit.client.CometClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.TnsCounterClient;
import ru.lorrevio.client.v2.network.api.retrofit.process.RetrofitCall;
import ru.lorrevio.client.v2.network.api.retrofit.process.SimpleCall;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.AddCommentRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.AddComplaintRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.AppsFlyerIntentRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.ContactIdsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.EnabledFlagRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.EvaluationRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.InterestsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginBySecretRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginOauthByCodeRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginOauthRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PhotoIdsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseByCoinsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseGiftRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseRequestProduct;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseTokenRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseTokenRequestItem;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SearchRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SearchRequestNoFilter;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SendLocationMessageRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SendMessageRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SendPhotoMessageRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.StickerRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.UploadSocialPhotosRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.UploadSocialPhotosStatusRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.AddToPhotolineRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.ChangeGenderFilter;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.ChangeMainPhotoChangingMode;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.ChangeSearchVisibilityRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.CheckPasswordRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.ComplaintStreamCommentRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.ComplaintStreamRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.EnableRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.EnabledRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.EncountersPrefsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.FeatureListRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.FindMeForInvitationRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.GdprRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.HiddenRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.HitListViewRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.HoroscopeOrderRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.HoroscopeStatHitRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.MessageFilterRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.MigrationRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.MoveAnketaToFolderRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.PaymentRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.RealUserCodeRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.RealUserPhoneRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.RegisterPushConsumerRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.RemoveReasonRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.SaveStreamListSettingsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.SearchByUrlRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.SearchOptionsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.SendComplaintRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.StartStreamRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.StreamPostCommentRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.SubscribeOnPushRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.UnregisterPushConsumerRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.UpdateCoordRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.VerificationBySocialAccessTokenRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.VoteRequest;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.UploadPhotoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.AddToPhotolineResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.AvailabitlityAllowResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.ComplaintsStateResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HoroscopeCompatiblePromoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HoroscopeOrderResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HoroscopePersonalPromoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.InvitationCoinsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.NYGameStateResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.NYGameStatusResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentType;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentTypesResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineOptionsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineSwitchAvailability;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RetrofitResponseApi6;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VerificationUploadResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VideoRewardAllowResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.Options;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.SearchFormOptionsResponse;
import ru.lorrevio.client.v2.view.feature.FeaturedPhotoPurchase;

/**
 * The singleton scope shares one instance across callers. This works because the class holds only
 * final client references and builds a new request, Call and callback adapter on every invocation,
 * so no request object is shared between concurrent callers.
 */
@Singleton
public class MambaNetworkCallsManager {
    private static final String logTag = "MambaNetworkCallsManager";

    /**
     * Client for the endpoints that take the v5 request classes. Profile, album, photo, folder,
     * contact, message, form and store purchase calls go through it.
     */
    private final Api5 api5;
    /**
     * Client for the endpoints that take the v6 request classes, such as setting toggles, streams,
     * verification, encounters preferences, consent and hit lists. The constructor receives it
     * before api5, but each field is assigned by name, so the parameter order does not matter.
     */
    private final Api6 api6;
    /**
     * Used only by sendTnsCounter, whose replies are handled by a plain Retrofit Callback instead
     * of the RetrofitCallback adapter used elsewhere.
     */
    private final TnsCounterClient tnsCounterClient;

    /**
     * The constructor is package-private, so instances come from the injector rather than from
     * callers outside the package. It only stores the three clients and issues no request.
     */
    @Inject
    MambaNetworkCallsManager(
            Api6 api6,
            Api5 api5,
            TnsCounterClient tnsCounterClient
    ) {
        this.api5 = api5;
        this.api6 = api6;
        this.tnsCounterClient = tnsCounterClient;
    }

    /**
     * No-id overload, unlike the three below that pass anketaId or profileId. The result reaches
     * the caller as an IProfileHolder through the RetrofitCallback adapter, and the returned
     * IApiCall is the caller's only handle on the request.
     */
    public IApiCall getProfile(ApiResponseCallback<IProfileHolder> apiResponseCallback) {
        // Call is declared raw here and in most methods below, so the compiler does not tie the
        // Call's body type to the callback's type. The match depends entirely on how the client
        // method is declared.
        Call call = api5.getProfile();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Same profile request for a given anketaId. api5.getProfile is overloaded, and the single int
     * argument selects the one-parameter version.
     */
    public IApiCall getProfile(int anketaId, ApiResponseCallback<IProfileHolder> apiResponseCallback) {
        Call call = api5.getProfile(anketaId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Passes the literal false to the (int, boolean) overload of api5.getProfile. Passing an int
     * instead would bind to the (int, int) overload used by the method below, so the argument type
     * decides which endpoint variant is used.
     */
    public IApiCall getProfileWithoutHit(int profileId, ApiResponseCallback<IProfileHolder> apiResponseCallback) {
        Call call = api5.getProfile(profileId, false);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }
    /**
     * Forwards the int action code unchanged with the id. No range check is done here, so any int,
     * including zero or a negative value, reaches the server.
     */
    public IApiCall getProfile(int anketaId, int action, ApiResponseCallback<IProfileHolder> apiResponseCallback) {
        Call call = api5.getProfile(anketaId, action);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Fetches the smaller mini-profile holder instead of IProfileHolder. Nothing is sent besides
     * the bare request.
     */
    public IApiCall getMiniProfile(ApiResponseCallback<IMiniProfileHolder> apiResponseCallback) {
        Call call = api5.getMiniProfile();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Takes the callback first and the id second, the reverse of most methods here. It goes
     * through api6 even though the neighbouring profile calls use api5.
     */
    public IApiCall getLocationStringsByProfile(ApiResponseCallback<ILocationStringsByProfile> apiResponseCallback, int profileId) {
        Call call = api6.getProfilesLocationStrings(profileId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Body-less api5 request whose reply is typed ICredentials.
     */
    public IApiCall getCredentials(ApiResponseCallback<ICredentials> apiResponseCallback) {
        Call call = api5.getCredentials();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Two overloads mirror getProfile: this one sends no id, and the next one adds anketaId to
     * read another profile's interests.
     */
    public IApiCall getInterests(ApiResponseCallback<IInterestsHolder> apiResponseCallback) {
        Call call = api5.getInterests();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall getInterests(int anketaId, ApiResponseCallback<IInterestsHolder> apiResponseCallback) {
        Call call = api5.getInterests(anketaId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Each map key is paired with a Boolean, for example one interest mapped to true and another
     * to false. The map is handed to InterestsRequest through its setter before the call is built,
     * and an empty map still produces a request.
     */
    public IApiCall updateInterests(Map<String, Boolean> updatedInterests, ApiResponseCallback<IApiData> apiResponseCallback) {
        InterestsRequest request = new InterestsRequest();
        request.setUpdatedInterests(updatedInterests);
        Call call = api5.updateInterests(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Fetches the login form description as an IFormBuilder, the same type that every form getter
     * in this class returns.
     */
    public IApiCall getLoginForm(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getLoginForm();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The caller passes the credentials already serialized as a JSON string. It is sent as the raw
     * body with media type application/json and is not parsed here, so malformed JSON reaches the
     * server unchanged.
     */
    public IApiCall login(String data, ApiResponseCallback<ILogin> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        Call call = api5.login(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Credential login. The email goes into LoginRequest.login and the already hashed password
     * into password, while anticsrf and hash travel as separate arguments to api5.login rather
     * than inside the body.
     */
    public IApiCall login(String email,
                          String hashPassword,
                          String anticsrf,
                          String hash,
                          ApiResponseCallback<ILogin> apiResponseCallback) {
        LoginRequest request = new LoginRequest();
        request.login = email;
        request.password = hashPassword;

        Call call = api5.login(request, anticsrf, hash);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Only authSecret is set on the request, so this login carries the stored secret key and
     * nothing else.
     */
    public IApiCall loginBySecret(String secretKey, ApiResponseCallback<ILogin> apiResponseCallback) {
        LoginBySecretRequest request = new LoginBySecretRequest();
        request.authSecret = secretKey;
        Call call = api5.loginBySecret(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }


    /**
     * The OAuth request object is built by the caller and passed on unchanged, together with hash.
     */
    public IApiCall loginOauth(LoginOauthRequest data, String hash, ApiResponseCallback<ILogin> apiResponseCallback) {
        Call call = api5.loginOauth(data, hash);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Counterpart of loginOauth for a code-based request. It reaches a separate api5 method, also
     * with hash beside the body.
     */
    public IApiCall loginByCodeOauth(LoginOauthByCodeRequest request, String hash, ApiResponseCallback<ILogin> apiResponseCallback) {
        Call call = api5.loginByCodeOauth(request, hash);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Lists the available OAuth vendors as an IOauthVendorsHolder. The request carries no
     * parameters.
     */
    public IApiCall getOauthVendors(ApiResponseCallback<IOauthVendorsHolder> apiResponseCallback) {
        Call call = api5.getOauthVendors();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Body-less api5 request. The callback is typed with the general IApiData because no specific
     * payload type is read.
     */
    public IApiCall logout(ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.logout();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Two overloads: this one sends no position, and the next one passes latitude and longitude as
     * separate double arguments, for example 55.75 and 37.62.
     */
    public IApiCall getRegistrationForm(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getRegistrationForm();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall getRegistrationForm(double latitude, double longitude, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getRegistrationForm(latitude, longitude);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }


    /**
     * As with the JSON login, the registration values arrive pre-serialized in json and are sent
     * as an application/json body, with hash as a separate argument.
     */
    public IApiCall register(String json, String hash, ApiResponseCallback<IRegistration> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.register(body, hash);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the email confirmation state as an IEmailConfirmation, with no request body.
     */
    public IApiCall getEmailConfirmationStatus(ApiResponseCallback<IEmailConfirmation> apiResponseCallback) {
        Call call = api5.getEmailConfirmation();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Product list as an IProductsHolder. getUpProducts and the subscription list below return the
     * same holder type from other api5 endpoints.
     */
    public IApiCall getProducts(ApiResponseCallback<IProductsHolder> apiResponseCallback) {
        Call call = api5.getProducts();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Navigation-based search. SearchRequestNoFilter carries only limit and navigation, so no
     * filter text is sent. The overload below sends filter and search text instead of navigation.
     */
    public IApiCall search(int limit, SearchNavigation navigation, ApiResponseCallback<ISearch> apiResponseCallback) {
        SearchRequestNoFilter request = new SearchRequestNoFilter();
        request.limit = limit;
        request.navigation = navigation;

        Call call = api5.search(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Filter-based search. Both strings and the limit are copied into SearchRequest and posted
     * through the same api5.search name, which is resolved by the request type.
     */
    public IApiCall search(String filter, String search, int limit, ApiResponseCallback<ISearch> apiResponseCallback) {
        SearchRequest request = new SearchRequest();
        request.filter = filter;
        request.search = search;
        request.limit = limit;

        Call call = api5.search(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the search form options from api6. The reply type is the concrete
     * SearchFormOptionsResponse class, not an interface, so callers receive the response model
     * itself.
     */
    public IApiCall getSearchForm(ApiResponseCallback<SearchFormOptionsResponse> apiResponseCallback) {
        Call call = api6.getSearchFormOptions();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Updates the search form state based on an options entity
     *
     * @param options options entity to update
     * @param apiResponseCallback callback
     * @return request call process object
     */
    public IApiCall saveSearchForm(Options options, ApiResponseCallback<IApiData> apiResponseCallback) {
        SearchOptionsRequest request = new SearchOptionsRequest(options);
        Call call = api6.saveSearchFormOptions(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads subscription products through api5.getSubscriptions into IProductsHolder. This differs
     * from getSubscriptions further down, which calls api6 and returns ISubscriptionsList.
     */
    public IApiCall getGooglePlaySubscriptions(ApiResponseCallback<IProductsHolder> apiResponseCallback) {
        Call call = api5.getSubscriptions();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Builds a nested request: the market type and product id go into a PurchaseTokenRequestItem,
     * which becomes the single product of a PurchaseTokenRequest.
     */
    public IApiCall getPurchaseToken(String marketType, String productId, ApiResponseCallback<IPurchaseTokenHolder> apiResponseCallback) {
        PurchaseTokenRequest request = new PurchaseTokenRequest();
        PurchaseTokenRequestItem requestItem = new PurchaseTokenRequestItem();
        requestItem.type = marketType;
        requestItem.productId = productId;
        request.product = requestItem;
        Call call = api5.getPurchaseToken(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Another product list in the IProductsHolder shape, fetched from a separate api5 endpoint.
     */
    public IApiCall getUpProducts(ApiResponseCallback<IProductsHolder> apiResponseCallback) {
        Call call = api5.getUpProducts();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * anketaId and the gender string are forwarded as separate arguments. gender is free text
     * here, so no check against allowed values happens before sending.
     */
    public IApiCall getGiftProducts(int anketaId, String gender, ApiResponseCallback<IGiftProducts> apiResponseCallback) {
        Call call = api5.getGiftProducts(anketaId, gender);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Copies the five store values into one PurchaseRequestProduct wrapped in a PurchaseRequest.
     * amount is a float, so a price such as 2.99 is carried as the nearest float value rather than
     * exactly.
     */
    public IApiCall purchase(String type, String bundle, String signature, String currency, float amount, ApiResponseCallback<IPurchase> apiResponseCallback) {
        PurchaseRequest request = new PurchaseRequest();
        PurchaseRequestProduct product = new PurchaseRequestProduct();
        product.type = type;
        product.bundle = bundle;
        product.signature = signature;
        product.currency = currency;
        product.amount = amount;
        request.product = product;
        Call call = api5.purchase(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The request is built in one step from the product and the payment method, and the reply is
     * typed IPurchase, like the store purchase above.
     */
    public IApiCall purchaseProductByCoins(Product product, PurchaseMethod payment, ApiResponseCallback<IPurchase> apiResponseCallback) {
        Call call = api5.purchaseProductByCoins(new PurchaseByCoinsRequest(product, payment));
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The gift variant also carries anketaId alongside product and payment method, and it reaches
     * a separate api5 endpoint from purchaseProductByCoins.
     */
    public IApiCall purchaseGiftByCoins(Product product, PurchaseMethod payment, int anketaId, ApiResponseCallback<IPurchase> apiResponseCallback) {
        Call call = api5.purchaseGiftByCoins(new PurchaseGiftRequest(product, payment, anketaId));
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The callback expects List<PaymentType>, not the full response, so RetrofitCallback is
     * subclassed as a raw type to unwrap the list.
     */
    public IApiCall getPaymentTypes(String productType, ApiResponseCallback<List<PaymentType>> apiResponseCallback) {
        Call call = api6.getPaymentTypes(productType);
        // The override casts every response to PaymentTypesResponse, so it relies on
        // api6.getPaymentTypes producing that class. Any other RetrofitResponse subtype would
        // throw ClassCastException inside the callback.
        return new RetrofitCall<>(call, new RetrofitCallback(apiResponseCallback) {
            @Override
            protected void onApiResponse(RetrofitResponse apiResponse) {
                handlePaymentTypes((PaymentTypesResponse) apiResponse);
            }

            // Only the list reaches the caller, and the rest of the response object is dropped. An
            // empty or null list is handed on unchanged.
            protected void handlePaymentTypes(PaymentTypesResponse apiResponse) {
                apiResponseCallback.onApiResponse(apiResponse.getPaymentTypes());
            }
        });
    }

    /**
     * currency is an int code forwarded unchanged with type and method. The reply is the concrete
     * PaymentForm class.
     */
    public IApiCall getPaymentForm(String type, String method, int currency, ApiResponseCallback<PaymentForm> apiResponseCallback) {
        Call call = api6.getPaymentForm(type, method, currency);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Maps the arguments onto PaymentRequest: type becomes service, method becomes paymentType and
     * tariffId becomes tariff. Because phone is a long, a number with a leading zero loses it; for
     * example, 0123 is sent as 123.
     */
    public IApiCall requestPayment(String type, String method, int tariffId, long phone, ApiResponseCallback<IApiData> apiResponseCallback) {
        PaymentRequest request = new PaymentRequest();
        request.service = type;
        request.paymentType = method;
        request.tariff = tariffId;
        // Writes into customParams directly, so PaymentRequest must create that nested object
        // itself. If customParams were null, this line would throw NullPointerException before any
        // request is built.
        request.customParams.phone = phone;
        Call call = api6.requestPayment(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Builds a feedback evaluation from the message and the pressed button. It adds device details
     * read from android.os.Build at call time and fixed brand, build and version values.
     */
    public IApiCall evaluate(String message, int button, ApiResponseCallback<IEvaluationResult> apiResponseCallback) {
        EvaluationRequest request = new EvaluationRequest();
        request.message = message;
        request.evaluation = button;
        // Manufacturer and model are joined by a single space, so a device reporting manufacturer
        // X and model Y is sent as "X Y".
        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL;
        request.deviceModel = deviceInfo;
        String androidVersion = Build.VERSION.RELEASE;
        request.osVersion = androidVersion;
        // The brand id, build and version are literals, not values read from build configuration,
        // so they change only when edited here. The same build number is also passed as text to
        // GdprRequest in the consent methods.
        request.brandId = 10;
        request.build = "4713";
        request.version = "3.81.2 (4713_832e29be)";
        Call call = api5.evaluate(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads all settings as an ISettingsHolder from api5.
     */
    public IApiCall getSettings(ApiResponseCallback<ISettingsHolder> apiResponseCallback) {
        Call call = api5.getSettings();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * type selects which settings form is fetched. saveSettingsForm takes the same type to write
     * that form back.
     */
    public IApiCall getSettingsForm(String type, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getSettingsForm(type);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Posts the filled form as an application/json body under the given type. The reply is typed
     * IFormBuilder, the same type as the getter's.
     */
    public IApiCall saveSettingsForm(String type, String json, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.saveSettingsForm(type, body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * This is the api5 path for the auto-detect location flag. setAutodetectLocationEnabledApi6
     * further down reaches a separate api6 endpoint with EnableRequest and returns IApiData
     * instead of IFlagState.
     */
    public IApiCall getAutoDetectLocationEnabled(ApiResponseCallback<IFlagState> apiResponseCallback) {
        Call call = api5.getAutoDetectLocationEnabled();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The flag is wrapped in EnabledFlagRequest, and the reply is the updated IFlagState.
     */
    public IApiCall setAutoDetectLocationEnabled(boolean enabled, ApiResponseCallback<IFlagState> apiResponseCallback) {
        EnabledFlagRequest request = new EnabledFlagRequest(enabled);
        Call call = api5.setAutoDetectLocationEnabled(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Assigns the photo list and the target albumId to the request as given, and the reply is
     * typed IIdHolder. An empty list is still sent.
     */
    public IApiCall uploadSocialPhotos(List<SocialPostPhoto> photos, String albumId, ApiResponseCallback<IIdHolder> apiResponseCallback) {
        UploadSocialPhotosRequest request = new UploadSocialPhotosRequest();
        request.photos = photos;
        request.albumId = albumId;

        Call call = api5.uploadSocialPhotos(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * requestId travels inside UploadSocialPhotosStatusRequest as a body field rather than as a
     * separate argument. The reply is IPhotosUploadStatus.
     */
    public IApiCall getSocialPhotosUploadStatus(int requestId, ApiResponseCallback<IPhotosUploadStatus> apiResponseCallback) {
        UploadSocialPhotosStatusRequest request = new UploadSocialPhotosStatusRequest();
        request.requestId = requestId;

        Call call = api5.getSocialPhotosUploadStatus(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * all is an int, not a boolean, and is forwarded with limit and offset exactly as given.
     */
    public IApiCall getGifts(int limit, int offset, int all, ApiResponseCallback<IGifts> apiResponseCallback) {
        Call call = api5.getGifts(limit, offset, all);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Both ids are passed to api5 separately. The reply is IAttachAlbumHolder, the form used when
     * attaching album photos.
     */
    public IApiCall getUserAlbumAttachPhotos(int anketaId, int albumId, ApiResponseCallback<IAttachAlbumHolder> apiResponseCallback) {
        Call call = api5.getUserAlbumAttachPhotos(anketaId, albumId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Album list for one profile. The overload below adds privatePhotos and offset for paging, for
     * example offset 20 to skip the first 20 albums.
     */
    public IApiCall getAlbums(int anketaId, ApiResponseCallback<IAlbums> apiResponseCallback) {
        Call call = api5.getAlbums(anketaId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall getAlbums(int anketaId, boolean privatePhotos, int offset, ApiResponseCallback<IAlbums> apiResponseCallback) {
        Call call = api5.getAlbums(anketaId, privatePhotos, offset);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Pages the photos of one album: limit caps the page and offset skips earlier entries, so
     * limit 30 with offset 60 asks for the third page of 30.
     */
    public IApiCall getPhotosForAlbum(int anketaId, int albumId, int limit, int offset, ApiResponseCallback<IAlbumHolder> apiResponseCallback) {
        Call call = api5.getPhotosForAlbum(anketaId, albumId, limit, offset);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Form description for creating an album. createAlbum below posts the filled JSON back.
     */
    public IApiCall getNewAlbumForm(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getNewAlbumForm();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The JSON body is sent as application/json. Unlike editAlbum, the reply is typed
     * IAlbumHolder, so the created album comes back.
     */
    public IApiCall createAlbum(String json, ApiResponseCallback<IAlbumHolder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.createAlbum(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Form for editing an existing album, keyed by albumId.
     */
    public IApiCall getEditingAlbumForm(int albumId, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getEditingAlbumForm(albumId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Posts the edited form JSON for albumId. The reply is plain IApiData rather than a form.
     */
    public IApiCall editAlbum(int albumId, String json, ApiResponseCallback<IApiData> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.editAlbum(albumId, body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Deletes by albumId alone. No body is sent.
     */
    public IApiCall deleteAlbum(int albumId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.deleteAlbum(albumId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Form for editing one photo, keyed by photoId.
     */
    public IApiCall getEditingPhotoForm(int photoId, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getEditingPhotoForm(photoId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Posts photo edits as JSON and expects an IFormBuilder back, unlike editAlbum, which expects
     * IApiData.
     */
    public IApiCall editPhoto(int photoId, String json, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.editPhoto(photoId, body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Needs both the album and the photo id, passed to api5 in that order.
     */
    public IApiCall deletePhoto(int albumId, int photoId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.deletePhoto(albumId, photoId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * PhotoIdsRequest takes albumId first and the id list second, which is the reverse of this
     * method's parameter order.
     */
    public IApiCall movePhotos(List<Integer> photoIds, int albumId, ApiResponseCallback<IApiData> apiResponseCallback) {
        PhotoIdsRequest request = new PhotoIdsRequest(albumId, photoIds);
        Call call = api5.movePhotos(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Pages comments for one photo of one profile. offset comes before limit in both this
     * signature and the api5 call.
     */
    public IApiCall getPhotoComments(int anketaId, int photoId, int offset, int limit, ApiResponseCallback<IComments> apiResponseCallback) {
        Call call = api5.getPhotoComments(anketaId, photoId, offset, limit);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Only the comment text goes into the body. anketaId and photoId travel as separate arguments
     * to api5.
     */
    public IApiCall addPhotoComment(int anketaId, int photoId, String text, ApiResponseCallback<ICommentHolder> apiResponseCallback) {
        AddCommentRequest request = new AddCommentRequest();
        request.comment = text;

        Call call = api5.addPhotoComment(anketaId, photoId, request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Takes three ids and forwards them in the same order to api5.deletePhotoComment.
     */
    public IApiCall deletePhotoComment(int anketaId, int photoId, int currentPhotoId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.deletePhotoComment(anketaId, photoId, currentPhotoId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Builds a Complaint from cause, entity id, kind and text, then wraps it in
     * AddComplaintRequest together with anketaId. anketaId is therefore sent twice: once in the
     * body and once as a separate argument.
     */
    public IApiCall addComplaint(int anketaId, int cause, int entityId, String kind, String text, ApiResponseCallback<IApiData> apiResponseCallback) {
        Complaint complaint = new Complaint();
        complaint.cause = cause;
        complaint.entityId = entityId;
        complaint.kind = kind;
        complaint.text = text;

        AddComplaintRequest request = new AddComplaintRequest();
        request.anketaId = anketaId;
        request.complaint = complaint;

        Call call = api5.addComplaint(anketaId, request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The message text goes into SendMessageRequest, and the recipient anketaId is a separate
     * argument.
     */
    public IApiCall sendMessage(int anketaId, String text, ApiResponseCallback<IApiData> apiResponseCallback) {
        SendMessageRequest request = new SendMessageRequest();
        request.message = text;
        Call call = api5.sendMessage(anketaId, request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Sends a wink to anketaId. No body is built.
     */
    public IApiCall sendWink(int anketaId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.sendWink(anketaId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Text, album and photo ids travel together in one SendPhotoMessageRequest. The id list is
     * assigned as given, so an empty list sends no photos.
     */
    public IApiCall sendPhotoMessage(int anketaId, String text, int albumId, List<Integer> photoIds, ApiResponseCallback<IApiData> apiResponseCallback) {
        SendPhotoMessageRequest request = new SendPhotoMessageRequest();
        request.message = text;
        request.albumId = albumId;
        request.photos = photoIds;
        Call call = api5.sendPhotoMessage(anketaId, request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Clears a message folder by id through api5.clearMessageFolder. It does not delete the
     * folder, which deleteFolder below does.
     */
    public IApiCall clearFolder(int folderId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.clearMessageFolder(folderId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Creates a folder from JSON form values. The reply is the new folder as an IFolderHolder.
     */
    public IApiCall createFolder(String json, ApiResponseCallback<IFolderHolder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.createFolder(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Same JSON-body pattern as createFolder, with the folder id as an extra argument.
     */
    public IApiCall editFolder(int folderId, String json, ApiResponseCallback<IFolderHolder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.editFolder(folderId, body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Lists all folders as one IFoldersHolder. getFolder below reads a single folder by id.
     */
    public IApiCall getFolders(ApiResponseCallback<IFoldersHolder> apiResponseCallback) {
        Call call = api5.getFolders();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Deletes the folder by id. No body is sent.
     */
    public IApiCall deleteFolder(int folderId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.deleteFolder(folderId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Form for a new folder. createFolder posts its filled JSON.
     */
    public IApiCall getNewFolderForm(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getNewFolderForm();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads one folder by its id.
     */
    public IApiCall getFolder(int folderId, ApiResponseCallback<IFolderHolder> apiResponseCallback) {
        Call call = api5.getFolder(folderId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Form for editing an existing folder. editFolder posts its filled JSON.
     */
    public IApiCall getEditingFolderForm(int folderId, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getEditingFolderForm(folderId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Forwards folder, filter, paging values and the fullInfo flag to api5 in the same order they
     * appear here.
     */
    public IApiCall getContacts(int folderId, String filter, int offset, int limit, boolean fullInfo, ApiResponseCallback<IContacts> apiResponseCallback) {
        Call call = api5.getContacts(folderId, filter, offset, limit, fullInfo);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Adding to favourites goes through api5. The removal below uses a different route.
     */
    public IApiCall addAnketaToFavourite(int id, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.addAnketaToFavourite(id);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Removal does not delete the contact. It moves the profile to the default folder through
     * api6, while adding used api5.addAnketaToFavourite.
     */
    public IApiCall removeAnketaFromFavourite(int anketaId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api6.moveAnketaToDefaultFolder(new MoveAnketaToFolderRequest(anketaId));
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Puts one profile into the ignore list by id. ignoreContacts below does the same for a list
     * of ids.
     */
    public IApiCall addAnketaToIgnore(int id, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.addAnketaToIgnore(id);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the notification groups. getNotifications below reads the items of one group by type.
     */
    public IApiCall getNotificationGroups(ApiResponseCallback<INotifications> apiResponseCallback) {
        Call call = api5.getNotificationGroups();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * type names the group, and the paging values are forwarded with it.
     */
    public IApiCall getNotifications(String type, int offset, int limit, ApiResponseCallback<INotifications> apiResponseCallback) {
        Call call = api5.getNotifications(type, limit, offset);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Free-text geo lookup. An empty or partial query is sent as is, with no trimming or minimum
     * length here.
     */
    public IApiCall getGeoList(String query, ApiResponseCallback<IGeoList> apiResponseCallback) {
        Call call = api5.getGeoList(query);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * lat and lon are strings here, unlike the numeric coordinates used elsewhere, so the caller
     * decides their formatting, for example "55.75".
     */
    public IApiCall getGeoListByLocation(String lat, String lon, ApiResponseCallback<IGeoList> apiResponseCallback) {
        Call call = api5.getGeoListByLocation(lat, lon);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Incognito access for another profile: this call reads the status, and the three below
     * request, decline or approve access, each with one anketaId.
     */
    public IApiCall getIncognitoOutgoingStatus(int anketaId, ApiResponseCallback<IIncognitoStatus> apiResponseCallback) {
        Call call = api5.getIncognitoOutgoingStatus(anketaId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall requestIncognitoAccess(int anketaId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.requestIncognitoAccess(anketaId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall declineIncognitoAccess(int anketaId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.declineIncognitoAccess(anketaId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall approveIncognitoAccess(int anketaId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.approveIncognitoAccess(anketaId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The ids go into ContactIdsRequest, while currentContactId travels as a separate argument
     * next to the body.
     */
    public IApiCall moveContacts(List<Integer> ids, int currentContactId, ApiResponseCallback<IApiData> apiResponseCallback) {
        ContactIdsRequest request = new ContactIdsRequest(ids);
        Call call = api5.moveContacts(request, currentContactId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Ignores several contacts in one request built from the id list.
     */
    public IApiCall ignoreContacts(List<Integer> ids, ApiResponseCallback<IApiData> apiResponseCallback) {
        ContactIdsRequest request = new ContactIdsRequest(ids);
        Call call = api5.ignoreContacts(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Sends the ids to api5.deleteIgnoredContacts, so this deletion targets the ignored-contacts
     * endpoint.
     */
    public IApiCall deleteContacts(List<Integer> ids, ApiResponseCallback<IApiData> apiResponseCallback) {
        ContactIdsRequest request = new ContactIdsRequest(ids);
        Call call = api5.deleteIgnoredContacts(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Like getContacts without a folder, but with an extra groupBy string forwarded unchanged.
     */
    public IApiCall getAllContacts(String filter, int offset, int limit, boolean fullInfo, String groupBy, ApiResponseCallback<IContacts> apiResponseCallback) {
        Call call = api5.getAllContacts(filter, offset, limit, fullInfo, groupBy);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the sticker set as IStickers.
     */
    public IApiCall getStickers(ApiResponseCallback<IStickers> apiResponseCallback) {
        Call call = api5.getStickers();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The sticker id goes in the body, and the recipient anketaId is a separate argument.
     */
    public IApiCall sendStickerToAnketa(int anketaId, int stickerId, ApiResponseCallback<IApiData> apiResponseCallback) {
        StickerRequest request = new StickerRequest();
        request.stickerId = stickerId;
        Call call = api5.sendStickerToAnketa(anketaId, request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Coordinates are floats, whose spacing near 55 degrees is about 0.0000038, well under a
     * metre. SendLocationMessageRequest receives latitude before longitude.
     */
    public IApiCall sendLocationToAnketa(int anketaId, float latitude, float longitude, ApiResponseCallback<IApiData> apiResponseCallback) {
        SendLocationMessageRequest request = new SendLocationMessageRequest(latitude, longitude);
        Call call = api5.sendLocationMessage(anketaId, request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Two overloads: without a type and with one. The two editQuestionGroups overloads below
     * mirror them for saving.
     */
    public IApiCall getQuestionGroups(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getQuestionGroups();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }
    public IApiCall getQuestionGroups(String type, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getQuestionGroups(type);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Saves answers as a JSON body. The overload below also sends the type string.
     */
    public IApiCall editQuestionGroups(String json, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.editQuestionGroups(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall editQuestionGroups(String type, String json, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.editQuestionGroups(type, body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Form for the real-status check. saveRealStatusForm posts it back.
     */
    public IApiCall getRealStatusForm(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getRealStatusForm();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The save returns IPhoneConfirmation, the same type that checkConfirmCallStatus reads, so
     * both report the phone confirmation state.
     */
    public IApiCall saveRealStatusForm(String json, ApiResponseCallback<IPhoneConfirmation> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.saveRealStatusForm(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the current phone confirmation state with no body.
     */
    public IApiCall checkConfirmCallStatus(ApiResponseCallback<IPhoneConfirmation> apiResponseCallback) {
        Call call = api5.checkConfirmCallStatus();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Promotes an already uploaded photo by id. uploadMainPhoto below sends a new file instead.
     */
    public IApiCall setMainPhoto(int photoId, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.setMainPhoto(photoId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Builds a multipart part named image from the file at filePath. The file is not opened or
     * checked here; RequestBody reads it only when the body is written, so a missing file fails at
     * that point.
     */
    public IApiCall uploadMainPhoto(String filePath, ApiResponseCallback<UploadPhotoResponse> apiResponseCallback) {
        File file = new File(filePath);

        // The media type is fixed to image/jpeg whatever the file contains, and the part's file
        // name is the last path segment, for example "a.jpg" for "/x/a.jpg".
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        Call call = api5.uploadMainPhoto(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Same multipart image part as uploadMainPhoto, with albumId passed as a separate argument to
     * api5.uploadPhoto.
     */
    public IApiCall uploadPhoto(String filePath, int albumId, ApiResponseCallback<UploadPhotoResponse> apiResponseCallback) {
        File file = new File(filePath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        Call call = api5.uploadPhoto(body, albumId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Verification upload through api6, returning VerificationUploadResponse.
     */
    public IApiCall uploadVerificationPhoto(String filePath, ApiResponseCallback<VerificationUploadResponse> apiResponseCallback) {
        File file = new File(filePath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The form field here is named photo, not image as in the two uploads above, so the three
        // builders differ in that name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);

        Call call = api6.uploadVerificationPhoto(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Asks api6 for a verification gesture and returns IVerificationGesturePickUp.
     */
    public IApiCall chooseVerificationGesture(ApiResponseCallback<IVerificationGesturePickUp> apiResponseCallback) {
        Call call = api6.pickupVerificationGesture();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the photo verification moderation state as IModerationStatus.
     */
    public IApiCall checkPhotoVerificationStatus(ApiResponseCallback<IModerationStatus> apiResponseCallback) {
        Call call = api6.getPhotoVerificationStatus();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Form for password recovery. restorePassword posts its JSON.
     */
    public IApiCall getRecoveryPasswordForm(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getRecoveryPasswordForm();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Sends the filled recovery form as an application/json body. The reply is again an
     * IFormBuilder.
     */
    public IApiCall restorePassword(String json, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.restorePassword(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Body-less api5 notification with a plain IApiData reply.
     */
    public IApiCall notifyVipPurchased(ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api5.notifyVipPurchased();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the user's place in search from api6.
     */
    public IApiCall getPlaceInSearch(ApiResponseCallback<IPlaceInSearch> apiResponseCallback) {
        Call call = api6.getPlaceInSearch();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Raw JSON goes to api6 as the body, and the callback is typed RetrofitResponseApi6 because no
     * specific payload type is read.
     */
    public IApiCall sendPushOpen(String json, ApiResponseCallback<RetrofitResponseApi6> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api6.sendPushOpen(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * One request carries the tracking uid, gaid and a string-to-string map, all assigned through
     * the request constructor.
     */
    public IApiCall sendAppsflyerIntent(String appsflyerUid, String gaid, Map<String, String> data, ApiResponseCallback<IApiData> apiResponseCallback) {
        AppsFlyerIntentRequest request = new AppsFlyerIntentRequest(appsflyerUid, gaid, data);
        Call call = api5.sendAppsFlyerIntent(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Name form getter. postPersonalNameForm below sends the filled JSON back.
     */
    public IApiCall getPersonalNameForm(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getPersonalNameForm();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Posts the name form JSON and expects an IFormBuilder reply.
     */
    public IApiCall postPersonalNameForm(String json, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.postPersonalNameForm(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Greeting form getter, paired with postPersonalGreetingForm.
     */
    public IApiCall getPersonalGreetingForm(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getPersonalGreetingForm();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Posts the greeting form JSON and expects an IFormBuilder reply.
     */
    public IApiCall postPersonalGreetingForm(String json, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.postPersonalGreetingForm(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Encounters settings form getter. encountersSettingsFormExtended posts it back.
     */
    public IApiCall getEncountersSettingsForm(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        Call call = api5.getEncountersSettingsForm();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Despite its name, this posts the JSON body to api5.postEncountersSettingsForm and returns an
     * IFormBuilder.
     */
    public IApiCall encountersSettingsFormExtended(String json, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Call call = api5.postEncountersSettingsForm(body);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * testModel is a boxed Integer, so null is allowed and passed to api5 as null, while limit and
     * offset are primitives.
     */
    public IApiCall requestEncountersPhotos(int limit, int offset, Integer testModel, ApiResponseCallback<IEncountersResponse> apiResponseCallback) {
        Call call = api5.getEncountersPhotos(limit, offset, testModel);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Pages the messages with one profile, passing limit before offset.
     */
    public IApiCall getMessages(int anketaId, int limit, int offset, ApiResponseCallback<IMessages> apiResponseCallback) {
        Call call = api5.getMessages(anketaId, limit, offset);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * anketaId and the complaint type are forwarded unchanged. The reply is the concrete
     * ComplaintsStateResponse.
     */
    public IApiCall getComplaintsStates(int anketaId, IComplaint.ComplaintType type, ApiResponseCallback<ComplaintsStateResponse> apiResponseCallback) {
        Call call = api6.getComplaintsStates(anketaId, type);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Same arguments and reply type as getComplaintsStates, sent to a separate api6 endpoint.
     */
    public IApiCall getComplaintsStatesGeneral(int anketaId, IComplaint.ComplaintType type, ApiResponseCallback<ComplaintsStateResponse> apiResponseCallback) {
        Call call = api6.getComplaintsStatesGeneral(anketaId, type);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * userId, type and the int value are forwarded with no range check.
     */
    public IApiCall getComplaintCauses(int userId, IComplaint.ComplaintType type, int value, ApiResponseCallback<IComplaintCausesList> apiResponseCallback) {
        Call call = api6.getComplaintCauses(userId, type, value);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The SendComplaintRequest constructor takes value before causeId, which differs from this
     * method's parameter order. Edits must keep the arguments matched to the constructor.
     */
    public IApiCall sendComplaint(int userId, IComplaint.ComplaintType type, int causeId, int value, ApiResponseCallback<IApiData> apiResponseCallback) {
        SendComplaintRequest request = new SendComplaintRequest(userId, type, value, causeId);
        Call call = api6.sendComplaint(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * filter, the paging values and newOnly are forwarded to api6.getHitList. The reply is an
     * IHitList.
     */
    public IApiCall getHitList(String filter, int limit, int offset, boolean newOnly, ApiResponseCallback<IHitList> apiResponseCallback) {
        Call call = api6.getHitList(filter, offset, limit, newOnly);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Statistics for the same filter string that getHitList accepts.
     */
    public IApiCall getHitListStatistics(String filter, ApiResponseCallback<IHitListStatistics> apiResponseCallback) {
        Call call = api6.getHitListStatistics(filter);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Three overloads build a HitListViewRequest from a list of ids, one boxed id or a
     * preformatted string, then share sendHitListViewRequest.
     */
    public IApiCall markHitsViewed(List<Long> hitIdsList, ApiResponseCallback<IApiData> apiResponseCallback) {
        HitListViewRequest request = new HitListViewRequest(hitIdsList);
        return sendHitListViewRequest(request, apiResponseCallback);
    }

    /**
     * Uses String.valueOf, so an id of 42 becomes "42", and a null Long becomes the text "null"
     * instead of throwing.
     */
    public IApiCall markHitsViewed(Long hitId, ApiResponseCallback<IApiData> apiResponseCallback) {
        return markHitsViewed(String.valueOf(hitId), apiResponseCallback);
    }

    /**
     * The string is passed to HitListViewRequest as given, so the caller controls how several ids
     * are joined inside it.
     */
    public IApiCall markHitsViewed(String hitIds, ApiResponseCallback<IApiData> apiResponseCallback) {
        HitListViewRequest request = new HitListViewRequest(hitIds);
        return sendHitListViewRequest(request, apiResponseCallback);
    }

    /**
     * The three overloads reach api6.markHitAsViewed only through this method, so they differ only
     * in how they build the request.
     */
    private IApiCall sendHitListViewRequest(HitListViewRequest request, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api6.markHitAsViewed(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the start screen choice as IStartScreen.
     */
    public IApiCall getStartScreen(ApiResponseCallback<IStartScreen> apiResponseCallback) {
        Call call = api6.getStartScreen();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The query part of a URL is forwarded whole in urlQueryString, with no parsing here.
     */
    public IApiCall searchByUrl(String queryString, ApiResponseCallback<IApiData> apiResponseCallback) {
        SearchByUrlRequest request = new SearchByUrlRequest();
        request.urlQueryString = queryString;
        Call call = api6.search(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Clears the conversation with uid through api6.
     */
    public IApiCall clearMessages(int uid, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api6.clearMessages(uid);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Marks the conversation with uid as read through api6.
     */
    public IApiCall setMessagesRead(int uid, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api6.setMessagesRead(uid);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * FeaturedPhotoPurchase, a view-package type, is sent to api5 as the body without conversion
     * to a request class.
     */
    public IApiCall purchaseFeaturedPhotos(FeaturedPhotoPurchase purchase, ApiResponseCallback<IFeaturedPhotosPurchase> apiResponseCallback) {
        Call call = api5.purchaseFeaturedPhotos(purchase);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the featured photos showcase from api6.
     */
    public IApiCall getFeaturedPhotosShowcase(ApiResponseCallback<IFeaturedPhotosShowcase> apiResponseCallback) {
        Call call = api6.getFeaturedPhotosShowcase();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the user's featured photos as IFeaturedPhotos.
     */
    public IApiCall getFeaturedPhotos(ApiResponseCallback<IFeaturedPhotos> apiResponseCallback) {
        Call call = api6.getFeaturedPhotos();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * photoId is a long here, unlike the int photo ids used by the api5 album calls. The reply is
     * IRatingFeaturedRatio.
     */
    public IApiCall archiveRatingFeaturedPhoto(long photoId, ApiResponseCallback<IRatingFeaturedRatio> apiResponseCallback) {
        Call call = api6.archiveRatingFeaturedPhoto(photoId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the invitation message text as an IMessageHolder.
     */
    public IApiCall getInvitationMessage(ApiResponseCallback<IMessageHolder> apiResponseCallback) {
        Call call = api6.getInvitationMessage();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * promocode is a long, so only numeric codes can be passed, and leading zeros are lost.
     */
    public IApiCall confirmInvitationRegistration(long promocode, ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api6.confirmInvitationRegistration(promocode);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The callback is typed ICoinsHolder. The subclass below bridges the raw response to it.
     */
    public IApiCall getInvitationCoins(ApiResponseCallback<ICoinsHolder> apiResponseCallback) {
        Call call = api6.getInvitationCoins();
        // Casts the response to InvitationCoinsResponse and forwards that same object. The typed
        // callback accepts it, so InvitationCoinsResponse must implement ICoinsHolder; a response
        // of another class would throw ClassCastException.
        return new RetrofitCall<>(call, new RetrofitCallback(apiResponseCallback) {
            @Override
            protected void onApiResponse(RetrofitResponse apiResponse) {
                handleInvitationCoins((InvitationCoinsResponse) apiResponse);
            }

            protected void handleInvitationCoins(InvitationCoinsResponse apiResponse) {
                apiResponseCallback.onApiResponse(apiResponse);
            }
        });
    }

    /**
     * Own incognito state. The two calls below turn it on and off without a body.
     */
    public IApiCall getIncognito(ApiResponseCallback<IMyIncognito> apiResponseCallback) {
        Call call = api6.getIncognito();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall enableIncognito(ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api6.enableIncognito();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall disableIncognito(ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api6.disableIncognito();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The invitation search flag is read here and written by the setter below. In these api6
     * setters the callback comes before the value.
     */
    public IApiCall getFindMeForInvitation(ApiResponseCallback<IFindMeForInvitation> apiResponseCallback) {
        Call call = api6.getFindMeForInvitation();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The boolean is wrapped in FindMeForInvitationRequest.
     */
    public IApiCall setFindMeForInvitation(ApiResponseCallback<IApiData> apiResponseCallback, boolean on) {
        FindMeForInvitationRequest request = new FindMeForInvitationRequest(on);
        Call call = api6.setFindMeForInvitation(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the search visibility state as ISearchVisibilityStatus.
     */
    public IApiCall getSearchVisibilityStatus(ApiResponseCallback<ISearchVisibilityStatus> apiResponseCallback) {
        Call call = api6.getSearchVisibility();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The SearchVisibility value is wrapped in ChangeSearchVisibilityRequest.
     */
    public IApiCall setSearchVisibilityStatus(ApiResponseCallback<IApiData> apiResponseCallback, SearchVisibility status) {
        ChangeSearchVisibilityRequest request = new ChangeSearchVisibilityRequest(status);
        Call call = api6.setSearchVisibilityStatus(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The api6 version of the location auto-detect switch uses EnableRequest, while the api5
     * version above uses EnabledFlagRequest.
     */
    public IApiCall setAutodetectLocationEnabledApi6(ApiResponseCallback<IApiData> apiResponseCallback, boolean enabled) {
        EnableRequest request = new EnableRequest(enabled);
        Call call = api6.setAutodetectLocation(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Getter paired with the setter below, which sends EnabledRequest.
     */
    public IApiCall getEroticPhotosEnabled(ApiResponseCallback<IEroticPhotosEnabled> apiResponseCallback) {
        Call call = api6.getEroticPhotosEnabled();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall setEroticPhotosEnabled(ApiResponseCallback<IApiData> apiResponseCallback, boolean enabled) {
        EnabledRequest request = new EnabledRequest(enabled);
        Call call = api6.setEroticPhotosEnabled(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads every messenger filter at once. The four setters below each change one filter.
     */
    public IApiCall getMessengerFilterSettings(ApiResponseCallback<IMessengerFilterSettings> apiResponseCallback) {
        Call call = api6.getMessengerFilterSettings();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Sends the GenderFilter value wrapped in ChangeGenderFilter.
     */
    public IApiCall setMessengerGenderFilter(ApiResponseCallback<IApiData> apiResponseCallback, GenderFilter genderFilter) {
        ChangeGenderFilter request = new ChangeGenderFilter(genderFilter);
        Call call = api6.changeGenderFilter(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The liked-only and VIP-only switches both use EnabledRequest but reach separate api6
     * methods.
     */
    public IApiCall setOnlyLikedMessageFilter(ApiResponseCallback<IApiData> apiResponseCallback, boolean onlyLikedMessagesEnabled) {
        EnabledRequest request = new EnabledRequest(onlyLikedMessagesEnabled);
        Call call = api6.switchOnlyLikedMessageFilter(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall setOnlyVipMessageFilter(ApiResponseCallback<IApiData> apiResponseCallback, boolean onlyVipMessagesEnabled) {
        EnabledRequest request = new EnabledRequest(onlyVipMessagesEnabled);
        Call call = api6.switchOnlyVipMessageFilter(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the VIP settings. The three setters below change individual options.
     */
    public IApiCall getVipSettings(ApiResponseCallback<IVipSettings> apiResponseCallback) {
        Call call = api6.getVipSettings();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The flag is passed to HiddenRequest under the name enabled, so the HiddenRequest class
     * decides whether true means hidden.
     */
    public IApiCall setLastTimeHidden(ApiResponseCallback<IApiData> apiResponseCallback, boolean enabled) {
        HiddenRequest request = new HiddenRequest(enabled);
        Call call = api6.changeLastAccessTimeVisibility(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Same HiddenRequest shape as setLastTimeHidden, sent to the age visibility endpoint.
     */
    public IApiCall setAgeVisibility(ApiResponseCallback<IApiData> apiResponseCallback, boolean enabled) {
        HiddenRequest request = new HiddenRequest(enabled);
        Call call = api6.changeAgeVisibility(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Invisible mode uses EnabledRequest rather than HiddenRequest.
     */
    public IApiCall setInvisibleModeEnabled(ApiResponseCallback<IApiData> apiResponseCallback, boolean enabled) {
        EnabledRequest request = new EnabledRequest(enabled);
        Call call = api6.changeInvisibleMode(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The AgeRange is wrapped in MessageFilterRequest for the message age filter.
     */
    public IApiCall setMessageFlilterAge(ApiResponseCallback<IApiData> apiResponseCallback, AgeRange ageRange) {
        MessageFilterRequest request = new MessageFilterRequest(ageRange);
        Call call = api6.changeMessageAgeFilter(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * api6 subscription list, distinct from the api5 product call getGooglePlaySubscriptions.
     */
    public IApiCall getSubscriptions(ApiResponseCallback<ISubscriptionsList> apiResponseCallback) {
        Call call = api6.getSubscriptionsList();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Getter paired with setMainPhotoChangingMode, which wraps the mode enum in
     * ChangeMainPhotoChangingMode.
     */
    public IApiCall getMainPhotoChangingMode(ApiResponseCallback<IMainPhotoChangingMode> apiResponseCallback) {
        Call call = api6.getMainPhotoMode();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall setMainPhotoChangingMode(ApiResponseCallback<IApiData> apiResponseCallback, MainPhotoChangingMode mode) {
        ChangeMainPhotoChangingMode request = new ChangeMainPhotoChangingMode(mode);
        Call call = api6.changeMainPhotoMode(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the photoline posts. The calls below query and switch its mode and add to it.
     */
    public IApiCall getPhotoline(ApiResponseCallback<IPhotolinePosts> apiResponseCallback) {
        Call call = api6.getPhotoline();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads whether switching is possible. The two switch calls that follow take no body.
     */
    public IApiCall getPhotolineSwitchAvailability(ApiResponseCallback<PhotolineSwitchAvailability> apiCallback) {
        Call call = api6.getPhotolineSwitchAvailability();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiCallback));
    }

    public IApiCall switchToRegularPhotoline(ApiResponseCallback<IApiData> apiCallback) {
        Call call = api6.switchToRegularPhotoline();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiCallback));
    }

    public IApiCall switchToAutoDetectionPhotoline(ApiResponseCallback<IApiData> apiCallback) {
        Call call = api6.switchToAutoDetectionPhotoline();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiCallback));
    }

    /**
     * Reads the photoline options as the concrete PhotolineOptionsResponse.
     */
    public IApiCall getPhotolineOptions(ApiResponseCallback<PhotolineOptionsResponse> apiCallback) {
        Call call = api6.getPhotolineOptions();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiCallback));
    }

    /**
     * The request is built by the caller and sent unchanged.
     */
    public IApiCall addToPhotoline(AddToPhotolineRequest request, ApiResponseCallback<AddToPhotolineResponse> apiCallback) {
        Call call = api6.addToPhotoline(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiCallback));
    }

    /**
     * Reads subscription groups. subscribeOnPushes below sends the changed state back.
     */
    public IApiCall getNotificationSubscriptions(ApiResponseCallback<INotificationSubscriptionGroups> apiResponseCallback) {
        Call call = api6.getNotificationSubscriptionGroups();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Splits the subscriptions into two id lists by isSubscribed, so each entry lands in exactly
     * one list and the full on/off state goes out in one request.
     */
    public IApiCall subscribeOnPushes(List<? extends INotificationSubscription> subscriptions, ApiResponseCallback<IApiData> apiResponseCallback) {
        SubscribeOnPushRequest request = new SubscribeOnPushRequest();
        ArrayList<Long> chosenIds = new ArrayList<Long>();
        ArrayList<Long> unchosenIds = new ArrayList<Long>();
        for (INotificationSubscription subscription : subscriptions) {
            if (subscription.isSubscribed()) {
                // For example, three entries with states true, false, true give a subscribed list
                // of the first and third ids and an unsubscribed list of the second. An empty
                // input sends two empty lists.
                chosenIds.add(Long.valueOf(subscription.getId()));
            } else {
                unchosenIds.add(Long.valueOf(subscription.getId()));
            }
        }
        request.subscribedList = chosenIds;
        request.unsubscribedList = unchosenIds;
        Call call = api6.subscribeOnPushes(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Copies token, OS version, the dev flag and language into the request. No field is checked
     * for null before sending.
     */
    public IApiCall registerPushConsumer(String token, String versionOs, boolean dev, String language, ApiResponseCallback<IApiData> apiResponseCallback) {
        RegisterPushConsumerRequest request = new RegisterPushConsumerRequest();
        request.token = token;
        request.versionOs = versionOs;
        request.dev = dev;
        request.language = language;
        Call call = api6.registerPushConsumer(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Only the token is needed to unregister.
     */
    public IApiCall unregisterPushConsumer(String token, ApiResponseCallback<IApiData> apiResponseCallback) {
        UnregisterPushConsumerRequest request = new UnregisterPushConsumerRequest();
        request.token = token;
        Call call = api6.unregisterPushConsumer(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Two promo reads: the personal one takes no argument, and the compatibility one takes the
     * other profile's long id.
     */
    public IApiCall getPromoHoroscopePersona(ApiResponseCallback<HoroscopePersonalPromoResponse> apiResponseCallback) {
        Call call = api6.getAstrostarPersonalPromo();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall getPromoHoroscopeCompatibility(long anketaId, ApiResponseCallback<HoroscopeCompatiblePromoResponse> apiResponseCallback) {
        Call call = api6.getAstrostarCompatibilityPromo(anketaId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall postPersonalHoroscopeEvent(String event, ApiResponseCallback<RetrofitResponseApi6> apiResponseCallback) {
        // Both event posts share api6.postStatHit and differ only in the factory that builds the
        // request from the event string.
        Call call = api6.postStatHit(HoroscopeStatHitRequest.createPersonalEvent(event));
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall postCompatibilityHoroscopeEvent(String event, ApiResponseCallback<RetrofitResponseApi6> apiResponseCallback) {
        Call call = api6.postStatHit(HoroscopeStatHitRequest.createCompatibilityEvent(event));
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads availability as the concrete AvailabitlityAllowResponse.
     */
    public IApiCall isHoroscopeAvailable(ApiResponseCallback<AvailabitlityAllowResponse> apiResponseCallback) {
        Call call = api6.getHoroscopeAllowed();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall postPersonalHoroscopeOrder(String name, String city, Date birthday,
                                               ApiResponseCallback<HoroscopeOrderResponse> apiResponseCallback) {
        // Personal and compatibility orders share api6.postHoroscopeOrder. The compatibility
        // factory adds targetAnketaId as its last argument.
        HoroscopeOrderRequest request = HoroscopeOrderRequest.createPersonalOrder(name, city, birthday);
        Call call = api6.postHoroscopeOrder(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall postCompatibilityHoroscopeOrder(long targetAnketaId, String name, String city, Date birthday,
                                                    ApiResponseCallback<HoroscopeOrderResponse> apiResponseCallback) {
        HoroscopeOrderRequest request = HoroscopeOrderRequest.createCompatibilityOrder(name, city, birthday, targetAnketaId);
        Call call = api6.postHoroscopeOrder(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Checks whether a reward video is allowed. getVideoRewardCoins below claims the coins.
     */
    public IApiCall isRewardVideoAllowed(ApiResponseCallback<VideoRewardAllowResponse> apiResponseCallback) {
        Call call = api6.getVideoRewardAllowed();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall getVideoRewardCoins(ApiResponseCallback<IApiData> apiResponseCallback) {
        Call call = api6.getVideoRewardCoins();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Always sends true as the third argument, so callers cannot turn that option off through this
     * method.
     */
    public IApiCall getStreams(int offset, int limit, ApiResponseCallback<IStreamList> apiResponseCallback) {
        Call call = api6.getStreams(offset, limit, true);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The second value is named count here rather than limit, and it reaches a separate api6
     * endpoint.
     */
    public IApiCall getStreamsTv(int offset, int count, ApiResponseCallback<IStreamList> callback) {
        Call call = api6.getStreamsTv(offset, count);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * The three list settings are copied into one request. ageRange is an int and is forwarded as
     * given.
     */
    public IApiCall saveStreamListSettings(String sorting, int ageRange, String gender, ApiResponseCallback<IApiData> apiResponseCallback) {
        SaveStreamListSettingsRequest request = new SaveStreamListSettingsRequest();
        request.ageRange = ageRange;
        request.sorting = sorting;
        request.gender = gender;
        Call call = api6.saveStreamListSettings(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the stored list settings back as IStreamListSettingsHolder.
     */
    public IApiCall getStreamListSettings(ApiResponseCallback<IStreamListSettingsHolder> apiResponseCallback) {
        Call call = api6.getStreamListSettings();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The callback is a raw ApiResponseCallback, so no reply type is enforced.
     * StreamPostCommentRequest takes userColor before text, the reverse of this method's order.
     */
    public IApiCall postCommentToStream(ApiResponseCallback apiResponseCallback, int streamId, String text, String userColor) {
        Call call = api6.postCommentToStream(streamId, new StreamPostCommentRequest(userColor, text));
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The Glyph object itself is the request body, and streamId is a separate argument.
     */
    public IApiCall postGlyphToStream(ApiResponseCallback apiResponseCallback, int streamId, Glyph glyph) {
        Call call = api6.postGlyphToStream(streamId, glyph);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Joining returns the full stream info as IStreamFullInfo.
     */
    public IApiCall joinToStream(ApiResponseCallback<IStreamFullInfo> apiResponseCallback, int streamId) {
        Call call = api6.joinToStream(streamId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Callback typed Void: the caller learns only success or error.
     */
    public IApiCall stopStream(ApiResponseCallback<Void> callback) {
        Call call = api6.stopStream();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    // Reactivates the current stream.
    public IApiCall restoreStream(ApiResponseCallback<IStreamFullInfo> callback) {
        Call call = api6.restoreStream();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * The reply, like restoreStream's, is the full stream info.
     */
    public IApiCall startStream(ApiResponseCallback<IStreamFullInfo> callback, String caption) {
        Call call = api6.startStream(new StartStreamRequest(caption));
        // caption is wrapped into StartStreamRequest, and no other start options are sent.
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * streamId is a long, and the paging values are forwarded with it.
     */
    public IApiCall getStreamViewers(long streamId, int offset, int limit, ApiResponseCallback<IStreamViewers> apiCallback) {
        Call call = api6.getStreamViewers(streamId, offset, limit);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiCallback));
    }

    /**
     * Premium comments for one stream, with offset and limit as the paging values.
     */
    public IApiCall getStreamPremiumComments(long streamId, int offset, int limit, ApiResponseCallback<IStreamComments> apiCallback) {
        Call call = api6.getStreamPremiumComments(streamId, limit, offset);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiCallback));
    }

    /**
     * Two complaint type lists, one for streams and one for stream comments, each read without
     * parameters.
     */
    public IApiCall getStreamComplaintTypes(ApiResponseCallback<IStreamComplaints> apiResponseCallback) {
        Call call = api6.getStreamComplaintTypes();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall getStreamCommentComplaintTypes(ApiResponseCallback<IStreamComplaints> apiResponseCallback) {
        Call call = api6.getStreamCommentComplaintTypes();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Only type is set on ComplaintStreamRequest, and streamId travels separately.
     */
    public IApiCall sendStreamComplaint(long streamId, String type, ApiResponseCallback<IApiData> apiResponseCallback) {
        ComplaintStreamRequest request = new ComplaintStreamRequest();
        request.type = type;
        Call call = api6.sendStreamComplaint(streamId, request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Here all three values go inside the body, and no id is passed outside it.
     */
    public IApiCall sendStreamCommentComplaint(long streamId, String reason, long commentId, ApiResponseCallback<IApiData> apiResponseCallback) {
        ComplaintStreamCommentRequest request = new ComplaintStreamCommentRequest();
        request.streamId = streamId;
        request.commentId = commentId;
        request.reason = reason;
        Call call = api6.sendStreamCommentComplaint(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Ad availability comes back in the same IFlagState shape as the api5 location flag.
     */
    public IApiCall getAdsAvailability(ApiResponseCallback<IFlagState> apiResponseCallback) {
        Call call = api6.getAdsAvailability();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * VoteRequest.createBySource builds the body from the int source. Like and dislike differ only
     * in the api6 method.
     */
    public IApiCall voteDislike(long likeId, int voteSource, ApiResponseCallback<IVote> apiCallback) {
        Call call = api6.voteDislike(likeId, VoteRequest.createBySource(voteSource));
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiCallback));
    }

    public IApiCall voteLike(long likeId, int voteSource, ApiResponseCallback<IVote> apiCallback) {
        Call call = api6.voteLike(likeId, VoteRequest.createBySource(voteSource));
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiCallback));
    }

    /**
     * Reads the verification methods allowed for the account as IVerificationInfo.
     */
    public IApiCall getRealAllowedMethods(ApiResponseCallback<IVerificationInfo> apiResponseCallback) {
        Call call = api6.getRealAllowedMethods();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    public IApiCall confirmationPhone(String prefix, String phone, String pass, ApiResponseCallback<IApiData> apiResponseCallback) {
        RealUserPhoneRequest request = new RealUserPhoneRequest();
        // Plain string concatenation with no separator: prefix "+1" and phone "5550100" become
        // "+15550100", and a null part becomes the text "null".
        request.phone = prefix + phone;
        request.password = pass;

        Call call = api6.confirmationPhone(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The code is stored in the request field mCode as given, with no trimming.
     */
    public IApiCall confirmationCode(String code, ApiResponseCallback<IApiData> apiResponseCallback) {
        RealUserCodeRequest request = new RealUserCodeRequest();
        request.mCode = code;

        Call call = api6.confirmationCode(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Reads the phone prefixes offered for verification.
     */
    public IApiCall getRealPhonePrefixes(ApiResponseCallback<IRealPhonePrefixes> apiResponseCallback) {
        Call call = api6.getRealPhonePrefixes();
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Maps four strings into the request: the network name becomes provider, the app id appId, the
     * token accessToken and the entered password password.
     */
    public IApiCall verificationBySocialAccessToken(String socialNetworkName, String socialNetworkAppId, String socialNetworkAccessToken, String enterPassword, ApiResponseCallback<IApiData> apiCallback) {
        VerificationBySocialAccessTokenRequest request = new VerificationBySocialAccessTokenRequest();

        request.provider = socialNetworkName;
        request.appId = socialNetworkAppId;
        request.accessToken = socialNetworkAccessToken;
        request.password = enterPassword;

        Call call = api6.verificationBySocialAccessToken(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(apiCallback));
    }

    /**
     * Unlike the api5 and api6 calls, this one goes to the CometClient passed in by the caller, as
     * a JSON-RPC 2.0 request with method create. The Callback below checks the result instead of
     * RetrofitCallback.
     */
    public IApiCall connectToChannels(CometClient client, List<Channel> channels, ApiResponseCallback<IChannelConnection> apiCallback) {
        ConnectChannelsRequest connectChannelsRequest = new ConnectChannelsRequest();
        connectChannelsRequest.jsonRpcVersion = "2.0";
        connectChannelsRequest.method = "create";
        // ChannelParameters wraps the channel list as the JSON-RPC params.
        ChannelParameters parameters = new ChannelParameters(channels);
        connectChannelsRequest.params = parameters;

        Call<ConnectChannelsResponse> call = client.connectToChannels(connectChannelsRequest);

        // SimpleCall takes a plain typed Retrofit Callback, so error mapping is written inline
        // here rather than inherited from RetrofitCallback.
        return new SimpleCall<ConnectChannelsResponse>(call, new Callback<ConnectChannelsResponse>(){
            @Override
            public void onResponse(Call<ConnectChannelsResponse> call, Response<ConnectChannelsResponse> response) {
                ConnectChannelsResponse connectChannelsResponse = response.body();
                // A JSON-RPC error arrives inside a normal HTTP body, so it is detected through
                // hasError. It becomes an ApiError carrying the body's code and message, the fixed
                // type value -2, and the response object itself.
                if( null != connectChannelsResponse && connectChannelsResponse.hasError()) {
                    apiCallback.onError(ApiError.getBuilder()
                            .setCode(connectChannelsResponse.getErrorCode())
                            .setType(-2)
                            .setMessage(connectChannelsResponse.getErrorMessage())
                            .setResponse(connectChannelsResponse)
                            .build());
                } else {
                    // Reached both for a good body and when body() is null, as Retrofit returns
                    // for a non-2xx status, so the callback may receive null.
                    apiCallback.onApiResponse(connectChannelsResponse);
                }
            }

            @Override
            public void onFailure(Call<ConnectChannelsResponse> call, Throwable t) {
                // Transport or conversion failures arrive here and are turned into ApiError by the
                // shared ApiErrorFactory instance.
                apiCallback.onError(ApiErrorFactory.getInstance().createError(t));
            }
        });

    }

    /**
     * Same JSON-RPC 2.0 shape as connectToChannels, with method subscribe and the channel token as
     * the only parameter.
     */
    public IApiCall getChannelsData(CometClient client, String token, ApiResponseCallback<IChannelsData> apiCallback) {
        ChannelsDataRequest request =  new ChannelsDataRequest();
        request.jsonRpcVersion = "2.0";
        request.method = "subscribe";
        // Writes into request.params directly, so ChannelsDataRequest must create params itself; a
        // null params would throw here.
        request.params.token = token;

        Call<ChannelsDataResponse> call = client.getChannelsData(request);

        return new SimpleCall<ChannelsDataResponse>(call, new Callback<ChannelsDataResponse>() {
            @Override
            public void onResponse(Call<ChannelsDataResponse> call, Response<ChannelsDataResponse> response) {
                ChannelsDataResponse channelsDataResponse = response.body();
                // Same rule as connectToChannels: body errors become an ApiError with the fixed
                // type value -2, and a non-2xx reply with no body reaches onApiResponse as null.
                if (null != channelsDataResponse && channelsDataResponse.hasError()) {
                    apiCallback.onError(ApiError.getBuilder()
                            .setCode(channelsDataResponse.getErrorCode())
                            .setType(-2)
                            .setMessage(channelsDataResponse.getErrorMessage())
                            .setResponse(channelsDataResponse)
                            .build());
                } else {
                    apiCallback.onApiResponse(channelsDataResponse);
                }
            }

            @Override
            public void onFailure(Call<ChannelsDataResponse> call, Throwable t) {
                // Failures go through the same ApiErrorFactory conversion as connectToChannels.
                apiCallback.onError(ApiErrorFactory.getInstance().createError(t));
            }
        });
    }

    /**
     * Start and finish send the same literal migration id, so changing one literal without the
     * other would make the two calls name different migrations.
     */
    public IApiCall startMigration(ApiResponseCallback<IApiData> callback) {
        MigrationRequest request = new MigrationRequest();
        request.migrationId = "wamba-mamba";
        Call call = api6.startMigration(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    public IApiCall finishMigration(ApiResponseCallback<IApiData> callback) {
        MigrationRequest request = new MigrationRequest();
        request.migrationId = "wamba-mamba";
        Call call = api6.finishMigration(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Reads the encounters preferences. putEncountersPrefs below writes them.
     */
    public IApiCall getEncountersPrefs(ApiResponseCallback<IEncountersPrefs> callback) {
        Call call = api6.getEncountersPrefs();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * ageFrom and ageTo form the range, for example 18 and 30. No check here ensures that ageFrom
     * does not exceed ageTo.
     */
    public IApiCall putEncountersPrefs(String gender, int ageFrom, int ageTo, String location, boolean visible, ApiResponseCallback<IApiData> callback) {
        EncountersPrefsRequest prefsRequest = new EncountersPrefsRequest(gender, ageFrom, ageTo, location, visible);
        Call call = api6.putEncountersPrefs(prefsRequest);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * The code string is passed straight to api6 without wrapping it in a request object.
     */
    public IApiCall postPromoCode(String promoCode, ApiResponseCallback<IPromoCode> callback) {
        Call call = api6.postPromoCode(promoCode);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * This overload filters by a gender string. The next one drops gender and adds latitude and
     * longitude.
     */
    public IApiCall getEncountersPhotos(String gender, int minAge, int maxAge, String location, int jobs, int age, ApiResponseCallback<IEncounters> callback) {
        Call call = api6.getEncountersPhotos(gender, minAge, maxAge, location, jobs, age);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    public IApiCall getEncountersPhotos(int minAge, int maxAge, String location, int jobs, int age,  double latitude, double longitude, ApiResponseCallback<IEncounters> callback) {
        Call call = api6.getEncountersPhotos(minAge, maxAge, location, jobs, age, latitude, longitude);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * The initial-load variants mirror the two above but take no jobs value.
     */
    public IApiCall getEncountersPhotosInitial(String gender, int minAge, int maxAge, String location, int age, ApiResponseCallback<IEncounters> callback) {
        Call call = api6.getEncountersPhotosInitial(gender, minAge, maxAge, location, age);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    public IApiCall getEncountersPhotosInitial(int minAge, int maxAge, String location, int age,  double latitude, double longitude, ApiResponseCallback<IEncounters> callback) {
        Call call = api6.getEncountersPhotosInitial(minAge, maxAge, location, age, latitude, longitude);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Float and double overloads both build UpdateCoordRequest. Float literals such as 55.7f
     * select this one, and plain decimal literals select the double version.
     */
    public IApiCall updateCoord(float latitude, float longitude, ApiResponseCallback<Void> callback) {
        Call call = api6.updateCoords(new UpdateCoordRequest(latitude, longitude));
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    public IApiCall updateCoord(double latitude, double longitude, ApiResponseCallback<Void> callback) {
        Call call = api6.updateCoords(new UpdateCoordRequest(latitude, longitude));
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * The scenario string selects which password rules come back. The callback comes first in this
     * method and in checkPassword.
     */
    public IApiCall getPasswordRequirement(ApiResponseCallback<IPasswordRequirement> callback, String scenario) {
        Call call = api6.getPasswordRequirement(scenario);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * The candidate password is wrapped in CheckPasswordRequest, and the verdict returns as
     * ICheckPassword.
     */
    public IApiCall checkPassword(ApiResponseCallback<ICheckPassword> callback, String password) {
        CheckPasswordRequest request = new CheckPasswordRequest(password);
        Call call = api6.checkPassword(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    public IApiCall getSystemSettings(List<SettingType> settings, ApiResponseCallback<ISystemSettings> callback) {
        StringBuilder settingBuilder = new StringBuilder();
        for (SettingType setting : settings) {
            // A comma is added only once the builder holds text, so names A, B and C give "A,B,C",
            // one setting gives "A", and an empty list yields a query with no names.
            if (settingBuilder.length() != 0) {
                settingBuilder.append(",");
            }
            settingBuilder.append(setting.getSettingName());
        }
        Call call = api6.getSystemSettings(settingBuilder.toString());
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Notifies the server that the video captcha was viewed
     *
     * @param callback response data callback
     * @return request call process object
     */
    public IApiCall videoCaptchaViewed(ApiResponseCallback<IApiData> callback) {
        Call call = api6.videoCaptchaViewed();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * The game state and status are read by separate api6 calls with different concrete response
     * classes.
     */
    public IApiCall getNYGameState(ApiResponseCallback<NYGameStateResponse> callback) {
        Call call = api6.getNYGameState();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Unlocks by achievement id string. The Void callback reports only success or error.
     */
    public IApiCall unlockNYGameAchievement(String achievementId, ApiResponseCallback<Void> callback) {
        Call call = api6.unlockNYGameAchievement(achievementId);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Activates the game theme. The request carries no arguments.
     */
    public IApiCall activateNYGameTheme(ApiResponseCallback<Void> callback) {
        Call call = api6.activateNYGameTheme();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    public IApiCall getNewYearGameStatus(ApiResponseCallback<NYGameStatusResponse> callback) {
        Call call = api6.getNewYearGameStatus();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Both values are strings wrapped in FeatureListRequest. dataLevelOnly is text rather than a
     * boolean, so the caller supplies its exact form.
     */
    public IApiCall checkFeatures(String featureNamesQueryString, String dataLevelOnly, ApiResponseCallback<IFeatureList> callback) {
        FeatureListRequest request = new FeatureListRequest(featureNamesQueryString, dataLevelOnly);
        Call call = api6.getFeatures(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    public IApiCall giveConsent(String agreementType, ApiResponseCallback<Void> callback) {
        // String.valueOf(4713) yields "4713", the same text that evaluate assigns to build. The
        // language code is read from LocaleUtils when the call is made.
        GdprRequest request = new GdprRequest(LocaleUtils.getLanguageCode(), agreementType, String.valueOf(4713));
        Call call = api6.giveConsent(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * reason may be null, as annotated, and goes to the four-argument GdprRequest constructor.
     * giveConsent uses the three-argument form with no reason.
     */
    public IApiCall withdrawConsent(String agreementType, @Nullable String reason, ApiResponseCallback<Void> callback) {
        GdprRequest request = new GdprRequest(LocaleUtils.getLanguageCode(), agreementType, String.valueOf(4713), reason);
        Call call = api6.withdrawConsent(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Same four-argument request as withdrawConsent, sent to api6.rejectAgreement.
     */
    public IApiCall rejectAgreement(String agreementType, String reason, ApiResponseCallback<Void> callback) {
        GdprRequest request = new GdprRequest(LocaleUtils.getLanguageCode(), agreementType, String.valueOf(4713), reason);
        Call call = api6.rejectAgreement(request);
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Reads the consent status as IGdprStatus.
     */
    public IApiCall getGdprStatus(ApiResponseCallback<IGdprStatus> callback) {
        Call call = api6.getGdprStatus();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Reads the ad provider list as IAdvProviders.
     */
    public IApiCall getAdvProviders(ApiResponseCallback<IAdvProviders> callback) {
        Call call = api6.getAdvProviders();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Sends device id, slot and app version through the counter client. The caller never receives
     * a response body; success is always reported as null.
     */
    public IApiCall sendTnsCounter(String deviceId, String slot, String appVersion,
                                     ApiResponseCallback<Void> callback) {
        Call call = tnsCounterClient
                .sendHeartBit(deviceId, slot, appVersion);

        return new SimpleCall<>(call, new Callback<RetrofitResponse>() {
            @Override
            public void onResponse(Call<RetrofitResponse> call, Response<RetrofitResponse> response) {
                // Any HTTP status, including error statuses, counts as success here, so
                // server-side failures never reach onError.
                callback.onApiResponse(null);
            }

            @Override
            public void onFailure(Call<RetrofitResponse> call, Throwable t) {
                // A malformed body still means the counter request reached the server
                if (MalformedJsonException.class.isInstance(t)) {
                    callback.onApiResponse(null);
                } else {
                    // Other failures, such as timeouts or connection errors, become an ApiError
                    // through the shared ApiErrorFactory.
                    callback.onError(ApiErrorFactory.getInstance().createError(t));
                }
            }
        });
    }

    public IApiCall requestAccountRemoval(ApiResponseCallback<IApiData> callback) {
        // The RemoveReasonRequest is built with its no-argument constructor, so this method sets
        // no reason.
        Call call = api6.requestAccountRemoval(new RemoveReasonRequest());
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Asks whether the profile may be removed. The reply type is IRemoveProfileAllowedResponse.
     */
    public IApiCall isAllowedRemoveProfile(ApiResponseCallback<IRemoveProfileAllowedResponse> callback) {
        Call call = api6.isAllowedRemoveProfile();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Restores the profile with no body and returns IRestoreProfileResponse.
     */
    public IApiCall restoreProfile(ApiResponseCallback<IRestoreProfileResponse> callback) {
        Call call = api6.restoreProfile();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }

    /**
     * Reads the profile email as IProfileEmail.
     */
    public IApiCall getProfileEmail(ApiResponseCallback<IProfileEmail> callback) {
        Call call = api6.getProfileEmail();
        return new RetrofitCall<>(call, new RetrofitCallback<>(callback));
    }
}
