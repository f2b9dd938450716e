package ru.lorrevio.client;

import android.content.Context;

import androidx.work.impl.WorkManagerInitializer;
import apiserver.ApiServer;
import org.robolectric.Robolectric;
import ru.lorrevio.client.db.MambaContentProvider;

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
        // As on a device, the providers the manifest declares are created before the application.
        Robolectric.buildContentProvider(WorkManagerInitializer.class).create();
        Robolectric.buildContentProvider(MambaContentProvider.class).create();
        super.onCreate();
    }
}
