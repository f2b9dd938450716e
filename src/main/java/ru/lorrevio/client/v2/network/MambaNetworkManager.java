/*
 * Turns each server call the client makes into an asynchronous Retrofit request. Every public
 * method builds a request object, a raw JSON body or plain arguments, picks one of the four
 * injected clients, calls enqueue and returns at once. The result reaches the caller's
 * ApiResponseCallback later. Most methods pass that callback to RetrofitCallback. The mail
 * statistics and Instagram calls instead use plain Retrofit Callbacks that hand the body straight
 * on and only log failures. The class keeps no mutable state beyond the four final clients, so the
 * class itself imposes no order between calls, and calls may overlap.
 */
package ru.lorrevio.client.v2.network;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrevio.client.model.SearchNavigation;
import ru.lorrevio.client.model.photo.SocialPostPhoto;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.instagram.model.InstagramEnvelope;
import ru.lorrevio.client.v2.domain.social.instagram.model.media.InstagramMedia;
import ru.lorrevio.client.v2.network.api.data.IAlbums;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IEvaluationResult;
import ru.lorrevio.client.v2.network.api.data.IFlagState;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;
import ru.lorrevio.client.v2.network.api.data.IGeoList;
import ru.lorrevio.client.v2.network.api.data.IGifts;
import ru.lorrevio.client.v2.network.api.data.ILogin;
import ru.lorrevio.client.v2.network.api.data.INotifications;
import ru.lorrevio.client.v2.network.api.data.IPhoneConfirmation;
import ru.lorrevio.client.v2.network.api.data.IPurchase;
import ru.lorrevio.client.v2.network.api.data.IRegistration;
import ru.lorrevio.client.v2.network.api.data.IResponse;
import ru.lorrevio.client.v2.network.api.data.ISearch;
import ru.lorrevio.client.v2.network.api.data.hitlist.IPhotosUploadStatus;
import ru.lorrevio.client.v2.network.api.data.holder.ICoinsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IIdHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IInterestsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IMessageHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IMiniProfileHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IOauthVendorsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IProductsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IProfileHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IPurchaseTokenHolder;
import ru.lorrevio.client.v2.network.api.data.holder.ISettingsHolder;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscriptionGroups;
import ru.lorrevio.client.v2.network.api.retrofit.callback.RetrofitCallback;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api5;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api6;
import ru.lorrevio.client.v2.network.api.retrofit.client.InstagramClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.WambaStatistics;
import ru.lorrevio.client.v2.network.api.retrofit.request.statistic.MailStatRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.EnabledFlagRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.EvaluationRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginBySecretRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseRequestProduct;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseTokenRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseTokenRequestItem;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SearchRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SearchRequestNoFilter;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.UploadSocialPhotosRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.UploadSocialPhotosStatusRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.RegisterPushConsumerRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.SearchByUrlRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.SubscribeOnPushRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v6.UnregisterPushConsumerRequest;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitResponseImpl;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.UploadPhotoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.InvitationCoinsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.NotificationSubscription;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RetrofitResponseApi6;

/**
 * Created through the package-private constructor below, which is why the generated
 * MambaNetworkManager_Factory lives in this same package.
 */
@Deprecated
@Singleton
public class MambaNetworkManager {

    /**
     * Tag for the only two log calls here, made when the mail statistics or Instagram requests
     * fail.
     */
    private static final String logTag = "MambaNetworkManager";

    /**
     * Most methods go through api5. The payment form, push, invitation, notification subscription
     * and URL-search calls use api6 instead.
     */
    private final Api5 api5;
    private final Api6 api6;
    /**
     * Used only by sendMailStat.
     */
    private final WambaStatistics wambaStatistics;

    /**
     * Used only by instagramGetMedia.
     */
    private final InstagramClient instagramClient;

