package ru.lorrevio.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import javax.inject.Inject;

import ru.lorrevio.client.ui.TypefaceKeeper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.data.source.local.account.sp.AnalyticsSharedPreferences;
import ru.lorrevio.client.v2.domain.initialization.command.provider.ApplicationCommandsProvider;
import ru.lorrevio.client.v2.domain.initialization.command.provider.ApplicationCommandsProviderSettings;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.injection.Injector;

/**
 * The application: builds the Dagger graph, injects itself, runs the application stage of the
 * start-up commands and serves the app-wide helpers the older code reaches statically.
 */
public class MambaApplication extends Application implements HasActivityInjector {

    /**
     * Release build: debug logging, HTTP body logging and the view server stay off.
     */
    public static final boolean IS_DEBUG = false;

    private static MambaApplication instance;

    @Inject
    DispatchingAndroidInjector<Activity> mAndroidInjector;

    private TypefaceKeeper typefaceKeeper;
    private AnalyticsSharedPreferences analyticsPreferences;
    private NewMessagesHolder newMessagesHolder;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        new Injector(this);
        Injector.getAppComponent().inject(this);

        registerActivityLifecycleCallbacks(new CurrentActivityTracker());

        ApplicationCommandsProvider provider = new ApplicationCommandsProvider(this);
        provider.setSettings(new ApplicationCommandsProviderSettings(IS_DEBUG));
        new InitializationController(provider).startInitializationPhase(InitializationController.APP_PHASE);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return mAndroidInjector;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static boolean isTablet() {
        return MambaUiUtils.isTablet(instance);
    }

    public static boolean isViewServerEnabled() {
        return IS_DEBUG;
    }

    /**
     * Created on first use, so the fonts are loaded only once a holo widget asks for them.
     */
    public static synchronized TypefaceKeeper getTypefaceKeeper() {
        if (instance.typefaceKeeper == null) {
            instance.typefaceKeeper = new TypefaceKeeper(instance);
        }
        return instance.typefaceKeeper;
    }

    public static synchronized AnalyticsSharedPreferences getsAnalyticsPreferences() {
        if (instance.analyticsPreferences == null) {
            instance.analyticsPreferences = new AnalyticsSharedPreferences(instance);
        }
        return instance.analyticsPreferences;
    }

    public static synchronized NewMessagesHolder getNewMessagesHolder() {
        if (instance.newMessagesHolder == null) {
            instance.newMessagesHolder = new NewMessagesHolder(Injector.getAppComponent().getAccountGateway());
        }
        return instance.newMessagesHolder;
    }

    /**
     * The activity that was resumed last and is not paused yet; null while none is in front.
     */
    public static Activity getCurrentActivity() {
        return instance.currentActivity;
    }

    private class CurrentActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
