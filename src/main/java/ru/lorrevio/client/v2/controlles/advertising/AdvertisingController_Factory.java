/*
 * Supplies AdvertisingController instances for Dagger: create stores the four providers, and each
 * get() pulls a value from every provider and passes them to the constructor in its parameter
 * order.
 */
package ru.lorrevio.client.v2.controlles.advertising;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class AdvertisingController_Factory implements Factory<AdvertisingController> {
  private final Provider<Context> contextProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  public AdvertisingController_Factory(
      Provider<Context> contextProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    this.contextProvider = contextProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.networkCallsManagerProvider = networkCallsManagerProvider;
  }

  /**
   * Builds a new controller on every call; any reuse depends on how the caller holds this factory.
   */
  @Override
  public AdvertisingController get() {
    return new AdvertisingController(
        contextProvider.get(),
        appSettingsGatewayProvider.get(),
        accountGatewayProvider.get(),
        networkCallsManagerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, storing the providers without
   * calling them.
   */
  public static AdvertisingController_Factory create(
      Provider<Context> contextProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    return new AdvertisingController_Factory(
        contextProvider, 
        appSettingsGatewayProvider, 
        accountGatewayProvider, 
        networkCallsManagerProvider);
  }
}
