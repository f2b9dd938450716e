package ru.lorrevio.client.android.notifications;

import android.support.v4.app.NotificationManagerCompat;

import dagger.internal.Factory;
import javax.inject.Provider;

import ru.lorrevio.client.android.MambaActivityManager;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class NotificationController_Factory implements Factory<NotificationController> {
  private final Provider<NotificationChannelsController> notificationChannelsControllerProvider;

  private final Provider<MambaActivityManager> activityManagerProvider;

  private final Provider<NotificationIntentFactory> notificationIntentFactoryProvider;

  private final Provider<NotificationBuilderFactory> notificationBuilderFactoryProvider;

  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<NotificationResourcesProvider> resourcesProviderProvider;

  private final Provider<String> packageNameProvider;

  public NotificationController_Factory(
      Provider<NotificationChannelsController> notificationChannelsControllerProvider,
      Provider<MambaActivityManager> activityManagerProvider,
      Provider<NotificationIntentFactory> notificationIntentFactoryProvider,
      Provider<NotificationBuilderFactory> notificationBuilderFactoryProvider,
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<NotificationResourcesProvider> resourcesProviderProvider,
      Provider<String> packageNameProvider) {
    this.notificationChannelsControllerProvider = notificationChannelsControllerProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.notificationIntentFactoryProvider = notificationIntentFactoryProvider;
    this.notificationBuilderFactoryProvider = notificationBuilderFactoryProvider;
    this.networkCallsManagerProvider = networkCallsManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.resourcesProviderProvider = resourcesProviderProvider;
    this.packageNameProvider = packageNameProvider;
  }

  @Override
  public NotificationController get() {
    return new NotificationController(notificationChannelsControllerProvider.get(), activityManagerProvider.get(), notificationIntentFactoryProvider.get(), notificationBuilderFactoryProvider.get(), networkCallsManagerProvider.get(), notificationManagerProvider.get(), sessionSettingsGatewayProvider.get(), resourcesProviderProvider.get(), packageNameProvider.get());
  }

  public static NotificationController_Factory create(
      Provider<NotificationChannelsController> notificationChannelsControllerProvider,
      Provider<MambaActivityManager> activityManagerProvider,
      Provider<NotificationIntentFactory> notificationIntentFactoryProvider,
      Provider<NotificationBuilderFactory> notificationBuilderFactoryProvider,
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<NotificationResourcesProvider> resourcesProviderProvider,
      Provider<String> packageNameProvider) {
    return new NotificationController_Factory(notificationChannelsControllerProvider, activityManagerProvider, notificationIntentFactoryProvider, notificationBuilderFactoryProvider, networkCallsManagerProvider, notificationManagerProvider, sessionSettingsGatewayProvider, resourcesProviderProvider, packageNameProvider);
  }

  public static NotificationController newNotificationController(NotificationChannelsController notificationChannelsController, MambaActivityManager activityManager, NotificationIntentFactory notificationIntentFactory, NotificationBuilderFactory notificationBuilderFactory, MambaNetworkCallsManager networkCallsManager, NotificationManagerCompat notificationManager, ISessionSettingsGateway sessionSettingsGateway, NotificationResourcesProvider resourcesProvider, String packageName) {
    return new NotificationController(notificationChannelsController, activityManager, notificationIntentFactory, notificationBuilderFactory, networkCallsManager, notificationManager, sessionSettingsGateway, resourcesProvider, packageName);
  }
}
