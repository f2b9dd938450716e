/*
 * Declares a Retrofit service interface for the client's version 6 HTTP API. Each method binds one
 * endpoint: profile, photoline, search, push, billing, ratings, complaints, GDPR, verification,
 * settings, streams and messenger calls. Retrofit builds the implementation at runtime from the
 * annotations. Every method returns a Call that sends nothing until it is executed or enqueued,
 * and a single Call can run only once. Request objects marked @Body are serialized by the
 * converter registered on the Retrofit instance. The interface holds no state and imposes no order
 * on its calls.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.lorrevio.client.model.api.Glyph;
import ru.lorrevio.client.model.api.IComplaint;
import ru.lorrevio.client.model.api.v6.Profile;
import ru.lorrevio.client.model.api.v6.StartScreen;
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
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.AddToPhotolineResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.AdsAvailableResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.AvailabitlityAllowResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.CheckPasswordRequiredResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.CheckPasswordResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.ComplaintCausesResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.ComplaintsStateResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.EncountersPrefsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.EncountersResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.EroticPhotosEnabled;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotos;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotosShowcase;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturesListResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FindMeForInvitation;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.GdprResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.GdprStatusResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.GetAdvProvidersResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.GetStreamComplaintTypesResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.GetStreamListSettingsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.GetStreamPremiumCommentsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.GetStreamViewersResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.GetSystemSettingsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HitListResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HitListStatisticsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HoroscopeCompatiblePromoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HoroscopeOrderResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HoroscopePersonalPromoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.InvitationCoinsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.InvitationResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.LocationStringsByProfileResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.MainPhotoChangingModeResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.MessengerFilterSettings;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.ModerationStatusResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.MyIncognito;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.NYGameStateResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.NYGameStatusResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.NotificationSubscriptionGroups;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentTypesResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineOptionsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolinePostResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineSwitchAvailability;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PlaceInSearchResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.ProfileEmailResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PromoCodeResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RatingFeatureRatioResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RemoveProfileAllowedResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RestoreProfileResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RetrofitResponseApi6;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.SearchVisibilityStatusResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.StreamListResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.StreamParamsWithInfoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.SubscriptionsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VerificationGesturePickUp;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VerificationInfoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VerificationPhonePrefixesResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VerificationUploadResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VideoRewardAllowResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VipSettingsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VoteResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.SearchFormOptionsResponse;

/**
 * Every path is relative, with no leading slash and with a trailing slash, so each resolves under
 * the path of the configured base URL rather than replacing it. Many write endpoints share the
 * RetrofitResponseApi6 type, while reads get a dedicated response type. Primitive parameters (int,
 * long, double, boolean) can never be null, so the query or path value they feed is always sent.
 */
public interface Api6 {
    /**
     * Sends a single int under the plural key anketaIds, so one call fetches the location string
     * for one profile.
     */
    @GET("profile/location/string_list/")
    Call<LocationStringsByProfileResponse> getProfilesLocationStrings(@Query("anketaIds") int anketaId);

    /**
     * If statusNames is null, Retrofit leaves that query parameter out. The photo flag is always
     * sent as the text true or false.
     */
    @GET("profiles/my/")
    Call<Profile> getMyProfile(@Query("statusNames") String statusNames, @Query("photo") boolean isMainPhoto);

    @GET("profiles/my/email/")
    Call<ProfileEmailResponse> getProfileEmail();

    @GET("photoline/main/")
    Call<PhotolinePostResponse> getPhotoline();

    @GET("photoline/options/")
    Call<PhotolineOptionsResponse> getPhotolineOptions();

    @GET("photoline/main/switch_availability/")
    Call<PhotolineSwitchAvailability> getPhotolineSwitchAvailability();

    /**
     * The request object is serialized into the POST body by the configured converter; the
     * response reports the result of publishing.
     */
    @POST("photoline/main/publishPhoto/")
    Call<AddToPhotolineResponse> addToPhotoline(@Body AddToPhotolineRequest addToPhotolineRequest);

    @PUT("mobile_invitation/confirmation/{inviterId}/")
    Call<RetrofitResponseApi6> confirmInvitationRegistration(@Path("inviterId") long inviterId);

