/*
 * Wraps ApplicationModule.providePackageName as a Factory for the named package-name String, read
 * from the Context that a Provider supplies.
 */
package ru.lorrevio.client.v2.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePackageNameFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<Context> provider;

  public ApplicationModule_ProvidePackageNameFactory(
      ApplicationModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Each call asks the module again for the package name and stores nothing. A null name throws
   * NullPointerException.
   */
  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.providePackageName(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvidePackageNameFactory create(
      ApplicationModule module, Provider<Context> provider) {
    return new ApplicationModule_ProvidePackageNameFactory(module, provider);
  }

  /**
   * Takes the Context directly and enforces the same non-null rule.
   */
  public static String proxyProvidePackageName(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providePackageName(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
