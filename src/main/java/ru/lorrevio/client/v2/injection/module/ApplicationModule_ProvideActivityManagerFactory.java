/*
 * Wraps ApplicationModule.provideActivityManager as a Factory, so an ActivityManager is obtained
 * from the Context that a Provider yields when requested.
 */
package ru.lorrevio.client.v2.injection.module;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideActivityManagerFactory implements Factory<ActivityManager> {
  private final ApplicationModule module;

  private final Provider<Context> provider;

  public ApplicationModule_ProvideActivityManagerFactory(
      ApplicationModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Each call resolves the Context and asks the module again, and this class holds no cached
   * manager. A null system service fails with NullPointerException.
   */
  @Override
  public ActivityManager get() {
    return Preconditions.checkNotNull(
        module.provideActivityManager(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideActivityManagerFactory create(
      ApplicationModule module, Provider<Context> provider) {
    return new ApplicationModule_ProvideActivityManagerFactory(module, provider);
  }

  /**
   * This static form takes the Context directly and applies the same null check.
   */
  public static ActivityManager proxyProvideActivityManager(
      ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideActivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
