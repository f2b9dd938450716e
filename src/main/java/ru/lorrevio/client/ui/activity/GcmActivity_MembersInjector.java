/*
 * Puts a NotificationSubscriptionsController into the subscriptionsController field of a
 * GcmActivity. injectMembers takes one controller from the provider on each call and passes it to
 * the static setter. The setter can also be called alone with a controller that is already built.
 */
package ru.lorrevio.client.ui.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController;

public final class GcmActivity_MembersInjector implements MembersInjector<GcmActivity> {
  /**
   * A controller is asked for on every injectMembers call; whether the same one comes back each
   * time is up to the provider.
   */
  private final Provider<NotificationSubscriptionsController> notificationSubscriptionsControllerProvider;

  public GcmActivity_MembersInjector(
      Provider<NotificationSubscriptionsController> notificationSubscriptionsControllerProvider) {
    this.notificationSubscriptionsControllerProvider = notificationSubscriptionsControllerProvider;
  }

  public static MembersInjector<GcmActivity> create(
      Provider<NotificationSubscriptionsController> notificationSubscriptionsControllerProvider) {
    return new GcmActivity_MembersInjector(notificationSubscriptionsControllerProvider);
  }

  @Override
  public void injectMembers(GcmActivity instance) {
    injectMNotificationSubscriptionsController(instance, notificationSubscriptionsControllerProvider.get());
  }

  public static void injectMNotificationSubscriptionsController(GcmActivity instance, NotificationSubscriptionsController notificationSubscriptionsController) {
    instance.subscriptionsController = notificationSubscriptionsController;
  }
}
