package ru.lorrevio.client.api.retrofit;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;

/**
 * The one cookie store of the app's API clients: OkHttp's cookie jar writes the server's cookies
 * here and the interceptors read them back (session cookies, the s_post csrf token).
 */
public class MambaCookieManager extends CookieManager {

    private static MambaCookieManager instance;

    public static synchronized MambaCookieManager getInstance() {
        if (instance == null) {
            instance = new MambaCookieManager();
        }
        return instance;
    }

    private MambaCookieManager() {
        super(null, CookiePolicy.ACCEPT_ALL);
    }

    /**
     * Value of the stored cookie with this name, or an empty string while the server has not set
     * it (the value goes straight into a request header).
     */
    public String getCookieValueByName(String name) {
        for (HttpCookie cookie : getCookieStore().getCookies()) {
            if (cookie.getName().equals(name)) {
                return cookie.getValue();
            }
        }
        return "";
    }
}
