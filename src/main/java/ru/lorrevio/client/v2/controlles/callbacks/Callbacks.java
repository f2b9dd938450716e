/*
 * Declares the contracts controllers use to hand results back to views. Callback is the root
 * marker, ControllerCallback adds a shared error hook whose argument may be null, and many
 * result-specific interfaces sit below these two. ApiCallAdapter stores Callback instances and
 * checks them with isInstance against a requested interface, so a bound object must implement that
 * interface or an IllegalArgumentException follows. Each outcome (data, empty, blocked, failed)
 * has its own method, and a few interfaces stand outside Callback entirely.
 */
package ru.lorrevio.client.v2.controlles.callbacks;

import android.support.annotation.Nullable;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.lorrevio.client.model.GeoItem;
import ru.lorrevio.client.model.OauthVendor;
import ru.lorrevio.client.model.api.IContact;
import ru.lorrevio.client.model.api.IEncounters;
import ru.lorrevio.client.model.api.IEventIgnore;
import ru.lorrevio.client.model.api.IIncognitoProfile;
import ru.lorrevio.client.model.api.IMessageEvent;
import ru.lorrevio.client.model.api.IMessagesReadEvent;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.model.api.IStreamBalance;
import ru.lorrevio.client.model.api.IStreamBanned;
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamFullInfo;
import ru.lorrevio.client.model.api.IStreamGlyph;
import ru.lorrevio.client.model.api.IStreamListSettings;
import ru.lorrevio.client.model.api.IStreamStatus;
import ru.lorrevio.client.model.api.IStreamViewersInfo;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.model.purchase.ProductGift;
import ru.lorrevio.client.v2.billing.MambaPlayHelper;
import ru.lorrevio.client.v2.billing.Product;
import ru.lorrevio.client.v2.billing.Purchase;
import ru.lorrevio.client.v2.billing.SkuDetails;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.verificatoin.PhotoGesture;
import ru.lorrevio.client.v2.domain.verificatoin.PhotoModerationStatus;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.network.api.data.ICredentials;
import ru.lorrevio.client.v2.network.api.data.IEncountersPrefs;
import ru.lorrevio.client.v2.network.api.data.IFeatureList;
import ru.lorrevio.client.v2.network.api.data.IIncognitoStatus;
import ru.lorrevio.client.v2.network.api.data.IInterest;
import ru.lorrevio.client.v2.network.api.data.IMessages;
import ru.lorrevio.client.v2.network.api.data.IPurchase;
import ru.lorrevio.client.v2.network.api.data.ISearch;
import ru.lorrevio.client.v2.network.api.data.IStickers;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.network.api.data.IVote;
import ru.lorrevio.client.v2.network.api.data.holder.IFoldersHolder;
import ru.lorrevio.client.v2.network.api.data.newyeargame.IGameState;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamComments;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamList;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationInfo;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineOptionsResponse;

/**
 * Acts only as a namespace. Nested interfaces are implicitly static, so they are referenced as
 * Callbacks.X without an instance.
 */
public class Callbacks {

    /**
     * A marker with no methods. ApiCallAdapter.bind accepts only this type, so any callback stored
     * there must implement it directly or through a subinterface.
     */
    public interface Callback {
    }

    /**
     * Every subinterface inherits onError, and its argument may be null, so implementations must
     * handle a missing error object.
     */
    public interface ControllerCallback extends Callback {
        /**
         * @param errorInfo Пока что low level object
         */
        void onError(@Nullable ProcessErrorInfo errorInfo);
    }

    public interface ApiCallback extends ControllerCallback {

        /**
         * Успешно.
         *
         * @param msg action title or method name
         */
        void onSuccess(String msg);
    }

    /**
     * Implementers provide onSuccess, onEmptyData and the inherited onError, keeping results with
     * data apart from results without it.
     */
    public interface ApiCallbackWithEmpty extends ApiCallback {

