package ru.lorrevio.client.streams;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.injection.Injector;

/**
 * A member of the stand-in server (stubs/api-server) with an own HTTP session, as another phone would have;
 * and the app's own sign-in of a member (LoginController, as the sign-in screen calls it).
 */
public final class Member {

    private final String cookie;

    /** The member's user id on the stand-in. */
    public final int id;

    private Member(String cookie, int id) {
        this.cookie = cookie;
        this.id = id;
    }

    /** Registers a member through the stand-in's v5 API; the session stays signed in. */
    public static Member register(String email, String password, String name, String gender) throws Exception {
        HttpsURLConnection c = open("POST", "/v5.1.81.10/registration/", null);
        send(c, "{\"registration\":{\"name\":\"" + name + "\",\"gender\":\"" + gender + "\",\"age\":\"30\",\"email\":\""
                + email + "\",\"password\":\"" + password + "\"}}");
        String cookie = null;
        for (java.util.Map.Entry<String, java.util.List<String>> h : c.getHeaderFields().entrySet()) {
            for (String v : h.getValue()) {
                if ("Set-Cookie".equalsIgnoreCase(h.getKey()) && v.startsWith("s=")) {
                    cookie = v.substring(0, v.indexOf(';'));
                }
            }
        }
        String answer = read(c);
        if (cookie == null || !answer.contains("\"isAuth\":true")) {
            throw new IllegalStateException("the stand-in did not register " + email + ": " + answer);
        }
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"userId\":(\\d+)").matcher(answer);
        id.find();
        return new Member(cookie, Integer.parseInt(id.group(1)));
    }

    /** A call of this member to the stand-in (path from the API root, e.g. "/v6/stream/start/"); the answer's body. */
    public String call(String method, String path, String json) throws Exception {
        HttpsURLConnection c = open(method, path, cookie);
        if (json != null) {
            send(c, json);
        }
        return read(c);
    }

    /** Signs the app in as that member, through the app's LoginController. */
    public static void signInApp(String email, String password) throws Exception {
        Field f = Injector.getAppComponent().getClass().getDeclaredField("loginControllerProvider");
        f.setAccessible(true);
        LoginController login = (LoginController) ((javax.inject.Provider<?>) f.get(Injector.getAppComponent())).get();
        final AtomicReference<String> result = new AtomicReference<>();
        login.doLogin(null, email, password, new Callbacks.LoginCallback() {
            @Override
            public void onCredentialsIncorrect(String message) {
                result.set("credentials incorrect: " + message);
            }

            @Override
            public void onAuthorize() {
                result.set("authorized");
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                result.set("error " + errorInfo);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        if (!"authorized".equals(result.get())) {
            throw new IllegalStateException("the app did not sign in " + email + ": " + result.get());
        }
    }

    /** Runs the main looper until a visible text view of the screen shows that text, or the time is up. */
    public static boolean awaitText(android.app.Activity activity, String text, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!shows(activity, text)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Screens.settle(50);
        }
        return true;
    }

    /** Runs the main looper until no visible text view of the screen shows that text, or the time is up. */
    public static boolean awaitGone(android.app.Activity activity, String text, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (shows(activity, text)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Screens.settle(50);
        }
        return true;
    }

    /** Whether a visible text view of the screen shows that text (within its text). */
    public static boolean shows(android.app.Activity activity, String text) {
        for (String shown : Screens.visibleTexts(activity)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the visible text view that shows exactly that text, or its nearest clickable parent (a list row). */
    public static void clickText(android.app.Activity activity, String text) {
        android.view.View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("the screen shows no \"" + text + "\": " + Screens.visibleTexts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static HttpsURLConnection open(String method, String path, String cookie) throws Exception {
        int port = (int) Class.forName("apiserver.ApiServer").getMethod("getPort").invoke(server());
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + port + path).openConnection();
        c.setSSLSocketFactory(ssl().getSocketFactory());
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        return c;
    }

    /** The running stand-in (StandInServerApplication.server). */
    public static Object server() throws Exception {
        Field f = Class.forName("ru.lorrevio.client.StandInServerApplication").getDeclaredField("server");
        f.setAccessible(true);
        return f.get(null);
    }

    /** A field of a stand-in object (the server, its store, a stream). */
    public static Object get(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static void send(HttpsURLConnection c, String body) throws Exception {
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(HttpsURLConnection c) throws Exception {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        c.disconnect();
        return out.toString("UTF-8");
    }

    /** Trusts the certificate the app trusts (res/raw/mobile_api_ru). */
    private static SSLContext ssl() throws Exception {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        ks.load(null, null);
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.mobile_api_ru)) {
            ks.setCertificateEntry("api", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        return ssl;
    }
}