    /**
     * Package-private, so code in other packages cannot call it directly. It only stores the
     * clients and sends no request.
     */
    @Inject
    MambaNetworkManager(Api5 api5, Api6 api6, WambaStatistics wambaStatistics, InstagramClient instagramClient) {
        this.api5 = api5;
        this.api6 = api6;
        this.wambaStatistics = wambaStatistics;
        this.instagramClient = instagramClient;
    }

    /**
     * The three getProfile overloads differ only in which Api5.getProfile overload they call. Like
     * every RetrofitCallback-based method here, the call is enqueued and the method returns before
     * any response arrives.
     */
    public void getProfile(ApiResponseCallback<IProfileHolder> apiResponseCallback) {
        api5.getProfile().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getProfile(int forUserId, ApiResponseCallback<IProfileHolder> apiResponseCallback) {
        api5.getProfile(forUserId).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * kindOfProfile is passed through unchanged; this method checks neither it nor forUserId.
     */
    public void getProfile(int forUserId, int kindOfProfile, ApiResponseCallback<IProfileHolder> apiResponseCallback) {
        api5.getProfile(forUserId, kindOfProfile).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getMiniProfile(ApiResponseCallback<IMiniProfileHolder> apiResponseCallback) {
        api5.getMiniProfile().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getInterests(ApiResponseCallback<IInterestsHolder> apiResponseCallback) {
        api5.getInterests().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getInterests(int forUserId, ApiResponseCallback<IInterestsHolder> apiResponseCallback) {
        api5.getInterests(forUserId).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * authString must already be a JSON document. It is wrapped as an application/json body and
     * sent as-is, not re-serialized, so malformed text reaches the server unchanged.
     */
    public void login(String authString, ApiResponseCallback<ILogin> apiResponseCallback) {
        RequestBody authStringParameter = RequestBody.create(
                MediaType.parse("application/json"), authString);
        api5.login(authStringParameter).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Only login and password go into the LoginRequest object. projectId and deviceModel are
     * handed to Api5 as separate arguments rather than as fields of that object.
     */
    public void login(String login, String password, String projectId, String deviceModel, ApiResponseCallback<ILogin> apiResponseCallback) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.login = login;
        loginRequest.password = password;
        api5.login(loginRequest, projectId, deviceModel).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The secret is placed in a LoginBySecretRequest, which Retrofit's converter serializes,
     * unlike the raw-string body of login(String).
     */
    public void loginBySecret(String authSecret, ApiResponseCallback<ILogin> apiResponseCallback) {
        LoginBySecretRequest loginBySecretRequest = new LoginBySecretRequest();
        loginBySecretRequest.authSecret = authSecret;
        api5.loginBySecret(loginBySecretRequest).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getOauthVendors(ApiResponseCallback<IOauthVendorsHolder> apiResponseCallback) {
        api5.getOauthVendors().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void logout(ApiResponseCallback<IApiData> apiResponseCallback) {
        api5.logout().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * registrationString becomes a raw application/json body, as in login(String), while regParams
     * goes to Api5 as a separate string argument.
     */
    public void register(String registrationString, String regParams, ApiResponseCallback<IRegistration> apiResponseCallback) {

        RequestBody registrationStringParameter = RequestBody.create(
                MediaType.parse("application/json"), registrationString);

        api5.register(registrationStringParameter, regParams).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getProducts(ApiResponseCallback<IProductsHolder> apiResponseCallback) {
        api5.getProducts().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Navigation-based search: the request carries only limit and the navigation object, with no
     * filter or search id.
     */
    public void search(int limit, SearchNavigation navigation, ApiResponseCallback<ISearch> apiResponseCallback) {

        SearchRequestNoFilter searchRequest = new SearchRequestNoFilter();
        searchRequest.limit = limit;
        searchRequest.navigation = navigation;

        api5.search(searchRequest).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Filter-based search: filter, search and limit are set on a SearchRequest. Both overloads
     * reach api5.search, and the type of the request object decides which overload is called.
     */
    public void search(String filterId, String searchId, int limit, ApiResponseCallback<ISearch> apiResponseCallback) {

        SearchRequest searchRequest = new SearchRequest();
        searchRequest.filter = filterId;
        searchRequest.search = searchId;
        searchRequest.limit = limit;

        api5.search(searchRequest).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getSubscriptions(ApiResponseCallback<IProductsHolder> apiResponseCallback) {
        api5.getSubscriptions().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Builds a two-level body: product type and id go into a PurchaseTokenRequestItem, which
     * becomes the product field of the outer request.
     */
    public void getPurchaseToken(String productType, String productId, ApiResponseCallback<IPurchaseTokenHolder> apiResponseCallback) {

        PurchaseTokenRequest purchaseTokenRequest = new PurchaseTokenRequest();

        PurchaseTokenRequestItem purchaseTokenRequestItem = new PurchaseTokenRequestItem();
        purchaseTokenRequestItem.type = productType;
        purchaseTokenRequestItem.productId = productId;

        purchaseTokenRequest.product = purchaseTokenRequestItem;

        api5.getPurchaseToken(purchaseTokenRequest).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getUpProducts(ApiResponseCallback<IProductsHolder> apiResponseCallback) {
        api5.getUpProducts().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Same nesting as getPurchaseToken: type, bundle, signature, currency and amount go into a
     * PurchaseRequestProduct attached as the request's product. No value is checked, rounded or
     * matched against the currency here.
     */
    public void purchase(String productType, String bundle,
                         String signature, String currency, float amount, ApiResponseCallback<IPurchase> apiResponseCallback) {

        PurchaseRequest purchaseRequest = new PurchaseRequest();

        PurchaseRequestProduct purchaseRequestProduct = new PurchaseRequestProduct();
        purchaseRequestProduct.type = productType;
        purchaseRequestProduct.bundle = bundle;

        purchaseRequestProduct.signature = signature;

        purchaseRequestProduct.currency = currency;
        purchaseRequestProduct.amount = amount;

        purchaseRequest.product = purchaseRequestProduct;

        api5.purchase(purchaseRequest).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Goes to api6; the three arguments are passed through unchecked.
     */
    public void getPaymentForm(String paymentType, String subscriptionModifierCode, int subscriptionId, ApiResponseCallback<PaymentForm> apiResponseCallback) {
        api6.getPaymentForm(paymentType, subscriptionModifierCode, subscriptionId).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Besides message and evaluation, the request gets device details read from android.os.Build
     * at call time. For example, MANUFACTURER "maker" and MODEL "X1" give deviceModel "maker X1",
     * and osVersion is the release string.
     */
    public void evaluate(String message, int evaluation, ApiResponseCallback<IEvaluationResult> apiResponseCallback) {

        EvaluationRequest request = new EvaluationRequest();
        request.message = message;
        request.evaluation = evaluation;
        request.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        request.osVersion = Build.VERSION.RELEASE;
        // brandId, build and version are fixed literals in this method, so every evaluation sends
        // the same values whatever build is actually installed.
        request.brandId = 10;
        request.build = "4713";
        request.version = "3.81.2 (4713_832e29be)";

        api5.evaluate(request).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getSettings(ApiResponseCallback<ISettingsHolder> apiResponseCallback) {
        api5.getSettings().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The form is looked up by name; saveSettingsForm below uses the same name to address it.
     */
    public void getSettingsForm(String name, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        api5.getSettingsForm(name).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * form must be a ready JSON string; it is sent raw as an application/json body, and the reply
     * is the form structure again.
     */
    public void saveSettingsForm(String name, String form, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        RequestBody formParameter = RequestBody.create(
                MediaType.parse("application/json"), form);
        api5.saveSettingsForm(name, formParameter).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getAutoDetectLocationEnabled(ApiResponseCallback<IFlagState> apiResponseCallback) {
        api5.getAutoDetectLocationEnabled().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The boolean is wrapped in an EnabledFlagRequest. The getter and the setter both answer with
     * an IFlagState.
     */
    public void setAutoDetectLocationEnabled(boolean enabled, ApiResponseCallback<IFlagState> apiResponseCallback) {
        api5.setAutoDetectLocationEnabled(new EnabledFlagRequest(enabled)).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * The photo list is stored in the request exactly as given, with no copy, null check or size
     * limit.
     */
    public void uploadSocialPhotos(List<SocialPostPhoto> socialPhotos, String accessToken,
                                   ApiResponseCallback<IIdHolder> apiResponseCallback) {

        UploadSocialPhotosRequest request = new UploadSocialPhotosRequest();
        request.photos = socialPhotos;
        request.albumId = accessToken;
        api5.uploadSocialPhotos(request).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * requestId is wrapped in a request object rather than passed to Api5 as a bare argument.
     */
    public void getSocialPhotosUploadStatus(int requestId, ApiResponseCallback<IPhotosUploadStatus> apiResponseCallback) {
        UploadSocialPhotosStatusRequest uploadSocialPhotosStatusRequest = new UploadSocialPhotosStatusRequest();
        uploadSocialPhotosStatusRequest.requestId = requestId;
        api5.getSocialPhotosUploadStatus(uploadSocialPhotosStatusRequest).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * page, genderId and type are passed straight to Api5 with no range checks.
     */
    public void getGifts(int page, int genderId, int type, ApiResponseCallback<IGifts> apiResponseCallback) {
        api5.getGifts(page, genderId, type).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getAlbums(int userId, ApiResponseCallback<IAlbums> apiResponseCallback) {
        api5.getAlbums(userId).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Unlike the one-argument overload, this one also sends whether to include photos and how
     * many, as showPhotos and limitPhotos.
     */
    public void getAlbums(int userId, boolean showPhotos, int limitPhotos,
                          ApiResponseCallback<IAlbums> apiResponseCallback) {
        api5.getAlbums(userId, showPhotos, limitPhotos).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getNotificationGroups(ApiResponseCallback<INotifications> apiResponseCallback) {
        api5.getNotificationGroups().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getNotifications(String groupId, int from, int count,
                                 ApiResponseCallback<INotifications> apiResponseCallback) {
        api5.getNotifications(groupId, count, from).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getGeoList(String fullPath, ApiResponseCallback<IGeoList> apiResponseCallback) {
        api5.getGeoList(fullPath).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Coordinates travel as strings, so their formatting, for example the decimal separator, is
     * left to the caller.
     */
    public void getGeoListByLocation(String latitude, String longitude,
                                     ApiResponseCallback<IGeoList> apiResponseCallback) {
        api5.getGeoListByLocation(latitude, longitude).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void getQuestionGroups(ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        api5.getQuestionGroups().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * answers is a ready JSON string sent raw; the reply is the question form structure.
     */
    public void editQuestionGroups(String answers, ApiResponseCallback<IFormBuilder> apiResponseCallback) {
        RequestBody answersParameter = RequestBody.create(
                MediaType.parse("application/json"), answers);
        api5.editQuestionGroups(answersParameter).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Same raw JSON handling as editQuestionGroups, but the reply is parsed as an
     * IPhoneConfirmation.
     */
    public void saveRealStatusForm(String answers, ApiResponseCallback<IPhoneConfirmation> apiResponseCallback) {
        RequestBody answersParameter = RequestBody.create(
                MediaType.parse("application/json"), answers);
        api5.saveRealStatusForm(answersParameter).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void checkConfirmCallStatus(ApiResponseCallback<IPhoneConfirmation> apiResponseCallback) {
        api5.checkConfirmCallStatus().enqueue(
                new RetrofitCallback<>(apiResponseCallback));

    }

    /**
     * The body is always labeled image/jpeg whatever the file holds, and the part is named "image"
     * with the last path segment as its file name. For example, "/storage/pics/me.png" is sent as
     * file name "me.png" typed image/jpeg. OkHttp reads the file only when it writes the body, so
     * a missing path shows up as a request failure, not here.
     */
    public void uploadMainPhoto(String path, ApiResponseCallback<UploadPhotoResponse> apiResponseCallback) {
        File file = new File(path);
        RequestBody mFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", file.getName(), mFile);
        api5.uploadMainPhoto(fileToUpload).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Builds the same multipart part as uploadMainPhoto, and passes order to Api5 as a separate
     * argument next to it.
     */
    public void uploadPhoto(String path, int order, ApiResponseCallback<UploadPhotoResponse> apiResponseCallback) {
        File file = new File(path);
        RequestBody mFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", file.getName(), mFile);
        api5.uploadPhoto(fileToUpload, order).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    public void notifyVipPurchased(ApiResponseCallback<IApiData> apiResponseCallback) {
        api5.notifyVipPurchased().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * pushOpenString must be ready JSON; it is sent raw to api6, and the callback is typed to the
     * api6 response wrapper.
     */
    public void sendPushOpen(String pushOpenString, ApiResponseCallback<RetrofitResponseApi6> apiResponseCallback) {
        RequestBody pushOpenParameter = RequestBody.create(MediaType.parse("application/json"), pushOpenString);
        api6.sendPushOpen(pushOpenParameter).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Goes through api6.search with the query string inside a SearchByUrlRequest, unlike the api5
     * search overloads, and the result is typed only as IApiData.
     */
    public void searchByUrl(String urlQueryString, ApiResponseCallback<IApiData> apiResponseCallback) {
        SearchByUrlRequest searchByUrlRequest = new SearchByUrlRequest();
        searchByUrlRequest.urlQueryString = urlQueryString;
        api6.search(searchByUrlRequest).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Uses a plain Retrofit Callback instead of RetrofitCallback. On any HTTP reply, successful or
     * not, the callback gets response.body(), which Retrofit leaves null for a non-2xx status. On
     * a network or conversion failure only a log entry is written and the callback is never
     * called.
     */
    public void sendMailStat(String token, final ApiResponseCallback<IResponse> callback) {
        MailStatRequest mailStatRequest = new MailStatRequest();
        mailStatRequest.token = token;
        wambaStatistics.sendMailStatStatistics(mailStatRequest).enqueue(
                new Callback<RetrofitResponseImpl>() {
                    @Override
                    public void onResponse(Call<RetrofitResponseImpl> call, Response<RetrofitResponseImpl> response) {
                        callback.onApiResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<RetrofitResponseImpl> call, Throwable t) {
                        LogHelper.e(logTag, "Error while sending mail stat: ", t);
                    }
                }
        );
    }

    /**
     * Same pattern as sendMailStat, against the Instagram client. amount and both cursors pass
     * through unchanged. The body goes to the callback as-is, which is null for a non-2xx reply,
     * and failures are only logged.
     */
    public void instagramGetMedia(int amount, String cursorBefore, String cursorAfter, final ApiResponseCallback<InstagramEnvelope<InstagramMedia>>  callback) {
        instagramClient.getMedia(amount, cursorBefore, cursorAfter).enqueue(
                new Callback<InstagramEnvelope<InstagramMedia>>() {
                    @Override
                    public void onResponse(Call<InstagramEnvelope<InstagramMedia>>call, Response<InstagramEnvelope<InstagramMedia>> response) {
                        callback.onApiResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<InstagramEnvelope<InstagramMedia>> call, Throwable t) {
                        LogHelper.e(logTag, "Error while retrieving instagram media: ", t);
                    }
                }
        );
    }

    /**
     * Here the parameter named options is the response callback, as in the next method.
     */
    public void getInvitationMessage(ApiResponseCallback<IMessageHolder> options) {
        api6.getInvitationMessage().enqueue(
                new RetrofitCallback<>(options));
    }

    public void confirmInvitationRegistration(long inviteeId, ApiResponseCallback<IApiData> options) {
        api6.confirmInvitationRegistration(inviteeId).enqueue(
                new RetrofitCallback<>(options));
    }

    /**
     * Subclasses the raw RetrofitCallback and overrides its onApiResponse to cast the parsed
     * RetrofitResponse to InvitationCoinsResponse before delivery; a response of any other class
     * throws ClassCastException at that cast. Since the callback expects ICoinsHolder,
     * InvitationCoinsResponse must be a subtype of it for this to compile.
     */
    public void getInvitationCoins(final ApiResponseCallback<ICoinsHolder> callback) {
        api6.getInvitationCoins().enqueue(
                new RetrofitCallback(callback) {
                    @Override
                    protected void onApiResponse(RetrofitResponse response) {
                        deliverResponse((InvitationCoinsResponse) response);
                    }
                    // Keeps the cast in one place, so callback.onApiResponse receives a statically
                    // typed value.
                    protected void deliverResponse(InvitationCoinsResponse response) {
                        callback.onApiResponse(response);
                    }
                });
    }

    /**
     * Получение списка подписок для пушей.
     * Возвращает список сгруппированный по категориям.
     *
     * @param apiResponseCallback Callback.
     */
    public void getNotificationSubscriptions(ApiResponseCallback<INotificationSubscriptionGroups> apiResponseCallback) {
        api6.getNotificationSubscriptionGroups().enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Подписка/отписка от серверных пушей
     *
     * @param subscriptions список подписок.
     * @param apiResponseCallback Callback.
     */
    public void subscribeOnPushes(List<NotificationSubscription> subscriptions, ApiResponseCallback<IApiData> apiResponseCallback) {
        SubscribeOnPushRequest request = new SubscribeOnPushRequest();

        ArrayList<Long> subscribedList = new ArrayList<>();
        ArrayList<Long> unsubscribedList = new ArrayList<>();

        // Splits the list by isSubscribed into two id lists, keeping input order and duplicates.
        // For example, ids 1 on, 2 off, 3 on give subscribedList [1, 3] and unsubscribedList [2].
        // An empty list still sends a request with two empty lists, and a null list throws
        // NullPointerException here.
        for (NotificationSubscription subscription : subscriptions) {
            if (subscription.isSubscribed()) {
                subscribedList.add(subscription.getId());
            } else {
                unsubscribedList.add(subscription.getId());
            }
        }

        request.subscribedList = subscribedList;
        request.unsubscribedList = unsubscribedList;

        api6.subscribeOnPushes(request).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Подписка на серверные пуши сообщений.
     *
     * @param deviceToken Токен полученный от провайдера пушей
     * @param version Версия ОС
     * @param isDevices Признак dev-режима
     * @param language Язык интерфейса пользователя
     */
    public void registerPushConsumer(
            String deviceToken, String version,
            boolean isDevices, String language,
            ApiResponseCallback<IApiData> apiResponseCallback) {

        // Fields are copied one to one: version becomes versionOs and isDevices becomes dev.
        RegisterPushConsumerRequest request = new RegisterPushConsumerRequest();
        request.token = deviceToken;
        request.versionOs = version;
        request.dev = isDevices;
        request.language = language;

        api6.registerPushConsumer(request).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }

    /**
     * Отписка от серверных пушей сообщений.
     *
     * @param deviceToken Токен полученный от провайдера пушей
     */
    public void unregisterPushConsumer(String deviceToken, ApiResponseCallback<IApiData> apiResponseCallback) {

        // Only the token is sent; no other field is set on the request.
        UnregisterPushConsumerRequest request = new UnregisterPushConsumerRequest();
        request.token = deviceToken;

        api6.unregisterPushConsumer(request).enqueue(
                new RetrofitCallback<>(apiResponseCallback));
    }
}