        /**
         * Удача, но данных нет.
         */
        void onEmptyData();
    }

    /**
     * Overloads onError with a String version beside the inherited onError(ProcessErrorInfo), so
     * implementers must provide both.
     */
    public interface NoStrategyCallback extends ApiCallback {

        /**
         * Ошибка
         *
         * @param msg json массив с детализацией ошибки
         */
        void onError(String msg);
    }

    /**
     * Its onSuccess takes no argument, unlike onSuccess(String) in ApiCallback, so a class
     * implementing both must define both signatures.
     */
    public interface ApiSuccessCallback extends ControllerCallback{
        /**
         * Запрос успешен
         */
        public void onSuccess();
    }

    /**
     * Wrong credentials, with a message, and a successful authorization are separate methods next
     * to the inherited onError.
     */
    public interface LoginCallback extends ControllerCallback {
        void onCredentialsIncorrect(String message);

        void onAuthorize();
    }

    /**
     * A logout failure has its own method with a nullable message besides onError, so implementers
     * handle two error paths.
     */
    public interface LogOutCallback extends ControllerCallback {
        void onLogout(String message);

        void onLogoutError(@Nullable String errorMessage);
    }

    /**
     * An invalid form comes back as a FormBuilder rather than as a message.
     */
    public interface FormPostCallback extends ControllerCallback{
        void onSuccess(String message);
        void onFormInvalid(FormBuilder form);
    }

    public interface FormBuilderCallback extends ControllerCallback{
        void onFormAvailable(FormBuilder form);
    }

    /**
     * Adds a next-form outcome to the inherited success and invalid-form methods.
     */
    public interface MultiFormPostCallback extends FormPostCallback{
        void onNextFormAvailable(FormBuilder formBuilder);
    }

    /**
     * The search query is passed back with the results, so each result list can be matched to the
     * query text that produced it.
     */
    public interface GeolistCallback extends ControllerCallback{
        void onGeolistAvailable(String search_query, List<GeoItem> geostuff);
    }

    public interface InterestsCallback extends ControllerCallback {
        void onInterestsAvailable(String search_query, List<IInterest> interests);
    }

    public interface DataConfirmedCallback extends ControllerCallback{
        void onConfirmed(String message);
        void onNotConfirmed(String message);
    }

    /**
     * Общий Callback для получения списка объектов
     * @param <T> тип получаемых данных
     */
    public interface DataListCallback<T> extends ControllerCallback {

        /**
         * Получение данных
         * @param data список данных
         */
        void onDataAvailable(List<T> data);
    }

    /**
     * Has the same data method as DataListCallback plus onDisable with a reason text. The two are
     * not related by inheritance, so one cannot stand in for the other.
     */
    public interface DataListCallbackWithReason<T> extends ControllerCallback {

        /**
         * Получение данных
         * @param data список данных
         */
        void onDataAvailable(List<T> data);

        /**
         * @param msg reason description
         */
        void onDisable(String msg);
    }

    /**
     * Delivers contacts together with the folder and its new and total counts; an empty load has
     * its own method.
     */
    public interface ContactsForMessageFolderCallback extends ControllerCallback{
        void onDataAvailable(List<IContact> contacts, MessageFolder folder, int newCount, int totalCount);
        void onNoContactsLoaded();
    }

    /**
     * The type parameter fixes the received object type; SearchCallback, for example, binds it to
     * ISearch.
     */
    public interface ObjectCallback<T> extends ControllerCallback {

        void onObjectReceived(T mCurrentUser);
    }

    /**
     * Not a subtype of ObjectCallback despite the same onObjectReceived method, so isInstance
     * checks against ObjectCallback fail for it.
     */
    public interface ObjectCallbackWithReason<T> extends ControllerCallback {

        void onObjectReceived(T mCurrentUser);

        void onDisable(String reason);
    }

