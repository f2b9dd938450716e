/*
 * Fills the three @Inject fields of SocialAuthorizationFragmentMediator under Dagger's
 * MembersInjector contract. Each injectMembers call takes one value from each Provider and assigns
 * it straight to the mediator's package-visible field, so those fields cannot become private
 * without breaking this class. The static inject methods let a caller set one field on its own
 * without going through the providers.
 */
package ru.lorrevio.client.v2.view.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class SocialAuthorizationFragmentMediator_MembersInjector implements MembersInjector<SocialAuthorizationFragmentMediator> {
  /**
   * Providers are held rather than values, so each injectMembers call gets its values at that
   * moment, under whatever scope the providers apply.
   */
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<IAccountGateway> accountGatewayProvider;
  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  public SocialAuthorizationFragmentMediator_MembersInjector(
      Provider<LoginController> loginControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {  
      this.loginControllerProvider = loginControllerProvider;  
      this.accountGatewayProvider = accountGatewayProvider;  
      this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<SocialAuthorizationFragmentMediator> create(
      Provider<LoginController> loginControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    return new SocialAuthorizationFragmentMediator_MembersInjector(loginControllerProvider, accountGatewayProvider, appSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(SocialAuthorizationFragmentMediator instance) {  
    // The mediator first uses these fields in onMediatorCreate, so injection has to be complete
    // before that code runs.
    injectMLoginController(instance, loginControllerProvider.get());  
    injectMAccountGateway(instance, accountGatewayProvider.get());  
    injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
  }

  public static void injectMLoginController(SocialAuthorizationFragmentMediator instance,
      LoginController mLoginController) {
    instance.loginController = mLoginController;
  }

  public static void injectMAccountGateway(SocialAuthorizationFragmentMediator instance,
      IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }

  public static void injectMAppSettingsGateway(SocialAuthorizationFragmentMediator instance,
      IAppSettingsGateway mAppSettingsGateway) {
    instance.appSettingsGateway = mAppSettingsGateway;
  }
}