    @GET("mobile_invitation/message/")
    Call<InvitationResponse> getInvitationMessage();

    @GET("mobile_invitation/coins/")
    Call<InvitationCoinsResponse> getInvitationCoins();

    /**
     * Reads the feature list with a POST, so the query criteria travel in the serialized
     * FeatureListRequest body instead of the URL.
     */
    @POST("features/")
    Call<FeaturesListResponse> getFeatures(@Body FeatureListRequest featureListRequest);

    @GET("search/form/options/")
    Call<SearchFormOptionsResponse> getSearchFormOptions();

    /**
     * Writes search options to a different path from the one getSearchFormOptions reads the form
     * from.
     */
    @POST("search/options/")
    Call<RetrofitResponseApi6> saveSearchFormOptions(@Body SearchOptionsRequest searchOptionsRequest);

    /**
     * Submits the search as a URL-style query string wrapped in a JSON body, not as real query
     * parameters.
     */
    @POST("search/options/url_query_string/")
    Call<RetrofitResponseApi6> search(@Body SearchByUrlRequest searchByUrlRequest);

    /**
     * The three push endpoints below take separate request types and share the generic envelope
     * response.
     */
    @POST("notifications/subscribeOnPushes/")
    Call<RetrofitResponseApi6> subscribeOnPushes(@Body SubscribeOnPushRequest subscribeOnPushRequest);

    @POST("notifications/registerPushConsumer/")
    Call<RetrofitResponseApi6> registerPushConsumer(@Body RegisterPushConsumerRequest registerPushConsumerRequest);

    @POST("notifications/unregisterPushConsumer/")
    Call<RetrofitResponseApi6> unregisterPushConsumer(@Body UnregisterPushConsumerRequest unregisterPushConsumerRequest);

    @GET("start_screen/")
    Call<StartScreen> getStartScreen();

    /**
     * This and switchOnlyLikedMessageFilter take the same EnabledRequest body type, so the
     * endpoint path alone decides which filter the flag toggles.
     */
    @POST("settings/messenger_filter/switchOnlyVip/")
    Call<RetrofitResponseApi6> switchOnlyVipMessageFilter(@Body EnabledRequest isOnlyVip);

    @POST("settings/messenger_filter/changeGenderFilter/")
    Call<RetrofitResponseApi6> changeGenderFilter(@Body ChangeGenderFilter gender);

    @POST("settings/messenger_filter/switchOnlyLiked/")
    Call<RetrofitResponseApi6> switchOnlyLikedMessageFilter(@Body EnabledRequest isOnlyLiked);

    @GET("settings/messenger_filter/settings/")
    Call<MessengerFilterSettings> getMessengerFilterSettings();

    @GET("settings/main_photo_mode/mode/")
    Call<MainPhotoChangingModeResponse> getMainPhotoMode();

    @POST("settings/main_photo_mode/switchMode/")
    Call<RetrofitResponseApi6> changeMainPhotoMode(@Body ChangeMainPhotoChangingMode mode);

    /**
     * POST with no parameters; Retrofit still sends an empty body. The server switches the
     * photoline mode based on the path alone.
     */
    @POST("photoline/switchToClassAutoDetection/")
    Call<RetrofitResponseApi6> switchToAutoDetectionPhotoline();

    @POST("photoline/switchToRegularClass/")
    Call<RetrofitResponseApi6> switchToRegularPhotoline();

    /**
     * The promo code is placed in the path and percent-encoded by default, so a space or slash in
     * the code becomes an escape sequence instead of splitting the path.
     */
    @POST("billing/promocode/{code}/apply/")
    Call<PromoCodeResponse> postPromoCode(@Path("code") String code);

    @POST("billing/payment_request/")
    Call<RetrofitResponseApi6> requestPayment(@Body PaymentRequest paymentRequest);

    @GET("banners/availability/")
    Call<AdsAvailableResponse> getAdsAvailability();

    @GET("adv/providers/")
    Call<GetAdvProvidersResponse> getAdvProviders();