    /**
     * As a subtype it also passes isInstance checks for ObjectCallback while adding an
     * empty-result case.
     */
    public interface ObjectCallbackWithEmpty<T> extends ObjectCallback<T> {

        void onObjectEmpty();
    }

    /**
     * Callback для получении данных пользователя
     */
    public interface CredentialsCallback extends ControllerCallback {
        void onCredentials(ICredentials credentials);
    }

    /**
     * Профиль (загрузка)
     */
    public interface ProfileMiniCallback extends ControllerCallback {
        /**
         * Профиль загружен
         * @param profile профиль
         */
        void onProfileMiniAvailable(IProfileMini profile);
    }

    /**
     * Профиль (загрузка)
     */
    public interface ProfileCallback extends ControllerCallback {
        /**
         * Профиль загружен
         * @param profile профиль
         */
        void onProfileAvailable(Profile profile);
    }

    /**
     * Анкета
     */
    public interface AnketaCallback extends ControllerCallback {
        /**
         * Besides the loaded profile, the ignored and blocked outcomes carry no data; only the
         * method called tells them apart.
         */
        void onAnketaLoaded(Profile profile);
        void onInIgnored();
        void onAnketaBlocked();
    }

    // Покупки
    public interface ProductCallback extends ControllerCallback {

        public void onProductAvailable(Product product, String paymentTypeName);

        /**
         * Failure detail arrives as a String-to-String map, separate from the inherited onError.
         */
        public void onFailure(Map<String, String> errorsMapFields);
    }

    /**
     * Passes isInstance checks for ProductCallback too, adding a not-enough-coins outcome.
     */
    public interface ProductCallbackEx extends ProductCallback {

        void onNotEnoughCoins();
    }

    /**
     * The enabled status carries the remaining days as an int; the disabled status carries
     * nothing.
     */
    public interface VipStatusCallback extends ControllerCallback {
        void onVipStatusEnabled(int daysRemaining);
        void onVipStatusDisabled();
    }

    public interface EditMessageFolderCallback extends FormPostCallback {
        void onFolderEdited(MessageFolder messageFolder);
    }

    public interface GiftsCallback extends ControllerCallback {
        void onGiftsLoaded(List<ProductGift> gifts);
    }

    public interface PurchaseCallback extends ControllerCallback {
        void onPurchase(IPurchase purchase);
    }

	/**
	 * Server acceptance and rejection are two methods without data.
	 */
	public interface ServerPurchaseCallback extends ControllerCallback {
        void onPurchaseAcceptedByServer();
        void onPurchaseRejectedByServer();
    }

    public interface MessagesCallback extends ControllerCallback {
        void onMessagesLoaded(IMessages messages);
    }

    public interface FoldersCallback extends ControllerCallback {
        void onFoldersLoaded(IFoldersHolder foldersHolder);
    }

    public interface ClearFolderCallback extends ControllerCallback{
        void onFolderCleared();
    }

    public interface StickersCallback extends ControllerCallback {
        void onStickersLoaded(IStickers stickers);
    }

    /**
     * Combines ObjectCallback<ISearch> with a search-specific error message, on top of onError.
     */
    public interface SearchCallback extends ObjectCallback<ISearch> {

        void onSearchError(String errorMessage);
    }

    /**
     * An ObjectCallback of PhotolineOptionsResponse with one extra outcome that carries no data.
     */
    public interface PhotolineOptionsCallback extends ObjectCallback<PhotolineOptionsResponse> {
        void onPublishForbidden();
    }

    /**
     * Extends Callback directly, so there is no onError; these four methods cover every failure it
     * can report.
     */
    public interface EncountersServiceCallback<T> extends Callback {
        void onUnknownError();
        void onVipLimitReached();
        void onLimitReached();
        void onEmptyResults();
    }

