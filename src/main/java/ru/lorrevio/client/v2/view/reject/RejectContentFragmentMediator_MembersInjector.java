/*
 * Dagger members injector that fills the mediator's three package-private dependencies from
 * providers. injectMembers calls get on each provider once per injection and assigns the reject
 * controller, the GDPR controller and the account gateway in that order. The static inject methods
 * let each field be set on its own.
 */
package ru.lorrevio.client.v2.view.reject;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.gdpr.GdprController;
import ru.lorrevio.client.v2.controlles.reject.RejectContentController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class RejectContentFragmentMediator_MembersInjector
        implements MembersInjector<RejectContentFragmentMediator> {
    /**
     * Supplies the reject controller; its get result goes to rejectController on every
     * injectMembers call.
     */
    private final Provider<RejectContentController> mControllerProvider;
    private final Provider<GdprController> mGdprControllerProvider;
    private final Provider<IAccountGateway> mAccountGatewayProvider;

    public RejectContentFragmentMediator_MembersInjector(
            Provider<RejectContentController> mControllerProvider,
            Provider<GdprController> mGdprControllerProvider,
            Provider<IAccountGateway> mAccountGatewayProvider) {
        this.mControllerProvider = mControllerProvider;
        this.mGdprControllerProvider = mGdprControllerProvider;
        this.mAccountGatewayProvider = mAccountGatewayProvider;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<RejectContentFragmentMediator> create(
            Provider<RejectContentController> mControllerProvider,
            Provider<GdprController> mGdprControllerProvider,
            Provider<IAccountGateway> mAccountGatewayProvider) {
        return new RejectContentFragmentMediator_MembersInjector(
                mControllerProvider, mGdprControllerProvider, mAccountGatewayProvider);
    }

    @Override
    public void injectMembers(RejectContentFragmentMediator instance) {
        injectMController(instance, mControllerProvider.get());
        injectMGdprController(instance, mGdprControllerProvider.get());
        injectMAccountGateway(instance, mAccountGatewayProvider.get());
    }

    public static void injectMController(
            RejectContentFragmentMediator instance,
            RejectContentController mController) {
        // Direct field assignment, which works only because the field is not private.
        instance.rejectController = mController;
    }

    public static void injectMGdprController(
            RejectContentFragmentMediator instance,
            GdprController mGdprController) {
        instance.gdprController = mGdprController;
    }

    public static void injectMAccountGateway(
            RejectContentFragmentMediator instance,
            IAccountGateway mAccountGateway) {
        instance.accountGateway = mAccountGateway;
    }
}