    /**
     * Records a horoscope statistics hit; the response is only the generic envelope.
     */
    @POST("astrostar/statistics/hit/")
    Call<RetrofitResponseApi6> postStatHit(@Body HoroscopeStatHitRequest statHitRequest);

    @GET("astrostar/horoscope/personal/")
    Call<HoroscopePersonalPromoResponse> getAstrostarPersonalPromo();

    /**
     * The Java parameter is named anketaId but fills the {compatibleId} segment; id 7 gives
     * astrostar/horoscope/compatibility/7/.
     */
    @GET("astrostar/horoscope/compatibility/{compatibleId}/")
    Call<HoroscopeCompatiblePromoResponse> getAstrostarCompatibilityPromo(@Path("compatibleId") long anketaId);

    @GET("astrostar/is_available/")
    Call<AvailabitlityAllowResponse> getHoroscopeAllowed();

    @POST("astrostar/order/place/")
    Call<HoroscopeOrderResponse> postHoroscopeOrder(@Body HoroscopeOrderRequest request);

    @GET("rewarded_video/is_allowed/")
    Call<VideoRewardAllowResponse> getVideoRewardAllowed();

    /**
     * Despite the get prefix, this is a POST with no body that asks the server to credit the
     * reward after a video is watched.
     */
    @POST("rewarded_video/watch/")
    Call<RetrofitResponseApi6> getVideoRewardCoins();

    /**
     * The three values fill the path in the order service, paymentType, tariff. For example,
     * ("vip", "card", 3) gives billing/payment_form/vip/card/3/.
     */
    @GET("billing/payment_form/{service}/{paymentType}/{tariff}/")
    Call<PaymentForm> getPaymentForm(@Path("service") String service,
                                                        @Path("paymentType") String paymentType,
                                                        @Path("tariff") int tariffId);

    @GET("billing/payment_type_list/{service}/")
    Call<PaymentTypesResponse> getPaymentTypes(@Path("service") String service);

    /**
     * Four overloads share this path. The two Initial variants omit offsetPhotoId and fetch the
     * first batch, while the others continue from a photo id. Each pair picks an area either by a
     * coordinates pair or by a location string.
     */
    @GET("ratings/v2/voting/photos/")
    Call<EncountersResponse> getEncountersPhotosInitial(@Query("ageFrom") int minAge,
                                                        @Query("ageTo") int maxAge,
                                                        @Query("gender") String gender,
                                                        @Query("limit") int count,
                                                        @Query("coordinates[latitude]") double latitude,
                                                        @Query("coordinates[longitude]") double longitude);

    /**
     * Location-string variant of the first page. No coordinates are sent, so the area comes only
     * from the location value.
     */
    @GET("ratings/v2/voting/photos/")
    Call<EncountersResponse> getEncountersPhotosInitial(@Query("location") String filterParam,
                                                        @Query("ageFrom") int minAge,
                                                        @Query("ageTo") int maxAge,
                                                        @Query("gender") String gender,
                                                        @Query("limit") int count);

    /**
     * Query parameters are added in argument order. For example, (18, 30, "f", 20, 512, 55.7,
     * 37.6) sends ageFrom=18, ageTo=30, gender=f, limit=20, offsetPhotoId=512 and the two
     * coordinate keys with 55.7 and 37.6.
     */
    @GET("ratings/v2/voting/photos/")
    Call<EncountersResponse> getEncountersPhotos(@Query("ageFrom") int minAge,
                                                 @Query("ageTo") int maxAge,
                                                 @Query("gender") String gender,
                                                 @Query("limit") int count,
                                                 @Query("offsetPhotoId") int photoId,
                                                 @Query("coordinates[latitude]") double latitude,
                                                 @Query("coordinates[longitude]") double longitude);

    /**
     * Paging variant that uses a location string. Because offsetPhotoId is a primitive int it is
     * always sent, so callers must use an Initial overload to leave it out.
     */
    @GET("ratings/v2/voting/photos/")
    Call<EncountersResponse> getEncountersPhotos(@Query("location") String filterParam,
                                                 @Query("ageFrom") int minAge,
                                                 @Query("ageTo") int maxAge,
                                                 @Query("gender") String gender,
                                                 @Query("limit") int count,
                                                 @Query("offsetPhotoId") int photoId);

