/*
 * Fills the two injected fields of an AppsFlyerInitCommand instance from providers. injectMembers
 * asks each provider for one value and writes it through the static helpers, the account gateway
 * first and then the analytics controller.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.analytics.AnalyticsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class AppsFlyerInitCommand_MembersInjector implements MembersInjector<AppsFlyerInitCommand> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  public AppsFlyerInitCommand_MembersInjector(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<AnalyticsController> analyticsControllerProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
  }

  /**
   * Only keeps the providers. No value is fetched until injectMembers runs, so each call gets
   * whatever the providers return at that time.
   */
  public static MembersInjector<AppsFlyerInitCommand> create(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<AnalyticsController> analyticsControllerProvider) {
    return new AppsFlyerInitCommand_MembersInjector(accountGatewayProvider, analyticsControllerProvider);
  }

  @Override
  public void injectMembers(AppsFlyerInitCommand instance) {
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMAnalyticsController(instance, analyticsControllerProvider.get());
  }

  /**
   * Writes the field directly, so the command's field must be visible from this package. It can
   * also be called alone with a value already in hand.
   */
  public static void injectMAccountGateway(AppsFlyerInitCommand instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMAnalyticsController(AppsFlyerInitCommand instance,
      AnalyticsController analyticsController) {
    instance.analyticsController = analyticsController;
  }
}
