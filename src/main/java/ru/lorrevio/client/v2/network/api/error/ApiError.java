package ru.lorrevio.client.v2.network.api.error;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.v2.network.api.data.IResponse;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorStrategy;
import ru.lorrevio.client.v2.view.activities.LifecycleProxy;

/**
 * Данный класс хранит информацию об ошибке, возвращенной во время выполнения критически важных запросов.
 * Возвращается только те ошибки, на которые нужно обратить внимание.
 * Объекты этого класса не нужно создавать напрямую.
 * Нужно пользоваться классом сборщиком.
 * @see ru.lorrevio.client.v2.network.api.error.ApiError.Builder
 */
public class ApiError {
    /**
     * Retained only in source. It marks int values that hold one of the type constants below and
     * adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorType {}

    /**
     * Negative values are set by the factory for conditions found on the client, such as transport
     * or parsing failures. NONE means the response carried no error code.
     */
    public static final int NONE = -1;
    public static final int UNKNOWN = -2;
    public static final int NETWORK_ERROR = -3;     //one of "sync" problems
    public static final int UNEXPECTED_RESPONSE = -4;
    public static final int INTERNAL_ERROR = -5;
    public static final int SSL_ERROR = -6;         //SSL handshake problem
    public static final int INVALID_EMAIL_ON_PROFILE_REMOVAL = -7;

    //ошибка по авторизации
    public static final int INCORRECT_CREDENTIALS = 0;

    /**
     * Маскировщик анкеты
     */
    public static final int NOT_REAL = 1;

    public static final int PERSONAL_DATA_REJECTED = 2;

    //Возможно, по продукту пришел некоректный ответ от сервера
    public static final int INVALID_PRODUCT = 21;

    //Платфоррма не поддерживает этот функционал
    public static final int TRACKER_UPDATE_REQUIRED = 26;

    //Временно блокировка по IP
    public static final int IP_BLOCKED = 27;

    public static final int USER_DELETED = 30;

    //Функциональность пока недоступна
    //Нужно залогиниться
    public static final int NOT_AUTHORIZED = 31;

    //анкета заблокирована
    public static final int USER_BLOCKED = 32;

    public static final int PROFILE_BLOCKED = 33;

    //Привышен лимит показов анкет
    public static final int PROFILE_DAILY_LIMIT_EXCEEDED = 6;

    //Привышен максимальный лимит показов анкет
    public static final int PROFILE_MAX_DAILY_LIMIT_EXCEEDED = 5;

    /**
     * Функционал, заблокированный для пользователей, не прошедших регистрацию
     */
    public static final int REGISTRATION_NOT_FINISHED = 47;

    public static final int REDIRECT_TO_AUTH = 54;

    //Ошибка по имени и паролю
    //Возможно пользователь заблокирован
    public static final int CHAT_BLOCKED = 37;

    /**
     * Ошибка, возвращаемая из восстановления профиля, когда пользователь не существует
     */
    public static final int RESTORE_PROFILE_NOT_EXIST = 40;
    public static final int ANKETA_IS_BLOCKED = 4;
    public static final int COMMENT_NOT_SEND = 107;
    public static final int CONTACT_CREATE_DISALLOWED = 110;

    public static final int INVALID_SOCIAL_ACCOUNT = 72;
    public static final int INVALID_SECRET = 71;

    /**
     * Для последнего запроса не прошла валидация
     */
    public static final int NEED_EMAIL_CONFIRMATION = 119;

    //Нужна мнгировация
    public static final int USER_MUST_START_MIGRATION = 78;
    public static final int USER_MUST_FINISH_MIGRATION = 79;

    public static final int STREAM_BANNED = 80;

    //ошибка ватишапинга
    public static final int GET_UP_FAILED = 123;

    /**
     * Ошибка постинга в ленту
     */
    public static final int PHOTOLINE_PUBLISH_FORBIDDEN = 122;

