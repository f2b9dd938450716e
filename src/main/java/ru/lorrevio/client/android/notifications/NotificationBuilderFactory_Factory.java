package ru.lorrevio.client.android.notifications;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationBuilderFactory_Factory implements Factory<NotificationBuilderFactory> {
  private final Provider<Context> contextProvider;

  public NotificationBuilderFactory_Factory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationBuilderFactory get() {
    return new NotificationBuilderFactory(contextProvider.get());
  }

  public static NotificationBuilderFactory_Factory create(
      Provider<Context> contextProvider) {
    return new NotificationBuilderFactory_Factory(contextProvider);
  }

  public static NotificationBuilderFactory newNotificationBuilderFactory(Context context) {
    return new NotificationBuilderFactory(context);
  }
}
