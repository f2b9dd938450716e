/*
 * Dagger factory for Api5ClientCreator: get() builds a creator from the provider's current
 * ApiFeatureProvider, create wraps a Provider, and newApi5ClientCreator builds one from an
 * instance already resolved.
 */
package ru.lorrevio.client.v2.network.api.retrofit.client.creator;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;

public final class Api5ClientCreator_Factory implements Factory<Api5ClientCreator> {
  private final Provider<ApiFeatureProvider> featureProviderSource;

  public Api5ClientCreator_Factory(Provider<ApiFeatureProvider> featureProviderSource) {
    this.featureProviderSource = featureProviderSource;
  }

  @Override
  public Api5ClientCreator get() {
    // Each call returns a distinct creator, which builds its own Retrofit and client on first use.
    return new Api5ClientCreator(featureProviderSource.get());
  }

  public static Api5ClientCreator_Factory create(Provider<ApiFeatureProvider> featureProviderSource) {
    return new Api5ClientCreator_Factory(featureProviderSource);
  }

  public static Api5ClientCreator newApi5ClientCreator(ApiFeatureProvider featureProvider) {
    return new Api5ClientCreator(featureProvider);
  }
}
