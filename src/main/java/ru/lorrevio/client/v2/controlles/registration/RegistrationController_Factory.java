/*
 * Dagger factory that builds a RegistrationController from six providers, passed in the
 * constructor's order: analytics, network calls manager, account gateway, notification channels,
 * session settings and app settings. get resolves every provider anew and creates a new controller
 * on each call; the factory itself keeps no controller. create wraps the providers in a factory,
 * while newRegistrationController builds a controller directly from instances the caller already
 * holds.
 */
package ru.lorrevio.client.v2.controlles.registration;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.android.notifications.NotificationChannelsController;
import ru.lorrevio.client.v2.controlles.analytics.AnalyticsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class RegistrationController_Factory implements Factory<RegistrationController> {
  /**
   * Each provider is only stored here and is not resolved until get runs.
   */
  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<NotificationChannelsController>
      notificationChannelsControllerProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  /**
   * Stores the providers only; no dependency is fetched while the factory is built.
   */
  public RegistrationController_Factory(
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<NotificationChannelsController> notificationChannelsControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.networkCallsManagerProvider = networkCallsManagerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.notificationChannelsControllerProvider = notificationChannelsControllerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  @Override
  public RegistrationController get() {
    // Arguments follow the constructor's parameter order; all six types differ, so a swap would
    // fail to compile.
    return new RegistrationController(
        analyticsControllerProvider.get(),
        networkCallsManagerProvider.get(),
        accountGatewayProvider.get(),
        notificationChannelsControllerProvider.get(),
        sessionSettingsGatewayProvider.get(),
        appSettingsGatewayProvider.get());
  }

  /**
   * Static entry point that builds the factory; it behaves the same as calling the constructor.
   */
  public static RegistrationController_Factory create(
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<NotificationChannelsController> notificationChannelsControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    return new RegistrationController_Factory(
        analyticsControllerProvider,
        networkCallsManagerProvider,
        accountGatewayProvider,
        notificationChannelsControllerProvider,
        sessionSettingsGatewayProvider,
        appSettingsGatewayProvider);
  }

  /**
   * The controller's constructor is package-private, so this gives callers in other packages a way
   * to build one from ready dependencies without providers.
   */
  public static RegistrationController newRegistrationController(
      AnalyticsController analyticsController,
      MambaNetworkCallsManager networkCallsManager,
      IAccountGateway accountGateway,
      NotificationChannelsController notificationChannelsController,
      ISessionSettingsGateway sessionSettingsGateway,
      IAppSettingsGateway appSettingsGateway) {
    return new RegistrationController(
        analyticsController,
        networkCallsManager,
        accountGateway,
        notificationChannelsController,
        sessionSettingsGateway,
        appSettingsGateway);
  }
}
