package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;
import ru.lorrevio.client.v2.view.login.universal.LoginActivity;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;
import ru.lorrevio.client.v2.view.splash.SplashActivity;

/** Test helpers of the accounts tests: the stand-in server's state, its API, and the server form's fields on a screen. */
final class StandIn {

    private StandIn() {
    }

    /** The running stand-in (StandInServerApplication.server). */
    static Object server() throws Exception {
        Field f = Class.forName("ru.lorrevio.client.StandInServerApplication").getDeclaredField("server");
        f.setAccessible(true);
        return f.get(null);
    }

    static Object store() throws Exception {
        return get(server(), "store");
    }

    /** The stand-in's account of that login, or null. */
    static Object account(String login) throws Exception {
        Object store = store();
        Method m = store.getClass().getDeclaredMethod("byLogin", String.class);
        m.setAccessible(true);
        return m.invoke(store, login);
    }

    /** A field of a stand-in object (an account, the store). */
    static Object get(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Registers an account through the stand-in's v5 API, as the app's registration form posts it. */
    static void register(String email, String password, String name) throws Exception {
        int port = (int) server().getClass().getMethod("getPort").invoke(server());
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + port + "/v5.1.81.10/registration/").openConnection();
        c.setSSLSocketFactory(ssl().getSocketFactory());
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        String body = "{\"registration\":{\"name\":\"" + name + "\",\"gender\":\"M\",\"age\":\"30\",\"email\":\"" + email
                + "\",\"password\":\"" + password + "\"}}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != HttpURLConnection.HTTP_OK || account(email) == null) {
            throw new IllegalStateException("the stand-in did not register " + email);
        }
        StringBuilder cookies = new StringBuilder();
        for (java.util.Map.Entry<String, java.util.List<String>> h : c.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
                for (String v : h.getValue()) {
                    cookies.append(cookies.length() > 0 ? "; " : "").append(v.split(";")[0]);
                }
            }
        }
        c.disconnect();
        // The registration signed this helper's own session in: it signs out, the app signs in by itself.
        HttpsURLConnection out = (HttpsURLConnection) new URL("https://127.0.0.1:" + port + "/v5.1.81.10/logout/").openConnection();
        out.setSSLSocketFactory(ssl().getSocketFactory());
        out.setRequestProperty("Cookie", cookies.toString());
        if (out.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("the stand-in did not sign out the helper's session");
        }
        out.disconnect();
    }

    /** Whether the stand-in holds a signed-in session of that account. */
    static boolean signedIn(String login) throws Exception {
        Object id = get(account(login), "id");
        return ((java.util.Map<?, ?>) get(store(), "sessions")).containsValue(id);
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

    /** The first screen's e-mail sign-in button opens the sign-in screen; waits for its server form. */
    static Activity openLoginForm() throws Exception {
        return openLoginScreen().get();
    }

    static ActivityController<LoginActivity> openLoginScreen() throws Exception {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().visible().get();
        Screens.settle(300);
        onboarding.findViewById(R.id.default_auth_btn).performClick();
        Intent next = Screens.awaitNextStartedActivity(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup().visible();
        awaitFormField(login.get(), "Password");
        return login;
    }

    /** Waits (up to 5 s) until the screen shows the server form's field of that name. */
    static TextView awaitFormField(Activity activity, String shownName) throws Exception {
        for (int i = 0; i < 50 && formField(activity, shownName) == null; i++) {
            Screens.settle(100);
        }
        TextView field = formField(activity, shownName);
        assertNotNull("no form field " + shownName + " on " + Screens.visibleTexts(activity), field);
        return field;
    }

    /** Signs in through the app's own sign-in screen; returns the screen the splash then opens (home). */
    static Intent signIn(String email, String password) throws Exception {
        Activity login = openLoginForm();
        formField(login, "E-mail").setText(email);
        formField(login, "Password").setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        return throughSplash(Screens.awaitNextStartedActivity(10000));
    }

    /** The app restarted its splash screen (as after a sign-in): runs it; returns the screen it opens. */
    static Intent throughSplash(Intent splash) throws Exception {
        assertNotNull("the app opened no screen", splash);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        return Screens.awaitNextStartedActivity(15000);
    }

    /** The input view (fb_widget_main_textview) of the server form's field shown under that name, or null. */
    static TextView formField(Activity activity, String shownName) {
        View widget = formWidget(activity.getWindow().getDecorView(), shownName);
        return widget == null ? null : (TextView) widget.findViewById(R.id.fb_widget_main_textview);
    }

    /** The server form's field widget shown under that name (a tap on it opens its picker), or null. */
    static View formWidget(View view, String shownName) {
        if (view instanceof FormBuilderFieldWidget) {
            TextView name = view.findViewById(R.id.fb_widget_name_textview);
            TextView main = view.findViewById(R.id.fb_widget_main_textview);
            boolean named = name != null && shownName.contentEquals(name.getText())
                    || main != null && main.getHint() != null && shownName.contentEquals(main.getHint());
            return named ? view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = formWidget(group.getChildAt(i), shownName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
