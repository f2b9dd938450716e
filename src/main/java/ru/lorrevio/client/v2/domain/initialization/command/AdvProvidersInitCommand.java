/*
 * Initialization command that refreshes the list of advertising providers at most once every
 * twelve hours. On execute it injects its dependencies and compares the stored last-load time with
 * now, then either finishes at once or asks AdvertisingController for providers. On success it
 * stamps the load time, keeps only providers with a source type, saves them through
 * IAppSettingsGateway and finishes. On failure it reports an error and leaves the stored time
 * unchanged, so the next run tries again.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.social.advertising.AdProvider;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IAdvProviders;
import ru.lorrevio.client.v2.view.mediators.StubActivityMediator;

public class AdvProvidersInitCommand extends BaseInitializationCommand {
    private final static String logTag = "AdvProvidersInitCommand";
    private final StubActivityMediator activityMediator = new StubActivityMediator();

    @Inject
    AdvertisingController advertisingController;
    @Inject
    IAppSettingsGateway appSettingsGateway;

    @Override
    protected void doExecute() {
        // Injection happens here rather than in a constructor, so the injected fields stay null
        // until execute runs.
        Injector.getAppComponent().inject(this);

        if (!isProvidersRefreshNeeded()) {
            notifyOnFinish();
            return;
        }

        advertisingController.getAdvProviders(activityMediator, new Callbacks.ObjectCallback() {
            @Override
            public void onObjectReceived(Object object) {
                // The cast assumes the controller delivers an IAdvProviders here; any other type
                // throws ClassCastException.
                onProvidersLoaded((IAdvProviders) object);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo info) {
                notifyOnError("Error while getting adv providers");
            }
        });
    }

    private void onProvidersLoaded(IAdvProviders iAdvProviders) {
        appSettingsGateway.setLastLoadAdvProvidersTime(System.currentTimeMillis());
        saveProviders(iAdvProviders);
        notifyOnFinish();
    }

    /**
     * Проверять нужно не чаще, чем раз в 12 часов
     */
    private boolean isProvidersRefreshNeeded() {
        final long lastLoadProviderTime = appSettingsGateway.getLastLoadAdvProvidersTime();
        // 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms. A stored time of zero makes the
        // difference equal to the whole current epoch time, far above this limit, so a refresh
        // runs.
        final long REFRESH_TIME = 12 * 60 * 60 * 1000;
        return System.currentTimeMillis() - lastLoadProviderTime >= REFRESH_TIME;
    }

    private void saveProviders(IAdvProviders providers) {
        List<AdProvider> newProviders = new ArrayList<>();
        for (AdProvider provider : providers.getProviders()) {
            LogHelper.d(logTag, "Ad provider loaded: " + provider.toString());
            // Providers whose source type is null are still logged but left out of the saved list.
            if (provider.getSourceType() != null) {
                newProviders.add(provider);
            }
        }

        appSettingsGateway.saveAdvProviders(newProviders);
    }
}
