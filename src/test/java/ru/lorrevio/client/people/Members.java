package ru.lorrevio.client.people;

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
import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import ru.lorrevio.client.model.response.exception.app.InvalidSecretException;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.view.legacy.DummyMediator;

import ru.lorrevio.client.Screens;

/**
 * Members of the API stand-in for the tests of this package: other members are made through the stand-in's own HTTP
 * API (each with its own session cookie); the user of the app signs in through the app's LoginController.
 */
final class Members {

    private static final AtomicInteger SEQ = new AtomicInteger();

    final int id;
    final String name;
    final String email;
    final String password = "secret1";
    private String cookie;

    private Members(String name, String gender, int age) throws Exception {
        this.name = name;
        this.email = name.toLowerCase() + SEQ.incrementAndGet() + "@test.example";
        JsonObject reg = new JsonObject();
        reg.addProperty("name", name);
        reg.addProperty("gender", gender);
        reg.addProperty("age", String.valueOf(age));
        reg.addProperty("email", email);
        reg.addProperty("password", password);
        JsonObject body = new JsonObject();
        body.add("registration", reg);
        JsonObject answer = call(5, "POST", "registration/", body.toString());
        id = answer.getAsJsonObject("anketa").get("id").getAsInt();
    }

    /** A member registered on the stand-in through its HTTP API. */
    static Members create(String name, String gender, int age) throws Exception {
        return new Members(name, gender, age);
    }

    /** A member registered on the stand-in, then signed in by the app (LoginController, as its session restore does). */
    static Members signInApp(String name, String gender, int age) throws Exception {
        Members me = create(name, gender, age);
        Field field = InvalidSecretException.class.getDeclaredField("mLoginController");
        field.setAccessible(true);
        LoginController login = (LoginController) field.get(new InvalidSecretException());
        AtomicReference<String> result = new AtomicReference<>();
        login.doLogin(new DummyMediator(), me.email, me.password, new Callbacks.LoginCallback() {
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
                result.set("error " + errorInfo);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        if (!"ok".equals(result.get())) {
            throw new AssertionError("the app did not sign in " + me.email + ": " + result.get());
        }
        return me;
    }

    /** Uploads a small JPEG to the member's main album; answers the photo id. */
    int uploadPhoto() throws Exception {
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
    static byte[] jpeg() throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A request of this member to the stand-in (api 5 or 6), answering the JSON body. */
    JsonObject call(int api, String method, String path, String json) throws Exception {
        return request(api, method, path, json == null ? null : json.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private JsonObject request(int api, String method, String path, byte[] body, String type) throws Exception {
        String server = RuntimeEnvironment.getApplication().getSharedPreferences("preferences.app", Context.MODE_PRIVATE)
                .getString("custom_server_api_key", null);
        URL url = new URL("https://" + server + (api == 5 ? "/v5.1.81.10/" : "/v6/") + path);
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        c.setSSLSocketFactory(trustAll().getSocketFactory());
        c.setHostnameVerifier((h, s) -> "127.0.0.1".equals(h));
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
        for (java.util.Map.Entry<String, java.util.List<String>> h : c.getHeaderFields().entrySet()) {
            for (String set : "Set-Cookie".equalsIgnoreCase(h.getKey()) ? h.getValue() : java.util.Collections.<String>emptyList()) {
                if (cookie == null && set.startsWith("s=")) {
                    cookie = set.substring(0, set.indexOf(';'));
                }
            }
        }
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            String text = b.toString("UTF-8");
            return text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : wrap(text);
        }
    }

    private static JsonObject wrap(String text) {
        JsonObject o = new JsonObject();
        o.add("d", new JsonParser().parse(text));
        return o;
    }

    private static SSLContext trustAll() throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        return ssl;
    }

    /** The texts of the visible text views under a view, in layout order. */
    static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(view, out, null);
        return out;
    }

    /** The visible view under root whose text is the given one, or null. */
    static android.view.View withText(android.view.View root, String text) {
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        collect(root, new java.util.ArrayList<>(), v -> {
            if (found.isEmpty() && v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
                found.add(v);
            }
        });
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(android.view.View view, java.util.List<String> out,
            java.util.function.Consumer<android.view.View> each) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (each != null) {
            each.accept(view);
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, each);
            }
        }
    }

    /** Runs the main looper until the view under root shows the text; fails with what it shows if it does not in time. */
    static void awaitText(android.view.View root, String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Screens.settle(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (withText(root, text) != null) {
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" is not shown; the screen shows " + texts(root));
    }
}
