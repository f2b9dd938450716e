/*
 * Turns Retrofit responses, parsed API response bodies and thrown exceptions into ApiError
 * objects. Numeric codes from v5 bodies are looked up in errorTypesByCode, and string codes from
 * v6 and error bodies in errorTypesByName; any unmapped code becomes UNKNOWN. Every path ends in
 * the int-based createError, which marks the error as blocking from blockingErrorCodes and
 * attaches a resolve strategy chosen by type. The three tables are static, filled once in the
 * static initializer and only read afterwards, while the factory itself is a lazily created
 * singleton with no instance state.
 */
package ru.lorrevio.client.v2.network.api.error;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.network.api.data.IResponse;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.FinishRegistrationResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.GdprActivateStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.IpBlockedResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.MigrationStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.NeedEmailConfirmationResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.NetworkConnectionLostResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.NotAuthorizedResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.NotInSearchErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.ProfileDailyLimitExceededResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.RealStatusResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.SSLResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.ShowSnackbarStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.TrackerBlockErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.TrackerUpdateResolveStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.UserBlockedResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.UserCloseRegistration;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.UserDeletedResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.UserPersonalRejectedResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.VideoCaptchaResolveStrategy;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitErrorResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.RetrofitResponseApi5;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RetrofitResponseApi6;
import ru.lorrevio.client.v2.network.api.retrofit.serialization.Api6ErrorDeserializer;

/**
 * Данный класс предоставляет возможно создать объект #class ApiError
 */
public class ApiErrorFactory {

    /**
     * Log tag used when reading or parsing an error body fails.
     */
    protected static final String TAG = "ApiErrorFactory";

    /**
     * Set once by getInstance; all lookup data lives in static fields, so the instance serves only
     * as an entry point.
     */
    private static ApiErrorFactory instance;
    /**
     * Holds error types, not raw codes, because isBlockingError is called with the resolved type.
     * For example, a v5 body with raw code -4 maps to UNKNOWN, since errorTypesByCode has no entry
     * for -4, and so it is not blocking even though UNEXPECTED_RESPONSE is listed here.
     */
    private static final List<Integer> blockingErrorCodes = new ArrayList<>();
    /**
     * Every entry maps a code to itself, so the table works as a whitelist: a listed v5 code keeps
     * its value as the type, while any other code gets type UNKNOWN and ApiError still reports the
     * raw code.
     */
    private static final Map<Integer, Integer> errorTypesByCode = new HashMap<>();
    /**
     * For string-coded errors the stored error code equals the type, because createError keeps a
     * raw code only when the identifier is an Integer.
     */
    private static final Map<String, Integer> errorTypesByName = new HashMap<>();


    /**
     * Public so other code can compare against the same strings that serve as keys for the
     * encounters limit types below.
     */
    public static final String ERROR_CODE_LIMITED = "limit_exceeded";
    public static final String ERROR_CODE_VIP_LIMITED = "vip_limit_exceeded";

