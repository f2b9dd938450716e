package ru.lorrevio.client;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerInitializer;
import apiserver.ApiServer;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.api.retrofit.MambaCookieManager;
import ru.lorrevio.client.db.MambaContentProvider;
import ru.lorrevio.client.gcm.GcmManager;
import ru.lorrevio.client.v2.utils.ApplicationStatisticsManager;
import ru.lorrevio.client.v2.utils.ReminderUtils;
import ru.lorrevio.client.v2.view.adapters.encounters.EncountersRegistry;

/**
 * The application under test: before the app starts, it starts the API stand-in server (stubs/api-server)
 * on a free local port and points the app's server setting (ServerInfo.SERVER_CUSTOM) at it.
 */
public class StandInServerApplication extends MambaApplication {

    static ApiServer server;

    @Override
    public void onCreate() {
        try {
            // Each test starts with an empty stand-in, on the same port: clients the app built in an earlier test
            // of this JVM keep their address.
            int port = 0;
            if (server != null) {
                port = server.getPort();
                server.stop();
            }
            server = ApiServer.start(port);
        } catch (Exception e) {
            throw new IllegalStateException("API stand-in did not start", e);
        }
        getSharedPreferences("preferences.app", Context.MODE_PRIVATE).edit()
                .putInt("server", 2)
                .putString("custom_server_api_key", "127.0.0.1:" + server.getPort())
                // the first start's copy of an older install's settings would reset the server setting
                .putBoolean("setting_old_copied", true)
                .commit();
        // A process starts without the app's singletons: the cookie store and those that take their members from the
        // application's component. Screens of earlier tests in this JVM keep the ones they had.
        for (Class<?> type : new Class<?>[]{MambaCookieManager.class, ApiFacade.class, GcmManager.class,
                ReminderUtils.class, ApplicationStatisticsManager.class}) {
            try {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Nor with the encounters cards of the static registry: an earlier test's photo ids name other members now.
        try {
            Method clearAll = EncountersRegistry.class.getDeclaredMethod("clearAll");
            clearAll.setAccessible(true);
            clearAll.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Nor with an earlier test's WorkManager: its location work, still waiting on that test's device, kept this
        // start's out (KEEP). As at a process end, its unique work stops and a new WorkManager starts below.
        try {
            Field instance = WorkManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            WorkManager earlier = (WorkManager) instance.get(null);
            if (earlier != null) {
                Field unique = WorkManager.class.getDeclaredField("mUniqueWork");
                unique.setAccessible(true);
                for (Object name : new ArrayList<>(((Map<?, ?>) unique.get(earlier)).keySet())) {
                    earlier.cancelUniqueWork((String) name);
                }
            }
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // As on a device, the providers the manifest declares are created before the application.
        Robolectric.buildContentProvider(WorkManagerInitializer.class).create();
        Robolectric.buildContentProvider(MambaContentProvider.class).create();
        super.onCreate();
    }
}
