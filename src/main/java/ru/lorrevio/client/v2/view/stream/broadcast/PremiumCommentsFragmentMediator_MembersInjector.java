/*
 * Fills the @Inject field of PremiumCommentsFragmentMediator from a Dagger Provider. injectMembers
 * asks the provider for a StreamCommentsController on each call and stores it through
 * injectMCommentsController.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.stream.StreamCommentsController;

public final class PremiumCommentsFragmentMediator_MembersInjector
        implements MembersInjector<PremiumCommentsFragmentMediator> {
    /**
     * Held as a Provider, so each injection gets whatever instance the provider returns at that
     * moment.
     */
    private final Provider<StreamCommentsController> commentsController;

    public PremiumCommentsFragmentMediator_MembersInjector(
            Provider<StreamCommentsController> commentsController) {
        this.commentsController = commentsController;
    }

    public static MembersInjector<PremiumCommentsFragmentMediator> create(
            Provider<StreamCommentsController> commentsController) {
        return new PremiumCommentsFragmentMediator_MembersInjector(commentsController);
    }

    @Override
    public void injectMembers(PremiumCommentsFragmentMediator instance) {
        injectMCommentsController(instance, commentsController.get());
    }

    public static void injectMCommentsController(
            PremiumCommentsFragmentMediator instance,
            StreamCommentsController commentsController) {
        // Writes the field directly, so commentsController in the mediator must stay non-private.
        instance.commentsController = commentsController;
    }
}
