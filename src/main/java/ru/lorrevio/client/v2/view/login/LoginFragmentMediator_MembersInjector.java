/*
 * Injects LoginFragmentMediator's loginController and accountGateway using the Dagger
 * MembersInjector contract. The constructor holds one provider per dependency. injectMembers pulls
 * one instance from each provider and writes them into the mediator's package-private fields,
 * controller first and gateway second. The static inject methods set each field directly and can
 * be called on their own.
 */
package ru.lorrevio.client.v2.view.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

/**
 * @see ru.lorrevio.client.v2.view.login.LoginFragmentMediator#loginController
 * @see ru.lorrevio.client.v2.view.login.LoginFragmentMediator#accountGateway
 */
public final class LoginFragmentMediator_MembersInjector implements MembersInjector<LoginFragmentMediator> {
    private final Provider<LoginController> mLoginControllerProvider;
    private final Provider<IAccountGateway> mAccountGatewayProvider;

    public LoginFragmentMediator_MembersInjector(Provider<LoginController> loginControllerProvider, Provider<IAccountGateway> accountGatewayProvider) {
        mLoginControllerProvider = loginControllerProvider;
        mAccountGatewayProvider = accountGatewayProvider;
    }

    public static MembersInjector<LoginFragmentMediator> create(Provider<LoginController> loginControllerProvider, Provider<IAccountGateway> accountGatewayProvider) {
        return new LoginFragmentMediator_MembersInjector(loginControllerProvider, accountGatewayProvider);
    }

    @Override
    public void injectMembers(LoginFragmentMediator instance) {
        // Both fields must be set before onMediatorCreate continues, since requestLoginForm uses
        // loginController straight away.
        injectMController(instance, mLoginControllerProvider.get());
        injectMAccountGateway(instance, mAccountGatewayProvider.get());
    }

    public static void injectMController(LoginFragmentMediator instance, LoginController loginController) {
        instance.loginController = loginController;
    }

    public static void injectMAccountGateway(LoginFragmentMediator instance, IAccountGateway accountGateway) {
        instance.accountGateway = accountGateway;
    }
}
