/*
 * Wraps ApplicationModule.provideLocationManager as a Factory, turning a Context from a Provider
 * into a LocationManager on request.
 */
package ru.lorrevio.client.v2.injection.module;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final ApplicationModule module;

  private final Provider<Context> provider;

  public ApplicationModule_ProvideLocationManagerFactory(
      ApplicationModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The Context is fetched and the module consulted on every call, with no stored result. If the
   * service lookup returns null, checkNotNull throws NullPointerException.
   */
  @Override
  public LocationManager get() {
    return Preconditions.checkNotNull(
        module.provideLocationManager(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideLocationManagerFactory create(
      ApplicationModule module, Provider<Context> provider) {
    return new ApplicationModule_ProvideLocationManagerFactory(module, provider);
  }

  /**
   * Serves callers that already have a Context, using the same non-null rule.
   */
  public static LocationManager proxyProvideLocationManager(
      ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
