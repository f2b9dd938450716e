/*
 * Dagger factory that builds a DeviceIdProvider from an app settings gateway. It holds the
 * Provider rather than the gateway, and get() asks that Provider for a gateway on every call
 * before wrapping it in a new DeviceIdProvider. create() returns a new factory each time.
 */
package ru.lorrevio.client.v2.network.api.feature;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class DeviceIdProvider_Factory implements Factory<DeviceIdProvider> {
  private final Provider<IAppSettingsGateway> appSettingsProvider;

  public DeviceIdProvider_Factory(Provider<IAppSettingsGateway> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public DeviceIdProvider get() {
    return new DeviceIdProvider(appSettingsProvider.get());
  }

  public static DeviceIdProvider_Factory create(Provider<IAppSettingsGateway> appSettingsProvider) {
    return new DeviceIdProvider_Factory(appSettingsProvider);
  }
}