    /**
     * The photo id goes in the path and the VoteRequest travels as the body. voteDislike below
     * differs only in the final path segment.
     */
    @POST("ratings/v2/voting/photos/{photoId}/like/")
    Call<VoteResponse> voteLike(@Path("photoId") long photoId, @Body VoteRequest voteRequest);

    @POST("ratings/v2/voting/photos/{photoId}/dislike/")
    Call<VoteResponse> voteDislike(@Path("photoId") long photoId, @Body VoteRequest voteRequest);

    @GET("ratings/v2/preferences/")
    Call<EncountersPrefsResponse> getEncountersPrefs();

    /**
     * PUT to the same path that getEncountersPrefs reads with GET, replacing the stored
     * preferences with the serialized request.
     */
    @PUT("ratings/v2/preferences/")
    Call<RetrofitResponseApi6> putEncountersPrefs(@Body EncountersPrefsRequest encountersPrefsRequest);

    @GET("ratings/featured_photos/photos/")
    Call<FeaturedPhotos> getFeaturedPhotos();

    @GET("ratings/featured_photos/showcase/")
    Call<FeaturedPhotosShowcase> getFeaturedPhotosShowcase();

    /**
     * PUT with no body; the photo id in the path selects which featured photo is archived, and the
     * response carries a ratio value.
     */
    @PUT("ratings/featured_photos/photos/{photoId}/archived/")
    Call<RatingFeatureRatioResponse> archiveRatingFeaturedPhoto(@Path("photoId") long photoId);

    /**
     * The enum type is written into the path through Retrofit's string conversion, which by
     * default uses its toString(). Renaming enum constants therefore changes the URL unless a
     * converter supplies another mapping.
     */
    @GET("complaints/state/{anketaId}/{type}/")
    Call<ComplaintsStateResponse> getComplaintsStates(@Path("anketaId") int anketaId,
                                                      @Path("type") IComplaint.ComplaintType type);

    /**
     * Same path parameters as getComplaintsStates, on an endpoint whose states also include
     * general causes.
     */
    @GET("complaints/state_with_general_causes/{anketaId}/{type}/")
    Call<ComplaintsStateResponse> getComplaintsStatesGeneral(@Path("anketaId") int anketaId,
                                                             @Path("type") IComplaint.ComplaintType type);

    /**
     * Three segments in this order: violator id, entity type (enum turned into a string as above),
     * entity id.
     */
    @GET("complaints/general_causes/{violatorId}/{typeOfEntity}/{entityId}/")
    Call<ComplaintCausesResponse> getComplaintCauses(@Path("violatorId") int violatorId,
                                                     @Path("typeOfEntity") IComplaint.ComplaintType type,
                                                     @Path("entityId") int entityId);

    @GET("gdpr/status/")
    Call<GdprStatusResponse> getGdprStatus();

    /**
     * The three GDPR actions all take a GdprRequest body and return GdprResponse, so only the path
     * tells consent, withdrawal and rejection apart.
     */
    @POST("gdpr/giveConsent/")
    Call<GdprResponse> giveConsent(@Body GdprRequest request);

    @POST("gdpr/withdrawConsent/")
    Call<GdprResponse> withdrawConsent(@Body GdprRequest request);

    @POST("gdpr/rejectAgreement/")
    Call<GdprResponse> rejectAgreement(@Body GdprRequest request);

    @GET("ny2018/game_status/")
    Call<NYGameStatusResponse> getNewYearGameStatus();

    @GET("ny2018/game_state/")
    Call<NYGameStateResponse> getNYGameState();

    /**
     * PUT with no body that turns the theme on; there is no matching call here to turn it off.
     */
    @PUT("ny2018/newyear_theme/")
    Call<RetrofitResponseApi6> activateNYGameTheme();

    /**
     * The achievement name is placed in the path and percent-encoded, so any string value is sent
     * as a single segment.
     */
    @PUT("ny2018/achievement_unlock/{achievement}/")
    Call<RetrofitResponseApi6> unlockNYGameAchievement(@Path("achievement") String achievement);

    /**
     * The requested settings are passed as one string value, not as a list.
     */
    @GET("system_settings/")
    Call<GetSystemSettingsResponse> getSystemSettings(@Query("settings") String settings);

