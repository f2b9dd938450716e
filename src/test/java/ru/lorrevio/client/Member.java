package ru.lorrevio.client;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import ru.lorrevio.client.model.response.exception.app.InvalidSecretException;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.view.legacy.DummyMediator;

/**
 * A member of the API stand-in (stubs/api-server): registered and acting through the stand-in's HTTP API with an own
 * session cookie, as another phone would; the app's user is signed in by the app's own LoginController, as its
 * session restore does. Also reads the stand-in's state (its store and the objects in it).
 */
public final class Member {

    private static final AtomicInteger SEQ = new AtomicInteger();

    public final int id;
    public final String name;
    public final String email;
    public final String password;
    private String cookie;

    private Member(String email, String password, String name, String gender, int age) throws Exception {
        this.name = name;
        this.email = email;
        this.password = password;
        JsonObject reg = new JsonObject();
        reg.addProperty("name", name);
        reg.addProperty("gender", gender);
        reg.addProperty("age", String.valueOf(age));
        reg.addProperty("email", email);
        reg.addProperty("password", password);
        JsonObject body = new JsonObject();
        body.add("registration", reg);
        JsonObject answer = call(5, "POST", "registration/", body.toString());
        if (!answer.has("anketa") || cookie == null) {
            throw new IllegalStateException("the stand-in did not register " + email + ": " + answer);
        }
        id = answer.getAsJsonObject("anketa").get("id").getAsInt();
    }

    /** A member registered on the stand-in through its HTTP API (30 years old, an e-mail of its own). */
    public static Member create(String name, String gender) throws Exception {
        return create(name, gender, 30);
    }

    public static Member create(String name, String gender, int age) throws Exception {
        return new Member(name.toLowerCase() + SEQ.incrementAndGet() + "@test.example", "secret1", name, gender, age);
    }

    /** A member registered with that e-mail and password; its own session stays signed in. */
    public static Member register(String email, String password, String name, String gender) throws Exception {
        return new Member(email, password, name, gender, 30);
    }

    /** A member registered on the stand-in, then signed in by the app. */
    public static Member signInApp(String name, String gender) throws Exception {
        return create(name, gender).signInApp();
    }

    public static Member signInApp(String name, String gender, int age) throws Exception {
        return create(name, gender, age).signInApp();
    }

    /** This member signed in by the app. */
    public Member signInApp() throws Exception {
        Field field = InvalidSecretException.class.getDeclaredField("mLoginController");
        field.setAccessible(true);
        LoginController login = (LoginController) field.get(new InvalidSecretException());
        AtomicReference<String> result = new AtomicReference<>();
        login.doLogin(new DummyMediator(), email, password, new Callbacks.LoginCallback() {
            @Override
            public void onCredentialsIncorrect(String message) {
                result.set("credentials incorrect: " + message);
            }

            @Override
            public void onAuthorize() {
                result.set("ok");
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                result.set("error " + login.getApiErrorCode() + " " + errorInfo.toString().replace('\n', ' '));
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        if (!"ok".equals(result.get())) {
            throw new AssertionError("the app did not sign in " + email + ": " + result.get());
        }
        return this;
    }

    /** Uploads a small JPEG as this member's photo (the first becomes the main one); answers the photo id. */
    public int uploadPhoto() throws Exception {
        String boundary = "b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"p.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        body.write(jpeg());
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
        JsonObject answer = request(5, "POST", "photos/upload/", body.toByteArray(), "multipart/form-data; boundary=" + boundary);
        if (!answer.has("photo")) {
            throw new AssertionError("upload refused: " + answer);
        }
        return answer.getAsJsonObject("photo").get("id").getAsInt();
    }

    /** A small valid JPEG. */
    public static byte[] jpeg() throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A request of this member to the stand-in (api 5 or 6) with a JSON body or none; answers the JSON answer. */
    public JsonObject call(int api, String method, String path, String json) throws Exception {
        return request(api, method, path, json == null ? null : json.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private JsonObject request(int api, String method, String path, byte[] body, String type) throws Exception {
        String server = RuntimeEnvironment.getApplication().getSharedPreferences("preferences.app", Context.MODE_PRIVATE)
                .getString("custom_server_api_key", null);
        URL url = new URL("https://" + server + (api == 5 ? "/v5.1.81.10/" : "/v6/") + path);
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        c.setSSLSocketFactory(ssl().getSocketFactory());
        c.setRequestMethod(method);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        int status = c.getResponseCode();
        for (int i = 1; c.getHeaderFieldKey(i) != null; i++) {
            String set = c.getHeaderField(i);
            if (c.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie") && set.startsWith("s=")) {
                cookie = set.substring(0, set.indexOf(';'));
            }
        }
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            String text = b.toString("UTF-8").trim();
            if (text.startsWith("{")) {
                return new JsonParser().parse(text).getAsJsonObject();
            }
            JsonObject wrapped = new JsonObject();
            wrapped.add("d", text.isEmpty() ? null : new JsonParser().parse(text));
            return wrapped;
        }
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

    /** The running stand-in (StandInServerApplication.server). */
    public static Object server() {
        return StandInServerApplication.server;
    }

    /** The stand-in's in-memory state. */
    public static Object store() throws Exception {
        return get(server(), "store");
    }

    /** The stand-in's account of that login, or null. */
    public static Object account(String login) throws Exception {
        Object store = store();
        java.lang.reflect.Method m = store.getClass().getDeclaredMethod("byLogin", String.class);
        m.setAccessible(true);
        return m.invoke(store, login);
    }

    /** A field of a stand-in object (the server, its store, an account, a stream). */
    public static Object get(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    public static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Opens a web page of the stand-in (a vendor's sign-in page, the link of a letter) as a browser does; answers
     *  the address it redirects to, else the page. */
    public static String page(String address) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(address).openConnection();
        c.setSSLSocketFactory(ssl().getSocketFactory());
        c.setInstanceFollowRedirects(false);
        if (c.getResponseCode() / 100 == 3) {
            return c.getHeaderField("Location");
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