    static {
        // All errors that might block the application
        blockingErrorCodes.add(ApiError.PERSONAL_DATA_REJECTED);

        blockingErrorCodes.add(ApiError.PROFILE_BLOCKED);

        // Профиль должен быть завершен
        blockingErrorCodes.add(ApiError.REGISTRATION_NOT_FINISHED);

        // Ваш идентификатор профиля не соответствует параметрам, подставляемым в URL.
        blockingErrorCodes.add(ApiError.INVALID_SECRET);

        // UNEXPECTED_RESPONSE is produced locally for a missing, empty or unparsable error body,
        // for an HttpException without a response and for EOFException, so listing it here makes
        // all of those blocking.
        blockingErrorCodes.add(ApiError.UNEXPECTED_RESPONSE);


        // INTERNAL_ERROR has to stay in this table: a v5 body with code NONE but with errors or an
        // exception is rewritten to INTERNAL_ERROR. This entry lets that code resolve to its own
        // type and its snackbar strategy instead of UNKNOWN.
        errorTypesByCode.put(ApiError.INTERNAL_ERROR, ApiError.INTERNAL_ERROR);
        errorTypesByCode.put(ApiError.INCORRECT_CREDENTIALS, ApiError.INCORRECT_CREDENTIALS);
        errorTypesByCode.put(ApiError.NOT_REAL, ApiError.NOT_REAL);
        errorTypesByCode.put(ApiError.PERSONAL_DATA_REJECTED, ApiError.PERSONAL_DATA_REJECTED);
        errorTypesByCode.put(ApiError.ANKETA_IS_BLOCKED, ApiError.ANKETA_IS_BLOCKED);

        // Codes 5 and 6 both lead to ProfileDailyLimitExceededResolveErrorStrategy, the
        // maximum-limit type with argument true and the ordinary one with false.
        errorTypesByCode.put(ApiError.PROFILE_MAX_DAILY_LIMIT_EXCEEDED, ApiError.PROFILE_MAX_DAILY_LIMIT_EXCEEDED);
        errorTypesByCode.put(ApiError.PROFILE_DAILY_LIMIT_EXCEEDED, ApiError.PROFILE_DAILY_LIMIT_EXCEEDED);
        errorTypesByCode.put(ApiError.INVALID_PRODUCT, ApiError.INVALID_PRODUCT);
        errorTypesByCode.put(ApiError.TRACKER_UPDATE_REQUIRED, ApiError.TRACKER_UPDATE_REQUIRED);
        errorTypesByCode.put(ApiError.IP_BLOCKED, ApiError.IP_BLOCKED);
        errorTypesByCode.put(ApiError.USER_DELETED, ApiError.USER_DELETED);
        errorTypesByCode.put(ApiError.NOT_AUTHORIZED, ApiError.NOT_AUTHORIZED);
        errorTypesByCode.put(ApiError.USER_BLOCKED, ApiError.USER_BLOCKED);
        errorTypesByCode.put(ApiError.TRACKER_BLOCKED, ApiError.TRACKER_BLOCKED);
        errorTypesByCode.put(ApiError.PROFILE_BLOCKED, ApiError.PROFILE_BLOCKED);
        errorTypesByCode.put(ApiError.CHAT_BLOCKED, ApiError.CHAT_BLOCKED);
        errorTypesByCode.put(ApiError.RESTORE_PROFILE_NOT_EXIST, ApiError.RESTORE_PROFILE_NOT_EXIST);
        errorTypesByCode.put(ApiError.REGISTRATION_NOT_FINISHED, ApiError.REGISTRATION_NOT_FINISHED);
        errorTypesByCode.put(ApiError.REDIRECT_TO_AUTH, ApiError.REDIRECT_TO_AUTH);
        errorTypesByCode.put(ApiError.INVALID_SECRET, ApiError.INVALID_SECRET);

        // Both migration codes lead to MigrationStrategy, with argument 1 for start and 2 for
        // finish; the same types can also be reached by string code below.
        errorTypesByCode.put(ApiError.USER_MUST_START_MIGRATION, ApiError.USER_MUST_START_MIGRATION);
        errorTypesByCode.put(ApiError.USER_MUST_FINISH_MIGRATION, ApiError.USER_MUST_FINISH_MIGRATION);

        errorTypesByCode.put(ApiError.COMMENT_NOT_SEND, ApiError.COMMENT_NOT_SEND);
        errorTypesByCode.put(ApiError.CONTACT_CREATE_DISALLOWED, ApiError.CONTACT_CREATE_DISALLOWED);
        errorTypesByCode.put(ApiError.NEED_EMAIL_CONFIRMATION, ApiError.NEED_EMAIL_CONFIRMATION);
        errorTypesByCode.put(ApiError.GET_UP_FAILED, ApiError.GET_UP_FAILED);
        errorTypesByCode.put(ApiError.NOT_IN_SEARCH_ERROR, ApiError.NOT_IN_SEARCH_ERROR);
        errorTypesByCode.put(ApiError.SEARCH_ERROR, ApiError.SEARCH_ERROR);
        errorTypesByCode.put(ApiError.NOT_ENOUGH_COINS, ApiError.NOT_ENOUGH_COINS);
        errorTypesByCode.put(ApiError.USER_IN_IGNORE_LIST, ApiError.USER_IN_IGNORE_LIST);
        errorTypesByCode.put(ApiError.USER_CLOSE_REGISTRATION, ApiError.USER_CLOSE_REGISTRATION);
        errorTypesByCode.put(ApiError.ENCOUNTERS_LIMIT_REACHED, ApiError.ENCOUNTERS_LIMIT_REACHED);
        errorTypesByCode.put(ApiError.ENCOUNTERS_LIMIT_REACHED_VIP, ApiError.ENCOUNTERS_LIMIT_REACHED_VIP);
        errorTypesByCode.put(ApiError.ENCOUNTERS_LIMIT_PHOTOS, ApiError.ENCOUNTERS_LIMIT_PHOTOS);
        errorTypesByCode.put(ApiError.VIDEO_CAPTCHA_REQUIRED, ApiError.VIDEO_CAPTCHA_REQUIRED);
        errorTypesByCode.put(ApiError.ACCOUNT_WAS_DEACTIVATED_DUE_TO_GDPR, ApiError.ACCOUNT_WAS_DEACTIVATED_DUE_TO_GDPR);
        errorTypesByCode.put(ApiError.USER_ACCOUNT_IS_IN_PROCESS_OF_PERMANENT_REMOVAL, ApiError.USER_ACCOUNT_IS_IN_PROCESS_OF_PERMANENT_REMOVAL);


        // --------------------------- Errors with string code

        errorTypesByName.put("view_adv", ApiError.VIDEO_CAPTCHA_REQUIRED);
        
        // Several string codes lead to types that also appear in errorTypesByCode, so a v5
        // response and a v6 response for the same condition get the same type, blocking flag and
        // strategy.
        errorTypesByName.put("user_banned", ApiError.USER_BLOCKED);
        errorTypesByName.put("auth", ApiError.NOT_AUTHORIZED);
        errorTypesByName.put("profile_rejected", ApiError.PERSONAL_DATA_REJECTED);
        errorTypesByName.put("captcha", ApiError.TRACKER_UPDATE_REQUIRED);
        errorTypesByName.put("blocked_ip", ApiError.IP_BLOCKED);
        errorTypesByName.put("blocked_tracker", ApiError.TRACKER_BLOCKED);
        errorTypesByName.put("real_status", ApiError.NOT_REAL);
        errorTypesByName.put("user_deleted", ApiError.USER_DELETED);
        // ENCOUNTERS_PHOTO_NOT_FOUND has no entry in errorTypesByCode, so only a string-coded
        // response can produce this type.
        errorTypesByName.put("rating_photo_not_found", ApiError.ENCOUNTERS_PHOTO_NOT_FOUND);
        errorTypesByName.put(ERROR_CODE_LIMITED, ApiError.ENCOUNTERS_LIMIT_REACHED);
        errorTypesByName.put("double_vote", ApiError.ENCOUNTERS_DOUBLE_VOTE);
        errorTypesByName.put(ERROR_CODE_VIP_LIMITED, ApiError.ENCOUNTERS_LIMIT_REACHED_VIP);
        errorTypesByName.put("internal", ApiError.INTERNAL_ERROR);
        errorTypesByName.put("publish_to_regular_is_forbidden", ApiError.PHOTOLINE_PUBLISH_FORBIDDEN);
        errorTypesByName.put("phone_verification_code_is_expired_or_invalid", ApiError.VERIFICATION_PHONE_CODE_IS_INVALID);
        errorTypesByName.put("social_account_is_not_verified", ApiError.INVALID_SOCIAL_ACCOUNT);
        errorTypesByName.put("social_account_was_already_used_for_verification", ApiError.SOCIAL_ACCOUNT_ALREADY_IN_USE);
        errorTypesByName.put("phone_number_is_not_unique", ApiError.PHONE_ALREADY_IN_USE);
        errorTypesByName.put("user_must_start_migration", ApiError.USER_MUST_START_MIGRATION);
        errorTypesByName.put("user_must_finish_migration", ApiError.USER_MUST_FINISH_MIGRATION);
        errorTypesByName.put("payment_required", ApiError.NOT_ENOUGH_COINS);
        errorTypesByName.put("password_is_required", ApiError.VERIFICATION_PASSWORD_IS_REQUIRED);
        errorTypesByName.put("password_is_wrong", ApiError.VERIFICATION_PASSWORD_IS_INVALID);
        errorTypesByName.put("photo_verification_corrupt_image", ApiError.VERIFICATOIN_PHOTO_CORRUPTED);
        errorTypesByName.put("photo_verification_small_image", ApiError.VERIFICATOIN_PHOTO_TOO_SMALL);
        errorTypesByName.put("photo_verification_wrong_proportions", ApiError.VERIFICATOIN_PHOTO_UNSUPPORTED_ASPECT_RATIO);
        errorTypesByName.put("action_forbidden", ApiError.STREAM_BANNED);
        errorTypesByName.put("resource_not_found", ApiError.RESOURCE_NOT_FOUND);
        // This type has no case in getResolveErrorStrategy, so errors of this type are not
        // resolvable.
        errorTypesByName.put("email_is_not_valid_for_deleting_account", ApiError.INVALID_EMAIL_ON_PROFILE_REMOVAL);
        errorTypesByName.put("user_account_was_deactivated", ApiError.ACCOUNT_WAS_DEACTIVATED_DUE_TO_GDPR);
        errorTypesByName.put("user_account_is_in_process_of_permanent_removal", ApiError.USER_ACCOUNT_IS_IN_PROCESS_OF_PERMANENT_REMOVAL);
        errorTypesByName.put("photo_verification_its_me_album_is_empty", ApiError.VERIFICATION_ALBUM_EMPTY);
    }