    /**
     * Inherits the four error methods, so implementers provide them next to the encounters methods.
     * VoteCallback does the same.
     */
    public interface EncountersCallback extends EncountersServiceCallback {
        void onEncountersLoaded(IEncounters encounters);
        void onEncountersPhotoError(IProfileMini currentUserProfile);
    }

    /**
     * A duplicate vote gets its own method, apart from the inherited limit and error outcomes.
     */
    public interface VoteCallback extends EncountersServiceCallback {
        void onEncountersVoted(IVote vote);
        void onDoubleVoteError();
    }

    /**
     * A plain Callback subtype without onError; success carries an int user id.
     */
    public interface PromoCodeCallback extends Callback {
        void onInvalidPromoCode();
        void onPostPromoCodeSuccess(int userId);
    }

    /**
     * Типы платежей
     *
     * @param <DataResponse> дата ответа с обвязкой
     */
    public interface PaymentTypeCallback<DataResponse> extends Callback {

        /**
         * Если типы платежей получены
         * @param dataResponse дата ответа с обвязкой
         */
        void onGetPaymentTypesSuccess(DataResponse dataResponse);

        /**
         * Типы платежей не получены
         */
        void onNoPaymentTypes();

    }


    /**
     * Loading and saving encounter preferences are two separate interfaces, each with its own
     * failure method and no onError.
     */
    public interface EncountersPrefsLoadCallback extends Callback {
        void onEncountersPrefsLoaded(IEncountersPrefs encParams);

        void onEncountersPrefsError();
    }

    public interface EncountersPrefsSaveCallback extends Callback {
        void onEncountersPrefsSaved();

        void onEncountersPrefSaveFailed();
    }

    /**
     * A success/failure pair without onError; onSuccess takes no argument.
     */
    public interface VideoCaptchaCallback extends Callback {

        void onSuccess();

        void onFailed();
    }

    /**
     * Has exactly one abstract method, so a lambda can implement it.
     */
    public interface MigrationCallback extends Callback {

        void onMigrationCallSuccess();
    }

    /**
     * One abstract method, so a lambda works here as well.
     */
    public interface RewardVideoAllowedCallback extends Callback {

        /**
         * Ответ возмоен ли просмотр видео
         * @param videoAllowedForUser true если пользователь может просмотреть видео
         */
        void onVideoAllowed(boolean videoAllowedForUser);
    }

    public interface RewardVideoLoadedCallback extends Callback {

        /**
         * Видео готов к воспроизведению
         */
        void onVideoLoaded();

        /**
         * не удалось загрузить видео
         */
        void onVideoFailedToLoad();
    }

    /**
     * Покупки
     */
    public interface PurchaseFlowCallback extends ControllerCallback {
        /**
         * Purchase-flow failures report an int code, kept apart from the onError each subinterface
         * also inherits.
         */
        void onPurchaseFlowError(int code);
    }

    /**
     * Inventory, showcase and purchase-and-consume callbacks all extend PurchaseFlowCallback, so
     * each must implement onPurchaseFlowError and onError.
     */
    public interface InventoryCallback extends PurchaseFlowCallback {
        /**
         * Receives the helper object along with both lists; an empty inventory goes to
         * onInventoryEmpty instead.
         */
        void onInventory(List<SkuDetails> inventoryList, List<Purchase> purchaseList, MambaPlayHelper mambaPlayHelper);
        void onInventoryEmpty();
    }

    public interface ShowcaseCallback extends PurchaseFlowCallback {
        void onShowcase(List<SkuDetails> skuDetails, List<Product> products);
    }

    /**
     * Purchased, consumed and not consumed are three separate outcomes.
     */
    public interface PurchaseAndConsumeCallback extends PurchaseFlowCallback {
        void onConsumed();
        void onNotConsumed();
        void onPurchased();
    }

    /**
     * Sits outside ControllerCallback, so a load failure has only onLoadFailed, with no error
     * detail.
     */
    public interface LoadPhotosCallback extends Callback {
        void onPhotosLoaded(List<IPhoto> images);
        void onLoadFailed();
    }

