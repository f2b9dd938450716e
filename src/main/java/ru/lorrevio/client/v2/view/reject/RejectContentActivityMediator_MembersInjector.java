/*
 * Dagger members injector that fills the mediator's loginControllerLazy field from a
 * LoginController provider. Each injectMembers call wraps the provider in DoubleCheck.lazy. The
 * controller is therefore fetched on the first get() only, and that same instance is returned to
 * this mediator afterwards.
 */
package ru.lorrevio.client.v2.view.reject;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;

public final class RejectContentActivityMediator_MembersInjector implements MembersInjector<RejectContentActivityMediator> {
  private final Provider<LoginController> loginControllerProvider;

  public RejectContentActivityMediator_MembersInjector(Provider<LoginController> loginControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<RejectContentActivityMediator> create(Provider<LoginController> loginControllerProvider) {
    return new RejectContentActivityMediator_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(RejectContentActivityMediator instance) {
    injectMLoginController(instance, DoubleCheck.lazy(loginControllerProvider));
  }

  public static void injectMLoginController(RejectContentActivityMediator instance,
      Lazy<LoginController> mLoginController) {
    // Writes the field directly, so loginControllerLazy in the mediator must stay non-private.
    instance.loginControllerLazy = mLoginController;
  }
}
