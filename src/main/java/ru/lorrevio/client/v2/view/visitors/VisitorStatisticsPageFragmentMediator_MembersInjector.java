/*
 * Sets the mediator's statisticsController from a controller provider and implements Dagger's
 * MembersInjector. create wraps the provider. injectMembers gets a controller from it on each call
 * and writes it through injectMController, which can also be called directly with a controller.
 */
package ru.lorrevio.client.v2.view.visitors;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.visitors.VisitorsStatisticsController;

public final class VisitorStatisticsPageFragmentMediator_MembersInjector
        implements MembersInjector<VisitorStatisticsPageFragmentMediator> {
    private final Provider<VisitorsStatisticsController> controllerProvider;

    public VisitorStatisticsPageFragmentMediator_MembersInjector(
            Provider<VisitorsStatisticsController> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public static MembersInjector<VisitorStatisticsPageFragmentMediator> create(
            Provider<VisitorsStatisticsController> controllerProvider) {
        return new VisitorStatisticsPageFragmentMediator_MembersInjector(controllerProvider);
    }

    @Override
    public void injectMembers(VisitorStatisticsPageFragmentMediator instance) {
        injectMController(instance, controllerProvider.get());
    }

    public static void injectMController(VisitorStatisticsPageFragmentMediator instance,
            VisitorsStatisticsController controller) {
        // Direct field write; this works because the field is package-private and this class is in
        // the same package.
        instance.statisticsController = controller;
    }
}
