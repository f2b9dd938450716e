/*
 * Reports login and registration to analytics and sends AppsFlyer install conversion data,
 * together with the device advertising id, to the server. Login, registration and the arrival of
 * install data all run fetchAdvertiseId. Its use case stores a non-empty id and then calls
 * sendAppsFlyerInfoIfNeed, which sends only once both the install data and the id are in the
 * analytics preferences. An install-data state kept in those same preferences stops sends from
 * overlapping; over two successful sends it moves from 0 to an interim 3 and then to 1. Results
 * reach the caller's NotifyCallback either directly or through the callback bound to the network
 * call.
 */
package ru.lorrevio.client.v2.controlles.analytics;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.database.model.RegistrationStatistics;
import ru.lorrevio.client.v2.database.repository.RepositoryProvider;
import ru.lorrevio.client.v2.domain.advertise.GetAdvertiseIdUseCase;
import ru.lorrevio.client.v2.domain.executor.UseCase;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.process.IApiCall;
import ru.lorrevio.client.v2.tracker.AppsFlyerEvent;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class AnalyticsController extends BaseController {
    static final String logTag = AnalyticsController.class.getSimpleName();

    /**
     * Used here only to build the AppsFlyer intent call; it plays no account role in this class.
     */
    private final MambaNetworkCallsManager accountManager;

    private final IAccountGateway accountGateway;
    /**
     * Holds the flag that records a started first send; sendAppsFlyerInfoIfNeed uses it to block
     * sends for users who are not authorized.
     */
    private final IAppSettingsGateway appSettingsGateway;

    @Inject
    AnalyticsController(
            MambaNetworkCallsManager accountManager,
            IAccountGateway accountGateway,
            IAppSettingsGateway appSettingsGateway) {

        this.accountManager = accountManager;
        this.accountGateway = accountGateway;
        this.appSettingsGateway = appSettingsGateway;
    }

    /**
     * Fires the auth-success event at once, then starts the advertise-id lookup. The callback is
     * answered later by that lookup or by the AppsFlyer send, never directly by this method.
     */
    public void notifyLoginEvent(ViewMediator viewMediator, final NotifyCallback callback) {
        final int profileId = accountGateway.getUserId();

        LogHelper.d(logTag, "Notify login of #" + profileId + " from " + viewMediator);

        AnalyticManager.sendAuthSuccessEvent();

        fetchAdvertiseId(viewMediator, callback);
    }

    /**
     * Posts the AppsFlyer UID, advertise id and install data. The reason is passed into the
     * response callback, so the state stored after success or failure depends on whether this is
     * the first send (REASON_UNKNOWN) or the follow-up send (REASON_ALREADY_LOGGED). Callers must
     * already have set state 2.
     */
    private void sendAppsFlyerInfo(ViewMediator viewMediator,
                                   String advertiseId,
                                   Map<String, String> installData,
                                   final NotifyCallback callback,
                                   final int reason) {
        final String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(MambaApplication.getContext());

        LogHelper.d(logTag, "Send advertise id: " + advertiseId + ", with appsFlyerId: " + appsFlyerUID);

        ApiResponseCallback<IApiData> apiCallback = createAppsFlyerCallback(viewMediator, reason);

        IApiCall apiCall = accountManager.sendAppsflyerIntent(appsFlyerUID, advertiseId,
                installData, apiCallback);

        // Binding callback to the call is what lets the response handlers below take it back with
        // unbindCallback.
        bindAndExecute(viewMediator, callback, apiCall);
    }

    private ApiResponseCallback<IApiData> createAppsFlyerCallback(ViewMediator viewMediator,
                                                                  final int reason) {
        return new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object response) {
                handleResponse((IApiData) response);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                LogHelper.e(logTag, "Send AppsFlyer info callback. Error: " + error);

                // Releases the "sending" state 2 so a later sendAppsFlyerInfoIfNeed can try again.
                // A failed first send (reason 3) goes back to 0, and a failed follow-up send goes
                // back to the interim 3.
                saveInstallDataState(reason == NotifyCallback.REASON_UNKNOWN ? 0 : 3);
                // A resolvable error leaves the callback bound and tells it nothing here.
                if (error.isResolvable()) {
                    LogHelper.e(logTag, "It is resolvable error. Slip call");
                } else {
                    // A non-resolvable error takes the callback back, so it is told exactly once,
                    // with REASON_UNKNOWN; the result can be null.
                    NotifyCallback innerCallback = unbindCallback(this, NotifyCallback.class);
                    if (innerCallback != null) {
                        innerCallback.onCancelled(NotifyCallback.REASON_UNKNOWN);
                    }
                }
            }

            void handleResponse(IApiData response) {
                LogHelper.d(logTag, "Send AppsFlyer info callback. Succeed");

                // The reason value doubles as the new state. A first send (reason 3) stores 3,
                // which is neither 1 nor 2, so the next sendAppsFlyerInfoIfNeed sends again with
                // reason 1. If that succeeds it stores 1, after which sending stops.
                saveInstallDataState(reason);

                NotifyCallback innerCallback = unbindCallback(this, NotifyCallback.class);
                if (innerCallback != null) {
                    innerCallback.onNotified();
                }
            }
        };
    }

    /**
     * Writes the shared install-data state; the values are read and explained in
     * sendAppsFlyerInfoIfNeed.
     */
    final void saveInstallDataState(int state) {
        MambaApplication.getsAnalyticsPreferences().setInstallDataState(state);
    }

    public void notifyRegistrationEvent(final ViewMediator viewMediator,
                                        final NotifyCallback callback) {

        // The registration event is sent before anything else, whatever the AppsFlyer commit below
        // returns.
        AnalyticManager.sendRegSuccessEvent();

        int userId = accountGateway.getUserId();
        long timestamp = System.currentTimeMillis();

        AppsFlyerEvent eventAppsFlyer = new AppsFlyerEvent.Builder("af_complete_registration")
                .addBrand(0)
                .addBrand(10)
                .addParameter("af_registration_method", "android_app_registration")
                .addParameter("af_customer_user_id", userId)
                .addParameter("af_registration_date_ms", timestamp)
                .create();

        LogHelper.d(logTag, "Notify registration of #" + userId + " at " + timestamp);

        // Commits the AppsFlyer registration event built above, carrying the same user id and
        // timestamp that are stored on success.
        boolean succeed = eventAppsFlyer.commit(MambaApplication.getContext());

        LogHelper.d(logTag, "Event succeed: " + succeed);

        // Only a committed event is recorded in the registration statistics repository.
        if (succeed) {
            RepositoryProvider.getRegistrationStatisticsRepository()
                    .add(new RegistrationStatistics(userId, timestamp));

            if (callback != null) {
                callback.onNotified();
            }
        } else {
            if (callback != null) {
                callback.onCancelled(NotifyCallback.REASON_UNKNOWN);
            }
        }

        // Runs whatever the commit result, so the callback, already told onNotified or onCancelled
        // above, can be called again by the advertise-id lookup or by the AppsFlyer send.
        fetchAdvertiseId(viewMediator, callback);
    }

    /**
     * Запускает операцию получения advertiseId
     */
    private void fetchAdvertiseId(final ViewMediator viewMediator, final NotifyCallback callback) {
        // A new use case is made on each call; its anonymous callback captures viewMediator and
        // callback for the later steps.
        final GetAdvertiseIdUseCase gaiuc = new GetAdvertiseIdUseCase();
        gaiuc.setPostExecuteCallback(new UseCase.OnPostExecuteCallback() {
            @Override
            public void onFinish(Object result) {
                handleAdvertiseId((String) result);
            }

            void handleAdvertiseId(String result) {
                LogHelper.d(logTag, "On advertise use case finished: " + result);

                // An empty or null id cancels with REASON_UNAVAILABLE, and nothing is sent.
                if (TextUtils.isEmpty(result)) {
                    LogHelper.e(logTag, "Advertise id unavailable");

                    if (callback != null) {
                        callback.onCancelled(NotifyCallback.REASON_UNAVAILABLE);
                    }
                } else {
                    // Stored before the send check, because sendAppsFlyerInfoIfNeed reads the id
                    // from preferences instead of taking it as an argument.
                    MambaApplication.getsAnalyticsPreferences().setAdvertiseId(result);

                    sendAppsFlyerInfoIfNeed(viewMediator, callback);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogHelper.e(logTag, "Advertise id unavailable because of exception: " +
                        throwable);

                if (callback != null) {
                    callback.onCancelled(NotifyCallback.REASON_UNAVAILABLE);
                }
            }
        });
        gaiuc.execute();
    }

    /**
     * Saves the install data first, so the advertise-id lookup started next finds it when it
     * reaches sendAppsFlyerInfoIfNeed.
     */
    public void onInstallConversionDataLoaded(ViewMediator viewMediator,
                                              Map<String, String> installData,
                                              NotifyCallback callback) {
        LogHelper.d(logTag, "onInstallConversionDataLoaded");
        MambaApplication.getsAnalyticsPreferences().setInstallData(installData);

        fetchAdvertiseId(viewMediator, callback);
    }

    /**
     * <b>Синхронный вызов</b>
     */
    private synchronized void sendAppsFlyerInfoIfNeed(@Nullable ViewMediator viewMediator,
                                                      @Nullable NotifyCallback callback) {
        // synchronized makes the state check and the switch to state 2 a single step for each
        // controller instance, so two lookups finishing together do not both send.
        LogHelper.d(logTag, "sendAppsFlyerInfoIfNeed");

        // 0 - данные ещё не отправлялись, 1 - уже отправлены, 2 - отправляются
        int state = MambaApplication.getsAnalyticsPreferences().getInstallDataState();

        // Any state other than 0 means a first send has started or finished, so the settings flag
        // is raised; that flag is what blocks unauthorized sends below.
        if (state != 0) {
            appSettingsGateway.setAppsFlyerInstallDataSent(true);
        }

        if (state == 2) {
            LogHelper.d(logTag, "Install conversion data for current built is already sending");
            return;
        }

        if (state == 1) {
            LogHelper.d(logTag, "Install conversion data for current built is already sent");
            return;
        }

        // With no authorized profile, a send goes ahead only while the flag is still false. For
        // example, state 3 with a logged-out user stops here until a profile is authorized.
        if (!accountGateway.hasAuthorizedProfile() &&
                appSettingsGateway.isAppsFlyerInstallDataSent()) {

            LogHelper.d(logTag, "Cannot send install conversion data because user is not authorized");
            return;
        }

        Map<String, String> installData = MambaApplication.getsAnalyticsPreferences().getInstallData();
        String advertiseId = MambaApplication.getsAnalyticsPreferences().getAdvertiseId();

        // If the install data or the id is missing, nothing is sent and the callback is not
        // called. The send waits for a later login, registration or onInstallConversionDataLoaded
        // call.
        if (installData != null && advertiseId != null) {
            // State 0 marks the first send (REASON_UNKNOWN, 3). Any other state that reaches this
            // point, such as 3, is the follow-up send (REASON_ALREADY_LOGGED, 1).
            int reason = state == 0 ?
                    NotifyCallback.REASON_UNKNOWN : NotifyCallback.REASON_ALREADY_LOGGED;

            // Set before the call so that overlapping checks return early on state 2; the response
            // handlers replace it.
            saveInstallDataState(2);
            sendAppsFlyerInfo(viewMediator, advertiseId, installData, callback, reason);
        } else {
            LogHelper.d(logTag, "Install conversion data or advertiseId haven't been received yet");
        }
    }

    /**
     * ICallback для отработки процесса отправки AppsFlyer данных
     */
    public interface NotifyCallback extends Callbacks.ControllerCallback {
        /**
         * Нотификация уже осуществлена
         */
        int REASON_ALREADY_LOGGED = 1;

        /**
         * Нотификация не планируется по какой-либо причине
         * (например, не удалось получить ADVERTISE_ID)
         */
        int REASON_UNAVAILABLE = 2;

        /**
         * Нотификацию не уалось отправить по непредвиденной причине (например, на уровне SDK)
         */
        int REASON_UNKNOWN = 3;

        /**
         * A source-only annotation that limits the argument of onCancelled to these three
         * constants for lint. The same numbers are also written as install-data states by the
         * response callback.
         */
        @IntDef ({
                REASON_ALREADY_LOGGED,
                REASON_UNAVAILABLE,
                REASON_UNKNOWN
        })
        @Retention(RetentionPolicy.SOURCE)
        @interface Reason {}

        /**
         * Нотификация успешно отправлена
         */
        void onNotified();

        /**
         * Нотифицирование отменено по указанной причине
         */
        void onCancelled(@Reason int reason);
    }
}
