/*
 * Builds LoginController instances from eight injected Providers, one for each parameter of the
 * LoginController constructor. The constructor or create only stores the providers. Each call to
 * get then asks every provider for its instance and passes the results straight to the
 * LoginController constructor. newLoginController does the same construction from dependencies the
 * caller has already resolved, skipping the providers. The LoginController constructor is
 * package-private, so construction works here only because this class sits in the same package.
 */
package ru.lorrevio.client.v2.controlles.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.android.notifications.NotificationChannelsController;
import ru.lorrevio.client.v2.controlles.analytics.AnalyticsController;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.controlles.registration.RegistrationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController;

public final class LoginController_Factory implements Factory<LoginController> {
  /**
   * Each provider field feeds exactly one LoginController constructor argument and is assigned
   * once, in the constructor.
   */
  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  private final Provider<RegistrationController> registrationControllerProvider;

  private final Provider<NotificationSubscriptionsController>
      notificationSubscriptionsControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<NotificationChannelsController> notificationChannelsControllerProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<GeoLocationController> geoLocationControllerProvider;

  /**
   * Only keeps the providers; nothing is resolved or built until get is called, so creating the
   * factory costs no dependency lookups.
   */
  public LoginController_Factory(Provider<AnalyticsController> analyticsControllerProvider,
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<RegistrationController> registrationControllerProvider,
      Provider<NotificationSubscriptionsController> notificationSubscriptionsControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<NotificationChannelsController> notificationChannelsControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<GeoLocationController> geoLocationControllerProvider) {
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.networkCallsManagerProvider = networkCallsManagerProvider;
    this.registrationControllerProvider = registrationControllerProvider;
    this.notificationSubscriptionsControllerProvider = notificationSubscriptionsControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.notificationChannelsControllerProvider = notificationChannelsControllerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.geoLocationControllerProvider = geoLocationControllerProvider;
  }

  /**
   * The arguments follow the LoginController constructor order: analytics, network calls,
   * registration, notification subscriptions, account gateway, notification channels, session
   * settings, geo location. All eight types differ, so a reordering would fail to compile rather
   * than mix up dependencies.
   */
  @Override
  public LoginController get() {
    // All eight providers are queried on every call and this method keeps no reference to the
    // result, so two calls to get build two separate controllers.
    return new LoginController(
        analyticsControllerProvider.get(),
        networkCallsManagerProvider.get(),
        registrationControllerProvider.get(),
        notificationSubscriptionsControllerProvider.get(),
        accountGatewayProvider.get(),
        notificationChannelsControllerProvider.get(),
        sessionSettingsGatewayProvider.get(),
        geoLocationControllerProvider.get());
  }

  /**
   * Static form of the public constructor; it stores the same providers and resolves nothing.
   */
  public static LoginController_Factory create(
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<RegistrationController> registrationControllerProvider,
      Provider<NotificationSubscriptionsController> notificationSubscriptionsControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<NotificationChannelsController> notificationChannelsControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<GeoLocationController> geoLocationControllerProvider) {
    return new LoginController_Factory(
        analyticsControllerProvider,
        networkCallsManagerProvider,
        registrationControllerProvider,
        notificationSubscriptionsControllerProvider,
        accountGatewayProvider,
        notificationChannelsControllerProvider,
        sessionSettingsGatewayProvider,
        geoLocationControllerProvider);
  }

  /**
   * Takes ready instances instead of providers and passes them through unchanged. The
   * LoginController constructor assigns its own five fields without null checks, so a null here is
   * stored as is.
   */
  public static LoginController newLoginController(AnalyticsController analyticsController,
      MambaNetworkCallsManager networkCallsManager,
      RegistrationController registrationController,
      NotificationSubscriptionsController notificationSubscriptionsController,
      IAccountGateway accountGateway,
      NotificationChannelsController notificationChannelsController,
      ISessionSettingsGateway sessionSettingsGateway,
      GeoLocationController geoLocationController) {
    return new LoginController(
        analyticsController,
        networkCallsManager,
        registrationController,
        notificationSubscriptionsController,
        accountGateway,
        notificationChannelsController,
        sessionSettingsGateway,
        geoLocationController);
  }
}
