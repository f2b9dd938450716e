/*
 * Supplies a VivacityFragmentMediator with five dependencies, three controllers and two gateways,
 * through Dagger's MembersInjector contract. The providers are captured at construction, or
 * through create, and nothing is resolved until injectMembers runs. That method then calls get on
 * each provider and hands the result to the static setter for the matching field. The setters are
 * public and static, so one field can also be filled on its own with an instance already at hand.
 */
package ru.lorrevio.client.v2.view.vivacity;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.photoline.PhotolineController;
import ru.lorrevio.client.v2.controlles.visitors.VisitorsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class VivacityFragmentMediator_MembersInjector implements MembersInjector<VivacityFragmentMediator> {
  private final Provider<LoginController> loginControllerProvider;

  private final Provider<PhotolineController> photolineControllerProvider;

  private final Provider<VisitorsController> visitorsControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  /**
   * Only stores the providers; no controller or gateway is created while the injector is built.
   */
  public VivacityFragmentMediator_MembersInjector(
      Provider<LoginController> loginControllerProvider,
      Provider<PhotolineController> photolineControllerProvider,
      Provider<VisitorsController> visitorsControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    this.loginControllerProvider = loginControllerProvider;
    this.photolineControllerProvider = photolineControllerProvider;
    this.visitorsControllerProvider = visitorsControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  public static MembersInjector<VivacityFragmentMediator> create(
      Provider<LoginController> loginControllerProvider,
      Provider<PhotolineController> photolineControllerProvider,
      Provider<VisitorsController> visitorsControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    return new VivacityFragmentMediator_MembersInjector(loginControllerProvider, photolineControllerProvider, visitorsControllerProvider, accountGatewayProvider, sessionSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(VivacityFragmentMediator instance) {
    // Fields are set in a fixed order: login, photoline, visitors, account, then session settings.
    // Each get runs just before its own assignment. If one provider throws, the fields before it
    // are already set and the later ones keep their old values.
    injectMLoginController(instance, loginControllerProvider.get());
    injectMPhotolineController(instance, photolineControllerProvider.get());
    injectMVisitorsController(instance, visitorsControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
  }

  /**
   * Each static setter writes exactly one package-visible field of the mediator with no null
   * check, so passing null clears that dependency.
   */
  public static void injectMLoginController(VivacityFragmentMediator instance, LoginController loginController) {
    instance.loginController = loginController;
  }

  public static void injectMPhotolineController(VivacityFragmentMediator instance, PhotolineController photolineController) {
    instance.photolineController = photolineController;
  }

  public static void injectMVisitorsController(VivacityFragmentMediator instance, VisitorsController visitorsController) {
    instance.visitorsController = visitorsController;
  }

  public static void injectMAccountGateway(VivacityFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMSessionSettingsGateway(VivacityFragmentMediator instance, ISessionSettingsGateway sessionSettingsGateway) {
    instance.sessionSettingsGateway = sessionSettingsGateway;
  }
}
