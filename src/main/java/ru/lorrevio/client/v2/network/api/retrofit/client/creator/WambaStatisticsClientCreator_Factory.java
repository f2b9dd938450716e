/*
 * Dagger factory for WambaStatisticsClientCreator. It holds Providers for the feature provider and
 * the device-id provider and resolves both on every get(), so each call yields a new creator. The
 * static create method wraps two Providers in a factory, and newWambaStatisticsClientCreator
 * builds a creator directly from instances already resolved.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;
import ru.lorrevio.client.v2.network.api.feature.DeviceIdProvider;

public final class WambaStatisticsClientCreator_Factory implements Factory<WambaStatisticsClientCreator> {
  private final Provider<ApiFeatureProvider> featureProviderSource;

  private final Provider<DeviceIdProvider> deviceIdProviderSource;

  public WambaStatisticsClientCreator_Factory(Provider<ApiFeatureProvider> featureProviderSource,
      Provider<DeviceIdProvider> deviceIdProviderSource) {
    this.featureProviderSource = featureProviderSource;
    this.deviceIdProviderSource = deviceIdProviderSource;
  }

  @Override
  public WambaStatisticsClientCreator get() {
    // The arguments go in the constructor's order, feature provider first and device-id provider
    // second; both Providers are queried on each call.
    return new WambaStatisticsClientCreator(featureProviderSource.get(), deviceIdProviderSource.get());
  }

  public static WambaStatisticsClientCreator_Factory create(
      Provider<ApiFeatureProvider> featureProviderSource,
      Provider<DeviceIdProvider> deviceIdProviderSource) {
    return new WambaStatisticsClientCreator_Factory(featureProviderSource, deviceIdProviderSource);
  }

  public static WambaStatisticsClientCreator newWambaStatisticsClientCreator(
      ApiFeatureProvider featureProvider, DeviceIdProvider deviceIdProvider) {
    return new WambaStatisticsClientCreator(featureProvider, deviceIdProvider);
  }
}