    /**
     * Synchronized so that concurrent first calls still create a single instance; later calls only
     * return the stored one.
     */
    public static synchronized ApiErrorFactory getInstance() {
        if (instance == null) {
            instance = new ApiErrorFactory();
        }
        return instance;
    }

    private ApiErrorFactory() {

    }

    /**
     * Entry point for a raw Retrofit response. A successful response is checked for an error
     * inside its body, and a failed one has its error body parsed by an API version picked from
     * the request URL. A missing response, a missing request URL, a missing or empty error body,
     * unreadable or malformed JSON, or a URL with neither version each produce an error object
     * rather than null.
     */
    public ApiError createError(Response<? extends RetrofitResponse> response) {
        // A fresh info object is made for each call; only the body-parsing branches fill its
        // message, extra messages and response.
        AdditionalErrorInfo errorInfo = new AdditionalErrorInfo();
        if (response == null) {
            return createError(ApiError.UNEXPECTED_RESPONSE, ApiError.UNEXPECTED_RESPONSE, errorInfo);
        }
        if (response.isSuccessful()) {
            // An HTTP success does not mean there is no error: the body is still inspected, and a
            // null body or one without an error code gives null.
            return createError(response.body(), errorInfo);
        }

        final HttpUrl url;

        // The URL is needed to tell v5 from v6 below, so without the raw request the body cannot
        // be parsed and the error is UNKNOWN.
        if (response.raw() != null && response.raw().request() != null) {
            url = response.raw().request().url();
        } else {
            return createError(ApiError.UNKNOWN, ApiError.UNKNOWN, errorInfo);
        }

        if (url == null || TextUtils.isEmpty(url.toString())) {
            return createError(ApiError.UNKNOWN, ApiError.UNKNOWN, errorInfo);
        }

        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return createError(ApiError.UNEXPECTED_RESPONSE, ApiError.UNEXPECTED_RESPONSE, errorInfo);
        }

