/*
 * Singleton that holds push token state in a GcmModel loaded from session settings and turns
 * registration and notification-settings requests into network calls. registerClient and
 * unregisterClient go through subscribe or unsubscribe, which do nothing without a token, and then
 * updateSubscription issues a register or unregister request. Only a successful response flips the
 * registered flag and persists the model, and this happens before the caller's callback runs.
 * Token and flag setters touch only the in-memory model, and saveGcmModel picks one of two gateway
 * save methods by the registered flag.
 */
package ru.lorrevio.client.gcm;

import android.os.Build;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.lorrevio.client.util.LocaleUtils;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscriptionGroups;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.NotificationSubscription;

/**
 * Менеджер для работы с GCM сервисом. Управляет кэшированием специальных флагов {@link GcmModel} и выполняет регистрацию/разрегистрацию/отписку.
 * Посылает на бекэнд команду о регистрации/отключении устройства.
 */
public class GcmManager {
    private static final String logTag = GcmManager.class.getSimpleName();

    private final GcmModel model;
    private static GcmManager instance = null;

    @Inject
    ISessionSettingsGateway sessionSettingsGateway;
    @Inject
    MambaNetworkManager networkManager;

    /**
     * Injection must run first, since the model is read through sessionSettingsGateway, which is
     * only set by injection.
     */
    private GcmManager() {
        Injector.getAppComponent().inject(this);

        model = sessionSettingsGateway.loadGcmModel();
    }

    /**
     * Synchronized, so concurrent first calls still create a single manager and load the model
     * once.
     */
    public static synchronized GcmManager getInstance(){
        if (instance == null) {
            instance = new GcmManager();
        }
        return instance;
    }

    public final GcmRegistrationController createGcmRegistrationController() {
        // Each call returns a new strategy with its own in-progress flag and callback.
        return new GcmRegistrationStrategy();
    }

    /**
     * Метод для подписки на GCM сервис.
     *
     * @param apiResponseCallback - коллбэк с ответом от бакенда в случае успешной подписки на пуши в сессии.
     */
    public void subscribe(ApiResponseCallback<IApiData> apiResponseCallback){
        // Without a token the request is dropped and the callback is never called.
        if(!isTokenAvailable()){
            LogHelper.w(logTag, "Cannot subscribe because gcm token is not available");
            return;
        }

        updateSubscription(true, apiResponseCallback);
    }

    /**
     * Метод для отписки от GCM сервиса.
     *
     * @param apiResponseCallback - коллбэк с ответом от бакенда в случае успешной отписки.
     */
    public void unsubscribe(ApiResponseCallback<IApiData> apiResponseCallback){
        if(!isTokenAvailable()){
            LogHelper.w(logTag, "Cannot unsubscribe because gcm token is not available");
            return;
        }

        updateSubscription(false, apiResponseCallback);
    }

    /**
     * Инициирует регистрацию приложения.
     */
    public void registerClient(final ApiResponseCallback<IApiData> callback) {
        // The wrapper sets and saves the registered flag before passing success to the caller; an
        // error is passed straight on and leaves the model unchanged.
        subscribe(new ApiResponseCallback<IApiData>() {
            @Override
            public void onApiResponse(IApiData response) {
                onClientRegistered(response);
            }

            public void onClientRegistered(IApiData response) {
                GcmManager.this.setTokenRegistered(true);
                GcmManager.this.saveGcmModel();
                callback.onApiResponse(response);
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onError(apiError);
            }
        });
    }

    /**
     * Инициирует разрегистрацию приложения.
     */
    public void unregisterClient(final ApiResponseCallback<IApiData> callback) {
        // Mirrors registerClient: the flag is cleared and saved only after a successful response.
        unsubscribe(new ApiResponseCallback<IApiData>() {
            @Override
            public void onApiResponse(IApiData response) {
                onClientUnregistered(response);
            }

            public void onClientUnregistered(IApiData response) {
                GcmManager.this.setTokenRegistered(false);
                GcmManager.this.saveGcmModel();
                callback.onApiResponse(response);
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onError(apiError);
            }
        });
    }

    private void updateSubscription(boolean isSubscribing, ApiResponseCallback<IApiData> responseCallback){
        if(isSubscribing) {
            // Registration also sends the OS release and the current language code, while
            // unregistration sends only the token.
            networkManager.registerPushConsumer(getToken(), Build.VERSION.RELEASE, false, LocaleUtils.getLanguageCode(), responseCallback);
        } else{
            networkManager.unregisterPushConsumer(getToken(), responseCallback);
        }
    }

    /**
     * Геттер для получения всех доступных пушей
     */
    public void getNotificationSubscriptions(ApiResponseCallback<INotificationSubscriptionGroups> callback) {
        networkManager.getNotificationSubscriptions(callback);
    }

    public void subscribeOnPushes(List<NotificationSubscription> subscriptionList, ApiResponseCallback<IApiData> callback) {
        networkManager.subscribeOnPushes(subscriptionList, callback);
    }

    //-------------------------------------------------------------
    // Helpers
    //-------------------------------------------------------------

    /**
     * Конвертирует код (системный) в тип подписки, понятный приложению
     *
     * @param code код (название системной кнопки)
     * @return тип
     */
    public static SubscriptionType getSubscriptionTypeByString(String code) {
        // Walks the code map; since each key looks up its own entry, a match is the entry whose
        // code equals the argument. For example, "message_wink" gives SUBSCRIPTION_WINKS, while an
        // unknown or null code falls through to SUBSCRIPTION_NONE.
        for (Map.Entry<String, SubscriptionType> entry : SubscriptionType.sSubscriptionTypesMap.entrySet()) {
            SubscriptionType type = SubscriptionType.getSubscriptionType(entry.getKey());

            if (type.getCode().equals(code)) {
                return entry.getValue();
            }
        }
        return SubscriptionType.SUBSCRIPTION_NONE;
    }

    public void clearGcmToken() {
        // Clears only the registered flag; the token string stays in the model and is saved with
        // it.
        setTokenRegistered(false);
        saveGcmModel();
    }

    //-------------------------------------------------------------
    //  Simple getters and setters
    //-------------------------------------------------------------

    public String getToken() {
        return model.getToken();
    }

    public void setToken(String token) {
        model.setToken(token);
    }

    public boolean isTokenAvailable() {
        return model.isTokenAvailable();
    }

    public void setTokenRegistered(boolean tokenRegistered) {
        model.setTokenRegistered(tokenRegistered);
    }

    public void saveGcmModel() {
        // The registered flag chooses the gateway method, so setTokenRegistered has to be called
        // before this.
        if(isTokenRegistered()){
            sessionSettingsGateway.saveGcmModelWithActualData(model);
        } else{
            sessionSettingsGateway.saveGcmModel(model);
        }
    }

    public boolean isTokenRegistered() {
        return model.isTokenRegistered();
    }

    public boolean isModelValid(){
        // Reports whether the stored language and OS release still match the device.
        return model.isValid();
    }
}
