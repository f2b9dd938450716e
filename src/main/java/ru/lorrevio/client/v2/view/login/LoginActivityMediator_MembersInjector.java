/*
 * Injects LoginActivityMediator's initializationController using the Dagger MembersInjector
 * contract. Each injectMembers call takes one instance from the provider and writes it into the
 * mediator's package-private field. The static inject method lets callers set the field directly
 * without a provider.
 */
package ru.lorrevio.client.v2.view.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;

/**
 * @see ru.lorrevio.client.v2.view.login.LoginActivityMediator#initializationController
 */
public final class LoginActivityMediator_MembersInjector implements MembersInjector<LoginActivityMediator> {
    private final Provider<InitializationController> mInitializationControllerProvider;

    public LoginActivityMediator_MembersInjector(Provider<InitializationController> initializationControllerProvider) {
        mInitializationControllerProvider = initializationControllerProvider;
    }

    public static MembersInjector<LoginActivityMediator> create(Provider<InitializationController> initializationControllerProvider) {
        return new LoginActivityMediator_MembersInjector(initializationControllerProvider);
    }

    @Override
    public void injectMembers(LoginActivityMediator instance) {
        // Whether get returns a shared or a fresh controller depends on the provider's binding
        // scope.
        injectMInitializationController(instance, mInitializationControllerProvider.get());
    }

    public static void injectMInitializationController(LoginActivityMediator instance, InitializationController initializationController) {
        instance.initializationController = initializationController;
    }
}
