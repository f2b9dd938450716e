/*
 * Binds, for a single Activity, the commands provider and the initialization controller used by
 * the initialization subcomponent.
 */
package ru.lorrevio.client.v2.injection.module;

import android.app.Activity;

import dagger.Provides;

import ru.lorrevio.client.v2.domain.initialization.command.provider.ICommandsProvider;
import ru.lorrevio.client.v2.domain.initialization.command.provider.InitializationCommandsProvider;
import ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.injection.scope.InitializationScope;

/**
 * Provides the commands provider and the initialization controller for an Activity.
 */
@dagger.Module
public class InitializationModule {
    /**
     * The Activity this module was created for; each new module, and so each new component, serves
     * one Activity.
     */
    private final Activity activity;

    public InitializationModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @InitializationScope
    ICommandsProvider provideCommandsProvider() {
        // Built from the stored activity once per scoped component, so every object injected by
        // that component sees the same commands provider.
        return new InitializationCommandsProvider(activity);
    }

    @Provides
    @InitializationScope
    IInitializationController provideInitializationController(InitializationController controller) {
        // Returns the graph-built InitializationController unchanged under its interface type, and
        // the scope keeps one instance per component.
        return controller;
    }
}