    @POST("add_complaint/")
    Call<RetrofitResponseApi6> sendComplaint(@Body SendComplaintRequest sendComplaintRequest);

    /**
     * Takes a raw OkHttp RequestBody, which Retrofit sends unchanged without the converter. The
     * caller must serialize the message ids and set the media type itself.
     */
    @POST("pushes/views/")
    Call<RetrofitResponseApi6> sendPushOpen(@Body RequestBody messageIdsJson);

    /**
     * Two-step phone check: this call submits the number, and confirmationCode below submits the
     * code that was received.
     */
    @POST("real_user/requestPhoneVerification/")
    Call<RetrofitResponseApi6> confirmationPhone(@Body RealUserPhoneRequest phoneNumber);

    @POST("real_user/verifyPhone/")
    Call<RetrofitResponseApi6> confirmationCode(@Body RealUserCodeRequest realUserCodeRequest);

    @GET("real_user/allowed_methods/")
    Call<VerificationInfoResponse> getRealAllowedMethods();

    @GET("real_user/phone_prefixes/")
    Call<VerificationPhonePrefixesResponse> getRealPhonePrefixes();

    @GET("hitlist/stat/")
    Call<HitListStatisticsResponse> getHitListStatistics(@Query("period") String period);

    /**
     * All four values are always sent. offset and limit page the list, and the setLastSeenTime
     * boolean asks the server to update the last-seen marker while reading.
     */
    @GET("hitlist/")
    Call<HitListResponse> getHitList(@Query("period") String period,
                                     @Query("offset") int offset,
                                     @Query("limit") int limit,
                                     @Query("setLastSeenTime") boolean setLastSeenTime);

    /**
     * Marks hits as viewed through a request body instead of through path ids.
     */
    @POST("hitlist/view/")
    Call<RetrofitResponseApi6> markHitAsViewed(@Body HitListViewRequest request);

    /**
     * One incognito resource with three verbs: GET reads the state, PUT with no body enables it,
     * and DELETE disables it.
     */
    @GET("incognito/")
    Call<MyIncognito> getIncognito();

    @PUT("incognito/")
    Call<RetrofitResponseApi6> enableIncognito();

    @DELETE("incognito/")
    Call<RetrofitResponseApi6> disableIncognito();

    /**
     * The password goes in the POST body, never in the URL or query string.
     */
    @POST("users/password/testPassword/")
    Call<CheckPasswordResponse> checkPassword(@Body CheckPasswordRequest password);

    /**
     * The context string selects which action the password requirement is checked for; if it is
     * null the parameter is dropped.
     */
    @GET("real_user/passwordRequirement/")
    Call<CheckPasswordRequiredResponse> getPasswordRequirement(@Query("context") String context);

    @POST("real_user/verifySocialAccountByAccessToken/")
    Call<RetrofitResponseApi6> verificationBySocialAccessToken(@Body VerificationBySocialAccessTokenRequest verificationByAccessTokenRequest);

    @GET("notifications/subscriptions/")
    Call<NotificationSubscriptionGroups> getNotificationSubscriptionGroups();

    @GET("photo_verification/status/")
    Call<ModerationStatusResponse> getPhotoVerificationStatus();

    /**
     * POST with no body; the response carries the gesture the user must show in the verification
     * photo.
     */
    @POST("photo_verification/requestGesture/")
    Call<VerificationGesturePickUp> pickupVerificationGesture();

    @Multipart
    @POST("photo_verification/uploadPhoto/")
    Call<VerificationUploadResponse> uploadVerificationPhoto(@Part MultipartBody.Part file);

    @GET("settings/erotic_photos/enabled/")
    Call<EroticPhotosEnabled> getEroticPhotosEnabled();

    /**
     * Uses the same EnabledRequest body as the messenger filter switches; the path decides what
     * the flag controls.
     */
    @POST("settings/erotic_photos/switch/")
    Call<RetrofitResponseApi6> setEroticPhotosEnabled(@Body EnabledRequest ediveRequest);

    @GET("settings/profile_visibility/status/")
    Call<SearchVisibilityStatusResponse> getSearchVisibility();

