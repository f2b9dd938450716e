/*
 * Requests horoscope promo previews, places personal or compatibility horoscope orders, sends
 * statistic events and checks whether horoscopes are available, all through the network calls
 * manager. Each request builds an anonymous response handler and binds the caller's callback to
 * the call with bindAndExecute. On a result or a non-resolvable error, the handler takes the
 * callback back with unbindCallback and reports to it; a resolvable error leaves it bound and
 * unanswered here. A successful order also sends a "proceed_order" statistic event of the matching
 * kind. Availability is stored in the caller's session settings, and it is requested only while
 * that value is null.
 */
package ru.lorrevio.client.v2.controlles.astrostar;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.ICompatibleHoroscopeTarget;
import ru.lorrevio.client.model.api.IHoroscopeRecipient;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.process.IApiCall;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.AvailabitlityAllowResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HoroscopeCompatiblePromoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HoroscopeOrderResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.HoroscopePersonalPromoResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RetrofitResponseApi6;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
@SuppressWarnings("unused")
public class HoroscopeController extends BaseController {
    static final String logTag = HoroscopeController.class.getSimpleName();

    /**
     * The only collaborator; every request in this class is built through it.
     */
    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    HoroscopeController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * Answers the callback once, with onPromoReady or onError; a resolvable error gives it neither
     * call here.
     */
    public void getPersonalPromoData(
            ViewMediator viewMediator,
            PersonalPromoCallback callback) {
        LogHelper.d(logTag, "Request personal horoscope.");

        ControllerApiResponse apiCallback = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object response) {
                handleResponse((HoroscopePersonalPromoResponse) response);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                if (!error.isResolvable()) {
                    LogHelper.d(logTag, "Personal horoscope error.");
                    // Здесь происходит отцепление, так как ошибка не обрабатывается.
                    PersonalPromoCallback callback = unbindCallback(this, PersonalPromoCallback.class);
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }

            void handleResponse(HoroscopePersonalPromoResponse response) {
                LogHelper.d(logTag, "Personal horoscope received.");

                // Здесь происходит отцепление, так как запрос успешно выполнен.
                PersonalPromoCallback callback = unbindCallback(this, PersonalPromoCallback.class);
                if (callback != null) {
                    callback.onPromoReady(response.getRecipient(), response.getPreviewText());
                }
            }
        };