    /**
     * Ошибка состояния, когда приложение не в отображении поиска
     */
    public static final int NOT_IN_SEARCH_ERROR = 127;

    /**
     * Ошибка, возникашая при некорректном запросе на поиск
     */
    public static final int SEARCH_ERROR = 128;

    //проверка на заблокированность запроса на получения токена аутентификации для статистики
    public static final int TRACKER_BLOCKED = 131;

    //Security codes
    public static final int PHONE_ALREADY_IN_USE = 75;
    public static final int VERIFICATION_PHONE_CODE_IS_INVALID = 74;
    public static final int SOCIAL_ACCOUNT_ALREADY_IN_USE = 73;

    //NOT_ENOUGH_COINS возвращается при списании оконов у черного золота, когда их там не хватает.
    public static final int NOT_ENOUGH_COINS = 136;

    public static final int USER_IN_IGNORE_LIST = 181;


    // <editor-fold desc="Ошибки, используемые в европейском законодательстве">
    // закрытие регистрации
    public static final int USER_CLOSE_REGISTRATION = 77;
    // аккаунт пользователя был деактивирован по причине просьбы о полном удалении аккаунта
    public static final int ACCOUNT_WAS_DEACTIVATED_DUE_TO_GDPR = 199;
    // аккаунт пользователя в процеccе удаления
    public static final int USER_ACCOUNT_IS_IN_PROCESS_OF_PERMANENT_REMOVAL = 198;
    // пользователю нужно пройти веррификацию пароля
    public static final int VERIFICATION_PASSWORD_IS_REQUIRED = 81;
    public static final int VERIFICATION_PASSWORD_IS_INVALID = 82;
    // </editor-fold>


    // <editor-fold desc="Ошибки, использующиеся в верификации фото">
    public static final int VERIFICATION_ALBUM_EMPTY = 500;
    public static final int VERIFICATOIN_PHOTO_CORRUPTED = 501;
    public static final int VERIFICATOIN_PHOTO_TOO_SMALL = 502;
    public static final int VERIFICATOIN_PHOTO_UNSUPPORTED_ASPECT_RATIO = 503;
    // </editor-fold>


    // <editor-fold desc="EncountersLeagues">
    /**
     * ошибка товарища, отправившего существующий тип голоса
     */
    public static final int ENCOUNTERS_DOUBLE_VOTE = 304;

    public static final int ENCOUNTERS_LIMIT_REACHED = 301;
    public static final int ENCOUNTERS_LIMIT_REACHED_VIP = 302;
    public static final int ENCOUNTERS_LIMIT_PHOTOS = 303;
    public static final int ENCOUNTERS_PHOTO_NOT_FOUND = 404;
    // </editor-fold>

    public static final int VIDEO_CAPTCHA_REQUIRED = 543;

    public static final int RESOURCE_NOT_FOUND = 405;
    public static final int UNEXPECTED_REQUEST = 400;

    /**
     * Created here and never replaced, so the extra message getters need no null check on the map.
     */
    private Map<String, String> extraMessages = new HashMap<>();
    private int type;
    private boolean blocking;
    private int errorCode;
    private String message;
    private ResolveErrorStrategy resolveStrategy;
    private IResponse response;

    /**
     * Instances come only from getBuilder, so every error is filled in through Builder.
     */
    private ApiError() {

    }

    /**
     * Возвращает тип ошибки
     *
     * @return
     */
    public @ErrorType int getType() {
        return type;
    }

    /**
     * Данный флаг указывает на то, что приложение не может работать с данной ошибкой
     * и дальнейшее продолжение работы приложения невозможно
     * @return
     */
    public boolean isBlocking() {
        // The factory sets this from its blocking list, using the error type rather than the raw
        // code.
        return blocking;
    }

    /**
     * Возвращает код ошибки
     * @return
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Возвращает сообщение с ошибкой
     * @return
     */
    public String getMessage() {
        return message;
    }

