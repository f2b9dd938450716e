/*
 * Dagger members injector for UpdateNotificationSubscriptionsCommand that sets its
 * notificationChannelsController field. injectMembers takes a controller from the held provider on
 * each call and passes it to the static setter, which assigns the package-visible field directly.
 * The create factory and the constructor both just store the provider, so no controller is built
 * until injection happens.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.android.notifications.NotificationChannelsController;

public final class UpdateNotificationSubscriptionsCommand_MembersInjector
implements MembersInjector<UpdateNotificationSubscriptionsCommand> {
  private final Provider<NotificationChannelsController> notificationChannelsControllerProvider;

  public UpdateNotificationSubscriptionsCommand_MembersInjector(Provider<NotificationChannelsController> notificationChannelsControllerProvider) {
    this.notificationChannelsControllerProvider = notificationChannelsControllerProvider;  }

  public static MembersInjector<UpdateNotificationSubscriptionsCommand> create(Provider<NotificationChannelsController> notificationChannelsControllerProvider) {
    return new UpdateNotificationSubscriptionsCommand_MembersInjector(notificationChannelsControllerProvider);}

  @Override
  public void injectMembers(UpdateNotificationSubscriptionsCommand instance) {
    // A new get call is made per injection, so each injected command receives whatever the
    // provider yields at that moment.
    injectNotificationChannelsController(instance, notificationChannelsControllerProvider.get());  }

  public static void injectNotificationChannelsController(UpdateNotificationSubscriptionsCommand instance, NotificationChannelsController notificationChannelsController) {
    instance.notificationChannelsController = notificationChannelsController;
  }
}
