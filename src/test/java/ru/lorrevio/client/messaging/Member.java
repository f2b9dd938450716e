package ru.lorrevio.client.messaging;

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

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.model.response.exception.app.InvalidSecretException;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.view.legacy.DummyMediator;

/**
 * A member of the API stand-in for the messaging and payments tests: other members are registered and act through
 * the stand-in's HTTP API (each with its own session cookie); the app's user is then signed in by the app's own
 * LoginController, as its session restore does.
 */
public final class Member {

    private static final AtomicInteger SEQ = new AtomicInteger();

    public final int id;
    public final String name;
    public final String email;
    public final String password = "secret1";
    private String cookie;

    private Member(String name, String gender) throws Exception {
        this.name = name;
        this.email = name.toLowerCase() + SEQ.incrementAndGet() + "@test.example";
        JsonObject reg = new JsonObject();
        reg.addProperty("name", name);
        reg.addProperty("gender", gender);
        reg.addProperty("age", "30");
        reg.addProperty("email", email);
        reg.addProperty("password", password);
        JsonObject body = new JsonObject();
        body.add("registration", reg);
        id = call(5, "POST", "registration/", body.toString()).getAsJsonObject("anketa").get("id").getAsInt();
    }

    /** A member registered on the stand-in through its HTTP API. */
    public static Member create(String name, String gender) throws Exception {
        return new Member(name, gender);
    }

    /** A member registered on the stand-in, then signed in by the app. */
    public static Member signInApp(String name, String gender) throws Exception {
        return create(name, gender).signInApp();
    }

    /** This member signed in by the app. */
    public Member signInApp() throws Exception {
        Member me = this;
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

    /** Uploads a small JPEG as this member's photo (the first becomes the main one); answers the photo id. */
    public int uploadPhoto() throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        String boundary = "b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"p.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        body.write(jpeg.toByteArray());
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
        return request(5, "POST", "photos/upload/", body.toByteArray(), "multipart/form-data; boundary=" + boundary)
                .getAsJsonObject("photo").get("id").getAsInt();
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
            if (cookie == null && c.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie") && set.startsWith("s=")) {
                cookie = set.substring(0, set.indexOf(';'));
            }
        }
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            String text = b.toString("UTF-8");
            if (text.startsWith("{")) {
                return new JsonParser().parse(text).getAsJsonObject();
            }
            JsonObject wrapped = new JsonObject();
            wrapped.add("d", new JsonParser().parse(text));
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
}
