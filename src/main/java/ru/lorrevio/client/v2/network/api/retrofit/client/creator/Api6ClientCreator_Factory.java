/*
 * Dagger factory for Api6ClientCreator. On each get() it pulls a feature provider and a device-id
 * provider from its two Providers and passes them to the package-private constructor. The static
 * create method gives the Provider-backed form of the same construction, and newApi6ClientCreator
 * gives the direct form.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;
import ru.lorrevio.client.v2.network.api.feature.DeviceIdProvider;

public final class Api6ClientCreator_Factory implements Factory<Api6ClientCreator> {
  private final Provider<ApiFeatureProvider> featureProviderSource;

  private final Provider<DeviceIdProvider> deviceIdProviderSource;

  public Api6ClientCreator_Factory(Provider<ApiFeatureProvider> featureProviderSource,
      Provider<DeviceIdProvider> deviceIdProviderSource) {
    this.featureProviderSource = featureProviderSource;
    this.deviceIdProviderSource = deviceIdProviderSource;
  }

  @Override
  public Api6ClientCreator get() {
    // Both Providers are queried on every call, so each new creator gets the instances they hand
    // out at that moment and later builds its own Retrofit.
    return new Api6ClientCreator(featureProviderSource.get(), deviceIdProviderSource.get());
  }

  public static Api6ClientCreator_Factory create(Provider<ApiFeatureProvider> featureProviderSource,
      Provider<DeviceIdProvider> deviceIdProviderSource) {
    return new Api6ClientCreator_Factory(featureProviderSource, deviceIdProviderSource);
  }

  public static Api6ClientCreator newApi6ClientCreator(ApiFeatureProvider featureProvider,
      DeviceIdProvider deviceIdProvider) {
    return new Api6ClientCreator(featureProvider, deviceIdProvider);
  }
}
