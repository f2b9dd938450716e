/*
 * Fills SocialPhotosStatusService's three package-private injected fields from providers.
 * injectMembers reads each provider once per call, in the order account gateway, network manager,
 * notification controller. It hands the values to static setters, which callers can also use
 * directly to set a single field.
 */
package ru.lorrevio.client.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkManager;

public final class SocialPhotosStatusService_MembersInjector implements MembersInjector<SocialPhotosStatusService> {
  private final Provider<IAccountGateway> accountGatewayProvider;
  private final Provider<MambaNetworkManager> networkManagerProvider;
  private final Provider<NotificationController> notificationControllerProvider;
  
  /**
   * Stores providers rather than values, so each injectMembers call obtains its values at
   * injection time.
   */
  public SocialPhotosStatusService_MembersInjector(Provider<IAccountGateway> accountGatewayProvider, Provider<MambaNetworkManager> networkManagerProvider, Provider<NotificationController> notificationControllerProvider) {  
    this.accountGatewayProvider = accountGatewayProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.notificationControllerProvider = notificationControllerProvider;
  }

  public static MembersInjector<SocialPhotosStatusService> create(Provider<IAccountGateway> accountGatewayProvider, Provider<MambaNetworkManager> networkManagerProvider, Provider<NotificationController> notificationControllerProvider) {  
      return new SocialPhotosStatusService_MembersInjector(accountGatewayProvider, networkManagerProvider, notificationControllerProvider);
  }

  @Override
  public void injectMembers(SocialPhotosStatusService instance) {  
    // Every field is overwritten on each call, so injecting again replaces any instances the
    // service already holds.
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMNetworkManager(instance, networkManagerProvider.get());
    injectMNotificationController(instance, notificationControllerProvider.get());
  }

  public static void injectMAccountGateway(SocialPhotosStatusService instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMNetworkManager(SocialPhotosStatusService instance, MambaNetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectMNotificationController(SocialPhotosStatusService instance, NotificationController notificationController) {
    instance.notificationController = notificationController;
  }
}
