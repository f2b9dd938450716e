/*
 * Sets up cookies for a WebView that loads a captcha page, builds that page's URL, and supplies
 * the WebViewClient that reacts when the page reaches a success URL. prepareWebViewCookies puts an
 * mmbApiVersion cookie for the captcha host into the WebView cookie jar, and getTrackerUpdateUrl
 * adds the language, the current mmbTracker value from the API cookie store and the user id as
 * query parameters. When the client sees a URL containing action=success, it copies the mmbTracker
 * and mmbTrackerTarget cookies from the WebView jar into the API store under the current server's
 * base URL, and only then calls the listener. The two cookie stores are the shared state: the
 * tracker leaves the API store in the URL and comes back from the WebView jar.
 */
package ru.lorrevio.client.v2.controlles.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpCookie;
import java.net.URI;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.R;
import ru.lorrevio.client.api.ServerInfo;
import ru.lorrevio.client.api.retrofit.MambaCookieManager;
import ru.lorrevio.client.util.LocaleUtils;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

/**
 * Scoped as a singleton; besides the injected gateway it keeps no state of its own and works on
 * the process-wide WebView and API cookie stores.
 */
@Singleton
public class TrackerController extends BaseController {

    private static final String TAG = "TrackerController";

    private final IAccountGateway accountGateway;

    @Inject
    TrackerController(IAccountGateway accountGateway) {
        this.accountGateway = accountGateway;
    }

    /**
     * Writes mmbApiVersion for the captcha host, persists it and logs the jar; the value is built
     * as, for example, mmbApiVersion=5.<platform_id>.81.10; domain=.captcha.example.
     */
    public void prepareWebViewCookies(Context context) {
        LogHelper.d(TAG, "Prepare cookies for WebView");

        // android.webkit.CookieSyncManager is deprecated since API 21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21, CookieSyncManager must exist before getInstance() is called for the
            // sync step further down, which otherwise throws IllegalStateException.
            CookieSyncManager.createInstance(context);
        }

        // buildTrackerUrl parses the same literal; if the two diverge, the cookie lands on a
        // domain the loaded page does not use.
        final String captchaUrl = "https://captcha.example/captcha_v2.phtml?force_web=1";
        // The leading dot scopes the cookie to the host and its subdomains: captcha.example
        // becomes .captcha.example.
        final String cookieDomain = "." + Uri.parse(captchaUrl).getHost();

        final String mmbApiVersion = getApiVersion(context);

        final String cookieValue =
                "mmbApiVersion" + "=" + mmbApiVersion + "; " + "domain=" + cookieDomain;

        LogHelper.d(TAG, "Set cookie: " + cookieValue);
        // The first argument names where the cookie applies; here it is the dotted domain rather
        // than a full URL, and the domain attribute inside the value gives the scope.
        CookieManager.getInstance().setCookie(
                cookieDomain,
                cookieValue
        );

        // Persists the cookie so the WebView sees it: flush() on API 21 and up, and the sync
        // manager created above on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

