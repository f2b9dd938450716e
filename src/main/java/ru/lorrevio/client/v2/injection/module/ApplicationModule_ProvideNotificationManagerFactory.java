/*
 * Wraps ApplicationModule.provideNotificationManager as a Factory, so the NotificationManager
 * system service is looked up from a Provider-supplied Context when requested.
 */
package ru.lorrevio.client.v2.injection.module;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final ApplicationModule module;

  private final Provider<Context> provider;

  public ApplicationModule_ProvideNotificationManagerFactory(
      ApplicationModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Every call repeats the Context lookup and the module call, because no manager is kept here. A
   * null service causes NullPointerException.
   */
  @Override
  public NotificationManager get() {
    return Preconditions.checkNotNull(
        module.provideNotificationManager(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideNotificationManagerFactory create(
      ApplicationModule module, Provider<Context> provider) {
    return new ApplicationModule_ProvideNotificationManagerFactory(module, provider);
  }

  /**
   * For callers holding a Context already, this applies the same null check to the returned
   * manager.
   */
  public static NotificationManager proxyProvideNotificationManager(
      ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
