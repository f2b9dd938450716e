/*
 * Dagger MembersInjector that supplies three dependencies of a PhotoUploadService: the account
 * gateway, the network manager and the notification controller. create and the constructor only
 * store the providers; nothing is fetched until injectMembers runs. Each injection then asks every
 * provider once and writes the result through the matching static setter.
 */
package ru.lorrevio.client.v2.view.support.content;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkManager;

public final class PhotoUploadService_MembersInjector implements MembersInjector<PhotoUploadService> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<MambaNetworkManager> networkManagerProvider;

  private final Provider<NotificationController> notificationControllerProvider;

  public PhotoUploadService_MembersInjector(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<MambaNetworkManager> networkManagerProvider,
      Provider<NotificationController> notificationControllerProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.notificationControllerProvider = notificationControllerProvider;
  }

  public static MembersInjector<PhotoUploadService> create(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<MambaNetworkManager> networkManagerProvider,
      Provider<NotificationController> notificationControllerProvider) {
    return new PhotoUploadService_MembersInjector(accountGatewayProvider, networkManagerProvider, notificationControllerProvider);
  }

  @Override
  public void injectMembers(PhotoUploadService instance) {
    // Providers are asked in this order: account gateway, network manager, notification
    // controller. If one throws, the fields after it stay unset.
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMNetworkManager(instance, networkManagerProvider.get());
    injectMNotificationController(instance, notificationControllerProvider.get());
  }

  /**
   * Static so the service's fields can be set without a provider, for example with a ready
   * instance; each setter writes one field directly.
   */
  public static void injectMAccountGateway(PhotoUploadService instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMNetworkManager(PhotoUploadService instance, MambaNetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectMNotificationController(PhotoUploadService instance, NotificationController notificationController) {
    instance.notificationController = notificationController;
  }
}
