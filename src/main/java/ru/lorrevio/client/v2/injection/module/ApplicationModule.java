/*
 * Supplies application-wide Android objects as singletons: the application Context, its Resources,
 * several system services, a WorkManager and the package name. Every binding except WorkManager is
 * derived from the one Context binding, which comes from the application passed to the
 * constructor.
 */
package ru.lorrevio.client.v2.injection.module;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.location.LocationManager;
import android.support.v4.app.NotificationManagerCompat;

import androidx.work.WorkManager;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import ru.lorrevio.client.MambaApplication;

/**
 * Используется для предоставления "Application Level" объектов.
 *
 * Объекты, которые будут существовать все время работы приложения
 */
@dagger.Module
public class ApplicationModule {
    /**
     * Имя для {@link javax.inject.Named} аннотации
     */
    public static final String NAMED_PACKAGE_NAME = "package_name";

    /**
     * Kept for the module's lifetime; only its application context is handed out.
     */
    private final MambaApplication application;

    /**
     * Конструктор
     *
     * @param application Application приложения
     */
    public ApplicationModule(MambaApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        // Using the application context rather than an Activity means singletons that keep this
        // Context do not hold a screen.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    Resources provideResources(Context context) {
        return context.getResources();
    }

    @Provides
    @Singleton
    NotificationManager provideNotificationManager(Context context) {
        // getSystemService returns Object, hence the cast; the activity and location managers
        // below follow the same pattern.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    NotificationManagerCompat provideNotificationManagerCompat(Context context) {
        return NotificationManagerCompat.from(context);
    }

    @Provides
    @Singleton
    ActivityManager provideActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    LocationManager provideLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    WorkManager provideWorkManager() {
        // This call takes no Context, so WorkManager must already be set up by the time this
        // binding is first requested.
        return WorkManager.getInstance();
    }

    @Provides
    @Named(NAMED_PACKAGE_NAME)
    @Singleton
    String providePackageName(Context context) {
        return context.getPackageName();
    }
}
