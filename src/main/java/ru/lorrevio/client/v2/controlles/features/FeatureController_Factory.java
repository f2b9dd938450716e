/*
 * Supplies FeatureController instances through the Dagger Factory interface. Each get() call takes
 * a fresh value from each of the three providers (network calls manager, feature provider and app
 * settings gateway) and builds a new controller from them, in that constructor order. The factory
 * holds only the providers and never keeps a controller instance of its own.
 */
package ru.lorrevio.client.v2.controlles.features;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;

public final class FeatureController_Factory implements Factory<FeatureController> {
  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  private final Provider<ApiFeatureProvider> featureProviderProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  public FeatureController_Factory(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<ApiFeatureProvider> featureProviderProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    this.networkCallsManagerProvider = networkCallsManagerProvider;
    this.featureProviderProvider = featureProviderProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  @Override
  public FeatureController get() {
    return new FeatureController(
        networkCallsManagerProvider.get(),
        featureProviderProvider.get(),
        appSettingsGatewayProvider.get());
  }

  /**
   * Static creator with the same effect as the constructor. It only stores the three providers,
   * and none of them is resolved until get() is called.
   */
  public static FeatureController_Factory create(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<ApiFeatureProvider> featureProviderProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    return new FeatureController_Factory(
        networkCallsManagerProvider, featureProviderProvider, appSettingsGatewayProvider);
  }
}