        IApiCall apiCall = networkCallsManager.getPromoHoroscopePersona(apiCallback);
        bindAndExecute(viewMediator, callback, apiCall);
    }

    /**
     * Same flow as getPersonalPromoData, with targetId forwarded to the compatibility promo
     * request.
     */
    public void getCompatibilityPromoData(
            long targetId,
            final ViewMediator viewMediator,
            CompatiblePromoCallback callback) {
        LogHelper.d(logTag, "Request compatibility horoscope.");

        ControllerApiResponse apiCallback = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object response) {
                handleResponse((HoroscopeCompatiblePromoResponse) response);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                if (!error.isResolvable()) {
                    LogHelper.d(logTag, "Personal horoscope error.");
                    // Здесь происходит отцепление, так как ошибка не обрабатывается.
                    CompatiblePromoCallback callback = unbindCallback(this, CompatiblePromoCallback.class);
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }

            void handleResponse(HoroscopeCompatiblePromoResponse response) {
                LogHelper.d(logTag, "Compatibility horoscope received.");

                // Здесь происходит отцепление, так как запрос успешно выполнен.
                CompatiblePromoCallback callback = unbindCallback(this, CompatiblePromoCallback.class);
                if (callback != null) {
                    callback.onPromoReady(response.getRecipient(), response.getTarget(), response.getPreviewText());
                }
            }
        };

        IApiCall apiCall = networkCallsManager.getPromoHoroscopeCompatibility(targetId, apiCallback);
        bindAndExecute(viewMediator, callback, apiCall);
    }

    public void order(String birthCity,
                      String birthPlace,
                      Date birthDate,
                      ViewMediator viewMediator,
                      final OrderCallback callback) {
        // Passes a targetId of 0, which is what marks an order as personal in the overload below.
        order(0, birthCity, birthPlace, birthDate, viewMediator, callback);
    }

    public void order(long targetId,
                      String birthCity,
                      String birthPlace,
                      Date birthDate,
                      final ViewMediator viewMediator,
                      final OrderCallback callback) {
        // 0 selects the personal endpoint, which takes no target; any other value, including a
        // negative one, goes to the compatibility endpoint.
        final boolean isPersonal = targetId == 0;

        LogHelper.d(logTag, "Order horoscope. isPersonal: " + String.valueOf(isPersonal));

        ControllerApiResponse apiCallback = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object response) {
                handleResponse((HoroscopeOrderResponse) response);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                if (!error.isResolvable()) {
                    // Здесь происходит отцепление, так как ошибка не обрабатывается.
                    OrderCallback orderCallback = unbindCallback(this, OrderCallback.class);
                    if (orderCallback != null) {
                        LogHelper.d(logTag, "Order horoscope error");
                        orderCallback.onError(error);
                    }
                }
            }

            void handleResponse(HoroscopeOrderResponse response) {
                LogHelper.v(logTag, "Order received, url: " + response.getUrl());

                // The statistic hit is sent before the callback receives the url, as a separate
                // call with its own placeholder callback; its result has no effect on this order.
                if (isPersonal) {
                    statHitPersonal("proceed_order", viewMediator);
                } else {
                    statHitCompatibility("proceed_order", viewMediator);
                }

                // Здесь происходит отцепление, так как запрос успешно выполнен.
                OrderCallback orderCallback = unbindCallback(this, OrderCallback.class);
                if (orderCallback != null) {
                    orderCallback.onOrderPlaceReady(response.getUrl());
                }
            }
        };

        // Both order endpoints share the same handler, so success and error reach the same
        // OrderCallback whichever kind was ordered.
        IApiCall apiCall = isPersonal ?
                networkCallsManager.postPersonalHoroscopeOrder(birthCity, birthPlace, birthDate, apiCallback) :
                networkCallsManager.postCompatibilityHoroscopeOrder(targetId, birthCity, birthPlace, birthDate,
                        apiCallback);
        bindAndExecute(viewMediator, callback, apiCall);
    }

    /**
     * Sends a statistic event and ignores the response; the caller gets no result.
     */
    public void statHitPersonal(String event,
                                final ViewMediator viewMediator) {
        LogHelper.v(logTag, "Personal horoscope stat hit: " + event);

        // Both outcomes only unbind, so the placeholder callback bound below is released whether
        // the post succeeds or fails.
        ApiResponseCallback apiCallback = new ApiResponseCallback() {
            @Override
            public void onApiResponse(Object response) {
                handleResponse((RetrofitResponseApi6) response);
            }

            void handleResponse(RetrofitResponseApi6 response) {
                unbindCallback(this, Callbacks.Callback.class);
            }

            @Override
            public void onError(ApiError error) {
                unbindCallback(this, Callbacks.Callback.class);
            }
        };
        IApiCall apiCall = networkCallsManager.postPersonalHoroscopeEvent(event, apiCallback);

        // An empty callback is needed because bindAndExecute takes one; the handlers above never
        // call it.
        Callbacks.Callback callback = new Callbacks.Callback() {
        };
        bindAndExecute(viewMediator, callback, apiCall);
    }

    /**
     * Same as statHitPersonal, but posts to the compatibility event endpoint.
     */
    public void statHitCompatibility(String event,
                                     final ViewMediator viewMediator) {
        LogHelper.v(logTag, "Compatibility horoscope stat hit: " + event);

        ApiResponseCallback apiCallback = new ApiResponseCallback() {
            @Override
            public void onApiResponse(Object response) {
                handleResponse((RetrofitResponseApi6) response);
            }

            void handleResponse(RetrofitResponseApi6 response) {
                unbindCallback(this, Callbacks.Callback.class);
            }

            @Override
            public void onError(ApiError error) {
                unbindCallback(this, Callbacks.Callback.class);
            }
        };
        IApiCall apiCall = networkCallsManager.postCompatibilityHoroscopeEvent(event, apiCallback);

        Callbacks.Callback callback = new Callbacks.Callback() {
        };
        bindAndExecute(viewMediator, callback, apiCall);
    }

    public void updateAvailability(final ViewMediator viewMediator,
                                   final ISessionSettingsGateway sessionSettings) {
        LogHelper.v(logTag, "Update horoscope availability");

        // A non-null value means a result is already stored, such as true from an earlier response
        // or false from a failed request, so no request is sent.
        if (sessionSettings.isHoroscopeAvailable() != null) {
            // Доступность уже проверялась
            return;
        }

        ControllerApiResponse apiCallback = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object response) {
                handleResponse((AvailabitlityAllowResponse) response);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                // Only a non-resolvable error stores false. After a resolvable one the value stays
                // null, and the next call asks the server again.
                if (!error.isResolvable()) {
                    LogHelper.d(logTag, "Update horoscope availability request error");
                    sessionSettings.setHoroscopeAvailability(false);
                }
            }

            void handleResponse(AvailabitlityAllowResponse response) {
                LogHelper.d(logTag, "Update horoscope availability set: " +
                        String.valueOf(response.isAvailable()));
                sessionSettings.setHoroscopeAvailability(response.isAvailable());
            }
        };

        IApiCall apiCall = networkCallsManager.isHoroscopeAvailable(apiCallback);
        // An empty callback is bound because the result goes to sessionSettings, not to the
        // caller.
        bindAndExecute(viewMediator, new Callbacks.Callback() {
        }, apiCall);
    }

    /**
     * ICallback для события получения промо прогноза для персонального гороскопа
     */
    public interface PersonalPromoCallback extends Callbacks.ControllerCallback {
        /**
         * Receives the recipient and preview text taken unchanged from a successful personal promo
         * response.
         */
        void onPromoReady(IHoroscopeRecipient recipient, String previewText);
    }

    /**
     * ICallback для события получения промо прогноза для совместимости
     */
    public interface CompatiblePromoCallback extends Callbacks.ControllerCallback {
        /**
         * Receives the recipient, target and preview text taken unchanged from a successful
         * compatibility promo response.
         */
        void onPromoReady(IHoroscopeRecipient recipient, ICompatibleHoroscopeTarget target, String previewText);
    }

    /**
     * ICallback для отработки метода {@link HoroscopeController#order(String, String, Date, ViewMediator, OrderCallback)}
     */
    public interface OrderCallback extends Callbacks.ControllerCallback {

        /**
         * Ссылка на страницу проведения заказа получена
         *
         * @param url Ссылка
         */
        void onOrderPlaceReady(String url);
    }
}
