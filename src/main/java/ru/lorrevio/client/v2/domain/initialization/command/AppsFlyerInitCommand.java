/*
 * Activity-bound command that starts AppsFlyer tracking with the key from resources. It registers
 * conversion listeners and sets the customer id, Android id and deep-link data for the activity.
 * Dependencies come from the activity's initialization component in the constructor. Completion is
 * reported right after setup, without waiting for conversion callbacks. Install conversion data is
 * forwarded to AnalyticsController, and the stub mediator is unbound on every outcome.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

import javax.inject.Inject;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.controlles.analytics.AnalyticsController;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.StubActivityMediator;

public class AppsFlyerInitCommand extends ActivityInitCommand {
    /**
     * Serves as the binding key for analyticsController; the same instance is passed to the notify
     * call and to each unbind.
     */
    private final StubActivityMediator activityMediator = new StubActivityMediator();

    @Inject
    IAccountGateway accountGateway;
    @Inject
    AnalyticsController analyticsController;

    public AppsFlyerInitCommand(@NonNull Activity activity) {
        super(activity);
        Injector.getInitializationComponent(activity).inject(this);
    }

    @Override
    protected void doExecute() {

        final Application application = getActivity().getApplication();
        final String appsflyerKey = getActivity().getResources().getString(R.string.appsflyer_key);

        AppsFlyerLib.getInstance().enableUninstallTracking("YOUR_GCM_SENDER_ID");
        // Tracking starts before setupAppsFlyer, so the customer user id and Android id are set
        // only after startTracking has been called.
        AppsFlyerLib.getInstance().startTracking(application, appsflyerKey);

        setupAppsFlyer(getActivity());

        notifyOnFinish();
    }

    private void setupAppsFlyer(Activity activity) {
        registerConversionCallbacks();

        // The numeric id is sent as a decimal string, for example 12345 becomes "12345".
        final String userId = Integer.toString(accountGateway.getUserId());
        final String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Verbose SDK logging follows the app-wide debug flag.
        AppsFlyerLib.getInstance().setDebugLog(MambaApplication.IS_DEBUG);
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
        AppsFlyerLib.getInstance().setAndroidIdData(androidId);
        AppsFlyerLib.getInstance().sendDeepLinkData(activity);
    }

    private void registerConversionCallbacks() {
        // Registered with the application-wide context; these callbacks can arrive after
        // notifyOnFinish has already been sent.
        AppsFlyerLib.getInstance().registerConversionListener(MambaApplication.getContext(), new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                writeLog("Got install conversion data");
                // All three outcomes unbind activityMediator, so the controller releases this
                // binding whether the notify succeeds, is cancelled or fails.
                analyticsController.onInstallConversionDataLoaded(activityMediator, conversionData, new AnalyticsController.NotifyCallback() {
                    @Override
                    public void onNotified() {
                        analyticsController.unbind(activityMediator);
                    }

                    @Override
                    public void onCancelled(int reason) {
                        analyticsController.unbind(activityMediator);
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo info) {
                        analyticsController.unbind(activityMediator);
                    }
                });
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                // Failures are only logged and never passed to notifyOnError.
                writeError("Error getting install conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // Open-attribution data is logged but not used further.
                writeLog("Got conversion data");
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                writeError("Error getting conversion data: " + errorMessage);
            }
        });
    }
}
