/*
 * Wraps ApiModule.provideApi6 as a Factory for Api6, taking the Api6ClientCreator from a Provider
 * each time a client is requested.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.retrofit.client.Api6;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.Api6ClientCreator;

public final class ApiModule_ProvideApi6Factory implements Factory<Api6> {
  private final ApiModule module;

  private final Provider<Api6ClientCreator> provider;

  public ApiModule_ProvideApi6Factory(ApiModule module, Provider<Api6ClientCreator> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The module method runs anew on every call, because nothing is stored here. Returning null
   * makes checkNotNull throw NullPointerException.
   */
  @Override
  public Api6 get() {
    return Preconditions.checkNotNull(
        module.provideApi6(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideApi6Factory create(
      ApiModule module, Provider<Api6ClientCreator> provider) {
    return new ApiModule_ProvideApi6Factory(module, provider);
  }

  /**
   * This static form takes the creator directly instead of a Provider, with the same null
   * rejection.
   */
  public static Api6 proxyProvideApi6(ApiModule instance, Api6ClientCreator creator) {
    return Preconditions.checkNotNull(
        instance.provideApi6(creator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