    public interface SettingChangeCallback extends ControllerCallback {
        void onSettingsChangeSuccess();
    }

    /**
     * The status arrives as a Date, and unavailability is its own outcome.
     */
    public interface GdprStatusCallback extends ControllerCallback {
        void onReceived(Date status);
        void onGdprUnavailable();
    }

    /**
     * Inherits onSuccess() from ApiSuccessCallback and adds an outcome for when a password is
     * required.
     */
    public interface GdprRejectCallback extends ApiSuccessCallback {
        void onNeedPassword();
    }

    public interface SettingRemoveProfileCallback extends ControllerCallback {
        void onRemoveProfileSuccess();
        void onInvalidEmailError();
    }

    public interface RestoreProfileCallback extends ControllerCallback {
        void onRestoreSuccess();
        void onRestoreError();
    }

    /**
     * Does not extend Callback, so ApiCallAdapter.bind cannot store it. It has one method, so a
     * lambda can implement it, and both arguments may be null.
     */
    public interface AdvertisingWithProfileInitListener {
        void onAdvertisingInited(@Nullable IAdsSource adsSource, @Nullable IIncognitoProfile iIncognitoProfile);
    }

    public interface CheckFeaturesCallback extends ControllerCallback{
        void onFeaturesReceived(IFeatureList iFeatureList);
    }

    public interface FetchSystemSettingsCallback extends ControllerCallback{
        void onSettingsAvailable(ISessionSettingsGateway sessionSettingsGateway);
    }

    /**
     * An ApiCallback with one extra outcome for a blocked chat.
     */
    public interface RequestIncognitoCallback extends ApiCallback{
        void onChatBlocked();
    }

    public interface CheckPasswordCallback extends ControllerCallback {
        void onPasswordIncorrect();
        void onPasswordCorrect();
    }

    public interface OauthVendorsCallback extends ControllerCallback {
        void onVendorsLoaded(List<OauthVendor> vendors);
    }

    /**
     * Each verification outcome has its own method carrying a message, on top of onSuccess(String)
     * and onError.
     */
    public interface VerificationPhoneCallback extends ApiCallback {
        void onPasswordRequired(String msg);
        void onPasswordInvalid(String msg);
        void onPhoneAlreadyInUse(String msg);
    }

    public interface VerificationBySmsCodeCallback extends ApiCallback {
        void onInvalidCode();
    }

    public interface VerificationBySocialCallback extends ApiCallback {
        void onInvalidSocialAccount();
        void onSocialAccountAlreadyInUse();
    }

    public interface CheckVerifiedRealCallback extends ControllerCallback {
        void realStatusNotVerified();
        void realStatusVerified();
    }

    public interface AllowedMethodsCallback extends ControllerCallback {
        void onGetAllowedMethodsSuccess(IVerificationInfo iVerificationInfo);
    }

    public interface PhotoGesturePickCallback extends ControllerCallback {
        void onGesturePicked(PhotoGesture photoGesture);
    }

    public interface PhotoModerationStatusCallback extends ControllerCallback {
        void onStatus(PhotoModerationStatus status);
    }

    public interface PhotoUploadCallback extends ControllerCallback {
        void onUploaded();
        void onPhotoTooSmall();
        void onPhotoUnsupportedAspectRatio();
        void onPhotoCorrupted();
    }

    /**
     * Shares the FormBuilder argument of onFormInvalid with FormPostCallback but does not extend
     * it, so isInstance checks for FormPostCallback fail.
     */
    public interface ResetPasswordCallback extends ControllerCallback {
        void onUserUnavailable(String message);
        void onPasswordReset(String message);
        void onFormInvalid(FormBuilder formBuilder);
    }

