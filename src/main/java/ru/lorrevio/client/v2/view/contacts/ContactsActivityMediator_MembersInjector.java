/*
 * Dagger members injector that fills the two @Inject fields of ContactsActivityMediator from
 * providers given at construction. injectMembers asks each provider for an instance on every call,
 * controller first, and passes them to static setters. These setters assign the package-visible
 * fields directly, which is why those fields cannot be private.
 */
package ru.lorrevio.client.v2.view.contacts;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;

public final class ContactsActivityMediator_MembersInjector implements MembersInjector<ContactsActivityMediator> {
    
    private final Provider<InitializationController> initializationControllerProvider;
    
    private final Provider<IAccountGateway> accountGatewayProvider;
    
    public ContactsActivityMediator_MembersInjector(Provider<InitializationController> initializationControllerProvider, Provider<IAccountGateway> accountGatewayProvider) {
        this.initializationControllerProvider = initializationControllerProvider;
        this.accountGatewayProvider = accountGatewayProvider;
    }
    
    /**
     * Factory that Dagger's component code uses in place of the constructor.
     */
    public static MembersInjector<ContactsActivityMediator> create(Provider<InitializationController> initializationControllerProvider, Provider<IAccountGateway> accountGatewayProvider) {
        return new ContactsActivityMediator_MembersInjector(initializationControllerProvider, accountGatewayProvider);
    }
    
    @Override
    public void injectMembers(ContactsActivityMediator instance) {
        // Each call asks the providers again, so whether instances are shared is decided by the
        // providers, not here.
        injectMInitializationController(instance, initializationControllerProvider.get());
        injectMAccountGateway(instance, accountGatewayProvider.get());
    }
    
    public static void injectMInitializationController(ContactsActivityMediator instance, InitializationController initializationController) {
        instance.initializationController = initializationController;
    }
    
    public static void injectMAccountGateway(ContactsActivityMediator instance, IAccountGateway accountGateway) {
        instance.accountGateway = accountGateway;
    }
}
