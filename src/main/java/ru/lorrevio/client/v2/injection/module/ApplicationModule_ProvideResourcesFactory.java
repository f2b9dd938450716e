/*
 * Wraps ApplicationModule.provideResources as a Factory, so Resources are taken from the Context
 * yielded by a Provider each time they are asked for.
 */
package ru.lorrevio.client.v2.injection.module;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideResourcesFactory implements Factory<Resources> {
  private final ApplicationModule module;

  private final Provider<Context> provider;

  public ApplicationModule_ProvideResourcesFactory(
      ApplicationModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * This method resolves the Context and delegates to the module on every call, holding no cached
   * Resources. A null result fails with NullPointerException.
   */
  @Override
  public Resources get() {
    return Preconditions.checkNotNull(
        module.provideResources(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideResourcesFactory create(
      ApplicationModule module, Provider<Context> provider) {
    return new ApplicationModule_ProvideResourcesFactory(module, provider);
  }

  /**
   * This static form is for callers that already hold a Context and need the same null check.
   */
  public static Resources proxyProvideResources(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideResources(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
