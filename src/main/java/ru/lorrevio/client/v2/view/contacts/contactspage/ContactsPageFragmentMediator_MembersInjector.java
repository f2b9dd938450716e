/*
 * Fills six dependency fields of ContactsPageFragmentMediator from Dagger providers. create builds
 * an injector holding one Provider per dependency; injectMembers then calls get on each provider
 * and hands the result to the matching static inject method, which assigns it straight to the
 * mediator's field. Because the dependencies arrive by field assignment instead of through a
 * constructor, they stay unset until injectMembers has run on that instance, so mediator code
 * using them must run after injection. Each get call returns whatever the provider's scope
 * dictates, so whether mediators share an instance depends on how the dependency is bound, not on
 * this class.
 */
package ru.lorrevio.client.v2.view.contacts.contactspage;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.advertising.PromoController;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;
import ru.lorrevio.client.v2.controlles.sockets.CometSocketsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.view.promo.PromoFactory;

public final class ContactsPageFragmentMediator_MembersInjector implements MembersInjector<ContactsPageFragmentMediator> {
    /**
     * One provider per injected field; none is queried until injectMembers is called.
     */
    private final Provider<IAccountGateway> accountGatewayProvider;
    private final Provider<ContactsController> contactsControllerProvider;
    private final Provider<CometSocketsController> socketsControllerProvider;
    private final Provider<PromoController> promoControllerProvider;
    private final Provider<SystemSettingsController> systemSettingsControllerProvider;
    private final Provider<PromoFactory> promoFactoryProvider;

    public ContactsPageFragmentMediator_MembersInjector(Provider<IAccountGateway> accountGatewayProvider, Provider<ContactsController> contactsControllerProvider, Provider<CometSocketsController> socketsControllerProvider, Provider<PromoController> promoControllerProvider, Provider<SystemSettingsController> systemSettingsControllerProvider, Provider<PromoFactory> promoFactoryProvider) {
        this.accountGatewayProvider = accountGatewayProvider;
        this.contactsControllerProvider = contactsControllerProvider;
        this.socketsControllerProvider = socketsControllerProvider;
        this.promoControllerProvider = promoControllerProvider;
        this.systemSettingsControllerProvider = systemSettingsControllerProvider;
        this.promoFactoryProvider = promoFactoryProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order as the
     * fields they fill.
     */
    public static MembersInjector<ContactsPageFragmentMediator> create(Provider<IAccountGateway> accountGatewayProvider, Provider<ContactsController> contactsControllerProvider, Provider<CometSocketsController> socketsControllerProvider, Provider<PromoController> promoControllerProvider, Provider<SystemSettingsController> systemSettingsControllerProvider, Provider<PromoFactory> promoFactoryProvider) {
        return new ContactsPageFragmentMediator_MembersInjector(accountGatewayProvider, contactsControllerProvider, socketsControllerProvider, promoControllerProvider, systemSettingsControllerProvider, promoFactoryProvider);
    }

    @Override
    public void injectMembers(ContactsPageFragmentMediator instance) {
        // Every call fetches fresh values from all six providers, so injecting the same mediator
        // twice replaces each field.
        injectMAccountGateway(instance, accountGatewayProvider.get());
        injectMContactsController(instance, contactsControllerProvider.get());
        injectMSocketsController(instance, socketsControllerProvider.get());
        injectMPromoController(instance, promoControllerProvider.get());
        injectMSystemSettingsController(instance, systemSettingsControllerProvider.get());
        injectMPromoFactory(instance, promoFactoryProvider.get());
    }

    /**
     * Each static inject method writes a single field directly, which requires that field to be
     * non-private so code in this package can reach it.
     */
    public static void injectMAccountGateway(ContactsPageFragmentMediator instance, IAccountGateway mAccountGateway) {
        instance.accountGateway = mAccountGateway;
    }

    public static void injectMContactsController(ContactsPageFragmentMediator instance, ContactsController mContactsController) {
        instance.contactsController = mContactsController;
    }

    public static void injectMSocketsController(ContactsPageFragmentMediator instance, CometSocketsController mSocketsController) {
        // Writes cometSocketsController, whose name differs from the socket controller parameter
        // name.
        instance.cometSocketsController = mSocketsController;
    }

    public static void injectMPromoController(ContactsPageFragmentMediator instance, PromoController mPromoController) {
        instance.promoController = mPromoController;
    }

    public static void injectMSystemSettingsController(ContactsPageFragmentMediator instance, SystemSettingsController mSystemSettingsController) {
        instance.systemSettingsController = mSystemSettingsController;
    }

    public static void injectMPromoFactory(ContactsPageFragmentMediator instance, PromoFactory mPromoFactory) {
        instance.promoFactory = mPromoFactory;
    }
}
