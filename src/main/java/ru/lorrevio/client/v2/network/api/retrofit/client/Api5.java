/*
 * Declares the Retrofit service interface for the v5 API, where each abstract method binds one
 * HTTP verb and relative path to a typed Call that Retrofit builds at runtime. Nothing goes over
 * the network until the caller runs execute or enqueue on the returned Call. Many paths are
 * shared: a GET fetches a FormBuilderResponse form, and a POST or PUT on the same path sends the
 * filled form back as a raw RequestBody. Overloads on one path differ only in which query
 * parameters they add. Paths have no leading slash, so they resolve under the path of the Retrofit
 * instance's base URL.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.lorrevio.client.v2.network.api.retrofit.request.v5.AddCommentRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.AddComplaintRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.AppsFlyerIntentRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.ContactIdsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.EnabledFlagRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.EncountersRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.EvaluationRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.InterestsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginBySecretRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginOauthByCodeRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginOauthRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.LoginRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PagingRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PhotoIdsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseByCoinsRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseGiftRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.PurchaseTokenRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SearchRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SearchRequestNoFilter;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SendLocationMessageRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SendMessageRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.SendPhotoMessageRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.StickerRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.UploadSocialPhotosRequest;
import ru.lorrevio.client.v2.network.api.retrofit.request.v5.UploadSocialPhotosStatusRequest;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.AlbumResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.AttachAlbumResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.CommentResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.ContactsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.CredentialsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.EmailConfirmationResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.EnabledFlagResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.EncountersListResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.EncountersPhotosResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.EvaluationResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.FolderResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.FormBuilderResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetAlbumsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetComplaintCausesResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetComplaintResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetFoldersResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetGeoListResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetGiftsProductsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetGiftsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetMessagesResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetPhotoCommentsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetPhotoUploadingUrlResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetPromoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetStickersResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.GetUpProductsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.IncognitoStatusResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.InterestsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.LoginResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.MiniProfileResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.NotificationsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.OauthVendorsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.PhoneConfirmResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.ProductResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.ProductsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.ProfileResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.PurchaseTokenResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.RegistrationResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.RetrofitResponseApi5;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.SearchResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.SettingsListResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.TestsResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.UploadPhotoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.UploadSocialPhotosResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.UploadSocialPhotosStatusResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotosPurchase;
import ru.lorrevio.client.v2.view.feature.FeaturedPhotoPurchase;

/**
 * Retrofit.create returns a proxy for this interface, and each method needs exactly one HTTP
 * annotation. Overloads are allowed because Retrofit parses each Method separately. A returned
 * Call can run only once, so a retry needs clone().
 */
public interface Api5 {
    @GET("promo/")
    Call<GetPromoResponse> getPromo();

    @GET("registration/confirm_email/")
    Call<EmailConfirmationResponse> getEmailConfirmation();

    @GET("login/builder/")
    Call<FormBuilderResponse> getLoginForm();

    @GET("logout/")
    Call<RetrofitResponseApi5> logout();

    /**
     * A raw OkHttp RequestBody skips Retrofit's converters, so the caller must build both the
     * content and its media type. This is the submit half of getLoginForm, which uses the same
     * path with GET.
     */
    @POST("login/builder/")
    Call<LoginResponse> login(
            @Body RequestBody requestBody
    );

    @POST("login/secret/")
    Call<LoginResponse> loginBySecret(
            @Body LoginBySecretRequest request
    );

    @POST("login/")
    Call<LoginResponse> login(
            @Body LoginRequest request,
            @Query("partnerId") String partnerId,
            @Query("uuid") String uuid
    );

    @GET("profile/restore_password/")
    Call<FormBuilderResponse> getRecoveryPasswordForm();

    /**
     * Sends the filled recovery form back to the path that getRecoveryPasswordForm reads. Both
     * directions use FormBuilderResponse, so the reply can carry the form back again.
     */
    @POST("profile/restore_password/")
    Call<FormBuilderResponse> restorePassword(
            @Body RequestBody requestBody
    );