        try {
            String urlString = url.toString();
            // Reads the whole error body into a string; an IOException thrown here lands in the
            // catch below as UNEXPECTED_RESPONSE.
            String errorBodyString = errorBody.string();
            if (TextUtils.isEmpty(errorBodyString)) {
                return createError(ApiError.UNEXPECTED_RESPONSE, ApiError.UNEXPECTED_RESPONSE, errorInfo);
            }
            RetrofitResponse errorResponse = null;
            // The version is chosen by substring with v5 checked first, so a URL containing both
            // "v5" and "v6" is parsed as v5; v5 bodies go through plain Gson into
            // RetrofitResponseApi5.
            if (urlString.contains("v5")) {
                errorResponse = new Gson().fromJson(errorBodyString, RetrofitResponseApi5.class);
                // The parsed body may still report no error, in which case this returns null
                // despite the failed HTTP status.
                return createError(errorResponse, errorInfo);
            } else if (urlString.contains("v6")) {
                // v6 error bodies need Api6ErrorDeserializer registered for RetrofitErrorResponse,
                // so a separate Gson is built on each call.
                GsonBuilder b = new GsonBuilder();
                b.registerTypeAdapter(RetrofitErrorResponse.class, new Api6ErrorDeserializer());
                Gson gson = b.create();
                errorResponse = gson.fromJson(errorBodyString, RetrofitErrorResponse.class);
                return createError(errorResponse, errorInfo);
            }
        } catch (IOException e) {
            // IOException and JsonSyntaxException are both logged and reported as
            // UNEXPECTED_RESPONSE, which is a blocking type.
            LogHelper.e(TAG, e);
            return createError(ApiError.UNEXPECTED_RESPONSE, ApiError.UNEXPECTED_RESPONSE, errorInfo);
        } catch (JsonSyntaxException e) {
            LogHelper.e(TAG, e);
            return createError(ApiError.UNEXPECTED_RESPONSE, ApiError.UNEXPECTED_RESPONSE, errorInfo);
        }

