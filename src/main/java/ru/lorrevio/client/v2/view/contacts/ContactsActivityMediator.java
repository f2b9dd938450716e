/*
 * Provides the mediator for ContactsActivity. Its only work is to receive the injected
 * initialization controller and account gateway from InitializationComponent and to hand the
 * controller to ActivityMediator through getInitializationController. It implements
 * ActivityMediator's FirstLevelScreen interface, and its lifecycle hooks are empty.
 */
package ru.lorrevio.client.v2.view.contacts;

import javax.inject.Inject;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.injection.component.InitializationComponent;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class ContactsActivityMediator extends ActivityMediator<ContactsActivity> implements ActivityMediator.FirstLevelScreen {

    /**
     * Both fields are filled by injectDependencies and stay null before that call.
     */
    @Inject InitializationController initializationController;
    @Inject IAccountGateway         accountGateway;

    @Override
    public void injectDependencies(InitializationComponent initializationComponent) {
        initializationComponent.inject(this);
    }

    @Override
    public IInitializationController getInitializationController() {
        return initializationController;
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
}
