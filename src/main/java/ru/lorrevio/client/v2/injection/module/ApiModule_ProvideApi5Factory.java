/*
 * Wraps ApiModule.provideApi5 as a Factory, so the graph can obtain an Api5 on demand and resolve
 * its Api5ClientCreator through a Provider at call time.
 */
package ru.lorrevio.client.v2.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.retrofit.client.Api5;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.Api5ClientCreator;

public final class ApiModule_ProvideApi5Factory implements Factory<Api5> {
  private final ApiModule module;

  private final Provider<Api5ClientCreator> provider;

  public ApiModule_ProvideApi5Factory(ApiModule module, Provider<Api5ClientCreator> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * This method fetches a creator on every call and invokes the module again, and the class keeps
   * no cached result. A null client raises NullPointerException with the given message.
   */
  @Override
  public Api5 get() {
    return Preconditions.checkNotNull(
        module.provideApi5(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideApi5Factory create(
      ApiModule module, Provider<Api5ClientCreator> provider) {
    return new ApiModule_ProvideApi5Factory(module, provider);
  }

  /**
   * Applies the same null check for callers that already hold a creator and need no Provider.
   */
  public static Api5 proxyProvideApi5(ApiModule instance, Api5ClientCreator creator) {
    return Preconditions.checkNotNull(
        instance.provideApi5(creator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