        logWebViewCookies(captchaUrl);
    }

    public String getTrackerUpdateUrl() {
        String url = buildTrackerUrl();
        LogHelper.d(TAG, "Url for tracker update: " + url);

        return url;
    }

    /**
     * Each call returns a new client holding the given listener, which may be null.
     */
    public WebViewClient buildTrackerUpdateClient(CaptchaClientListener listener) {
        LogHelper.d(TAG, "Create new client for WebView");

        return new TrackerConfirmClient(listener);
    }

    /**
     * Returns the value of the first cookie in the API store whose name equals mmbTracker,
     * ignoring case; null when the store or its list is null, the list is empty, or no such cookie
     * exists.
     */
    @Nullable
    private String getTrackerCookieValue() {
        if (MambaCookieManager.getInstance().getCookieStore() == null
                || MambaCookieManager.getInstance().getCookieStore().getCookies() == null
                || MambaCookieManager.getInstance().getCookieStore().getCookies().size() < 1) {
            return null;
        }

        for (final HttpCookie cookie : MambaCookieManager.getInstance().getCookieStore().getCookies()) {
            if ("mmbTracker".equalsIgnoreCase(cookie.getName())) {
                return cookie.getValue();
            }
        }

        return null;
    }

    /**
     * Joins four dot-separated parts, of which only the second comes from resources; with
     * platform_id set to 3 the result is 5.3.81.10.
     */
    private String getApiVersion(Context context) {
        final String version = "5"
                + "." + context.getString(R.string.platform_id)
                + "." + "81"
                + "." + String.valueOf(10);

        return version;
    }

    private String buildTrackerUrl() {
        final Uri uri = Uri.parse("https://captcha.example/captcha_v2.phtml?force_web=1");

        final Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendQueryParameter("lang_id", LocaleUtils.getLanguageCode());

        final String tracker = getTrackerCookieValue();
        // TextUtils.isEmpty treats null and the empty string alike, so a missing cookie adds no
        // tracker parameter.
        if (!TextUtils.isEmpty(tracker)) {
            uriBuilder.appendQueryParameter("tracker", tracker);
        }

        final int userId = accountGateway.getUserId();
        // Zero and negative ids are left out of the URL.
        if (userId > 0) {
            uriBuilder.appendQueryParameter("anketa_id", String.valueOf(userId));
        }

        return uriBuilder.build().toString();
    }

    /**
     * Called with the success URL after the tracker cookies have been copied into the API store.
     */
    public interface CaptchaClientListener {
        void onTrackerUpdated(String url);
    }

    /*package*/ class TrackerConfirmClient extends WebViewClient {

        private final String TAG = TrackerConfirmClient.class.getSimpleName();

        private CaptchaClientListener listener;

        public TrackerConfirmClient(CaptchaClientListener listener) {
            this.listener = listener;
        }

        /**
         * Copies the cookies before calling the listener, so a listener that calls the API right
         * away already finds the new tracker in the store.
         */
        protected void notifyTrackerUpdated(String url) {
            LogHelper.v(TAG, "On tracker updated");

            saveTrackerFromCookies(url);

            if (listener != null) {
                listener.onTrackerUpdated(url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogHelper.v(TAG, "On page started : " + url);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Both branches return false, so the WebView always loads the URL itself; a success URL
         * additionally triggers the cookie copy and the listener.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogHelper.v(TAG, "Should overrode url?: " + url);

            boolean isSuccessUrl = isSuccessUrl(url);

            String result = isSuccessUrl ? "Yes!" : "No.";

            LogHelper.v(TAG, result);

            if (isSuccessUrl) {
                notifyTrackerUpdated(url);
                return false;
            }

            return isSuccessUrl;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogHelper.v(TAG, "On page finished : " + url);

            super.onPageFinished(view, url);
        }

        /**
         * Matches the text anywhere in the URL, including path, query or fragment; a null url
         * throws NullPointerException.
         */
        private boolean isSuccessUrl(String url) {
            return url.contains("action=success");
        }
    }

    /**
     * Logging only: splits the jar on semicolon-space and each pair on every equals sign, printing
     * the first two pieces, so a=b; c counts two cookies but prints only a=b.
     */
    private void logWebViewCookies(String url) {
        LogHelper.v(TAG, "-------- Print WebView Cookies: ");
        LogHelper.v(TAG, ""); // To be more comfortable in this printer

        final String cookies = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookies)) {
            LogHelper.v(TAG, "-------- There is no cookies ");
            return;
        }

        final String[] cookiesArray = cookies.split("; ");
        LogHelper.v(TAG, "There is a " + cookiesArray.length + " cookies in a WebView jar!");

        for (int i = 0; i < cookiesArray.length; i++) {
            String[] array = cookiesArray[i].split("=");
            if (array.length > 1) {
                String name = array[0];
                String value = array[1];

                LogHelper.v(TAG, "Cookie: " + name + "=" + value);
            }
        }

        LogHelper.v(TAG, "-------- Complete");
    }

    /**
     * Cuts the tracker value out of the raw cookie string, logs it and then imports the cookies;
     * for x=1; mmbTracker=abc; y=2 the value is abc, and an mmbTrackerTarget entry alone does not
     * match because the search needs the equals sign right after mmbTracker.
     */
    private void saveTrackerFromCookies(String url) {
        final String cookies = CookieManager.getInstance().getCookie(url);

        LogHelper.v(TAG, "Save tracker from cookies : " + cookies);

        logWebViewCookies(url);

        // Without an mmbTracker entry nothing is imported, mmbTrackerTarget included.
        if (cookies == null || cookies.indexOf("mmbTracker=") < 0) {
            LogHelper.d(TAG, "There is no tracker in WebView cookies jar");
            return;
        }

        int start, end;

        start = cookies.indexOf("mmbTracker=") + "mmbTracker=".length();
        end = cookies.indexOf(";", start);

        // The tracker may be the last cookie, without a trailing separator
        if (end < 0) {
            end = cookies.length();
        }

        final String value = cookies.substring(start, end);

        LogHelper.d(TAG, "Save tracker value: '" + value + "'");

        importWebViewCookies(url);
    }

    /**
     * Импорт Cookies из {@code WebView } в системный Jar для API.
     * @param url ссылка для которой прописываются Cookies.
     */
    private void importWebViewCookies(String url) {
        LogHelper.v(TAG, "-------- Start cookies import from WebView: " + url);
        LogHelper.v(TAG, ""); // To be more comfortable in this printer

        final String cookies = CookieManager.getInstance().getCookie(url);
        // Cookies are filed under the current server's base API URL, not the captcha URL, so the
        // store keys them to the API server rather than the captcha host.
        final URI cookiesSetUri = URI.create(ServerInfo.getInstance().getCurrentServer().getBaseApiUrl());

        if (cookies != null) {
            final String[] cookiesArray = cookies.split("; ");
            LogHelper.v(TAG, "There is a " + cookiesArray.length + " cookies in a WebView jar!");

            LogHelper.v(TAG, "---");

            for (int i = 0; i < cookiesArray.length; i++) {
                // Splitting with limit 2 keeps any equals sign inside the value: mmbTracker=a=b
                // gives name mmbTracker and value a=b.
                String[] array = cookiesArray[i].split("=", 2);
                if (array.length > 1 && array[1].length() > 0) { // Skip empty- and single- string
                    String name = array[0];
                    String value = array[1];

                    // Only the tracker cookies are copied
                    if (name.toLowerCase().equals("mmbTracker".toLowerCase())
                            || name.toLowerCase().equals("mmbTrackerTarget".toLowerCase())
                    ) {
                        LogHelper.v(TAG, "Copy Cookie: " + name + "=" + value);

                        // The cookie gets no domain or path of its own; the only location given is
                        // the URI passed to add.
                        final HttpCookie cookie = new HttpCookie(array[0], array[1]);

                        MambaCookieManager.getInstance().getCookieStore().add(cookiesSetUri, cookie);
                    }
                }
            }

            LogHelper.v(TAG, "Apply cookies domain: " + cookiesSetUri);
        } else {
            LogHelper.v(TAG, "Cookies is empty. Do not import");
        }
    }
}
