package ru.lorrevio.client.api.retrofit;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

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
     * A cookie that the app puts into the store itself has no path (the captcha page's tracker, see
     * TrackerController): it goes with every request to its host, as the interceptors' Cookie header
     * means it to. The plain manager sends only cookies whose path matches the request's, and OkHttp
     * puts the cookies it gets here in place of that header.
     */
    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        for (HttpCookie cookie : getCookieStore().get(uri)) {
            if (cookie.getPath() == null) {
                cookie.setPath("/");
            }
        }
        return super.get(uri, requestHeaders);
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
