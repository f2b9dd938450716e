/*
 * Fills three fields of an existing GcmWorker with objects taken from Dagger providers. The
 * providers are stored by the constructor or by the static create factory. injectMembers then
 * calls get on each provider once per worker and passes each result to a static setter that
 * assigns the field directly. A caller can also use the static setters one at a time, to set a
 * single dependency without any providers.
 */
package ru.lorrevio.client.service.gcm;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.android.MambaActivityManager;
import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class GcmWorker_MembersInjector implements MembersInjector<GcmWorker> {
  private final Provider<IAccountGateway> mAccountGatewayProvider;

  private final Provider<MambaActivityManager> mActivityManagerProvider;

  private final Provider<NotificationController> mNotificationControllerProvider;

  public GcmWorker_MembersInjector(Provider<IAccountGateway> mAccountGatewayProvider,
      Provider<MambaActivityManager> mActivityManagerProvider,
      Provider<NotificationController> mNotificationControllerProvider) {
    this.mAccountGatewayProvider = mAccountGatewayProvider;
    this.mActivityManagerProvider = mActivityManagerProvider;
    this.mNotificationControllerProvider = mNotificationControllerProvider;
  }

  public static MembersInjector<GcmWorker> create(
      Provider<IAccountGateway> mAccountGatewayProvider,
      Provider<MambaActivityManager> mActivityManagerProvider,
      Provider<NotificationController> mNotificationControllerProvider) {
    return new GcmWorker_MembersInjector(
        mAccountGatewayProvider, mActivityManagerProvider, mNotificationControllerProvider);
  }

  /**
   * Every call asks each provider again, so whether two workers share one instance depends on how
   * each provider is scoped.
   */
  @Override
  public void injectMembers(GcmWorker instance) {
    injectMAccountGateway(instance, mAccountGatewayProvider.get());
    injectMActivityManager(instance, mActivityManagerProvider.get());
    injectMNotificationController(instance, mNotificationControllerProvider.get());
  }

  public static void injectMAccountGateway(GcmWorker instance,
      IAccountGateway mAccountGateway) {
    // Writes straight to the field, so GcmWorker must keep that field visible within this package;
    // the value is not checked for null.
    instance.mAccountGateway = mAccountGateway;
  }

  public static void injectMActivityManager(GcmWorker instance,
      MambaActivityManager mActivityManager) {
    instance.mActivityManager = mActivityManager;
  }

  public static void injectMNotificationController(GcmWorker instance,
      NotificationController mNotificationController) {
    instance.mNotificationController = mNotificationController;
  }
}
