package ru.lorrevio.client.android.notifications;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationResourcesProvider_Factory implements Factory<NotificationResourcesProvider> {
  private final Provider<Resources> resourcesProvider;

  public NotificationResourcesProvider_Factory(
      Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public NotificationResourcesProvider get() {
    return new NotificationResourcesProvider(resourcesProvider.get());
  }

  public static NotificationResourcesProvider_Factory create(
      Provider<Resources> resourcesProvider) {
    return new NotificationResourcesProvider_Factory(resourcesProvider);
  }

  public static NotificationResourcesProvider newNotificationResourcesProvider(Resources resources) {
    return new NotificationResourcesProvider(resources);
  }
}
