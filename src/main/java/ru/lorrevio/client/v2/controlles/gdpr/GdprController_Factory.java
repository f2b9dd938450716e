/*
 * Builds GdprController instances through the Dagger Factory interface, from providers of the
 * network calls manager and the login controller. Each get() call resolves both providers and
 * constructs a new controller, so the factory itself keeps no instance.
 */
package ru.lorrevio.client.v2.controlles.gdpr;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class GdprController_Factory implements Factory<GdprController> {
    private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;
    private final Provider<LoginController> loginControllerProvider;

    public GdprController_Factory(Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
                                  Provider<LoginController> loginControllerProvider) {
        this.networkCallsManagerProvider = networkCallsManagerProvider;
        this.loginControllerProvider = loginControllerProvider;
    }

    @Override
    public GdprController get() {
        return new GdprController(networkCallsManagerProvider.get(), loginControllerProvider.get());
    }

    /**
     * Only wraps the two providers; neither is resolved until get() is called.
     */
    public static GdprController_Factory create(
            Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
            Provider<LoginController> loginControllerProvider) {
        return new GdprController_Factory(networkCallsManagerProvider, loginControllerProvider);
    }

    /**
     * Proxies {@link GdprController} constructor.
     */
    public static GdprController newGdprController(
            MambaNetworkCallsManager networkCallsManager, LoginController loginController) {
        // Builds a controller directly from ready instances, without going through providers. This
        // gives callers a public route to GdprController's package-private constructor.
        return new GdprController(networkCallsManager, loginController);
    }
}
