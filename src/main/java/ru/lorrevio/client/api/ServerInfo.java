/*
 * Holds the single process-wide description of the backend server the client talks to. init reads
 * the partner id from resources, then builds a Server from the server choice held by the settings
 * gateway. getCurrentServer hands that Server out and throws until init has run. A Server combines
 * its scheme flag and host into a base URL, and appends a versioned path for API request URLs.
 */
package ru.lorrevio.client.api;

import android.content.Context;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

/**
 * Api server parameter
 */
public class ServerInfo {

    /**
     * Server choice codes returned by the settings gateway. applyServerSettings maps SERVER_DEV
     * and SERVER_CUSTOM explicitly and treats every other code, SERVER_API included, as the
     * production host.
     */
    public static final int SERVER_API = 0;
    public static final int SERVER_DEV = 1;
    public static final int SERVER_CUSTOM = 2;

    public interface URL {
        String API_URL = "api.backend.example";
        String DEV_URL = "test.api.backend.example";
    }

    //singleton
    private static volatile ServerInfo instance = null;
    /**
     * Replaced as a whole on each applyServerSettings call, so a Server already handed out keeps
     * its old values.
     */
    private Server server;
    private String partnerId;

    private ServerInfo() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static ServerInfo getInstance() {
        if (instance == null) {
            synchronized (ServerInfo.class) {
                if (instance == null) {
                    instance = new ServerInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the partner id and sets up the current server.
     *
     * @param context Application context
     * @param appSettingsGateway source of the selected server
     */
    public void init(Context context, IAppSettingsGateway appSettingsGateway) {
        // partnerId must be set before applyServerSettings, which copies it into the new Server.
        partnerId = context.getString(R.string.partner_id);
        applyServerSettings(appSettingsGateway);
    }

    public Server getCurrentServer() {
        if (server == null) {
            throw new IllegalStateException("ServerInfo must be init before using.");
        }
        return server;
    }

    /**
     * Init current server parameters.
     *
     * @param appSettingsGateway source of the selected server
     */
    private void applyServerSettings(IAppSettingsGateway appSettingsGateway) {
        Server newServer = new Server();
        newServer.partnerId = partnerId;
        switch (appSettingsGateway.getCurrentServer()) {
            case ServerInfo.SERVER_DEV:
                newServer.host = URL.DEV_URL;
                newServer.secure = false;
                break;
            case ServerInfo.SERVER_CUSTOM:
                newServer.host = appSettingsGateway.getCustomServerUrl();
                newServer.secure = true;
                break;
            default:
                newServer.host = URL.API_URL;
                newServer.secure = true;
                break;
        }

        newServer.login = "YOUR_API_LOGIN";
        newServer.password = "YOUR_API_PASSWORD";
        server = newServer;
    }

    public static class Server {

        private String host;
        private boolean secure;
        private String partnerId;
        private String login;
        private String password;

        /**
         * Private, so only ServerInfo creates Servers and fills their fields directly.
         */
        private Server() {
        }

        public String getBaseUrl() {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(secure ? "https://" : "http://");
            urlBuilder.append(host);
            return urlBuilder.toString();
        }

        public String getBaseApiUrl() {
            return getBaseUrl() + buildApiPathSuffix(MambaApplication.getContext());
        }

        /**
         * Formatting API path suffix with platformId parameter.
         *
         * @param context  Application context
         */
        private String buildApiPathSuffix(Context context) {
            return "/v5." +
                    context.getString(R.string.platform_id) + "." +
                    "81" + "." + String.valueOf(10) +
                    "/";
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getLogin() {
            return login;
        }

        public String getPassword() {
            return password;
        }

        public boolean isHttps() {
            return secure;
        }
    }
}