    /**
     * Read and write use different paths and types: status/ returns
     * SearchVisibilityStatusResponse, while this POST takes ChangeSearchVisibilityRequest.
     */
    @POST("settings/profile_visibility/changeProfileVisibility/")
    Call<RetrofitResponseApi6> setSearchVisibilityStatus(@Body ChangeSearchVisibilityRequest visibleInSearchRequest);

    @GET("settings/inviter/status/")
    Call<FindMeForInvitation> getFindMeForInvitation();

    /**
     * The request body carries the choice to hide or reveal; the path names both actions.
     */
    @POST("settings/inviter/hideOrReveal/")
    Call<RetrofitResponseApi6> setFindMeForInvitation(@Body FindMeForInvitationRequest findMeForInvitationRequest);

    @GET("profiles/my/search/place/")
    Call<PlaceInSearchResponse> getPlaceInSearch();

    @GET("billing/subscriptions/list/")
    Call<SubscriptionsResponse> getSubscriptionsList();

    /**
     * Sends the current coordinates as a body. This is separate from setAutodetectLocation, which
     * only toggles automatic detection.
     */
    @POST("profiles/my/coords/")
    Call<RetrofitResponseApi6> updateCoords(@Body UpdateCoordRequest updateCoordRequest);

    @POST("location/autodetect/")
    Call<RetrofitResponseApi6> setAutodetectLocation(@Body EnableRequest enableRequest);

    /**
     * The VIP settings writes below each take their own small request type, and getVipSettings
     * reads them back together.
     */
    @POST("settings/vip/changeAgeFilterForMessages/")
    Call<RetrofitResponseApi6> changeMessageAgeFilter(@Body MessageFilterRequest messageFilterRequest);

    @POST("settings/vip/switchInvisibleMode/")
    Call<RetrofitResponseApi6> changeInvisibleMode(@Body EnabledRequest invisibleModeRequest);

    /**
     * This and changeAgeVisibility share HiddenRequest, so the same flag hides either the last
     * access time or the age depending on the path.
     */
    @POST("settings/vip/hideOrRevealLastAccessTime/")
    Call<RetrofitResponseApi6> changeLastAccessTimeVisibility(@Body HiddenRequest hiddenRequest);

    @POST("settings/vip/hideOrRevealAge/")
    Call<RetrofitResponseApi6> changeAgeVisibility(@Body HiddenRequest hiddenRequest);

    @GET("settings/vip/settings/")
    Call<VipSettingsResponse> getVipSettings();

    /**
     * Pages the viewers with the bracketed keys paging[offset] and paging[limit], sent as two
     * separate query parameters.
     */
    @GET("stream/{streamId}/viewers/")
    Call<GetStreamViewersResponse> getStreamViewers(@Path("streamId") long streamId,
                                                    @Query("paging[offset]") int offset,
                                                    @Query("paging[limit]") int limit);

    /**
     * The argument named offset is sent as offsetId, so premium comments page by an item id, not
     * by a count of skipped rows.
     */
    @GET("stream/{streamId}/comments/premium/")
    Call<GetStreamPremiumCommentsResponse> getStreamPremiumComments(@Path("streamId") long streamId,
                                                                    @Query("limit") int limit,
                                                                    @Query("offsetId") int offset);

    @GET("stream/list/preferences/form/")
    Call<GetStreamListSettingsResponse> getStreamListSettings();

    @POST("stream/list/preferences/")
    Call<RetrofitResponseApi6> saveStreamListSettings(@Body SaveStreamListSettingsRequest request);

    /**
     * The first argument, named paging, is sent as paging[offset]. autoExpand is always sent
     * because it is a primitive.
     */
    @GET("stream/list/")
    Call<StreamListResponse> getStreams(@Query("paging[offset]") int paging,
                                        @Query("paging[limit]") int limit,
                                        @Query("autoExpand") boolean autoExpand);

    /**
     * TV stream list with the same paging keys but no autoExpand flag.
     */
    @GET("stream/list/tv/")
    Call<StreamListResponse> getStreamsTv(@Query("paging[offset]") int paging,
                                          @Query("paging[limit]") int limit);

