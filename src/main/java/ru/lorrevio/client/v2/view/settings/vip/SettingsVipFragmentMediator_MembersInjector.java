/*
 * Dagger MembersInjector that sets the accountGateway and settingsController fields of a
 * SettingsVipFragmentMediator. Each injectMembers call asks both providers once, in a fixed order,
 * and passes the results to the static setters. The setters write the fields directly, so those
 * fields must stay reachable from this package.
 */
package ru.lorrevio.client.v2.view.settings.vip;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.settings.SettingsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class SettingsVipFragmentMediator_MembersInjector implements MembersInjector<SettingsVipFragmentMediator> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<SettingsController> settingsControllerProvider;

  public SettingsVipFragmentMediator_MembersInjector(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<SettingsController> settingsControllerProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
    this.settingsControllerProvider = settingsControllerProvider;
  }

  public static MembersInjector<SettingsVipFragmentMediator> create(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<SettingsController> settingsControllerProvider) {
    return new SettingsVipFragmentMediator_MembersInjector(accountGatewayProvider, settingsControllerProvider);
  }

  @Override
  public void injectMembers(SettingsVipFragmentMediator instance) {
    // The account gateway is fetched and assigned before the settings controller. A failing
    // provider leaves the later field unset.
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMSettingsController(instance, settingsControllerProvider.get());
  }

  /**
   * Plain field writes with no null check; a null argument is stored as is.
   */
  public static void injectMAccountGateway(SettingsVipFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMSettingsController(SettingsVipFragmentMediator instance, SettingsController settingsController) {
    instance.settingsController = settingsController;
  }
}
