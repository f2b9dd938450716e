/*
 * Injects the account mediator's dependencies from six providers, one for each of its injected
 * fields. create and the constructor only store the providers; nothing is fetched until
 * injectMembers runs. injectMembers then takes one instance from each provider and assigns it
 * through a static helper, in a fixed order: login, verification, horoscope, profile, gift
 * controller, then the account gateway. The static helpers can also set a single field on their
 * own.
 */
package ru.lorrevio.client.v2.view.profile.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.controlles.support.gift.GiftController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class AccountFragmentMediator_MembersInjector
    implements MembersInjector<AccountFragmentMediator> {
  /**
   * Each provider supplies one field's value; a call to get can return a new or a shared instance,
   * depending on how that binding is scoped.
   */
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<VerificationController> verificationControllerProvider;
  private final Provider<HoroscopeController> horoscopeControllerProvider;
  private final Provider<ProfileController> profileControllerProvider;
  private final Provider<GiftController> giftControllerProvider;
  private final Provider<IAccountGateway> accountGatewayProvider;

  public AccountFragmentMediator_MembersInjector(
      Provider<LoginController> loginControllerProvider,
      Provider<VerificationController> verificationControllerProvider,
      Provider<HoroscopeController> horoscopeControllerProvider,
      Provider<ProfileController> profileControllerProvider,
      Provider<GiftController> giftControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.loginControllerProvider = loginControllerProvider;
    this.verificationControllerProvider = verificationControllerProvider;
    this.horoscopeControllerProvider = horoscopeControllerProvider;
    this.profileControllerProvider = profileControllerProvider;
    this.giftControllerProvider = giftControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<AccountFragmentMediator> create(
      Provider<LoginController> loginControllerProvider,
      Provider<VerificationController> verificationControllerProvider,
      Provider<HoroscopeController> horoscopeControllerProvider,
      Provider<ProfileController> profileControllerProvider,
      Provider<GiftController> giftControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new AccountFragmentMediator_MembersInjector(
        loginControllerProvider,
        verificationControllerProvider,
        horoscopeControllerProvider,
        profileControllerProvider,
        giftControllerProvider,
        accountGatewayProvider);
  }

  @Override
  public void injectMembers(AccountFragmentMediator instance) {
    // Each provider is asked for exactly one instance per call, so injecting a second mediator
    // fetches fresh values from every provider.
    injectMLoginController(instance, loginControllerProvider.get());
    injectMVerificationController(instance, verificationControllerProvider.get());
    injectMHoroscopeController(instance, horoscopeControllerProvider.get());
    injectMProfileController(instance, profileControllerProvider.get());
    injectMGiftController(instance, giftControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * Writes the field directly, which works only because the mediator's injected fields are not
   * private and this class shares their package.
   */
  public static void injectMLoginController(
      AccountFragmentMediator instance, LoginController loginController) {
    instance.loginController = loginController;
  }

  public static void injectMVerificationController(
      AccountFragmentMediator instance,
      VerificationController verificationController) {
    instance.verificationController = verificationController;
  }

  public static void injectMHoroscopeController(
      AccountFragmentMediator instance, HoroscopeController horoscopeController) {
    instance.horoscopeController = horoscopeController;
  }

  public static void injectMProfileController(
      AccountFragmentMediator instance, ProfileController profileController) {
    instance.profileController = profileController;
  }

  public static void injectMGiftController(
      AccountFragmentMediator instance, GiftController giftController) {
    instance.giftController = giftController;
  }

  public static void injectMAccountGateway(
      AccountFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
