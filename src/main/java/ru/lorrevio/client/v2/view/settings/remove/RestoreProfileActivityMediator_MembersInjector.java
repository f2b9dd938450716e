/*
 * Assigns the loginController field of a RestoreProfileActivityMediator from a Dagger provider.
 * create and the constructor only store the provider. injectMembers fetches an instance at call
 * time and hands it to the static setter, which writes the package-visible field directly.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;

public final class RestoreProfileActivityMediator_MembersInjector implements MembersInjector<RestoreProfileActivityMediator> {
  private final Provider<LoginController> mLoginControllerProvider;

  public RestoreProfileActivityMediator_MembersInjector(
      Provider<LoginController> mLoginControllerProvider) {
    this.mLoginControllerProvider = mLoginControllerProvider;
  }

  public static MembersInjector<RestoreProfileActivityMediator> create(
      Provider<LoginController> mLoginControllerProvider) {
    return new RestoreProfileActivityMediator_MembersInjector(
        mLoginControllerProvider);
  }

  @Override
  public void injectMembers(RestoreProfileActivityMediator instance) {
    // The provider is asked again on every call, so injecting twice may set a different
    // controller, depending on its scope.
    injectMLoginController(instance, mLoginControllerProvider.get());
  }

  public static void injectMLoginController(RestoreProfileActivityMediator instance,
      LoginController loginController) {
    instance.loginController = loginController;
  }
}
