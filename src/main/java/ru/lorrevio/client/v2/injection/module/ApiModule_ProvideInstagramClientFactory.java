/*
 * Wraps ApiModule.provideInstagramClient as a Factory, so an InstagramClient can be produced on
 * request from an InstagramClientCreator obtained through a Provider.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.retrofit.client.InstagramClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.InstagramClientCreator;

public final class ApiModule_ProvideInstagramClientFactory implements Factory<InstagramClient> {
  private final ApiModule module;

  private final Provider<InstagramClientCreator> provider;

  public ApiModule_ProvideInstagramClientFactory(
      ApiModule module, Provider<InstagramClientCreator> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * This method resolves a creator, calls the module, and returns its client. It caches nothing,
   * so each call repeats the work, and a null client causes NullPointerException.
   */
  @Override
  public InstagramClient get() {
    return Preconditions.checkNotNull(
        module.provideInstagramClient(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideInstagramClientFactory create(
      ApiModule module, Provider<InstagramClientCreator> provider) {
    return new ApiModule_ProvideInstagramClientFactory(module, provider);
  }

  /**
   * Callers that already have a creator use this entry point, which applies the same non-null
   * rule.
   */
  public static InstagramClient proxyProvideInstagramClient(
      ApiModule instance, InstagramClientCreator creator) {
    return Preconditions.checkNotNull(
        instance.provideInstagramClient(creator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
