/*
 * Dagger members injector that sets mLoginController on InvalidSecretException, the field its
 * constructor requests from the app component.
 */
package ru.lorrevio.client.model.response.exception.app;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;

public final class InvalidSecretException_MembersInjector implements MembersInjector<InvalidSecretException> {
  private final Provider<LoginController> loginControllerProvider;

  public InvalidSecretException_MembersInjector(
      Provider<LoginController> loginControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<InvalidSecretException> create(
      Provider<LoginController> loginControllerProvider) {
    return new InvalidSecretException_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(InvalidSecretException instance) {
    // Each call takes a LoginController from the provider; the binding's scope decides whether
    // exceptions share one.
    injectMLoginController(instance, loginControllerProvider.get());
  }

  /**
   * Static so a component can set the field without an injector instance. It writes the field
   * directly, so this class lives in the exception's package.
   */
  public static void injectMLoginController(InvalidSecretException instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }
}
