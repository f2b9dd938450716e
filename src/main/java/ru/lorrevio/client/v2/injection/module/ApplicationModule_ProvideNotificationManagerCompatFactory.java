/*
 * Wraps ApplicationModule.provideNotificationManagerCompat as a Factory, producing a
 * NotificationManagerCompat from the Context delivered by a Provider.
 */
package ru.lorrevio.client.v2.injection.module;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNotificationManagerCompatFactory
    implements Factory<NotificationManagerCompat> {
  private final ApplicationModule module;

  private final Provider<Context> provider;

  public ApplicationModule_ProvideNotificationManagerCompatFactory(
      ApplicationModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * This method resolves the Context and lets the module build the compat wrapper each time it
   * runs. It caches nothing, and a null result triggers NullPointerException with the given
   * message.
   */
  @Override
  public NotificationManagerCompat get() {
    return Preconditions.checkNotNull(
        module.provideNotificationManagerCompat(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideNotificationManagerCompatFactory create(
      ApplicationModule module, Provider<Context> provider) {
    return new ApplicationModule_ProvideNotificationManagerCompatFactory(module, provider);
  }

  /**
   * This static entry accepts the Context directly and still refuses a null wrapper.
   */
  public static NotificationManagerCompat proxyProvideNotificationManagerCompat(
      ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideNotificationManagerCompat(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
