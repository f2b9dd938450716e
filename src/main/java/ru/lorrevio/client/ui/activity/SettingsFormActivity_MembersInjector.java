/*
 * Fills the profileEditController and accountGateway fields of a SettingsFormActivity from two
 * providers. injectMembers takes one value from each provider, the controller first, and hands
 * them to the static setters. The setters write the fields directly, so the fields must be
 * reachable from this package.
 */
package ru.lorrevio.client.ui.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.profile.ProfileEditController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class SettingsFormActivity_MembersInjector implements MembersInjector<SettingsFormActivity> {
  private final Provider<ProfileEditController> controllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  /**
   * Both providers are only stored here; nothing is fetched from them until injectMembers runs.
   */
  public SettingsFormActivity_MembersInjector(
      Provider<ProfileEditController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.controllerProvider = controllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<SettingsFormActivity> create(
      Provider<ProfileEditController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new SettingsFormActivity_MembersInjector(controllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(SettingsFormActivity instance) {
    // Both providers are asked again on each call, so injecting the same activity twice overwrites
    // both fields.
    injectMController(instance, controllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMController(SettingsFormActivity instance, ProfileEditController controller) {
    instance.profileEditController = controller;
  }

  public static void injectMAccountGateway(SettingsFormActivity instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