        // Reached only when the URL contains neither "v5" nor "v6".
        return createError(ApiError.UNKNOWN, ApiError.UNKNOWN, errorInfo);
    }

    /**
     * Пробует создать объект ошибки по ответу. Если ошибка отсутствует, то возвращает null.
     *
     * @param response
     * @param additionalErrorInfo
     * @return
     */
    public ApiError createError(RetrofitResponse response, AdditionalErrorInfo additionalErrorInfo) {
        // Stored before the type checks, so every ApiError built from this body can report which
        // response caused it.
        additionalErrorInfo.response = response;
        if (RetrofitResponseApi5.class.isInstance(response)) {
            RetrofitResponseApi5 responseV5 = (RetrofitResponseApi5)response;
            int errorCode = responseV5.getErrorCode();
            // A v5 body counts as error-free only when all three conditions hold: code NONE, no
            // extra error messages and no exception. Any one of them alone produces an error.
            if (errorCode == ApiError.NONE
                    && (responseV5.getErrors() == null || responseV5.getErrors().isEmpty())
                    && responseV5.getException() == null) {
                return null; //обработали, ошибки нет
            }

            // Prefers the dedicated error message and falls back to the general message when it is
            // null or empty.
            additionalErrorInfo.message = TextUtils.isEmpty(responseV5.getErrorMessage())
                    ? responseV5.getMessage()
                    : responseV5.getErrorMessage();
            additionalErrorInfo.extraMessages = responseV5.getErrors();

            if (errorCode == ApiError.NONE) {
                // При не установленном коде ошибки, но наличии дополнительной информации принудительно
                // проставляем код ошибки INTERNAL_ERROR
                errorCode = ApiError.INTERNAL_ERROR;
            }

            // Boxes the code for the Integer-keyed table. For example, code 6 gives type
            // PROFILE_DAILY_LIMIT_EXCEEDED with code 6, and code 999 gives type UNKNOWN (not
            // blocking, no strategy) but keeps code 999. NONE with errors was rewritten above to
            // -5 and gives INTERNAL_ERROR.
            return createError(Integer.valueOf(errorCode), errorTypesByCode, additionalErrorInfo);
        } else if (RetrofitResponseApi6.class.isInstance(response)) {
            RetrofitResponseApi6 responseV6 = (RetrofitResponseApi6)response;
            // A v6 body carries only a string code, and a null or empty code means no error.
            // Unlike v5, no extra messages are copied.
            String errorCode = responseV6.getStringCode();
            if (TextUtils.isEmpty(errorCode)) {
                return null; //обработали, ошибки нет
            }

            additionalErrorInfo.message = responseV6.getMessage();
            return createError(errorCode, errorTypesByName, additionalErrorInfo);
        } else if (RetrofitErrorResponse.class.isInstance(response)) {
            // Same handling as v6 for error bodies that the Response path parsed with
            // Api6ErrorDeserializer. Any other response type, including null, falls through to
            // return null.
            RetrofitErrorResponse errorResponse = (RetrofitErrorResponse)response;
            String errorCode = errorResponse.getStringCode();
            if (TextUtils.isEmpty(errorCode)) {
                return null; //обработали, ошибки нет
            }

            additionalErrorInfo.message = errorResponse.getMessage();
            return createError(errorCode, errorTypesByName, additionalErrorInfo);
        }

        //TODO [API6]: возможно здесь нужно обработать используемые коды ошибок
        return null;
    }

    /**
     * Maps exceptions from a request. Branch order matters: EOFException and SSLHandshakeException
     * are both IOException subclasses, so they are tested before the IOException branch, which
     * would otherwise report them as NETWORK_ERROR. A null or any other Throwable falls through to
     * UNKNOWN.
     */
    public ApiError createError(Throwable error) {
        AdditionalErrorInfo info = new AdditionalErrorInfo();

        if (HttpException.class.isInstance(error)) {
            // The response inside the HttpException goes through the same status, URL and body
            // handling as a response passed in directly.
            Response response = ((HttpException)error).response();
            if (response != null) {
                return createError(response);
            } else {
                return createError(ApiError.UNEXPECTED_RESPONSE, ApiError.UNEXPECTED_RESPONSE, info);
            }
        } else if (EOFException.class.isInstance(error)) {
            return createError(ApiError.UNEXPECTED_RESPONSE, ApiError.UNEXPECTED_RESPONSE, info);
        } else if (SSLHandshakeException.class.isInstance(error)) {
            return createError(ApiError.SSL_ERROR, ApiError.SSL_ERROR, info);
        } else if (IOException.class.isInstance(error)) {
            return createError(ApiError.NETWORK_ERROR, ApiError.NETWORK_ERROR, info);
        }
        //TODO [ERR_HANDLER]: проверить другие виды ошибок
        return createError(ApiError.UNKNOWN, ApiError.UNKNOWN, info);
    }

    /**
     * Resolves the type from the given table, then picks the code: an Integer identifier keeps its
     * own value, and any other identifier takes the type. For example, "blocked_ip" gives type and
     * code 27, an unmapped string such as "foo" gives UNKNOWN for both, and Integer 999 gives type
     * UNKNOWN with code 999.
     */
    protected <CodeClass> ApiError createError(CodeClass identifierOfError, Map<CodeClass, Integer> errorTypes, AdditionalErrorInfo additionalErrorInfo) {
        final int errorType = getErrorType(identifierOfError, errorTypes);
        final int errorCode = Integer.class.isInstance(identifierOfError) ? Integer.class.cast(identifierOfError).intValue() : errorType;

        return createError(errorType, errorCode, additionalErrorInfo);
    }
    /**
     * Every createError path ends here. The blocking flag and the strategy both derive from the
     * type, not the code. A new ApiError and a new strategy are built on each call, and a null
     * extraMessages map is skipped by addExtraMessages.
     */
    protected ApiError createError(final int errorType, final int errorCode, AdditionalErrorInfo additionalErrorInfo) {
        return ApiError.getBuilder()
                .setCode(errorCode)
                .setIsBlocking(isBlockingError(errorType))
                .setType(errorType)
                .setResolveStrategy(getResolveErrorStrategy(errorType))
                .setMessage(additionalErrorInfo.message)
                .setResponse(additionalErrorInfo.response)
                .addExtraMessages(additionalErrorInfo.extraMessages)
                .build();
    }

    /**
     * Returns a new strategy on each call, so errors never share one. A null result, used for
     * PHOTOLINE_PUBLISH_FORBIDDEN and for every type without a case, makes ApiError.isResolvable
     * false and its resolve methods return false. Types such as UNEXPECTED_RESPONSE and
     * PROFILE_BLOCKED are therefore blocking but not resolvable.
     */
    public static ResolveErrorStrategy getResolveErrorStrategy(int errorType) {
        switch (errorType) {
            case ApiError.USER_BLOCKED:
                return new UserBlockedResolveErrorStrategy();
            case ApiError.NOT_REAL:
                return new RealStatusResolveErrorStrategy();
            case ApiError.USER_DELETED:
            case ApiError.USER_ACCOUNT_IS_IN_PROCESS_OF_PERMANENT_REMOVAL:
                return new UserDeletedResolveErrorStrategy();
            case ApiError.USER_CLOSE_REGISTRATION:
                return new UserCloseRegistration();
            case ApiError.PROFILE_MAX_DAILY_LIMIT_EXCEEDED:
                // The flag separates the maximum daily limit (code 5) from the ordinary one (code
                // 6).
                return new ProfileDailyLimitExceededResolveErrorStrategy(true);
            case ApiError.PROFILE_DAILY_LIMIT_EXCEEDED:
                return new ProfileDailyLimitExceededResolveErrorStrategy(false);
            case ApiError.ACCOUNT_WAS_DEACTIVATED_DUE_TO_GDPR:
                return new GdprActivateStrategy();
            case ApiError.REGISTRATION_NOT_FINISHED:
                return new FinishRegistrationResolveErrorStrategy();
            case ApiError.NOT_AUTHORIZED:
                return new NotAuthorizedResolveErrorStrategy();
            case ApiError.IP_BLOCKED:
                return new IpBlockedResolveErrorStrategy();
            case ApiError.TRACKER_BLOCKED:
                return new TrackerBlockErrorStrategy();
            case ApiError.TRACKER_UPDATE_REQUIRED:
                return new TrackerUpdateResolveStrategy();
            case ApiError.PERSONAL_DATA_REJECTED:
                return new UserPersonalRejectedResolveErrorStrategy();
            case ApiError.VIDEO_CAPTCHA_REQUIRED:
                return new VideoCaptchaResolveStrategy();
            case ApiError.PHOTOLINE_PUBLISH_FORBIDDEN:
                return null;
            case ApiError.USER_MUST_START_MIGRATION:
                return new MigrationStrategy(1);
            case ApiError.USER_MUST_FINISH_MIGRATION:
                return new MigrationStrategy(2);
            case ApiError.NOT_IN_SEARCH_ERROR:
                return new NotInSearchErrorStrategy();
            case ApiError.INTERNAL_ERROR:
                // INTERNAL_ERROR and COMMENT_NOT_SEND share the same strategy class.
                return new ShowSnackbarStrategy();
            case ApiError.NEED_EMAIL_CONFIRMATION:
                return new NeedEmailConfirmationResolveErrorStrategy();
            case ApiError.NETWORK_ERROR:
                // Ошибки связи с сервером на уровне обычного пользователя лишь снэк
                return new NetworkConnectionLostResolveErrorStrategy();
            case ApiError.COMMENT_NOT_SEND:
                return new ShowSnackbarStrategy();
            case ApiError.SSL_ERROR:
                return new SSLResolveErrorStrategy();
            default:
                return null;
        }
    }

    /**
     * The tables hold no null values, so get after containsKey never unboxes null. A missing key,
     * including a null identifier, gives UNKNOWN.
     */
    protected <CodeClass> int getErrorType(CodeClass identifierOfError, Map<CodeClass, Integer> errorTypes) {
        if (errorTypes.containsKey(identifierOfError)) {
            return errorTypes.get(identifierOfError);
        } else {
            return ApiError.UNKNOWN;
        }
    }
    /**
     * Runs a linear search over the five listed types, with errorType boxed to Integer for the
     * comparison.
     */
    protected boolean isBlockingError(final int errorType) {
        return blockingErrorCodes.contains(errorType);
    }

    /**
     * Mutable carrier passed down the createError chain. Its fields start as null and are filled
     * only by createError(RetrofitResponse, ...), so errors built from locally chosen codes such
     * as UNKNOWN, UNEXPECTED_RESPONSE, NETWORK_ERROR and SSL_ERROR carry no message, extras or
     * response.
     */
    class AdditionalErrorInfo {
        public Map<String, String> extraMessages;
        public String message;
        public IResponse response;

        /**
         * With a private constructor, this non-static inner class can be created only inside the
         * factory.
         */
        private AdditionalErrorInfo() {
        }
    }
}
