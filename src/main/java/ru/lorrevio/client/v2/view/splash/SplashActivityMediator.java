package ru.lorrevio.client.v2.view.splash;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.initialization.command.provider.CommandsProviderSettings;
import ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.utils.initialization.deeplink.DeepLink;
import ru.lorrevio.client.v2.utils.initialization.deeplink.IRedirection;
import ru.lorrevio.client.v2.view.mediators.ActivityGcmMediator;

/**
 * Drives startup from the splash: runs the initialization phases, asks for location, and redirects
 * to a deep link from the launch intent or, after a restart, to the stored one.
 */
public class SplashActivityMediator extends ActivityGcmMediator<SplashActivity> {

    private static final String logTag = SplashActivityMediator.class.getSimpleName();

    @Inject
    HoroscopeController horoscopeController;

    @Inject
    IInitializationController initializationController;

    @Inject
    IAppSettingsGateway appSettingsGateway;

    private IRedirection.OnRedirectionListener redirectionListener = new IRedirection.OnRedirectionListener() {
        @Override
        public void onRedirection() {
            LogHelper.i(SplashActivityMediator.logTag, "Deep link redirection success!");
        }

        @Override
        public void onRedirectionError() {
            LogHelper.i(SplashActivityMediator.logTag, "Deep link redirection error. Opening search activity...");
            // A failed link still moves the user off the splash, to search.
            MambaNavigationUtils.openSearch((Activity) mView);
        }
    };

    private boolean restart;

    public SplashActivityMediator(boolean restart) {
        this.restart = restart;
    }

    @Override
    protected void onMediatorCreate() {
        super.onMediatorCreate();
        Injector.getInitializationComponent(mView).inject(this);

        // The cold start phase runs only on a first start and a restart skips it; the warm start
        // phase follows from continueStartup either way.
        if (!restart) {
            initializationController.startInitializationPhase(InitializationController.COLD_START_PHASE);
        }
    }

    @Override
    protected void onMediatorStart() {
        registerGcm();

        // While location is neither granted nor refused for good, startup waits for the permission
        // result; otherwise it continues at once.
        if (!PermissionsManager.get().isLocationGranted() && !PermissionsManager.get().neverAskForLocation(mView)) {
            PermissionsManager.get().requestLocationPermission(mView);
        } else {
            continueStartup();
        }
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // Unbound and cleared once, so a repeated destroy does nothing.
        if (horoscopeController != null) {
            horoscopeController.unbind(this);
            horoscopeController = null;
        }
    }

    void handleNewIntent(Intent intent) {
        // A new intent only redirects; the initialization phases are not started again.
        handleRedirection(intent);
    }

    private void continueStartup() {
        boolean handled = handleRedirection(mView.getIntent());
        // The provider settings get true only when no deep link was redirected, and must be set
        // before the warm start phase starts.
        initializationController.getProvider().setSettings(new CommandsProviderSettings(!handled));
        initializationController.startInitializationPhase(InitializationController.WARM_START_PHASE);

        //replace the intent with a plain one so its deep link is not handled again
        mView.setIntent(new Intent(mView, mView.getClass()));
    }

    /**
     * Returns true when a redirect was started. A valid intent link is stored for replay after a
     * restart; on a restart with no valid intent link the stored one is replayed once and then
     * cleared.
     */
    private boolean handleRedirection(Intent intent) {
        IRedirection redirection = DeepLink.createRedirection(intent);
        if (redirection.isValid()) {
            redirection.redirect(mView, redirectionListener);

            //store last deep link in order to redirect to it after a restart
            if (intent.getData() != null) {
                appSettingsGateway.setLastRedirectionUri(intent.getData());
            } else {
                appSettingsGateway.clearLastRedirectionUri();
            }
            return true;
        } else {
            //reopening of the last deep link in the case of restart
            if (restart) {
                redirection = DeepLink.createRedirection(appSettingsGateway.getLastRedirectionUri());
                if (redirection.isValid()) {
                    redirection.redirect(mView, redirectionListener);
                    appSettingsGateway.clearLastRedirectionUri();
                    return true;
                }
            } else {
                //drop the stored deep link on a first start
                appSettingsGateway.clearLastRedirectionUri();
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request resumes startup; results for other codes are ignored.
        if (requestCode == PermissionsManager.REQUEST_LOCATION_PERMISSION) {
            continueStartup();
        }
    }
}