    /**
     * Approved and pending access share one method and the same status type as the declined case;
     * a blocked profile carries no data.
     */
    public interface IncognitoStatusCallback extends ControllerCallback {
        void onAccessToIncognitoApprovedOrPending(IIncognitoStatus iIncompleteOrPendingStatus);
        void onIncognitoProfileBlocked();
        void onAccessToIncognitoDeclined(IIncognitoStatus iIncognitoStatus);
    }

    public interface NYGameStateCallback extends ControllerCallback {
        void onGetGameStateSuccess(IGameState iGameState);
    }

    public interface NYGameAchievementUnlockCallback extends ControllerCallback {
        void onAchievementUnlocked();
    }

    public interface NYGameSetThemeCallback extends ControllerCallback {
        void onThemeApplied();
    }

    public interface NYGameIsActiveCallback extends ControllerCallback {
        void onStatusReceived(boolean isActive);
    }

    public interface StreamListCallback extends ControllerCallback {
        void onStreamListReceived(IStreamList iStreamList);
    }

    /**
     * Three outcomes without onError; insufficient funds is separate from onFail. A class
     * implementing several interfaces that declare onSuccess() satisfies them all with one method.
     */
    public interface PostCommentCallback extends Callback {
        void onSuccess();
        void onFail();
        void onInsufficientFunds();
    }

    public interface PostGlyphCallback extends Callback {
        void onSuccess();
        void onFail();
    }

    /**
     * Declares no onError; banned and not available are its only failure outcomes.
     */
    public interface ResumeStreamCallback extends Callback {
        void onStreamAvailable(IStreamFullInfo iStreamFullInfo);
        void onStreamBanned();
        void onStreamNotAvailable();
    }

    public interface StreamJoinCallback extends ControllerCallback {
        void onJoin(IStreamFullInfo iStreamFullInfo);
        void onStreamNotExist();
    }

    /**
     * Shares onStreamBanned() with ResumeStreamCallback, so one class implementing both needs a
     * single body for it.
     */
    public interface StartStreamCallback extends ControllerCallback {
        void onStarted(IStreamFullInfo iStreamFullInfo);
        void onStreamBanned();
    }

    public interface StreamListSettingsCallback extends ControllerCallback {
        void onStreamListSettingsReceived(IStreamListSettings iStreamListSettings, List<ISettingsField> settingsFields);
    }

    public interface StreamCommentsCallback extends ControllerCallback {
        void onComments(IStreamComments comments);
    }

    public interface StreamComplaintTypesCallback extends ControllerCallback {
        void onComplaintTypes(IStreamComplaints iStreamComplaints);
    }

    /**
     * Not related to Callback, so ApiCallAdapter cannot store it; with one method it can also be a
     * lambda.
     */
    public interface CometSocketsCallback {
        void onError();
    }

    /**
     * Adds three event methods to onError: incoming messages, ignore events and read events.
     */
    public interface MessagesCometCallback extends CometSocketsCallback {
        void onMessageReceived(IMessageEvent iMessageEvent);

        void onIgnored(IEventIgnore event);

        void onMessagesRead(IMessagesReadEvent iMessagesReadEvent);
    }
    /**
     * Independent of both Callback and CometSocketsCallback, so it has no error method at all;
     * each stream event type gets its own method.
     */
    public interface StreamDataCallback {

        void onStreamBalance(IStreamBalance iStreamGlyph);

        void onStreamViewer(IStreamViewersInfo iStreamViewersInfo);

        void onStreamBanned(IStreamBanned iStreamBanned);

        void onStreamGlyph(IStreamGlyph iStreamGlyph);

        void onStreamComment(IStreamComment iStreamComment);

        void onStreamStatus(IStreamStatus iStreamStatus);

        void onIgnored(IEventIgnore ignore);

    }

    /**
     * Adds a long channel cursor to the seven inherited stream event methods.
     */
    public interface StreamViewerDataCallback extends StreamDataCallback {
        void onChannelCursor(long channelCursor);
    }

}
