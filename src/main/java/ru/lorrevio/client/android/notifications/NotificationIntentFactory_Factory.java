package ru.lorrevio.client.android.notifications;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import ru.lorrevio.client.android.MambaActivityManager;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class NotificationIntentFactory_Factory implements Factory<NotificationIntentFactory> {
  private final Provider<MambaActivityManager> activityManagerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<Context> contextProvider;

  public NotificationIntentFactory_Factory(
      Provider<MambaActivityManager> activityManagerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<Context> contextProvider) {
    this.activityManagerProvider = activityManagerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationIntentFactory get() {
    return new NotificationIntentFactory(activityManagerProvider.get(), accountGatewayProvider.get(), contextProvider.get());
  }

  public static NotificationIntentFactory_Factory create(
      Provider<MambaActivityManager> activityManagerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<Context> contextProvider) {
    return new NotificationIntentFactory_Factory(activityManagerProvider, accountGatewayProvider, contextProvider);
  }

  public static NotificationIntentFactory newNotificationIntentFactory(MambaActivityManager activityManager, IAccountGateway accountGateway, Context context) {
    return new NotificationIntentFactory(activityManager, accountGateway, context);
  }
}
