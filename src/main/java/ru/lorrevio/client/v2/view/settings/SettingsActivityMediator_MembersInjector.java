/*
 * Dagger MembersInjector that fills the notificationChannelsController field of a
 * SettingsActivityMediator. injectMembers asks the provider for an instance on every call and
 * hands it to the static setter. Other code can also call that setter directly with a ready
 * instance.
 */
package ru.lorrevio.client.v2.view.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.android.notifications.NotificationChannelsController;

public final class SettingsActivityMediator_MembersInjector implements MembersInjector<SettingsActivityMediator> {
  private final Provider<NotificationChannelsController> notificationChannelsControllerProvider;

  public SettingsActivityMediator_MembersInjector(
      Provider<NotificationChannelsController> notificationChannelsControllerProvider) {
    this.notificationChannelsControllerProvider = notificationChannelsControllerProvider;
  }

  public static MembersInjector<SettingsActivityMediator> create(
      Provider<NotificationChannelsController> notificationChannelsControllerProvider) {
    return new SettingsActivityMediator_MembersInjector(notificationChannelsControllerProvider);
  }

  @Override
  public void injectMembers(SettingsActivityMediator instance) {
    // Whether get() returns a shared or a fresh controller depends on how the provider is bound.
    injectMNotificationChannelsController(instance, notificationChannelsControllerProvider.get());
  }

  public static void injectMNotificationChannelsController(SettingsActivityMediator instance, NotificationChannelsController notificationChannelsController) {
    instance.notificationChannelsController = notificationChannelsController;
  }
}
