// Stand-in for the app's API server (not an outside library): answers the v5 and v6 endpoints the
// app calls over HTTPS (the certificate of res/raw/mobile_api_ru, key in server.p12), from the state
// kept in Store. Start: java -cp <classes> apiserver.ApiServer [port]  or  ApiServer.start(port).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {

    /** v5 error codes the app handles (ApiError): wrong credentials, unauthorized, internal. */
    static final int E_CREDENTIALS = 0, E_AUTH = 31, E_INTERNAL = 3;

    /** A failed request: v5 answers 200 with errorCode, v6 answers the http status with code. */
    static final class Fail extends RuntimeException {
        final int status, v5code;
        final String v6code;
        final Map<String, Object> extra;

        Fail(int status, int v5code, String v6code, String message, Map<String, Object> extra) {
            super(message);
            this.status = status;
            this.v5code = v5code;
            this.v6code = v6code;
            this.extra = extra;
        }
    }

    /** One request: api version, path parameters, query, parsed body, session. */
    final class Call {
        int api;
        String method, sid, base;
        Matcher path;
        Map<String, String> query = new LinkedHashMap<>();
        String body = "";
        Store.Account me;

        JsonObject json() {
            JsonElement e = body.isEmpty() ? null : new JsonParser().parse(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        String str(JsonObject o, String key) {
            return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
        }

        int pathInt(int group) {
            return Integer.parseInt(path.group(group));
        }

        Store.Account user() {
            if (me == null) throw new Fail(401, E_AUTH, "auth", "Not authorized", null);
            return me;
        }

        Store.Account account(int id) {
            Store.Account a = store.accounts.get(id);
            if (a == null) throw new Fail(404, E_INTERNAL, "resource_not_found", "No such profile", null);
            return a;
        }
    }

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    private static final class Route {
        final int api;
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(int api, String method, String path, Handler handler) {
            this.api = api;
            this.method = method;
            this.pattern = Pattern.compile(path.replace("{id}", "(\\d+)").replace("{s}", "([^/]+)"));
            this.handler = handler;
        }
    }

    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpsServer server;

    /** Starts a server on the port (0: a free one) of localhost. */
    public static ApiServer start(int port) throws Exception {
        ApiServer s = new ApiServer();
        s.listen(port);
        return s;
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("api-server listening on 127.0.0.1:" + s.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void listen(int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore())) {
            ks.load(in, "apiserver".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "apiserver".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        routes();
        server.start();
    }

    /** server.p12 beside these sources: -Dapiserver.keystore, else searched from the working folder up. */
    private static File keystore() throws IOException {
        String p = System.getProperty("apiserver.keystore");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/api-server/server.p12");
            if (f.isFile()) return f;
        }
        throw new IOException("stubs/api-server/server.p12 not found; set -Dapiserver.keystore");
    }

    private void serve(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.method = ex.getRequestMethod();
        c.base = "https://" + ex.getRequestHeaders().getFirst("Host");
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/", "");
        String first = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        c.api = first.startsWith("v5.") ? 5 : first.equals("v6") ? 6 : 0;
        path = path.substring(Math.min(path.length(), first.length() + 1));
        parseQuery(ex.getRequestURI().getRawQuery(), c.query);
        c.body = read(ex.getRequestBody());
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        c.sid = cookieValue(cookies, "s");
        synchronized (store) {
            if (c.sid == null || !store.sessions.containsKey(c.sid)) {
                c.sid = UUID.randomUUID().toString();
                store.sessions.put(c.sid, null);
                ex.getResponseHeaders().add("Set-Cookie", "s=" + c.sid + "; Path=/");
                ex.getResponseHeaders().add("Set-Cookie", "s_post=" + UUID.randomUUID() + "; Path=/");
            }
            Integer uid = store.sessions.get(c.sid);
            c.me = uid == null ? null : store.accounts.get(uid);
        }
        int status = 200;
        Map<String, Object> out;
        try {
            Object result = null;
            boolean found = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.api == c.api && r.method.equals(c.method) && m.matches()) {
                    c.path = m;
                    synchronized (store) {
                        result = r.handler.handle(c);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) throw new Fail(404, E_INTERNAL, "resource_not_found", "No such method: " + c.method + " " + path, null);
            out = c.api == 6 && result instanceof List ? map("d", result) : asMap(result);
            if (c.api == 5) envelope(c, out);
        } catch (Fail f) {
            out = new LinkedHashMap<>();
            if (f.extra != null) out.putAll(f.extra);
            if (c.api == 5) {
                envelope(c, out);
                out.put("errorCode", f.v5code);
                out.put("errorMessage", f.getMessage());
            } else {
                status = f.status;
                out.put("code", f.v6code);
                out.put("message", f.getMessage());
                out.put("humanMessage", f.getMessage());
            }
        } catch (Exception e) {
            status = c.api == 6 ? 500 : 200;
            out = new LinkedHashMap<>();
            if (c.api == 5) {
                envelope(c, out);
                out.put("errorCode", E_INTERNAL);
                out.put("errorMessage", String.valueOf(e));
            } else {
                out.put("code", "internal");
                out.put("message", String.valueOf(e));
            }
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** v5 envelope: whether the session is signed in, and then the user's short profile. */
    private void envelope(Call c, Map<String, Object> out) {
        out.put("isAuth", c.me != null);
        if (c.me != null) out.put("profile", mini(c.me));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toString("UTF-8");
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static String cookieValue(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return kv[1];
        }
        return null;
    }

    // ------------------------------------------------------------------ shapes the app reads

    Map<String, Object> mini(Store.Account a) {
        Store.Photo p = a.photoIds.isEmpty() ? null : store.photos.get(a.photoIds.get(0));
        return map("id", a.id, "name", a.name, "login", a.login, "age", a.age, "location", a.location,
                "isVip", false, "isVipSubscribe", false, "gender", a.gender,
                "squarePhotoUrl", p == null ? null : p.url, "smallPhotoUrl", p == null ? null : p.url,
                "hasDefaultPhoto", p == null, "unreadMessages", store.unread(a), "newVisits", 0,
                "unreadNotifications", 0, "accountBalance", a.coins, "incognitoIsOn", false);
    }

    Map<String, Object> profile(Call c, Store.Account a) {
        Map<String, Object> m = mini(a);
        m.put("userId", a.id);
        m.put("city", a.location);
        m.put("lookFor", a.lookFor);
        m.put("photosCount", a.photoIds.size());
        if (c.me != null) {
            m.put("isInFavorite", c.me.favourites.contains(a.id));
            m.put("isInIgnored", c.me.ignores.contains(a.id));
        }
        return m;
    }

    private static Map<String, Object> field(String input, String field, String name, String value, String error, String... variants) {
        List<Object> vs = new ArrayList<>();
        for (int i = 0; i + 1 < variants.length; i += 2) vs.add(map("key", variants[i], "name", variants[i + 1], "selected", variants[i].equals(value)));
        return map("inputType", input, "field", field, "name", name, "enable", true, "stringValue", value, "error", error, "variants", vs);
    }

    private static Map<String, Object> form(String block, List<Object> fields) {
        return map("formBuilder", map("blocks", Arrays.asList(map("field", block, "fields", fields))));
    }

    private Map<String, Object> loginForm(String login, String error) {
        return form("login", Arrays.asList(field("Text", "login", "E-mail", login, error),
                field("Password", "password", "Password", null, null)));
    }

    private Map<String, Object> registrationForm(JsonObject sent, String error) {
        return form("registration", Arrays.asList(
                field("Text", "name", "Name", str(sent, "name"), null),
                field("SingleSelect", "gender", "Gender", str(sent, "gender"), null, "M", "Man", "F", "Woman"),
                field("Text", "age", "Age", str(sent, "age"), null),
                field("Text", "email", "E-mail", str(sent, "email"), error),
                field("Password", "password", "Password", null, null)));
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Signs the session in and answers what a login reply reads. */
    private Map<String, Object> signedIn(Call c, Store.Account a, boolean isNew) {
        store.sessions.put(c.sid, a.id);
        c.me = a;
        return map("authSecret", a.authSecret, "login", a.login, "isNew", isNew, "anketa", profile(c, a));
    }

    private Object login(Call c, String login, String password) {
        Store.Account a = store.signIn(login, password);
        if (a == null) {
            Map<String, Object> extra = loginForm(login, "Wrong e-mail or password");
            extra.put("errors", map("login", "Wrong e-mail or password"));
            throw new Fail(200, E_CREDENTIALS, "auth", "Wrong e-mail or password", extra);
        }
        return signedIn(c, a, false);
    }

    private List<Object> contactsOf(Call c) {
        List<Object> out = new ArrayList<>();
        for (int id : store.contacts(c.user())) {
            Store.Account o = store.accounts.get(id);
            List<Store.Message> chat = store.chat(c.me.id, id);
            Store.Message last = chat.get(chat.size() - 1);
            int unread = 0;
            for (Store.Message m : chat) if (m.to == c.me.id && !m.read) unread++;
            out.add(map("id", id, "anketa", mini(o), "lastMessage", message(last), "unreadCount", unread,
                    "isFavorite", c.me.favourites.contains(id)));
        }
        return out;
    }

    private static Map<String, Object> message(Store.Message m) {
        return map("id", m.id, "from", m.from, "to", m.to, "message", m.text, "created", m.time, "isRead", m.read);
    }

    private List<Object> searchProfiles(Call c, int limit) {
        List<Object> out = new ArrayList<>();
        Store.Account me = c.user();
        for (Store.Account a : store.accounts.values()) {
            if (a == me || me.ignores.contains(a.id) || !a.gender.equals(me.lookFor)) continue;
            if (out.size() < limit) out.add(profile(c, a));
        }
        return out;
    }

    private List<Object> votingPhotos(Call c) {
        List<Object> out = new ArrayList<>();
        Store.Account me = c.user();
        for (Store.Photo p : store.photos.values()) {
            Store.Account o = store.accounts.get(p.ownerId);
            if (o == me || me.votes.containsKey((long) p.id) || !o.gender.equals(me.prefsGender)
                    || o.age < me.ageFrom || o.age > me.ageTo) continue;
            out.add(map("photoId", p.id, "userId", o.id, "name", o.name, "age", o.age, "urls", map("huge", p.url, "square", p.url)));
        }
        return out;
    }

    private Map<String, Object> subscriptions(Store.Account a) {
        List<Object> push = new ArrayList<>();
        for (Map.Entry<Long, Boolean> e : a.pushSubscriptions.entrySet()) {
            push.add(map("id", e.getKey(), "name", "group " + e.getKey(), "subscribed", e.getValue(), "description", ""));
        }
        return map("pushGroups", push, "emailGroups", new ArrayList<>());
    }

    private static void subscribe(Store.Account a, JsonObject body, String key, boolean on) {
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) a.pushSubscriptions.put(e.getAsLong(), on);
        }
    }

    private Object flag(Call c, String key, boolean fallback) {
        Object v = c.me == null ? null : c.me.settings.get(key);
        return v == null ? fallback : v;
    }

    // ------------------------------------------------------------------ endpoint table

    private void on(int api, String method, String path, Handler h) {
        routes.add(new Route(api, method, path, h));
    }

    private void routes() {
        // start (not signed in)
        on(6, "POST", "features/", c -> map("features", str(c.json(), "features"), "details", str(c.json(), "details")));
        on(6, "GET", "adv/providers/", c -> new ArrayList<>());
        on(5, "GET", "oauth/vendors/", c -> map("vendors", new ArrayList<>()));
        on(5, "GET", "login/builder/", c -> loginForm(null, null));
        on(5, "GET", "registration/", c -> registrationForm(null, null));
        on(5, "GET", "profile/restore_password/", c -> form("restore", Arrays.asList(field("Text", "email", "E-mail", null, null))));
        on(5, "POST", "profile/restore_password/", c -> {
            JsonObject b = c.json().has("restore") ? c.json().getAsJsonObject("restore") : c.json();
            if (store.byLogin(String.valueOf(str(b, "email"))) == null) {
                throw new Fail(200, E_INTERNAL, "resource_not_found", "No account with this e-mail",
                        form("restore", Arrays.asList(field("Text", "email", "E-mail", str(b, "email"), "No account with this e-mail"))));
            }
            return map("message", "A new password was sent to " + str(b, "email"));
        });
        // sign-in
        on(5, "POST", "login/builder/", c -> {
            JsonObject b = c.json().has("login") && c.json().get("login").isJsonObject() ? c.json().getAsJsonObject("login") : c.json();
            return login(c, str(b, "login"), str(b, "password"));
        });
        on(5, "POST", "login/", c -> login(c, str(c.json(), "login"), str(c.json(), "password")));
        on(5, "POST", "login/secret/", c -> {
            Store.Account a = store.bySecret(String.valueOf(str(c.json(), "authSecret")));
            if (a == null) throw new Fail(200, E_AUTH, "auth", "Secret is not valid", null);
            return signedIn(c, a, false);
        });
        on(5, "POST", "registration/", c -> {
            JsonObject sent = c.json().has("registration") ? c.json().getAsJsonObject("registration") : c.json();
            int age = str(sent, "age") == null ? 0 : Integer.parseInt(str(sent, "age").replaceAll("\\D", "0"));
            Store.Account a = store.register(str(sent, "email"), str(sent, "password"), str(sent, "name"), str(sent, "gender"), age);
            if (a == null) throw new Fail(200, E_CREDENTIALS, "internal", "E-mail is empty or already registered",
                    registrationForm(sent, "E-mail is empty or already registered"));
            return signedIn(c, a, true);
        });
        on(5, "GET", "logout/", c -> {
            store.sessions.put(c.sid, null);
            c.me = null;
            return map();
        });
        on(5, "GET", "profile/mini/", c -> map("anketa", mini(c.user())));
        on(5, "GET", "profile/", c -> map("anketa", profile(c, c.user())));
        on(5, "GET", "users/{id}/", c -> map("anketa", profile(c, c.account(c.pathInt(1)))));
        // push
        on(6, "POST", "notifications/registerPushConsumer/", c -> {
            c.user().pushTokens.add(str(c.json(), "token"));
            return map();
        });
        on(6, "POST", "notifications/unregisterPushConsumer/", c -> {
            c.user().pushTokens.remove(str(c.json(), "token"));
            return map();
        });
        on(6, "GET", "notifications/subscriptions/", c -> subscriptions(c.user()));
        on(6, "POST", "notifications/subscribeOnPushes/", c -> {
            subscribe(c.user(), c.json(), "subscribedList", true);
            subscribe(c.me, c.json(), "unsubscribedList", false);
            return subscriptions(c.me);
        });
        // after sign-in
        on(6, "GET", "system_settings/", c -> map("startScreen", map("startScreen", c.user().startScreen),
                "streams", map("enabled", false), "streamTv", map("enabled", false), "promoNewYear2018", map("enabled", false),
                "comet", map("ws", c.base.replace("https://", "wss://") + "/comet/?oid=" + c.me.id + "&sid=" + c.sid,
                        "http", c.base + "/comet/?oid=" + c.me.id + "&sid=" + c.sid)));
        on(6, "GET", "start_screen/", c -> map("startScreen", c.user().startScreen));
        on(6, "GET", "astrostar/is_available/", c -> map("available", flag(c, "astrostar", false)));
        on(6, "GET", "ratings/featured_photos/photos/", c -> new ArrayList<>()); // featuring is paid: never bought here
        on(6, "GET", "mobile_invitation/coins/", c -> map("coins", c.user().coins));
        on(6, "GET", "mobile_invitation/message/", c -> map("message", "Join me: invitation from " + c.user().name));
        on(6, "PUT", "mobile_invitation/confirmation/{id}/", c -> {
            c.user().inviterId = c.pathInt(1);
            return map();
        });
        on(6, "GET", "banners/availability/", c -> map("available", flag(c, "ads", false)));
        on(6, "GET", "ratings/v2/preferences/", c -> map("gender", c.user().prefsGender, "location", c.me.location,
                "locationName", c.me.location, "ageRange", map("from", c.me.ageFrom, "to", c.me.ageTo)));
        on(6, "PUT", "ratings/v2/preferences/", c -> {
            JsonObject b = c.json();
            Store.Account me = c.user();
            if (str(b, "gender") != null) me.prefsGender = str(b, "gender");
            if (b.has("ageFrom")) me.ageFrom = b.get("ageFrom").getAsInt();
            if (b.has("ageTo")) me.ageTo = b.get("ageTo").getAsInt();
            if (str(b, "location") != null) me.location = str(b, "location");
            return map();
        });
        on(6, "GET", "ratings/v2/voting/photos/", c -> map("photos", votingPhotos(c)));
        on(6, "POST", "ratings/v2/voting/photos/{id}/(like|dislike)/", c -> {
            Store.Photo p = store.photos.get(c.pathInt(1));
            if (p == null) throw new Fail(404, E_INTERNAL, "rating_photo_not_found", "No such photo", null);
            if (c.user().votes.containsKey((long) p.id)) throw new Fail(409, E_INTERNAL, "double_vote", "Already voted", null);
            boolean like = c.path.group(2).equals("like");
            c.me.votes.put((long) p.id, like);
            Store.Account owner = store.accounts.get(p.ownerId);
            boolean mutual = false;
            for (int pid : c.me.photoIds) mutual |= Boolean.TRUE.equals(owner.votes.get((long) pid));
            return map("photoOwnerId", owner.id, "rewardedWithGift", false,
                    "match", like && mutual ? map("userId", owner.id, "name", owner.name) : null);
        });
        on(5, "PUT", "search/", c -> {
            int limit = c.json().has("limit") ? c.json().get("limit").getAsInt() : 20;
            List<Object> users = searchProfiles(c, limit <= 0 ? 20 : limit);
            return map("users", users, "totalCount", users.size());
        });
        // messages, contacts, favourites, ignores
        on(5, "GET", "users/{id}/chat/", c -> {
            Store.Account other = c.account(c.pathInt(1));
            List<Object> msgs = new ArrayList<>();
            for (Store.Message m : store.chat(c.user().id, other.id)) msgs.add(message(m));
            return map("messages", msgs, "recipient", map("id", other.id, "anketa", mini(other)), "photoAttachmentsAllow", false);
        });
        on(5, "POST", "users/{id}/post/", c -> {
            Store.Account other = c.account(c.pathInt(1));
            if (other.ignores.contains(c.user().id)) throw new Fail(200, 38, "user_in_ignore_list", "You are in this user's ignore list", null);
            return map("message", message(store.send(c.me, other.id, String.valueOf(str(c.json(), "message")))));
        });
        on(6, "POST", "messenger/contact/{id}/read/", c -> {
            for (Store.Message m : store.chat(c.user().id, c.pathInt(1))) if (m.to == c.me.id) m.read = true;
            return map();
        });
        on(5, "GET", "contacts/all/", c -> {
            List<Object> all = contactsOf(c);
            return map("contacts", all, "count", all.size());
        });
        on(5, "GET", "folders/{id}/contacts/", c -> {
            List<Object> all = contactsOf(c);
            return map("contacts", all, "count", all.size(), "folder", map("id", c.pathInt(1)));
        });
        on(5, "POST", "users/{id}/favorite/", c -> {
            c.user().favourites.add(c.account(c.pathInt(1)).id);
            return map();
        });
        on(6, "PUT", "messenger/folders/default/contacts/", c -> {
            if (c.json().has("targetAnketaId")) c.user().favourites.remove(c.json().get("targetAnketaId").getAsInt());
            return map();
        });
        on(5, "POST", "users/{id}/ignore/", c -> {
            c.user().ignores.add(c.account(c.pathInt(1)).id);
            return map();
        });
        // paid things: nothing is ever paid here
        on(6, "GET", "billing/subscriptions/list/", c -> map("subscriptions", new ArrayList<>()));
        on(5, "GET", "products/google_play/", c -> map("products", new ArrayList<>()));
        on(5, "POST", "products/google_play/tokenize/", c -> {
            throw new Fail(200, 59, "payment_required", "Not paid", null);
        });
        on(5, "POST", "purchase/", c -> {
            throw new Fail(200, 59, "payment_required", "Not paid", null);
        });
    }
}