    @GET("registration/")
    Call<FormBuilderResponse> getRegistrationForm();

    /**
     * Primitive doubles can never be null, so both coordinates are always sent, converted with
     * String.valueOf. For example, 55.75 and 37.62 become ?lat=55.75&lng=37.62. To omit them, call
     * the no-argument overload instead.
     */
    @GET("registration/")
    Call<FormBuilderResponse> getRegistrationForm(
            @Query("lat") double latitude,
            @Query("lng") double longitude
    );

    /**
     * The form goes out unchanged as a raw body, while linkId is a query string that Retrofit
     * drops when it is null.
     */
    @POST("registration/")
    Call<RegistrationResponse> register(
            @Body RequestBody requestBody,
            @Query("linkId") String linkId
    );

    @GET("geo_list/")
    Call<GetGeoListResponse> getGeoList(
            @Query("level") String level
    );

    /**
     * Same endpoint as getGeoList, with an extra location query, so the same response type is
     * reused for nested lookups.
     */
    @GET("geo_list/")
    Call<GetGeoListResponse> getGeoListByLocation(
            @Query("level") String level,
            @Query("location") String locationId
    );

    @GET("notifications/")
    Call<NotificationsResponse> getNotificationGroups();

    /**
     * The tag fills the {tag} path segment, and Retrofit URL-encodes it by default.
     * getNotifications("x", 20, 40) requests notifications/x/?limit=20&offset=40.
     */
    @GET("notifications/{tag}/")
    Call<NotificationsResponse> getNotifications(
            @Path("tag") String tag,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * The int id fills the path directly. For example, 42 gives users/42/chat/, followed by the
     * limit and offset query values.
     */
    @GET("users/{anketaId}/chat/")
    Call<GetMessagesResponse> getMessages(
            @Path("anketaId") int anketaId,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    @POST("contacts/ignore/")
    Call<RetrofitResponseApi5> ignoreContacts(
            @Body ContactIdsRequest request
    );

    @HTTP(method = "DELETE", path = "contacts/", hasBody = true)
    Call<RetrofitResponseApi5> deleteIgnoredContacts(
            @Body ContactIdsRequest request
    );

    /**
     * Sends the contact ids in the body and the target folder id as a query parameter on the same
     * request.
     */
    @POST("contacts/move/")
    Call<RetrofitResponseApi5> moveContacts(
            @Body ContactIdsRequest request,
            @Query("folderId") int folderId
    );

    /**
     * Retrofit converts booleans with toString, so isLastMessage becomes lastMessage=true or
     * lastMessage=false. The parameter is always present because it is primitive.
     */
    @GET("folders/{folderId}/contacts/")
    Call<ContactsResponse> getContacts(
            @Path("folderId") int folderId,
            @Query("status") String status,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("lastMessage") boolean isLastMessage
    );
    /**
     * outgoingCount is a String, unlike the primitive parameters beside it, so it alone can be
     * left out by passing null.
     */
    @GET("contacts/all/")
    Call<ContactsResponse> getAllContacts(
            @Query("status") String status,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("lastMessage") boolean isLastMessage,
            @Query("outgoingCount") String outgoingCount
    );

    @GET("folders/")
    Call<GetFoldersResponse> getFolders();

    @GET("folders/{folderId}/")
    Call<FolderResponse> getFolder(
            @Path("folderId") int folderId
    );

    /**
     * The edit form comes from getEditingFolderForm, and the filled result is sent here with PUT
     * as a raw body.
     */
    @PUT("folders/{folderId}/")
    Call<FolderResponse> editFolder(
        @Path("folderId") int folderId,
        @Body RequestBody requestBody
    );

    @POST("folders/")
    Call<FolderResponse> createFolder(
        @Body RequestBody requestBody
    );

    /**
     * Removes the folder named in the path. The reply is the generic RetrofitResponseApi5 rather
     * than a folder.
     */
    @DELETE("folders/{folderId}/")
    Call<RetrofitResponseApi5> deleteFolder(
        @Path("folderId") int folderId
    );

    @GET("folders/new/")
    Call<FormBuilderResponse> getNewFolderForm();

    @GET("folders/{folderId}/edit/")
    Call<FormBuilderResponse> getEditingFolderForm(
            @Path("folderId") int folderId
    );

    @GET("interests/")
    Call<InterestsResponse> getInterests();

    /**
     * Overload with an id segment. Java picks it over the no-argument getInterests purely by
     * arity, and the path changes from interests/ to interests/{id}/.
     */
    @GET("interests/{anketaId}/")
    Call<InterestsResponse> getInterests(
            @Path("anketaId") int anketaId
    );

    /**
     * Both search overloads PUT to the same path. Java picks one by the static type of the
     * argument, and the converter then serialises that type. Passing a SearchRequestNoFilter
     * therefore uses the second signature.
     */
    @PUT("search/")
    Call<SearchResponse> search(@Body SearchRequest searchRequest);

    @PUT("search/")
    Call<SearchResponse> search(@Body SearchRequestNoFilter searchRequest);

    @POST("users/{anketaId}/favorite/")
    Call<RetrofitResponseApi5> addAnketaToFavourite(
            @Path("anketaId") int anketaId
    );

    @POST("users/{anketaId}/ignore/")
    Call<RetrofitResponseApi5> addAnketaToIgnore(
            @Path("anketaId") int anketaId
    );

    /**
     * Sticker endpoints differ only in their path root, contacts/ here versus users/ below. The id
     * must match the root that is chosen.
     */
    @POST("contacts/{contactId}/sticker/")
    Call<RetrofitResponseApi5> sendStickerToContact(
            @Path("contactId") int contactId,
            @Body StickerRequest stickerRequest
    );

    @POST("users/{anketaId}/sticker/")
    Call<RetrofitResponseApi5> sendStickerToAnketa(
            @Path("anketaId") int anketaId,
            @Body StickerRequest stickerRequest
    );

    @GET("contacts/stickers/")
    Call<GetStickersResponse> getStickers();

    /**
     * Overloads on users/{anketaId}/ are resolved at compile time by parameter type. A boolean
     * argument selects makeHit, and an int selects placeCode.
     */
    @GET("users/{anketaId}/")
    Call<ProfileResponse> getProfile(
            @Path("anketaId") int anketaId,
            @Query("makeHit") boolean makeHit
    );

    @GET("users/{anketaId}/")
    Call<ProfileResponse> getProfile(
            @Path("anketaId") int anketaId,
            @Query("placeCode") int placeCode
    );

    @GET("users/{anketaId}/")
    Call<ProfileResponse> getProfile(
            @Path("anketaId") int anketaId
    );

    /**
     * Unlike the overloads above, this one targets profile/ with no id segment.
     */
    @GET("profile/")
    Call<ProfileResponse> getProfile();

    @GET("profile/mini/")
    Call<MiniProfileResponse> getMiniProfile();

    @GET("users/{anketaId}/albums/")
    Call<GetAlbumsResponse> getAlbums(
            @Path("anketaId") int anketaId
    );

    /**
     * This overload targets a different path, albums/photos/, rather than just adding queries to
     * getAlbums(int). The two return the same response type.
     */
    @GET("users/{anketaId}/albums/photos/")
    Call<GetAlbumsResponse> getAlbums(
            @Path("anketaId") int anketaId,
            @Query("photos") boolean photos,
            @Query("limit") int limit
    );

    /**
     * Two path placeholders are filled independently by name. For example, (7, 3, 10, 0) yields
     * users/7/albums/3/photos/?limit=10&offset=0.
     */
    @GET("users/{anketaId}/albums/{albumId}/photos/")
    Call<AlbumResponse> getPhotosForAlbum(
            @Path("anketaId") int anketaId,
            @Path("albumId") int albumId,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    @GET("users/albumAttach/photos/")
    Call<AttachAlbumResponse> getUserAlbumAttachPhotos(
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    @GET("get_real/")
    Call<FormBuilderResponse> getRealStatusForm();

    /**
     * Same path as getRealStatusForm, but the POST reply is parsed as a PhoneConfirmResponse
     * rather than a form.
     */
    @POST("get_real/")
    Call<PhoneConfirmResponse> saveRealStatusForm(
            @Body RequestBody requestBody
    );

    /**
     * Shares PhoneConfirmResponse with saveRealStatusForm, so both replies go through the same
     * response type.
     */
    @GET("call_status/")
    Call<PhoneConfirmResponse> checkConfirmCallStatus();

    @PUT("interests/")
    Call<RetrofitResponseApi5> updateInterests(
            @Body InterestsRequest request
    );

    @GET("question_groups/")
    Call<FormBuilderResponse> getQuestionGroups();

    @PUT("question_groups/")
    Call<FormBuilderResponse> editQuestionGroups(
            @Body RequestBody body
    );

    /**
     * The tag variants of getQuestionGroups and editQuestionGroups hit the same path with ?tag=
     * added. The untagged overloads send no tag at all, not an empty one.
     */
    @GET("question_groups/")
    Call<FormBuilderResponse> getQuestionGroups(
            @Query("tag") String tag
    );

    @PUT("question_groups/")
    Call<FormBuilderResponse> editQuestionGroups(
            @Query("tag") String tag,
            @Body RequestBody body
    );

    @Multipart
    @POST("photos/upload/")
    Call<UploadPhotoResponse> uploadPhoto(
            @Part MultipartBody.Part body,
            @Query("albumId") int albumId
    );

    @POST("photos/upload_from_social_networks/")
    Call<UploadSocialPhotosResponse> uploadSocialPhotos(
            @Body UploadSocialPhotosRequest requestBody
    );

    /**
     * The photo editing flow mirrors the folder flow: fetch the form by id, then PUT the filled
     * body to photos/{photoId}/.
     */
    @GET("photos/{photoId}/edit/")
    Call<FormBuilderResponse> getEditingPhotoForm(
            @Path("photoId") int photoId
    );

    @PUT("photos/{photoId}/")
    Call<FormBuilderResponse> editPhoto(
            @Path("photoId") int photoId,
            @Body RequestBody requestBody
    );

    /**
     * Multipart upload to profile/main_photo/. setMainPhoto below POSTs to the same path without
     * multipart, choosing an existing photo through a query id instead.
     */
    @Multipart
    @POST("profile/main_photo/")
    Call<UploadPhotoResponse> uploadMainPhoto(
            @Part MultipartBody.Part body
    );

    @GET("products/google_play/")
    Call<ProductsResponse> getProducts();

    @GET("products/up/")
    Call<GetUpProductsResponse> getUpProducts();

    /**
     * Both queries are always sent. The int cannot be null, and the tag is dropped only if the
     * caller passes null.
     */
    @GET("products/gift/")
    Call<GetGiftsProductsResponse> getGiftProducts(
            @Query("anketaId") int anketaId,
            @Query("tag") String tag
    );

    /**
     * Three methods POST to purchase/ with different body classes and share ProductResponse. Each
     * request is built only by its body's converter, so the shape of the JSON decides the purchase
     * kind.
     */
    @POST("purchase/")
    Call<ProductResponse> purchase(
            @Body PurchaseRequest request
    );

    @POST("purchase/")
    Call<ProductResponse> purchaseGiftByCoins(
            @Body PurchaseGiftRequest request
    );

    @POST("purchase/")
    Call<ProductResponse> purchaseProductByCoins(
            @Body PurchaseByCoinsRequest request
    );

    /**
     * Overload of getUpProducts that adds ?anketaId=, chosen by arity.
     */
    @GET("products/up/")
    Call<GetUpProductsResponse> getUpProducts(
            @Query("anketaId") int anketaId
    );

    @GET("products/google_play_subscriptions/")
    Call<ProductsResponse> getSubscriptions();

    @PUT("appsflyer/update/")
    Call<RetrofitResponseApi5> sendAppsFlyerIntent(
            @Body AppsFlyerIntentRequest request
    );

    /**
     * POSTs a PurchaseTokenRequest to the tokenize path and returns a PurchaseTokenResponse.
     */
    @POST("products/google_play/tokenize/")
    Call<PurchaseTokenResponse> getPurchaseToken(
            @Body PurchaseTokenRequest request
    );

    /**
     * Message, location and photo-message sends share the users/{anketaId}/ root and the generic
     * reply. They differ only in the last path segment and the body class.
     */
    @POST("users/{anketaId}/post/")
    Call<RetrofitResponseApi5> sendMessage(
            @Path("anketaId") int anketaId,
            @Body SendMessageRequest request
    );

    @POST("users/{anketaId}/locate/")
    Call<RetrofitResponseApi5> sendLocationMessage(
        @Path("anketaId") int anketaId,
        @Body SendLocationMessageRequest request
    );

    @POST("users/{anketaId}/photoMessage/")
    Call<RetrofitResponseApi5> sendPhotoMessage(
            @Path("anketaId") int anketaId,
            @Body SendPhotoMessageRequest request
    );

    /**
     * Like the favorite and ignore calls, this POST has no body, so the path alone identifies the
     * action.
     */
    @POST("users/{anketaId}/wink/")
    Call<RetrofitResponseApi5> sendWink(
            @Path("anketaId") int anketaId
    );

    /**
     * The new comment needs the owner id and the photo id in the path, and the text goes in the
     * body.
     */
    @POST("users/{anketaId}/photos/{photoId}/comments/")
    Call<CommentResponse> addPhotoComment(
            @Path("anketaId") int anketaId,
            @Path("photoId") int photoId,
            @Body AddCommentRequest request
    );

    /**
     * Deleting a comment needs three path segments, with the comment id last. It returns only the
     * generic status response.
     */
    @DELETE("users/{anketaId}/photos/{photoId}/comments/{commentId}/")
    Call<RetrofitResponseApi5> deletePhotoComment(
            @Path("anketaId") int anketaId,
            @Path("photoId") int photoId,
            @Path("commentId") int commentId
    );

    @POST("evaluation/add/")
    Call<EvaluationResponse> evaluate(
            @Body EvaluationRequest request
    );

    @GET("users/{anketaId}/gifts/")
    Call<GetGiftsResponse> getGifts(
            @Path("anketaId") int anketaId,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * GET on photos/upload/ returns an upload URL, while POST on the same path (uploadPhoto) sends
     * the file itself. The method annotation is what tells the two apart.
     */
    @GET("photos/upload/")
    Call<GetPhotoUploadingUrlResponse> getPhotoUploadingUrl(
            @Query("albumId") int albumId
    );

    @GET("settings/")
    Call<SettingsListResponse> getSettings();

    /**
     * The outgoing and incoming status queries differ only in the last segment. Both parse into
     * IncognitoStatusResponse.
     */
    @GET("incognito/{anketaId}/outgoing-status/")
    Call<IncognitoStatusResponse> getIncognitoOutgoingStatus(
            @Path("anketaId") int anketaId
    );

    @GET("incognito/{anketaId}/incoming-status/")
    Call<IncognitoStatusResponse> getIncognitoIncomingStatus(
            @Path("anketaId") int anketaId
    );

    /**
     * The send, approve and decline actions are bodiless POSTs that differ only in the final
     * segment.
     */
    @POST("incognito/{anketaId}/send/")
    Call<RetrofitResponseApi5> requestIncognitoAccess(
            @Path("anketaId") int anketaId
    );

    @POST("incognito/{anketaId}/approve/")
    Call<RetrofitResponseApi5> approveIncognitoAccess(
            @Path("anketaId") int anketaId
    );

    @POST("incognito/{anketaId}/decline/")
    Call<RetrofitResponseApi5> declineIncognitoAccess(
            @Path("anketaId") int anketaId
    );

    /**
     * The personal name and greeting blocks follow the same pattern: GET the form, then POST the
     * raw filled body to the same path.
     */
    @GET("anketa/blockpersonal/")
    Call<FormBuilderResponse> getPersonalNameForm();

    @POST("anketa/blockpersonal/")
    Call<FormBuilderResponse> postPersonalNameForm(
            @Body RequestBody requestBody
    );

    @GET("anketa/blockgreeting/")
    Call<FormBuilderResponse> getPersonalGreetingForm();

    @POST("anketa/blockgreeting/")
    Call<FormBuilderResponse> postPersonalGreetingForm(
            @Body RequestBody requestBody
    );

    @GET("settings/{tag}/edit/")
    Call<FormBuilderResponse> getSettingsForm(
            @Path("tag") String tag
    );

    /**
     * Saves with PUT to settings/{tag}/, while the form comes from settings/{tag}/edit/, so the
     * tag has to match in both calls.
     */
    @PUT("settings/{tag}/")
    Call<FormBuilderResponse> saveSettingsForm(
            @Path("tag") String tag,
            @Body RequestBody requestBody
    );

    /**
     * The no-argument getEncountersSettingsForm reads photorating/options/, but its three-argument
     * overload reads rating/, the same path as this method. Its name alone does not show which
     * endpoint it uses.
     */
    @GET("rating/")
    Call<FormBuilderResponse> getEncountersAutoSettingsForm();

    @GET("photorating/options/")
    Call<FormBuilderResponse> getEncountersSettingsForm();

    /**
     * The bracketed names are passed as written, and Retrofit URL-encodes query names and values
     * by default because encoded is not set. A null String drops its parameter.
     */
    @GET("rating/")
    Call<FormBuilderResponse> getEncountersSettingsForm(
            @Query("rating[id]") String id,
            @Query("rating[location]") String location,
            @Query("rating[age]") String age
    );

    /**
     * Uses PUT on photorating/options/, the path read by the no-argument
     * getEncountersSettingsForm.
     */
    @PUT("photorating/options/")
    Call<FormBuilderResponse> postEncountersSettingsForm(
            @Body RequestBody form
    );

    /**
     * Fetches a batch with POST and a body, not GET. It shares its name with the photorating
     * overload below, which has a different path and return type.
     */
    @POST("rating/")
    Call<EncountersListResponse> getEncountersPhotos(
            @Body EncountersRequest request
    );

    @POST("rating/auto/")
    Call<EncountersListResponse> getEncountersAuto(
            @Body PagingRequest request
    );

    /**
     * offset is a boxed Integer, so passing null omits it from the URL, while limit is primitive
     * and always sent.
     */
    @GET("photorating/{encountersId}/photos/")
    Call<EncountersPhotosResponse> getEncountersPhotos(
            @Path("encountersId") int encountersId,
            @Query("limit") int limit,
            @Query("offset") Integer offset
    );

    /**
     * The body type is the FeaturedPhotoPurchase class imported from the view package, and the
     * reply is parsed into FeaturedPhotosPurchase from the v6 response package.
     */
    @POST("photorating/purchase/")
    Call<FeaturedPhotosPurchase> purchaseFeaturedPhotos(
            @Body FeaturedPhotoPurchase request
    );

    @DELETE("albums/{albumId}/")
    Call<RetrofitResponseApi5> deleteAlbum(
            @Path("albumId") int albumId
    );

    /**
     * An album edit answers with the generic status, while createAlbum returns the new
     * AlbumResponse.
     */
    @PUT("albums/{albumId}/")
    Call<RetrofitResponseApi5> editAlbum(
            @Path("albumId") int albumId,
            @Body RequestBody requestBody
    );

    @POST("albums/")
    Call<AlbumResponse> createAlbum(
            @Body RequestBody requestBody
    );

    @GET("albums/new/")
    Call<FormBuilderResponse> getNewAlbumForm();

    @GET("albums/{albumId}/edit/")
    Call<FormBuilderResponse> getEditingAlbumForm(
            @Path("albumId") int albumId
    );

    /**
     * Bulk delete and move are POSTs carrying a PhotoIdsRequest body. Single-photo removal below
     * uses a real DELETE on photos/{photoId}/ instead.
     */
    @POST("photos/delete/")
    Call<RetrofitResponseApi5> deletePhotos(
            @Body PhotoIdsRequest request
    );

    @POST("photos/move/")
    Call<RetrofitResponseApi5> movePhotos(
            @Body PhotoIdsRequest request
    );

    /**
     * The owner id goes in the query here, while most other endpoints put anketaId in the path.
     */
    @DELETE("photos/{photoId}/")
    Call<RetrofitResponseApi5> deletePhoto(
            @Path("photoId") int photoId,
            @Query("anketaId") int anketaId
    );

    @POST("complaint/add/{anketaId}/")
    Call<RetrofitResponseApi5> addComplaint(
            @Path("anketaId") int anketaId,
            @Body AddComplaintRequest request
    );

    @GET("complaint/causes/{anketaId}/")
    Call<GetComplaintCausesResponse> getComplaintCausesByAnketa(
            @Path("anketaId") int anketaId
    );

    @GET("complaint/causes/{anketaId}/{complaintType}/{entityId}/")
    Call<GetComplaintCausesResponse> getComplaintCausesByType(
            @Path("anketaId") int anketaId,
            @Path("complaintType") String complaintType,
            @Path("entityId") int entityId
    );

    /**
     * The photo complaint lookup parses into GetComplaintResponse, a different type from the
     * complaint causes lookups.
     */
    @GET("complaint/photo/{anketaId}/{photoId}/")
    Call<GetComplaintResponse> hasPhotoComplaint(
            @Path("anketaId") int anketaId,
            @Path("photoId") int photoId
    );

    @POST("profile/main_photo/")
    Call<RetrofitResponseApi5> setMainPhoto(
            @Query("photoId") int photoId
    );

    /**
     * A bodiless POST on folders/{folderId}/clear/, whereas deleteFolder sends DELETE on
     * folders/{folderId}/.
     */
    @POST("folders/{folderId}/clear/")
    Call<RetrofitResponseApi5> clearMessageFolder(
            @Path("folderId") int folderId
    );

    @GET("oauth/vendors/")
    Call<OauthVendorsResponse> getOauthVendors();

    /**
     * Both OAuth logins return LoginResponse like the password login, and each takes an optional
     * linkId that is dropped when null.
     */
    @POST("oauth/auth/code/")
    Call<LoginResponse> loginByCodeOauth(
            @Body LoginOauthByCodeRequest request,
            @Query("linkId") String linkId
    );

    @POST("oauth/auth/")
    Call<LoginResponse> loginOauth(
            @Body LoginOauthRequest request,
            @Query("linkId") String linkId
    );

    /**
     * testsIds is one String, so any list of ids must be joined by the caller before the call.
     */
    @GET("abtest/tests/")
    Call<TestsResponse> getABTests(
            @Query("testsId") String testsIds
    );

    /**
     * A GET whose reply is only the generic status response.
     */
    @GET("abtest/vip_first_purchase/")
    Call<RetrofitResponseApi5> notifyVipPurchased();

    /**
     * commentId is a primitive int, so it is always sent. Passing 0 still produces commentId=0.
     */
    @GET("users/{anketaId}/photos/{photoId}/comments/")
    Call<GetPhotoCommentsResponse> getPhotoComments(
            @Path("anketaId") int anketaId,
            @Path("photoId") int photoId,
            @Query("commentId") int commentId,
            @Query("limit") int limit
    );

    /**
     * Takes an UploadSocialPhotosStatusRequest body and returns an
     * UploadSocialPhotosStatusResponse, matching the request and response pair of
     * uploadSocialPhotos.
     */
    @POST("photos/upload_from_social_networks/request_info/")
    Call<UploadSocialPhotosStatusResponse> getSocialPhotosUploadStatus(
            @Body UploadSocialPhotosStatusRequest request
    );

    /**
     * The POST sets the flag and the GET on the same path reads it. Both parse into
     * EnabledFlagResponse.
     */
    @POST("settings/geo/auto_detect_location/")
    Call<EnabledFlagResponse> setAutoDetectLocationEnabled(
            @Body EnabledFlagRequest request
    );

    @GET("settings/geo/auto_detect_location/")
    Call<EnabledFlagResponse> getAutoDetectLocationEnabled();

    @GET("credentials/")
    Call<CredentialsResponse> getCredentials();
}
