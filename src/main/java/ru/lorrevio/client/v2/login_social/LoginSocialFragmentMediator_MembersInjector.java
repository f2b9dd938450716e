/*
 * Injects a LoginSocialFragmentMediator by writing its loginController field. Each injectMembers
 * call takes a new value from the provider, so whether mediators share one controller depends on
 * how LoginController is bound.
 */
package ru.lorrevio.client.v2.login_social;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;

public final class LoginSocialFragmentMediator_MembersInjector implements MembersInjector<LoginSocialFragmentMediator> {
  private final Provider<LoginController> controllerProvider;

  public LoginSocialFragmentMediator_MembersInjector(
      Provider<LoginController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<LoginSocialFragmentMediator> create(
      Provider<LoginController> controllerProvider) {
    return new LoginSocialFragmentMediator_MembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(LoginSocialFragmentMediator instance) {
    injectMController(instance, controllerProvider.get());
  }

  /**
   * This writes the field directly, so loginController must not be private and must stay reachable
   * from this package.
   */
  public static void injectMController(LoginSocialFragmentMediator instance, LoginController controller) {
    instance.loginController = controller;
  }
}
