/*
 * Dependency injector for CoinsShowcaseFragmentMediator under Dagger's MembersInjector contract.
 * It keeps one Provider per injected field, and each injectMembers call asks every provider for a
 * value once and writes it into the instance: the billing controller and session settings gateway
 * through the base mediator's injector helpers, the login controller, video reward controller and
 * account gateway through its own static helpers. Whether instances are shared across calls is
 * decided by the providers, not here.
 */
package ru.lorrevio.client.v2.view.showcase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.controlles.advertising.VideoRewardAdvertisingController;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class CoinsShowcaseFragmentMediator_MembersInjector
          implements MembersInjector<CoinsShowcaseFragmentMediator> {
  /**
   * Providers for the two base-class fields, read by injectMembers through
   * ShowcaseBaseMediator_MembersInjector.
   */
  private final Provider<BillingController> billingControllerProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<VideoRewardAdvertisingController> videoRewardControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  /**
   * Stores providers only; no values are fetched until injectMembers runs.
   */
  public CoinsShowcaseFragmentMediator_MembersInjector(
      Provider<BillingController> billingControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<VideoRewardAdvertisingController> videoRewardControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.billingControllerProvider = billingControllerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.videoRewardControllerProvider = videoRewardControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  /**
   * Static factory taking the same arguments as the constructor.
   */
  public static MembersInjector<CoinsShowcaseFragmentMediator> create(
      Provider<BillingController> billingControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<VideoRewardAdvertisingController> videoRewardControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new CoinsShowcaseFragmentMediator_MembersInjector(
        billingControllerProvider,
        sessionSettingsGatewayProvider,
        loginControllerProvider,
        videoRewardControllerProvider,
        accountGatewayProvider);
  }

  @Override
  public void injectMembers(CoinsShowcaseFragmentMediator instance) {
    // Base-class fields are written through the base injector's helpers; all injected fields are
    // package-private, so classes in this package can assign them directly.
    ShowcaseBaseMediator_MembersInjector.injectMBillingController(
        instance, billingControllerProvider.get());
    ShowcaseBaseMediator_MembersInjector.injectMSessionSettingsGateway(
        instance, sessionSettingsGatewayProvider.get());
    injectMLoginController(instance, loginControllerProvider.get());
    injectMVideoRewardAdvertisingController(instance, videoRewardControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * Static, so a caller can set a single field without building an injector.
   */
  public static void injectMLoginController(
      CoinsShowcaseFragmentMediator instance, LoginController mLoginController) {
    instance.loginController = mLoginController;
  }

  public static void injectMVideoRewardAdvertisingController(
      CoinsShowcaseFragmentMediator instance,
      VideoRewardAdvertisingController mVideoRewardAdvertisingController) {
    instance.videoRewardController = mVideoRewardAdvertisingController;
  }

  public static void injectMAccountGateway(
      CoinsShowcaseFragmentMediator instance, IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }
}
