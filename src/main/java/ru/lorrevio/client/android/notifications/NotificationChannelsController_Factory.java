package ru.lorrevio.client.android.notifications;

import android.app.NotificationManager;
import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController;

public final class NotificationChannelsController_Factory implements Factory<NotificationChannelsController> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationSubscriptionsController> notificationSubscriptionsControllerProvider;

  public NotificationChannelsController_Factory(
      Provider<Resources> resourcesProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationSubscriptionsController> notificationSubscriptionsControllerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationSubscriptionsControllerProvider = notificationSubscriptionsControllerProvider;
  }

  @Override
  public NotificationChannelsController get() {
    return new NotificationChannelsController(resourcesProvider.get(), accountGatewayProvider.get(), notificationManagerProvider.get(), notificationSubscriptionsControllerProvider.get());
  }

  public static NotificationChannelsController_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationSubscriptionsController> notificationSubscriptionsControllerProvider) {
    return new NotificationChannelsController_Factory(resourcesProvider, accountGatewayProvider, notificationManagerProvider, notificationSubscriptionsControllerProvider);
  }

  public static NotificationChannelsController newNotificationChannelsController(Resources resources, IAccountGateway accountGateway, NotificationManager notificationManager, NotificationSubscriptionsController notificationSubscriptionsController) {
    return new NotificationChannelsController(resources, accountGateway, notificationManager, notificationSubscriptionsController);
  }
}
