/*
 * Mediator for VivacityActivity whose only work is to receive an InitializationController through
 * Dagger injection and hand it out; its lifecycle hooks do nothing.
 */
package ru.lorrevio.client.v2.view.vivacity;

import javax.inject.Inject;

import ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.injection.component.InitializationComponent;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class VivacityActivityMediator extends ActivityMediator<VivacityActivity> implements ActivityMediator.FirstLevelScreen {
    /**
     * Package-visible so that the generated members injector can assign it directly.
     */
    @Inject
    InitializationController initializationController;

    @Override
    public void injectDependencies(InitializationComponent component) {
        // Fills initializationController; until this runs, getInitializationController returns
        // null.
        component.inject(this);
    }

    @Override
    protected void onMediatorCreate() {
    }

    @Override
    protected void onMediatorDestroy() {
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    public IInitializationController getInitializationController() {
        return initializationController;
    }
}