    /**
     * Starting a stream returns the same StreamParamsWithInfoResponse as joinToStream and
     * restoreStream, so one handler can process all three.
     */
    @POST("stream/start/")
    Call<StreamParamsWithInfoResponse> startStream(@Body
            StartStreamRequest startStreamRequest);

    /**
     * POST with no body and no stream id; the server stops the stream from the session alone.
     */
    @POST("stream/stop/")
    Call<RetrofitResponseApi6> stopStream();

    @POST("stream/{streamId}/join/")
    Call<StreamParamsWithInfoResponse> joinToStream(@Path("streamId") long streamId);

    @POST("stream/restore/")
    Call<StreamParamsWithInfoResponse> restoreStream();

    /**
     * The stream id selects the stream in the path, and the comment content travels in the body.
     */
    @POST("stream/{streamId}/comment/")
    Call<RetrofitResponseApi6> postCommentToStream(@Path("streamId") long streamId, @Body StreamPostCommentRequest streamPostCommentRequest);

    /**
     * Both stream id and Glyph enum go in the path; the glyph uses the enum's string conversion,
     * toString() by default.
     */
    @POST("stream/{streamId}/glyph/{glyph}/")
    Call<RetrofitResponseApi6> postGlyphToStream(@Path("streamId") long streamId, @Path("glyph") Glyph glyph);

    @GET("stream/comments/abuse_types/")
    Call<GetStreamComplaintTypesResponse> getStreamCommentComplaintTypes();

    /**
     * Comment complaints go to a shared path with the target in the body, while stream complaints
     * below put the stream id in the path.
     */
    @POST("stream/comments/reportAbuse/")
    Call<RetrofitResponseApi6> sendStreamCommentComplaint(@Body ComplaintStreamCommentRequest complaintStreamRequest);

    @GET("stream/abuse_types/")
    Call<GetStreamComplaintTypesResponse> getStreamComplaintTypes();

    /**
     * Uses PUT, not POST, for the stream complaint, with the stream id in the path and the details
     * in the body.
     */
    @PUT("stream/{streamId}/reportAbuse/")
    Call<RetrofitResponseApi6> sendStreamComplaint(@Path("streamId") long streamId, @Body ComplaintStreamRequest complaintStreamRequest);

    /**
     * Checks with a bodyless POST whether deletion is allowed. Its response type differs from that
     * of requestAccountRemoval, which carries the reason.
     */
    @POST("settings/delete_account/is_allowed_to_delete/")
    Call<RemoveProfileAllowedResponse> isAllowedRemoveProfile();

    @POST("settings/delete_account/requestAccountRemoval/")
    Call<RetrofitResponseApi6> requestAccountRemoval(@Body RemoveReasonRequest removeReasonRequest);

    /**
     * POST with no body; the response type is specific to restoring the profile.
     */
    @POST("settings/restore_account/restoreAccount/")
    Call<RestoreProfileResponse> restoreProfile();

    /**
     * The contact id is an int path segment; this and clearMessages act on one conversation each.
     */
    @POST("messenger/contact/{contactId}/read/")
    Call<RetrofitResponseApi6> setMessagesRead(@Path("contactId") int id);

    @DELETE("messenger/contacts/{contactId}/messages/")
    Call<RetrofitResponseApi6> clearMessages(@Path("contactId") int id);

    /**
     * PUT to the default folder path, with the profile to move given in the body.
     */
    @PUT("messenger/folders/default/contacts/")
    Call<RetrofitResponseApi6> moveAnketaToDefaultFolder(@Body MoveAnketaToFolderRequest anketaToFolderRequest);

    /**
     * Start and finish share the MigrationRequest body type; only the path separates the two
     * steps.
     */
    @POST("brand_migration/startMigration/")
    Call<RetrofitResponseApi6> startMigration(@Body MigrationRequest migrationRequest);

    @POST("brand_migration/finishMigration/")
    Call<RetrofitResponseApi6> finishMigration(@Body MigrationRequest migrationRequest);

    /**
     * Bodyless POST that reports a viewed video captcha; the server identifies the user from the
     * session.
     */
    @POST("antispam/adv/viewed/")
    Call<RetrofitResponseApi6> videoCaptchaViewed();
}