    /**
     * Возвращает дополнительное сообщение, или null с заданным ключом, если такое отсутствует
     * @param key
     * @return
     */
    public String getExtraMessage(String key) {
        // Returns null when the key is absent or was stored with a null value.
        return extraMessages.get(key);
    }

    /**
     * Метод возвращает первое дополнительное сообщение (Extra message) с не пустым ключом.
     * Если уже известен ключ и нужно получить конкретне сообщение, лучше использовать {@link #getExtraMessage(String)}
     * @return
     */
    public String getFirstExtraMessage() {
        // HashMap order is unspecified, so with several non-empty keys the value of any one of
        // them may come back. Null and empty keys are skipped: {"": "a", "email": "b"} gives "b".
        // With no such key the result is "". A null value stored under a non-empty key is returned
        // as null.
        if (!extraMessages.values().isEmpty()) {
            for (String key : extraMessages.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    return extraMessages.get(key);
                }
            }
        }
        return "";
    }

    /**
     * Позволяет узнать, какой запрос вызвал ошибку.
     * @return
     */
    public IResponse getResponse() {
        return response;
    }

    /**
     * Возвращает true, если для данной ошибки есть стратегия разрешения
     * @return
     */
    public boolean isResolvable() {
        return resolveStrategy != null;
    }

    /**
     * Returns false without calling anything when there is no strategy. Otherwise it returns
     * whatever the strategy reports.
     */
    public boolean resolve(Activity activity, ResolveErrorCallback callback) {
        return (isResolvable() && resolveStrategy.resolve(activity, this, callback));
    }

    public boolean resolve(Fragment fragment, ResolveErrorCallback callback) {
        return (isResolvable() && resolveStrategy.resolve(fragment, this, callback));
    }

    public boolean resolve() {
        return (isResolvable() && resolveStrategy.resolve(this));
    }

    /**
     * The strategy itself serves as the lifecycle proxy, so this is null when the error is not
     * resolvable.
     */
    public LifecycleProxy getLifecycleProxy() {
        return resolveStrategy;
    }

    /**
     * Each call makes a fresh ApiError, and the builder is an inner instance bound to it.
     */
    static public Builder getBuilder() {
        ApiError apiError = new ApiError();
        return apiError.new Builder();
    }

    /**
     * Setters write straight into the enclosing error, not into a copy.
     */
    public class Builder {

        private Builder() {

        }

        public Builder setType(int type) {
            ApiError.this.type = type;
            return this;
        }

        public Builder setIsBlocking(boolean isBlocking) {
            ApiError.this.blocking = isBlocking;
            return this;
        }

        public Builder setCode(int error) {
            ApiError.this.errorCode = error;
            return this;
        }

        public Builder setResolveStrategy(ResolveErrorStrategy resolveStrategy) {
            ApiError.this.resolveStrategy = resolveStrategy;
            return this;
        }

        public Builder setMessage(String message) {
            ApiError.this.message = message;
            return this;
        }

        public Builder setResponse(IResponse response) {
            ApiError.this.response = response;
            return this;
        }

        /**
         * A repeated key replaces the earlier message.
         */
        public Builder addExtraMessage(String key, String extraMessage) {
            ApiError.this.extraMessages.put(key, extraMessage);
            return this;
        }

        /**
         * A null map is ignored. Incoming entries overwrite existing messages with the same key.
         */
        public Builder addExtraMessages(Map<String, String> extraMessages) {
            if (extraMessages != null) {
                for (Map.Entry<String, String> entry : extraMessages.entrySet()) {
                    ApiError.this.extraMessages.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * Returns the same instance the setters wrote to. Further calls on this builder change an
         * error that has already been handed out.
         */
        public ApiError build() {
            return ApiError.this;
        }

    }

    @Override
    public String toString() {
        // For a network failure with a strategy this reads "ApiError#-3.Code=-3.Resolvable=true".
        return "ApiError#" + getType() + ".Code=" + getErrorCode() + ".Resolvable=" + isResolvable();
    }
}
