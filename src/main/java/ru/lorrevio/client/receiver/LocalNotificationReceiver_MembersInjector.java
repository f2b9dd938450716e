/*
 * Fills LocalNotificationReceiver's two package-private injected fields from providers.
 * injectMembers fetches one value from each provider per call and assigns it through a static
 * setter; callers can also use these setters directly to set a single field. The class sits in the
 * receiver's package because the fields have package access.
 */
package ru.lorrevio.client.receiver;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class LocalNotificationReceiver_MembersInjector implements MembersInjector<LocalNotificationReceiver> {
  private final Provider<NotificationController> notificationControllerProvider;
  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;
  
  public LocalNotificationReceiver_MembersInjector(Provider<NotificationController> notificationControllerProvider, Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {  
    this.notificationControllerProvider = notificationControllerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  /**
   * Keeps providers rather than values, so the values are obtained at injection time and not when
   * the injector is created.
   */
  public static MembersInjector<LocalNotificationReceiver> create(Provider<NotificationController> notificationControllerProvider, Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {  
      return new LocalNotificationReceiver_MembersInjector(notificationControllerProvider, sessionSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(LocalNotificationReceiver instance) {  
    // Each call asks the providers again, so whether the receiver gets a shared or a new instance
    // depends on what the providers return.
    injectMNotificationController(instance, notificationControllerProvider.get());
    injectMSessionGateway(instance, sessionSettingsGatewayProvider.get());
  }

  public static void injectMNotificationController(LocalNotificationReceiver instance, NotificationController notificationController) {
    instance.notificationController = notificationController;
  }

  public static void injectMSessionGateway(LocalNotificationReceiver instance, ISessionSettingsGateway sessionSettingsGateway) {
    instance.sessionSettingsGateway = sessionSettingsGateway;
  }
}
