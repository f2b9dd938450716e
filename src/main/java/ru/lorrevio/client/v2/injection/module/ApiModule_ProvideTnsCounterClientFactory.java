/*
 * Wraps ApiModule.provideTnsCounterClient as a Factory, so the graph can build a TnsCounterClient
 * from a TnsCounterClientCreator looked up through a Provider.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.retrofit.client.TnsCounterClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.TnsCounterClientCreator;

public final class ApiModule_ProvideTnsCounterClientFactory implements Factory<TnsCounterClient> {
  private final ApiModule module;

  private final Provider<TnsCounterClientCreator> provider;

  public ApiModule_ProvideTnsCounterClientFactory(
      ApiModule module, Provider<TnsCounterClientCreator> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Every call asks the provider for a creator and the module for a new result, because no value
   * is kept here. A null client fails with NullPointerException and the given message.
   */
  @Override
  public TnsCounterClient get() {
    return Preconditions.checkNotNull(
        module.provideTnsCounterClient(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideTnsCounterClientFactory create(
      ApiModule module, Provider<TnsCounterClientCreator> provider) {
    return new ApiModule_ProvideTnsCounterClientFactory(module, provider);
  }

  /**
   * Covers the case where the creator is already in hand, and still rejects a null client.
   */
  public static TnsCounterClient proxyProvideTnsCounterClient(
      ApiModule instance, TnsCounterClientCreator creator) {
    return Preconditions.checkNotNull(
        instance.provideTnsCounterClient(creator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
