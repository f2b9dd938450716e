/*
 * Builds the application's Dagger graph and keeps it in a static field that the static getters
 * read. The constructor must run before any getter: until then getAppComponent returns null and
 * the other two throw NullPointerException. Each construction replaces the graph, so singletons
 * start over.
 */
package ru.lorrevio.client.v2.injection;

import android.app.Activity;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.v2.injection.component.ApplicationComponent;
import ru.lorrevio.client.v2.injection.component.DaggerApplicationComponent;
import ru.lorrevio.client.v2.injection.component.InitializationComponent;
import ru.lorrevio.client.v2.injection.component.StreamerComponent;
import ru.lorrevio.client.v2.injection.module.ApplicationModule;
import ru.lorrevio.client.v2.injection.module.InitializationModule;

public class Injector {

    private static ApplicationComponent appComponent;

    public Injector(MambaApplication application) {
        appComponent = createAppComponent(application);
    }

    private ApplicationComponent createAppComponent(MambaApplication application) {
        return DaggerApplicationComponent.builder()
                .application(application)
                .applicationModule(new ApplicationModule(application))
                .build();

    }

    public static ApplicationComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Each call returns a new child component that reuses the parent's bindings, so anything
     * scoped to the child is not shared across calls.
     */
    public static StreamerComponent getStreamerComponent() {
        return appComponent.plusStreamerComponent();
    }

    public static InitializationComponent getInitializationComponent(Activity activity) {
        return appComponent.plusInitializationComponent(new InitializationModule(activity));
    }
}
