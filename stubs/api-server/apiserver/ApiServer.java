// Stand-in for the app's API server (not an outside library): answers the v5 and v6 endpoints the
// app calls over HTTPS (the certificate of res/raw/mobile_api_ru, key in server.p12), from the state
// kept in Store; the comet channels are served by Comet. Start: java -cp <classes> apiserver.ApiServer [port]
// or ApiServer.start(port).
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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

    /** v5 error codes the app handles (ApiError). */
    static final int E_CREDENTIALS = 0, E_AUTH = 31, E_INTERNAL = 3, E_DELETED = 198, E_GDPR = 199, E_COINS = 136,
            E_IGNORED = 181, E_NOT_FOUND = 405, E_PASSWORD = 82, E_PHONE_CODE = 74, E_PHONE_USED = 75, E_COMMENT = 107;

    /** Account gates (Store.Account.gate): v6 code -> {v5 code, paths still served}. The phone confirmation
     *  lifts real_status, an mmbTracker cookie (set by the captcha page) lifts captcha; the routes lift the rest. */
    static final Map<String, Object[]> GATES = new LinkedHashMap<>();

    static {
        GATES.put("real_status", new Object[]{1, "get_real/|call_status/|real_user/.*"});
        GATES.put("profile_rejected", new Object[]{2, "settings/personal/(edit/)?|gdpr/.*"});
        GATES.put("captcha", new Object[]{26, ""});
        GATES.put("user_banned", new Object[]{32, "gdpr/.*"});
        GATES.put("user_close_registration", new Object[]{77, "brand_migration/.*"});
        GATES.put("user_must_start_migration", new Object[]{78, "brand_migration/.*"});
        GATES.put("user_must_finish_migration", new Object[]{79, "brand_migration/.*"});
        GATES.put("blocked_tracker", new Object[]{131, "credentials/|gdpr/.*"});
        GATES.put("view_adv", new Object[]{543, "antispam/.*|adv/.*|banners/.*"});
        GATES.put("email_not_confirmed", new Object[]{119, "registration/confirm_email/"});
    }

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

    static Fail fail(int status, int v5code, String v6code, String message) {
        return new Fail(status, v5code, v6code, message, null);
    }

    /** One request: api version, path parameters, query, parsed body, session. */
    final class Call {
        int api;
        String method, sid, base, contentType, path, tracker;
        Matcher match;
        Map<String, String> query = new LinkedHashMap<>();
        byte[] raw = new byte[0];
        String body = "";
        Store.Account me;
        private JsonObject json;

        JsonObject json() {
            if (json == null) {
                JsonElement e = body.isEmpty() || body.charAt(0) != '{' ? null : new JsonParser().parse(body);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** A value of the body (a dotted key reaches into objects), or of the query. */
        String s(String key) {
            JsonElement e = json();
            for (String k : key.split("\\.")) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(k) : null;
            if (e == null || e.isJsonNull()) return query.get(key);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key, int fallback) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(String.valueOf(s(key)));
            } catch (NumberFormatException e) {
                throw fail(400, E_INTERNAL, "validation", "No number in " + key);
            }
        }

        boolean b(String key) {
            return Boolean.parseBoolean(s(key)) || "1".equals(s(key));
        }

        List<Integer> ints(String key) {
            List<Integer> out = new ArrayList<>();
            JsonElement e = json().get(key);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add((int) x.getAsDouble());
            return out;
        }

        int p(int group) {
            return Integer.parseInt(match.group(group));
        }

        Store.Account user() {
            if (me == null) throw fail(401, E_AUTH, "auth", "Not authorized");
            if (me.deleted && !path.startsWith("settings/restore_account")) {
                throw fail(403, E_DELETED, "user_account_is_in_process_of_permanent_removal", "The account is being removed");
            }
            if (me.gdprConsentAt == 0 && !path.startsWith("gdpr/")) {
                throw fail(403, E_GDPR, "user_account_was_deactivated", "Consent to the data processing was withdrawn");
            }
            if ("real_status".equals(me.gate) && me.phoneVerified || "captcha".equals(me.gate) && tracker != null) me.gate = null;
            // the e-mail gate stands before v5 only: the v6 api has no code for it
            if (me.gate != null && !(api == 6 && "email_not_confirmed".equals(me.gate)) && !path.matches((String) GATES.get(me.gate)[1])) {
                throw fail(403, (Integer) GATES.get(me.gate)[0], me.gate, "Account gate: " + me.gate);
            }
            return me;
        }

        Store.Account account(int id) {
            Store.Account a = store.accounts.get(id);
            if (a == null) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such profile");
            return a;
        }

        Store.Photo photo(int id) {
            Store.Photo ph = store.photos.get(id);
            if (ph == null) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such photo");
            return ph;
        }

        Store.Photo myPhoto(int id) {
            Store.Photo ph = photo(id);
            if (ph.ownerId != user().id) throw fail(403, E_NOT_FOUND, "resource_not_found", "Not your photo");
            return ph;
        }

        Store.Album album(int id) {
            Store.Album al = store.albums.get(id);
            if (al == null || al.ownerId != user().id) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such album");
            return al;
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

    final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpsServer server;
    Comet comet;

    /** Starts a server on the port (0: a free one) of localhost, and its comet websocket on another. */
    public static ApiServer start(int port) throws Exception {
        ApiServer s = new ApiServer();
        s.listen(port);
        return s;
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("api-server listening on 127.0.0.1:" + s.getPort() + " (comet websocket on " + s.comet.port() + ")");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        comet.stop();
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
        comet = new Comet(ssl, gson);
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
        c.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/", "");
        String first = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        c.api = first.startsWith("v5.") ? 5 : first.equals("v6") ? 6 : 0;
        c.path = path = c.api == 0 ? path : path.substring(Math.min(path.length(), first.length() + 1));
        parseQuery(ex.getRequestURI().getRawQuery(), c.query);
        c.raw = read(ex.getRequestBody());
        c.body = new String(c.raw, StandardCharsets.UTF_8).trim();
        if (c.api == 0 && c.method.equals("POST") && path.isEmpty()) {
            write(ex, 200, "application/json; charset=utf-8", comet.rpc(c.body).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        c.sid = cookieValue(cookies, "s");
        c.tracker = cookieValue(cookies, "mmbTracker");
        synchronized (store) {
            if (c.sid == null || !store.sessions.containsKey(c.sid)) {
                c.sid = UUID.randomUUID().toString();
                store.sessions.put(c.sid, null);
                ex.getResponseHeaders().add("Set-Cookie", "s=" + c.sid + "; Path=/");
                ex.getResponseHeaders().add("Set-Cookie", "s_post=" + UUID.randomUUID() + "; Path=/");
            }
            Integer uid = store.sessions.get(c.sid);
            c.me = uid == null ? null : store.accounts.get(uid);
            if (c.me != null) c.me.lastSeen = System.currentTimeMillis() / 1000;
        }
        int status = 200;
        Map<String, Object> out;
        try {
            Object result = null;
            boolean found = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.api == c.api && c.method.matches(r.method) && m.matches()) {
                    c.match = m;
                    synchronized (store) {
                        result = r.handler.handle(c);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such method: " + c.method + " " + path);
            if (result instanceof byte[]) {
                write(ex, 200, "image/jpeg", (byte[]) result);
                return;
            }
            if (result == NO_CONTENT) {
                ex.sendResponseHeaders(204, -1);
                ex.close();
                return;
            }
            if (result instanceof Page) {
                Page page = (Page) result;
                if (page.location != null) ex.getResponseHeaders().add("Location", page.location);
                write(ex, page.location != null ? 302 : 200, "text/html; charset=utf-8", page.html.getBytes(StandardCharsets.UTF_8));
                return;
            }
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
        byte[] json;
        synchronized (store) { // the answer may hold the store's own lists, which other requests change
            json = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        write(ex, status, "application/json; charset=utf-8", json);
    }

    private static void write(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** v5 envelope: whether the session is signed in, and then the user's short profile. */
    private void envelope(Call c, Map<String, Object> out) {
        out.put("isAuth", c.me != null);
        synchronized (store) {
            if (c.me != null) out.put("profile", mini(c.me));
        }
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

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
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

    /** The content of the multipart part with the given name (the uploaded file), or null. */
    static byte[] part(Call c, String name) {
        if (c.contentType == null || !c.contentType.contains("boundary=")) return null;
        String boundary = "--" + c.contentType.substring(c.contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(c.raw, StandardCharsets.ISO_8859_1);
        for (String p : all.split(Pattern.quote(boundary))) {
            int head = p.indexOf("\r\n\r\n");
            if (head > 0 && p.substring(0, head).contains("name=\"" + name + "\"")) {
                String data = p.substring(head + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                return data.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** A route's answer without a body (204), as the server gives to posts whose callers read none. */
    static final Object NO_CONTENT = new Object();

    /** A web page of a route (a vendor's sign-in page, a letter's link): its html, or a redirect to location. */
    static final class Page {
        final String html, location;

        Page(String html, String location) {
            this.html = html;
            this.location = location;
        }
    }

    /** A time as the server's clock shows it (Moscow wall-clock time), which the stream screens count from. */
    static String moscowDate(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(java.util.TimeZone.getTimeZone("Europe/Moscow"));
        return f.format(new Date(seconds * 1000));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ shapes the app reads

    private static String geoName(int id) {
        Object[] g = Store.geo(id);
        return g == null ? "" : (String) g[2];
    }

    private static int geoParent(int id) {
        Object[] g = Store.geo(id);
        return g == null ? 0 : (int) g[1];
    }

    Map<String, Object> loc(Store.Account a) {
        int region = geoParent(a.cityId);
        return map("country_id", geoParent(region), "region_id", region, "city_id", a.cityId, "metro_id", 0, "name", geoName(a.cityId));
    }

    String locationString(Store.Account a) {
        int region = geoParent(a.cityId);
        return geoName(a.cityId) + ", " + geoName(geoParent(region));
    }

    boolean online(Store.Account a) {
        return now() - a.lastSeen < 600;
    }

    Store.Photo mainPhoto(Store.Account a) {
        return store.photos.get(a.mainPhotoId);
    }

    /** Place of the user in search: one more than the members of the same gender seen later. */
    int searchPlace(Store.Account me) {
        int place = 1;
        for (Store.Account a : store.accounts.values()) if (a != me && a.gender.equals(me.gender) && a.lastSeen > me.lastSeen) place++;
        return place;
    }

    Map<String, Object> mini(Store.Account a) {
        Store.Photo p = mainPhoto(a);
        int visits = 0;
        for (Store.Visit v : a.visits) if (!v.viewed) visits++;
        return map("id", a.id, "name", a.name, "login", a.login, "age", a.age, "location", loc(a),
                "isVip", false, "isVipSubscribe", false, "gender", a.gender,
                "squarePhotoUrl", p == null ? null : p.url, "smallPhotoUrl", p == null ? null : p.url,
                "hasDefaultPhoto", p != null, "unreadMessages", store.unread(a), "newVisits", visits,
                "unreadNotifications", 0, "accountBalance", a.coins, "incognitoIsOn", Boolean.TRUE.equals(a.settings.get("incognito")),
                "isPhoneNumberConfirmed", a.phoneVerified, "verifiedPhotos", "approved".equals(a.photoStatus));
    }

    Map<String, Object> profile(Call c, Store.Account a) {
        Map<String, Object> m = mini(a);
        int region = geoParent(a.cityId);
        Store.Photo p = mainPhoto(a);
        m.putAll(map("userId", a.id, "deleted", a.deleted, "city", geoName(a.cityId), "region", geoName(region),
                "country", geoName(geoParent(region)), "lookFor", Arrays.asList(a.lookFor), "lookForWithAge", shown("personal", "lookFor", a.lookFor) + ", " + a.ageFrom + "-" + a.ageTo,
                "photosCount", a.photoIds.size(), "albumsCount", a.albumIds.size(), "onlineStatus", map("online", online(a), "status", online(a) ? "online" : date(a.lastSeen)),
                "isOnlineString", online(a) ? "online" : "", "photo", p == null ? null : photo5(c, p), "gifts", giftsOf(c, a),
                "lastVisit", date(a.lastSeen), "isReal", a.phoneVerified || a.socialVerified, "isConfirmedPhone", a.phoneVerified,
                "interests", likedInterests(a), "questionGroups", questionGroups(a),
                "invisible", Boolean.TRUE.equals(a.settings.get("invisible")), "incognitoCanView", true));
        m.put("zodiacName", sign(a).get("name"));
        Object greeting = formValue(a, "greeting", "greeting", "greeting"); // as saved through the app's greeting form
        m.put("aboutmeBlock", map("name", FORMS.get("greeting")[1], "type", "greeting",
                "fields", greeting == null ? new ArrayList<>() : Arrays.asList(map("name", "greeting", "value", greeting))));
        if (c.me != null) {
            m.put("isInFavorite", c.me.favourites.contains(a.id));
            m.put("isInIgnored", c.me.ignores.contains(a.id));
            m.put("isAnketaAIgnored", a.ignores.contains(c.me.id));
            m.put("isMyContact", store.contacts(c.me).contains(a.id));
        }
        return m;
    }

    Map<String, Object> photo5(Call c, Store.Photo p) {
        int comments = 0;
        for (Store.Comment k : store.comments) if (k.photoId == p.id) comments++;
        Store.Account owner = store.accounts.get(p.ownerId);
        return map("id", p.id, "name", p.name, "status", "approved", "erotic", false, "smallPhotoUrl", p.url, "mediumPhotoUrl", p.url,
                "hugePhotoUrl", p.url, "squarePhotoUrl", p.url, "largePhotoUrl", p.url, "canDefault", c.me != null && c.me.id == p.ownerId,
                "commentsCount", comments, "likesCount", p.likes.size(), "albumId", p.albumId,
                "votedByUser", c.me != null && p.likes.contains(c.me.id), "default", owner.mainPhotoId == p.id);
    }

    /** The urls of all the member's photos. */
    List<Object> photoUrls(Store.Account a) {
        List<Object> out = new ArrayList<>();
        for (int id : a.photoIds) out.add(urls(store.photos.get(id)));
        return out;
    }

    static Map<String, Object> urls(Store.Photo p) {
        return p == null ? null : map("id", p.id, "aid", p.ownerId, "square", p.url, "medium", p.url, "small", p.url,
                "smallWithFace", p.url, "squareLarge", p.url, "squareSmall", p.url, "huge", p.url);
    }

    Map<String, Object> location6(Store.Account a) {
        int region = geoParent(a.cityId), country = geoParent(region);
        return map("location", map("country", country, "region", region, "city", a.cityId, "metro", 0,
                "location", country + "_" + region + "_" + a.cityId, "countryName", geoName(country), "regionName", geoName(region),
                "cityName", geoName(a.cityId)), "locationString", locationString(a));
    }

    Map<String, Object> statuses(Store.Account a) {
        return map("online", map("isOn", online(a), "name", "online"), "vip", map("isOn", false, "name", "vip"),
                "real", map("isOn", a.phoneVerified || a.socialVerified, "name", "real"));
    }

    Map<String, Object> profile6(Store.Account a) {
        return map("aid", a.id, "name", a.name, "gender", a.gender, "login", a.login, "age", a.age, "balance", a.coins,
                "photo", urls(mainPhoto(a)), "state", a.deleted ? "deleted" : "active", "location", location6(a),
                "statuses", statuses(a), "verifiedPhotos", "approved".equals(a.photoStatus));
    }

    Map<String, Object> message5(Store.Account me, Store.Message m) {
        int other = m.from == me.id ? m.to : m.from;
        return map("id", m.id, "created", String.valueOf(m.time), "incoming", m.to == me.id, "unread", !m.read, "message", m.text,
                "type", m.type, "options", m.options, "folder_to_id", store.folderOf(me, other), "contact_id", other, "user_from_id", m.from);
    }

    Map<String, Object> contact5(Call c, int id) {
        Store.Account o = c.account(id);
        List<Store.Message> chat = store.chat(c.me, id);
        int unread = 0;
        for (Store.Message m : chat) if (m.to == c.me.id && !m.read) unread++;
        Store.Message last = chat.isEmpty() ? null : chat.get(chat.size() - 1);
        return map("contactId", id, "contactTypeId", 1, "contactName", o.name, "anketa", profile(c, o), "folderId", store.folderOf(c.me, id),
                "messages", chat.size(), "unread", unread, "lastMessage", last == null ? null : message5(c.me, last),
                "lastMessageTimestamp", last == null ? 0 : last.time, "isChatBlocked", o.ignores.contains(c.me.id),
                "isMsgBlocked", o.ignores.contains(c.me.id));
    }

    private List<Object> contactsIn(Call c, int folder, boolean onlineOnly) {
        List<Object> out = new ArrayList<>();
        for (int id : store.contacts(c.user())) {
            boolean in = folder < 0 ? store.folderOf(c.me, id) != 2 : store.folderOf(c.me, id) == folder;
            String outgoing = c.query.get("outgoingCount"); // "positive": answered contacts, "zero": not yet answered
            if (outgoing != null) {
                boolean answered = false;
                for (Store.Message m : store.chat(c.me, id)) answered |= m.from == c.me.id;
                in &= answered == "positive".equals(outgoing);
            }
            if (in && (!onlineOnly || online(store.accounts.get(id)))) out.add(contact5(c, id));
        }
        int offset = c.i("offset", 0), limit = c.i("limit", 100);
        return new ArrayList<>(out.subList(Math.min(offset, out.size()), Math.min(out.size(), offset + limit)));
    }

    private static final String[][] SYSTEM_FOLDERS = {{"3", "Contacts", "Income"}, {"1", "Favorites", "Favorite"}, {"2", "Ignored", "VipBlocked"}};

    Map<String, Object> folder5(Store.Account me, int id, String name, String icon, boolean custom) {
        int count = 0, unread = 0;
        for (int other : store.contacts(me)) {
            if (store.folderOf(me, other) != id) continue;
            count++;
            for (Store.Message m : store.chat(me, other)) if (m.to == me.id && !m.read) unread++;
        }
        return map("id", id, "name", name, "iconName", icon, "count", count, "unread", unread, "canClear", true, "canDelete", custom, "canEdit", custom);
    }

    List<Object> folders(Store.Account me) {
        List<Object> out = new ArrayList<>();
        for (String[] f : SYSTEM_FOLDERS) out.add(folder5(me, Integer.parseInt(f[0]), f[1], f[2], false));
        for (Store.Folder f : store.folders.values()) if (f.ownerId == me.id) out.add(folder5(me, f.id, f.name, "User", true));
        return out;
    }

    Map<String, Object> album5(Call c, Store.Album al, boolean withPhotos) {
        List<Store.Photo> ps = store.albumPhotos(al.id);
        List<Object> photos = new ArrayList<>();
        if (withPhotos) for (Store.Photo p : ps) photos.add(photo5(c, p));
        boolean mine = c.me != null && c.me.id == al.ownerId;
        return map("id", al.id, "name", al.name, "coverUrl", ps.isEmpty() ? null : ps.get(0).url, "photoCounts", ps.size(),
                "default", al.id == store.accounts.get(al.ownerId).defaultAlbumId, "enable", true, "canDeleted", mine && al.id != store.accounts.get(al.ownerId).defaultAlbumId,
                "commentState", true, "newCommentsAllowed", true, "isSystem", false, "visibleState", al.visibility, "photos", photos);
    }

    Map<String, Object> comment5(Call c, Store.Comment k) {
        Store.Account a = store.accounts.get(k.authorId);
        Map<String, Object> u = mini(a);
        u.put("onlineStatus", map("online", online(a), "status", ""));
        u.put("city", geoName(a.cityId));
        Store.Photo p = store.photos.get(k.photoId);
        return map("id", k.id, "text", k.text, "created", String.valueOf(k.time), "user", u,
                "isDeletable", c.me != null && (c.me.id == k.authorId || (p != null && p.ownerId == c.me.id)));
    }

    /** Gift catalogue of the server: id, name, price in coins, group. */
    static final Object[][] GIFT_PRODUCTS = {{1, "Rose", 5, "Flowers"}, {2, "Bouquet", 15, "Flowers"}, {3, "Heart", 10, "Feelings"},
            {4, "Teddy bear", 25, "Feelings"}, {5, "Champagne", 30, "Party"}};

    Map<String, Object> giftsOf(Call c, Store.Account a) {
        List<Object> list = new ArrayList<>();
        for (Store.Gift g : store.gifts) {
            if (g.to != a.id) continue;
            Map<String, Object> u = mini(store.accounts.get(g.from));
            list.add(0, map("id", g.id, "comment", g.comment, "imageName", "gift" + g.productId, "isAuthorHidden", g.hidden,
                    "isItMyGift", c.me != null && g.from == c.me.id, "user", u));
        }
        return map("gifts", list, "totalCount", list.size(), "urlFormats", Arrays.asList(map("size", "medium", "pattern", "/gifts/%s.png")));
    }

    /** Interest catalogue of the server: id, title, group. */
    static final Object[][] INTERESTS = {{1L, "Travel", "Leisure"}, {2L, "Cinema", "Leisure"}, {3L, "Music", "Leisure"},
            {4L, "Football", "Sport"}, {5L, "Running", "Sport"}, {6L, "Yoga", "Sport"}, {7L, "Cooking", "Home"}, {8L, "Books", "Home"}};

    Map<String, Object> interests(Store.Account a, boolean likedOnly) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        int count = 0;
        for (Object[] i : INTERESTS) {
            boolean liked = Boolean.TRUE.equals(a.interests.get(i[0]));
            if (likedOnly && !liked) continue;
            groups.computeIfAbsent((String) i[2], k -> new ArrayList<>()).add(map("id", i[0], "title", i[1], "iLike", liked));
            if (liked) count++;
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) items.add(map("title", g.getKey(), "count", g.getValue().size(), "items", g.getValue()));
        return map("count", count, "items", items);
    }

    Map<String, Object> likedInterests(Store.Account a) {
        List<Object> items = new ArrayList<>();
        for (Object[] i : INTERESTS) if (Boolean.TRUE.equals(a.interests.get(i[0]))) items.add(map("id", i[0], "title", i[1], "iLike", true));
        return map("title", "Interests", "count", items.size(), "items", items);
    }

    // ------------------------------------------------------------------ server forms (FormBuilder)

    /**
     * Form specs by tag: block field, block name, then fields "field|InputType|Label|key=Name,key=Name".
     * Settings tags are listed in settings/; question groups (tag prefix "q_") make the questionnaire.
     */
    static final Map<String, String[]> FORMS = new LinkedHashMap<>();

    static {
        FORMS.put("personal", new String[]{"personal", "Personal data", "name|Text|Name", "gender|SingleSelect|Gender|M=Man,F=Woman",
                "age|Text|Age", "lookFor|SingleSelect|Looking for|M=a man,F=a woman", "location|GeoSelect|City|100=Moscow,101=Saint Petersburg,200=Baku,201=Ganja,300=Istanbul,other=Another city"});
        FORMS.put("password", new String[]{"password", "Password", "oldPassword|Password|Current password", "newPassword|Password|New password"});
        FORMS.put("email", new String[]{"email", "E-mail", "email|Text|E-mail", "password|Password|Password"});
        FORMS.put("subscribe", new String[]{"subscribe", "Mailing", "news|Switcher|News", "messages|Switcher|New messages"});
        FORMS.put("privacy", new String[]{"privacy", "Privacy", "hideAge|Switcher|Hide my age", "onlyReal|Switcher|Messages only from verified users"});
        FORMS.put("phone", new String[]{"phone", "Phone", "phone|Text|Phone number"});
        FORMS.put("filterIncoming", new String[]{"filterIncoming", "Incoming messages", "gender|SingleSelect|From|all=Everybody,M=Men,F=Women",
                "ageFrom|Text|Age from", "ageTo|Text|Age to"});
        FORMS.put("q_appearance", new String[]{"appearance", "Appearance", "height|Text|Height, cm", "constitution|SingleSelect|Constitution|1=Slim,2=Average,3=Athletic,4=Large",
                "hair|SingleSelect|Hair|1=Dark,2=Blond,3=Red,4=Grey"});
        FORMS.put("q_about", new String[]{"about", "About me", "marital|SingleSelect|Marital status|1=Single,2=In a relationship,3=Married",
                "children|SingleSelect|Children|1=No,2=Yes (together),3=Yes (apart)", "smoke|SingleSelect|Smoking|1=No,2=Sometimes,3=Yes",
                "aboutMe|TextArea|About me"});
        FORMS.put("q_familiarity", new String[]{"familiarity", "Looking for", "target|SingleSelect|Aim|1=Friendship,2=Love,3=Marriage,4=Correspondence",
                "ageRange|Text|Partner's age"});
        FORMS.put("q_type", new String[]{"type", "Type", "temper|SingleSelect|Temperament|1=Calm,2=Lively,3=Changeable"});
        FORMS.put("q_favour", new String[]{"favour", "Intimate", "orientation|SingleSelect|Orientation|1=Heterosexual,2=Bisexual,3=Homosexual"});
        FORMS.put("greeting", new String[]{"greeting", "Greeting", "greeting|TextArea|Greeting"});
        FORMS.put("album", new String[]{"album", "Album", "name|Text|Name", "visibility|SingleSelect|Who can see it|all=Everybody,favorite=Favourites,none=Nobody"});
        FORMS.put("folder", new String[]{"folder", "Folder", "name|Text|Name"});
        FORMS.put("real", new String[]{"real", "Phone confirmation", "code|Text|Code from the SMS"});
    }

    /** The value of a form field from the state: the account's own properties first, then what was sent. */
    Object formValue(Store.Account a, String tag, String block, String field) {
        if (tag.equals("personal")) {
            switch (field) {
                case "name": return a.name;
                case "gender": return a.gender;
                case "age": return String.valueOf(a.age);
                case "lookFor": return a.lookFor;
                case "location": return String.valueOf(a.cityId);
                default: break;
            }
        }
        if (tag.equals("email") && field.equals("email")) return a.login;
        if (tag.equals("phone") && field.equals("phone")) return a.phone;
        if (field.toLowerCase().contains("password")) return null;
        JsonObject sent = a.forms.get(tag);
        return sentValue(sent != null && sent.has(block) && sent.get(block).isJsonObject() ? sent.getAsJsonObject(block).get(field) : null);
    }

    static Object sentValue(JsonElement v) {
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() ? (Object) v.getAsBoolean() : v.getAsString();
    }

    Map<String, Object> form(Store.Account a, String tag, Map<String, String> errors) {
        return form(a, tag, errors, null);
    }

    /** The form with the values of the state, or with those of a refused form (sent: its block; passwords never come back). */
    Map<String, Object> form(Store.Account a, String tag, Map<String, String> errors, JsonObject sent) {
        String[] spec = FORMS.get(tag);
        List<Object> fields = new ArrayList<>();
        for (int i = 2; i < spec.length; i++) {
            String[] f = spec[i].split("\\|");
            boolean typed = sent != null && sent.has(f[0]) && !f[0].toLowerCase().contains("password");
            Object value = typed ? sentValue(sent.get(f[0])) : a == null ? null : formValue(a, tag, spec[0], f[0]);
            List<Object> vs = new ArrayList<>();
            if (f.length > 3) for (String kv : f[3].split(",")) {
                String[] k = kv.split("=", 2);
                vs.add(map("key", k[0], "name", k[1], "selected", k[0].equals(String.valueOf(value))));
            }
            Map<String, Object> field = map("inputType", f[1], "field", f[0], "name", f[2], "enable", true,
                    "error", errors == null ? null : errors.get(f[0]), "variants", vs);
            if (value != null) field.put("value", value);
            if (value instanceof String) field.put("stringValue", value);
            if (f[1].equals("GeoSelect")) field.put("level", "city"); // "other" opens geo_list/ at this level
            fields.add(field);
        }
        return map("formBuilder", map("blocks", Arrays.asList(map("field", spec[0], "name", spec[1], "fields", fields))));
    }

    /** The block of a sent form (the app sends {"<block>":{"<field>":value}}); the whole body if not nested. */
    static JsonObject block(Call c, String block) {
        JsonObject j = c.json();
        return j.has(block) && j.get(block).isJsonObject() ? j.getAsJsonObject(block) : j;
    }

    /** Saves a sent form: checks it, applies what maps onto the account and keeps the rest. */
    Map<String, Object> saveForm(Call c, String tag) {
        Store.Account a = c.user();
        String[] spec = FORMS.get(tag);
        if (spec == null) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such form: " + tag);
        JsonObject b = block(c, spec[0]);
        Map<String, String> errors = new LinkedHashMap<>();
        String name = str(b, "name"), age = str(b, "age"), email = str(b, "email");
        if (tag.equals("personal")) {
            if (name != null && name.trim().isEmpty()) errors.put("name", "Enter a name");
            if (age != null && !age.matches("\\d{2}")) errors.put("age", "Age is from 18 to 99");
        }
        if (tag.equals("password") && !a.password.equals(str(b, "oldPassword"))) errors.put("oldPassword", "Wrong password");
        if (tag.equals("password") && (str(b, "newPassword") == null || str(b, "newPassword").length() < 4)) errors.put("newPassword", "At least 4 characters");
        if (tag.equals("email") && (email == null || !email.contains("@"))) errors.put("email", "Not an e-mail");
        if (tag.equals("email") && !a.password.equals(str(b, "password"))) errors.put("password", "Wrong password");
        if (tag.equals("email") && email != null && store.byLogin(email) != null && store.byLogin(email) != a) errors.put("email", "Already in use");
        if (!errors.isEmpty()) {
            Map<String, Object> extra = form(a, tag, errors, b);
            throw new Fail(400, E_CREDENTIALS, "validation", errors.values().iterator().next(), extra);
        }
        if (tag.equals("personal")) {
            if (name != null) a.name = name.trim();
            if (age != null) { // the birthday stays; its year moves with the age
                java.time.LocalDate born = java.time.LocalDate.parse(a.birth);
                a.age = Integer.parseInt(age);
                a.birth = born.minusYears(a.age - java.time.Period.between(born, java.time.LocalDate.now()).getYears()).toString();
            }
            if (str(b, "gender") != null) a.gender = str(b, "gender");
            if (str(b, "lookFor") != null) a.lookFor = a.prefsGender = str(b, "lookFor");
            if (str(b, "location") != null && str(b, "location").matches("\\d+") && Store.geo(Integer.parseInt(str(b, "location"))) != null) a.cityId = Integer.parseInt(str(b, "location"));
        }
        if (tag.equals("password")) a.password = str(b, "newPassword");
        if (tag.equals("email")) a.login = email;
        if (tag.equals("phone")) a.phone = str(b, "phone");
        JsonObject kept = new JsonObject();
        kept.add(spec[0], b);
        a.forms.put(tag, kept);
        return form(a, tag, null);
    }

    /** The answered questionnaire groups as the profile shows them. */
    List<Object> questionGroups(Store.Account a) {
        List<Object> out = new ArrayList<>();
        for (String tag : FORMS.keySet()) {
            if (!tag.startsWith("q_")) continue;
            String[] spec = FORMS.get(tag);
            List<Object> answers = new ArrayList<>();
            for (int i = 2; i < spec.length; i++) {
                String[] f = spec[i].split("\\|");
                Object v = formValue(a, tag, spec[0], f[0]);
                if (v == null || String.valueOf(v).isEmpty()) continue;
                answers.add(map("key", f[0], "name", f[2], "value", shown(f, v)));
            }
            out.add(map("name", spec[1], "type", tag, "fields", answers));
        }
        return out;
    }

    /** The word a select field of a form shows for a stored key (the key itself when no variant has it). */
    static String shown(String[] f, Object v) {
        String shown = String.valueOf(v);
        if (f.length > 3) for (String kv : f[3].split(",")) if (kv.startsWith(v + "=")) shown = kv.substring(kv.indexOf('=') + 1);
        return shown;
    }

    /** A field of a form in words, as its label and the shown value read together: "Looking for a man". */
    static String shown(String tag, String field, Object v) {
        for (String spec : FORMS.get(tag)) {
            String[] f = spec.split("\\|");
            if (f[0].equals(field)) return f[2] + " " + shown(f, v);
        }
        return String.valueOf(v);
    }

    private Map<String, Object> loginForm(String login, String error) {
        return map("formBuilder", map("blocks", Arrays.asList(map("field", "login", "error", error, "fields", Arrays.asList(
                map("inputType", "Text", "field", "login", "name", "E-mail", "enable", true, "value", login, "stringValue", login, "error", error),
                map("inputType", "Password", "field", "password", "name", "Password", "enable", true))))));
    }

    private Map<String, Object> registrationForm(JsonObject sent, String errorField, String error) {
        List<Object> fields = new ArrayList<>();
        String[][] spec = {{"name", "Text", "Name"}, {"gender", "SingleSelect", "Gender"}, {"birth", "Calendar", "Birth date"},
                {"email", "Text", "E-mail"}, {"password", "Password", "Password"}};
        for (String[] f : spec) {
            String v = f[1].equals("Password") ? null : str(sent, f[0]);
            Map<String, Object> field = map("inputType", f[1], "field", f[0], "name", f[2], "enable", true, "value", v, "stringValue", v,
                    "error", f[0].equals(errorField) ? error : null, "variants", new ArrayList<>());
            if (f[0].equals("birth")) { // members are 18 to 80 years old
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                long year = 365L * 24 * 3600 * 1000;
                field.put("startDate", day.format(new Date(System.currentTimeMillis() - 81 * year)));
                field.put("endDate", day.format(new Date(System.currentTimeMillis() - 18 * year - 5L * 24 * 3600 * 1000)));
            }
            if (f[0].equals("gender")) field.put("variants", Arrays.asList(map("key", "M", "name", "Man", "selected", "M".equals(v)),
                    map("key", "F", "name", "Woman", "selected", "F".equals(v))));
            fields.add(field);
        }
        return map("formBuilder", map("blocks", Arrays.asList(map("field", "registration", "fields", fields))));
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    // ------------------------------------------------------------------ sign-in

    /** Puts a new account behind the e-mail gate and sends it the letter with the confirmation link (printed here). */
    private void askEmailConfirmation(Call c, Store.Account a) {
        a.gate = "email_not_confirmed";
        store.emailLinks.put(a.id, c.base + "/confirm_email/" + UUID.randomUUID());
        System.out.println("api-server: e-mail to " + a.login + ": confirm the address at " + store.emailLinks.get(a.id));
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

    // ------------------------------------------------------------------ search, encounters, visitors

    private List<Object> searchProfiles(Call c, int offset, int limit) {
        List<Object> out = new ArrayList<>();
        Store.Account me = c.user();
        JsonObject o = me.forms.get("search");
        String gender = o != null && o.has("lookFor") ? o.get("lookFor").getAsString() : me.lookFor;
        int from = o != null && o.has("ageFrom") ? o.get("ageFrom").getAsInt() : 18, to = o != null && o.has("ageTo") ? o.get("ageTo").getAsInt() : 99;
        boolean withPhoto = o != null && o.has("withPhoto") && o.get("withPhoto").getAsBoolean();
        int city = o != null && o.has("city") ? o.get("city").getAsInt() : 0;
        int n = 0;
        for (Store.Account a : store.accounts.values()) {
            if (a == me || a.deleted || me.ignores.contains(a.id) || !a.gender.equals(gender) || a.age < from || a.age > to
                    || (withPhoto && a.mainPhotoId == 0) || (city > 0 && a.cityId != city) || "nobody".equals(a.settings.get("visibility"))) continue;
            if (n++ >= offset && out.size() < limit) {
                Map<String, Object> p = profile(c, a);
                p.put("placeCode", 0);
                out.add(p);
            }
        }
        return out;
    }

    private List<Object> votingPhotos(Call c) {
        List<Object> out = new ArrayList<>();
        Store.Account me = c.user();
        String gender = c.query.getOrDefault("gender", me.prefsGender);
        int from = c.i("ageFrom", me.ageFrom), to = c.i("ageTo", me.ageTo), limit = c.i("limit", 20), after = c.i("offsetPhotoId", 0);
        for (Store.Photo p : store.photos.values()) {
            Store.Account o = store.accounts.get(p.ownerId);
            if (o == me || p.id <= after || me.votes.containsKey((long) p.id) || !o.gender.equalsIgnoreCase(gender.substring(0, 1))
                    || o.age < from || o.age > to || o.deleted) continue;
            if (out.size() >= limit) continue;
            out.add(map("photoId", p.id, "featuredLiker", false,
                    "owner", map("profile", profile6(o), "statuses", statuses(o)), "urls", urls(p)));
            p.shown++; // an impression; a featured photo spends one of those bought
            if ("active".equals(featuredStatus(p))) p.featuredDone++;
        }
        return out;
    }

    /** Featured photo products: id, impressions, price in coins. */
    static final Object[][] FEATURED_PRODUCTS = {{"featured50", 50, 20}, {"featured100", 100, 30}};

    /** active while bought impressions remain, inactive when spent, archived by the owner; null: never featured. */
    static String featuredStatus(Store.Photo p) {
        return p.featuredTotal == 0 ? null : p.featuredArchived ? "archived" : p.featuredDone < p.featuredTotal ? "active" : "inactive";
    }

    /** Records a visit of the user's profile by another one. */
    private void hit(Store.Account visitor, Store.Account visited, String source) {
        if (visitor == null || visitor == visited || Boolean.TRUE.equals(visitor.settings.get("invisible"))) return;
        visited.visits.add(new Store.Visit(visitor.id, source == null ? "direct" : source));
    }

    private static long periodStart(String period) {
        return now() - ("day".equals(period) ? 86400L : "week".equals(period) ? 7 * 86400L : 30 * 86400L);
    }

    private Map<String, Object> hitTotals(Store.Account me) {
        int notWatched = 0, day = 0, week = 0, month = 0;
        for (Store.Visit v : me.visits) {
            if (!v.viewed) notWatched++;
            if (v.time >= periodStart("day")) day++;
            if (v.time >= periodStart("week")) week++;
            if (v.time >= periodStart("month")) month++;
        }
        return map("id", me.id, "notWatched", notWatched, "day", day, "week", week, "month", month);
    }

    private Map<String, Object> hitList(Call c) {
        Store.Account me = c.user();
        String period = c.query.getOrDefault("period", "month");
        Map<Integer, List<Store.Visit>> byVisitor = new LinkedHashMap<>();
        for (int i = me.visits.size() - 1; i >= 0; i--) {
            Store.Visit v = me.visits.get(i);
            if (v.time >= periodStart(period)) byVisitor.computeIfAbsent(v.visitorId, k -> new ArrayList<>()).add(v);
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<Integer, List<Store.Visit>> e : byVisitor.entrySet()) {
            Store.Account a = store.accounts.get(e.getKey());
            Store.Visit last = e.getValue().get(0);
            boolean fresh = false;
            for (Store.Visit v : e.getValue()) fresh |= !v.viewed;
            Map<String, Object> user = map("anketaId", a.id, "gender", a.gender, "isDeleted", a.deleted, "name", a.name, "login", a.login,
                    "age", String.valueOf(a.age), "photoUrl", mainPhoto(a) == null ? null : mainPhoto(a).url, "photoUrls", urls(mainPhoto(a)),
                    "isMyContact", store.contacts(me).contains(a.id), "locationName", locationString(a), "location", location6(a),
                    "hasDefaultPhoto", a.mainPhotoId != 0, "statuses", statuses(a), "photosCount", a.photoIds.size());
            items.add(map("user", user, "count", e.getValue().size(), "hitType", 0, "hitTypeString", last.source, "lastHitTimestamp", last.time,
                    "texts", map("watchedNTimes", "Visited " + e.getValue().size() + " times", "cameFrom", "From " + last.source),
                    "lastHitDateTime", map("dateVerbous", date(last.time), "dateVerbousShort", date(last.time).substring(0, 10),
                            "time", date(last.time).substring(11, 16)), "isCountAvailable", true, "isNewHit", fresh));
        }
        int offset = c.i("offset", 0), limit = c.i("limit", 50);
        Map<String, Object> totals = hitTotals(me);
        if (c.b("setLastSeenTime")) for (Store.Visit v : me.visits) v.viewed = true;
        return map("items", new ArrayList<>(items.subList(Math.min(offset, items.size()), Math.min(items.size(), offset + limit))),
                "statTotals", totals, "period", period);
    }

    // ------------------------------------------------------------------ shared route helpers

    private void on(int api, String method, String path, Handler h) {
        routes.add(new Route(api, method, path, h));
    }

    /** A v6 switch kept in the user's settings: GET answers {answer: value}, POST stores the body's {sent}. */
    private void flag(String get, String post, String key, String answer, String sent, Object fallback) {
        if (get != null) on(6, "GET", get, c -> map(answer, c.user().settings.getOrDefault(key, fallback)));
        if (post != null) on(6, "POST", post, c -> {
            JsonElement v = c.json().get(sent);
            Object value = v == null || v.isJsonNull() ? fallback : v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() ? (Object) v.getAsBoolean()
                    : v.isJsonPrimitive() ? v.getAsString() : gson.fromJson(v, Object.class);
            c.user().settings.put(key, value);
            return map();
        });
    }

    /** The birth date of a member who gave the age only: the day of registration, that many years back. */
    static String birthDate(Store.Account a) {
        java.util.Calendar d = java.util.Calendar.getInstance();
        d.add(java.util.Calendar.YEAR, -a.age);
        return new SimpleDateFormat("yyyy-MM-dd").format(d.getTime());
    }

    /** The zodiac sign of the member's birth date (codes as the app's sign images name them). */
    static Map<String, Object> sign(Store.Account a) {
        String[] codes = {"carpicorn", "aquarius", "pisces", "aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius"};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] firstDay = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22}; // the day of each month a new sign starts
        java.time.LocalDate d = java.time.LocalDate.parse(a.birth);
        int month = d.getMonthValue() - 1, sign = (d.getDayOfMonth() >= firstDay[month] ? month + 1 : month) % 12;
        return map("code", codes[sign], "name", names[sign]);
    }

    private static Fail notPaid(String what) {
        return fail(402, E_COINS, "payment_required", "Not paid: " + what);
    }

    /** Pays a price in coins from the user's balance, or fails as not paid. */
    private static void payCoins(Store.Account a, int price, String what) {
        if (price > a.coins) throw notPaid(what + " costs " + price + " coins, the balance is " + a.coins);
        a.coins -= price;
    }

    private Store.Message sendMessage(Call c, int to, String text, String type, Map<String, Object> options) {
        Store.Account other = c.account(to);
        if (other.ignores.contains(c.user().id)) throw fail(403, E_IGNORED, "user_in_ignore_list", "You are in this user's ignore list");
        Store.Message m = store.send(c.me, other.id, text, type, options);
        Map<String, Object> event = map("msgid", m.id, "time", String.valueOf(m.time), "object", message5(other, m));
        comet.publish("mamba.messenger.message." + other.id, event);
        comet.publish("mamba.messenger.message." + c.me.id, map("msgid", m.id, "time", String.valueOf(m.time), "object", message5(c.me, m)));
        return m;
    }

    Map<String, Object> streamInfo(Store.Stream s) {
        Store.Account a = store.accounts.get(s.authorId);
        return map("id", s.id, "caption", s.caption, "shareUrl", null, "viewsCount", s.viewers.size(), "commentsCount", s.comments.size(),
                "backgroundUrl", mainPhoto(a) == null ? null : mainPhoto(a).url, "author", profile6(a), "created", moscowDate(s.created), "featured", false, "ignored", false);
    }

    Map<String, Object> streamParams(Call c, Store.Stream s) {
        String ch = "mamba.streams." + s.id + ".";
        return map("params", map("rtmpUrl", "rtmp://" + c.base.substring(8).replaceFirst(":.*", "") + "/live/" + s.id,
                "hlsUrl", c.base + "/streams/" + s.id + ".m3u8", "commentsChannel", ch + "comment", "glyphsChannel", ch + "glyph",
                "viewersChannel", ch + "viewers", "statusChannel", ch + "status", "balanceChannel", ch + "balance." + c.me.id),
                "info", streamInfo(s), "balance", map("value", c.me.coins));
    }

    Map<String, Object> viewer(Store.Account a) {
        return map("profile", profile6(a), "location", location6(a), "ignored", false, "distance", 0);
    }

    Store.Stream stream(int id) {
        Store.Stream s = store.streams.get(id);
        if (s == null) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such stream");
        return s;
    }

    List<Object> page(Call c, List<Object> all) {
        int offset = c.i("paging[offset]", c.i("offset", 0)), limit = c.i("paging[limit]", c.i("limit", 50));
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit)));
    }

    private Map<String, Object> verificationInfo(Store.Account a) {
        boolean real = a.phoneVerified || a.socialVerified || "approved".equals(a.photoStatus);
        return map("phone", map("allowed", !a.phoneVerified, "status", a.phoneVerified ? "confirmed" : "notConfirmed"),
                "facebook", map("allowed", !a.socialVerified, "status", a.socialVerified ? "confirmed" : "notConfirmed"),
                "photos", map("allowed", !a.photoIds.isEmpty() && !"approved".equals(a.photoStatus), "status", "approved".equals(a.photoStatus) ? "confirmed" : "notConfirmed"),
                "allowed", !real, "status", real ? "confirmed" : "notConfirmed");
    }

    private Map<String, Object> subscriptions(Store.Account a) {
        String[] names = {"Messages", "Visitors", "Likes"};
        List<Object> push = new ArrayList<>(), mail = new ArrayList<>();
        for (Map.Entry<Long, Boolean> e : a.pushSubscriptions.entrySet()) push.add(map("id", e.getKey(), "name", names[(int) (e.getKey() - 1) % 3], "subscribed", e.getValue(), "description", ""));
        for (Map.Entry<Long, Boolean> e : a.emailSubscriptions.entrySet()) mail.add(map("id", e.getKey(), "name", names[(int) (e.getKey() - 1) % 3], "subscribed", e.getValue(), "description", ""));
        return map("pushGroups", push, "emailGroups", mail);
    }

    private static void subscribe(Store.Account a, JsonObject body, String key, boolean on) {
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) a.pushSubscriptions.put(e.getAsLong(), on);
        }
    }

    // ------------------------------------------------------------------ endpoint table

    private void routes() {
        // start (not signed in)
        on(6, "POST", "features/", c -> map("features", c.s("features"), "details", c.s("details")));
        on(6, "GET", "adv/providers/", c -> Arrays.asList(map("shortcut", "mtnative", "priority", 1))); // the one ad network set up here
        on(6, "POST", "search/options/url_query_string/", c -> {
            Map<String, String> q = new LinkedHashMap<>();
            parseQuery(c.s("urlQueryString"), q);
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : q.entrySet()) if (e.getValue().matches("\\d+")) o.addProperty(e.getKey(), Integer.parseInt(e.getValue()));
                    else o.addProperty(e.getKey(), e.getValue());
            c.user().forms.put("search", o);
            return map();
        });
        on(6, "POST", "pushes/views/", c -> map());
        // sign-in, registration, restore, session
        on(5, "GET", "oauth/vendors/", c -> { // the SDK vendors' tokens are refused (oauth/auth answers 72); the web vendors' pages are this server's
            List<Object> vendors = new ArrayList<>();
            for (String v : new String[]{"google", "vkontakte", "facebook", "yandex", "odnoklassniki", "mailru"}) {
                vendors.add(map("name", v, "app", v + "-app", "url", c.base + "/oauth/" + v + "/authorize?state=" + c.sid));
            }
            return map("vendors", vendors);
        });
        on(5, "POST", "oauth/auth/", c -> {
            store.oauthAttempts.add(c.s("vendor") + " " + (c.s("code") != null ? c.s("code") : c.s("access_token.access_token")));
            throw fail(200, 72, "social_account_is_not_verified", "Social sign-in is not offered by this server");
        });
        on(0, "GET", "oauth/{s}/authorize", c -> { // the web vendor's sign-in page: its user names himself, the vendor redirects with a code
            String vendor = c.match.group(1), user = c.s("user"), state = java.net.URLEncoder.encode(String.valueOf(c.s("state")), "UTF-8");
            if (user == null || user.trim().isEmpty()) return new Page("<html><body><h1>Sign in with " + vendor + "</h1><form method=\"get\">"
                    + "<input type=\"hidden\" name=\"state\" value=\"" + state + "\"><label>Your name <input name=\"user\"></label>"
                    + "<button type=\"submit\">Allow</button></form></body></html>", null);
            String code = UUID.randomUUID().toString();
            store.oauthCodes.put(code, vendor + ":" + user.trim());
            return new Page("", c.base + "/oauth/return?provider=" + vendor + "&code=" + code + "&state=" + state);
        });
        on(5, "POST", "oauth/auth/code/", c -> { // a code of the vendor page, once: a linked member signs in, a new vendor user finishes the registration
            String who = store.oauthCodes.remove(String.valueOf(c.s("code")));
            if (who == null || !who.startsWith(c.s("vendor") + ":")) throw fail(200, 72, "social_account_is_not_verified", "The vendor's code is not valid");
            Integer linked = store.socialLinks.get(who);
            if (linked != null) return signedIn(c, store.accounts.get(linked), false);
            store.socialSignUps.put(c.sid, who);
            throw fail(200, 47, "registration_not_finished", "Finish the registration");
        });
        on(5, "GET", "login/builder/", c -> loginForm(null, null));
        on(5, "GET", "registration/", c -> { // the vendor user who signs up finds his name filled in
            JsonObject named = new JsonObject();
            String who = store.socialSignUps.get(c.sid);
            if (who != null) named.addProperty("name", who.substring(who.indexOf(':') + 1));
            return registrationForm(named, null, null);
        });
        on(5, "GET", "profile/restore_password/", c -> map("formBuilder", map("blocks", Arrays.asList(map("field", "restore", "fields",
                Arrays.asList(map("inputType", "Text", "field", "id", "name", "E-mail", "enable", true)))))));
        on(5, "POST", "profile/restore_password/", c -> { // a new password goes to the e-mail (printed here)
            String email = String.valueOf(c.s("restore.id") != null ? c.s("restore.id") : c.s("restore.email") != null ? c.s("restore.email") : c.s("email"));
            Store.Account a = store.byLogin(email);
            if (a == null) throw fail(200, 40, "resource_not_found", "No account with this e-mail");
            a.password = UUID.randomUUID().toString().substring(0, 8);
            System.out.println("api-server: e-mail to " + email + ": new password " + a.password);
            return map("message", "A new password was sent to " + email);
        });
        on(5, "POST", "login/builder/", c -> { // the form post: a wrong password answers the form again, with the error on it
            JsonObject b = block(c, "login");
            Store.Account a = store.signIn(str(b, "login"), str(b, "password"));
            return a == null ? loginForm(str(b, "login"), "Wrong e-mail or password") : signedIn(c, a, false);
        });
        on(5, "POST", "login/", c -> login(c, c.s("login"), c.s("password")));
        on(5, "POST", "login/secret/", c -> {
            Store.Account a = store.bySecret(String.valueOf(c.s("authSecret")));
            if (a == null) throw fail(200, 71, "auth", "Secret is not valid");
            return signedIn(c, a, false);
        });
        on(5, "POST", "registration/", c -> {
            JsonObject sent = block(c, "registration");
            Store.Account closed = store.signIn(str(sent, "email"), str(sent, "password"));
            if (closed != null && "user_close_registration".equals(closed.gate)) { // sign-up here is closed to that account; the session moves it
                store.sessions.put(c.sid, closed.id);
                throw fail(200, 77, closed.gate, "Registration is closed: move your account");
            }
            String birth = str(sent, "birth");
            int age = birth != null && birth.matches("\\d{4}-\\d{2}-\\d{2}")
                    ? java.time.Period.between(java.time.LocalDate.parse(birth), java.time.LocalDate.now()).getYears()
                    : str(sent, "age") == null ? 0 : Integer.parseInt("0" + str(sent, "age").replaceAll("\\D", ""));
            Store.Account a = store.register(str(sent, "email"), str(sent, "password"), str(sent, "name"), str(sent, "gender"), age);
            if (a == null) { // refused: the form again, with the error on its field
                boolean noPassword = str(sent, "password") == null || str(sent, "password").isEmpty();
                return registrationForm(sent, noPassword ? "password" : "email", noPassword ? "Enter a password" : "E-mail is empty or already registered");
            }
            a.birth = birth != null && birth.matches("\\d{4}-\\d{2}-\\d{2}") ? birth : birthDate(a);
            if (store.socialSignUps.containsKey(c.sid)) store.socialLinks.put(store.socialSignUps.remove(c.sid), a.id);
            if (store.confirmEmails) askEmailConfirmation(c, a);
            return signedIn(c, a, true);
        });
        on(5, "GET", "logout/", c -> {
            store.sessions.put(c.sid, null);
            c.me = null;
            return map();
        });
        on(5, "GET", "credentials/", c -> map("tracker", c.sid, "ip", "127.0.0.1", "anketaId", c.me == null ? 0 : c.me.id));
        on(5, "GET", "registration/confirm_email/", c -> {
            Store.Account a = c.user();
            if ("email_not_confirmed".equals(a.gate)) throw fail(200, 119, "email_not_confirmed", "Confirm your e-mail \"" + a.login + "\"");
            return map("message", "E-mail " + a.login + " is confirmed");
        });
        on(0, "GET", "confirm_email/{s}", c -> { // the link of the confirmation letter lifts the e-mail gate
            for (Map.Entry<Integer, String> e : store.emailLinks.entrySet()) {
                if (!e.getValue().endsWith("/" + c.match.group(1))) continue;
                Store.Account a = store.accounts.get(e.getKey());
                store.emailLinks.remove(a.id);
                if ("email_not_confirmed".equals(a.gate)) a.gate = null;
                return new Page("<html><body>Your e-mail " + a.login + " is confirmed.</body></html>", null);
            }
            throw fail(404, E_NOT_FOUND, "resource_not_found", "This link is not valid");
        });
        // profiles
        on(5, "GET", "profile/mini/", c -> map("anketa", mini(c.user()), "clientNotice", map("showCpa", false, "showPromoLayer", false)));
        on(5, "GET", "profile/", c -> {
            Map<String, Object> m = profile(c, c.user()); // the own profile also tells its place in search
            int place = searchPlace(c.me);
            m.putAll(map("place", place, "placeHint", "You are number " + place + " in search", "placeOn", !"nobody".equals(c.me.settings.get("visibility"))));
            return map("anketa", m);
        });
        on(5, "GET", "users/{id}/", c -> {
            Store.Account a = c.account(c.p(1));
            if (c.b("makeHit") || c.query.containsKey("placeCode")) hit(c.user(), a, c.query.containsKey("placeCode") ? "search" : "direct");
            return map("anketa", profile(c, a));
        });
        on(6, "GET", "profiles/my/", c -> profile6(c.user()));
        on(6, "GET", "profiles/my/email/", c -> map("email", c.user().login, "domain", c.me.login.substring(c.me.login.indexOf('@') + 1)));
        on(6, "GET", "profile/location/string_list/", c -> {
            List<Object> out = new ArrayList<>();
            for (String id : String.valueOf(c.query.get("anketaIds")).split(",")) {
                Store.Account a = id.matches("\\d+") ? store.accounts.get(Integer.parseInt(id)) : null;
                if (a != null) out.add(map("userId", a.id, "locationString", locationString(a)));
            }
            return out;
        });
        on(6, "GET", "profiles/my/search/place/", c -> map("userId", c.user().id, "place", searchPlace(c.me)));
        on(6, "POST", "profiles/my/coords/", c -> {
            c.user().lat = c.d("lat");
            c.me.lng = c.d("lng");
            return NO_CONTENT;
        });
        on(5, "POST", "users/{id}/favorite/", c -> { c.user().favourites.add(c.account(c.p(1)).id); return map(); });
        on(6, "PUT", "messenger/folders/default/contacts/", c -> {
            c.user().favourites.remove((Integer) c.i("targetAnketaId", 0));
            c.me.folderOf.remove(c.i("targetAnketaId", 0));
            return map();
        });
        on(5, "POST", "users/{id}/ignore/", c -> {
            Store.Account o = c.account(c.p(1));
            c.user().ignores.add(o.id);
            comet.publish("mamba.messenger.ignored." + o.id, map("ignoredBy", c.me.id));
            return map();
        });
        on(5, "POST", "users/{id}/wink/", c -> { sendMessage(c, c.p(1), "", "Wink", null); return map(); });
        on(5, "GET", "incognito/{id}/(outgoing|incoming)-status/", c -> {
            Store.Account o = c.account(c.p(1));
            String st = c.match.group(2).equals("outgoing") ? o.incognitoRequests.get(c.user().id) : c.me.incognitoRequests.get(o.id);
            return map("isSent", st != null, "isApproved", "approved".equals(st), "isDeclined", "declined".equals(st), "isPending", "pending".equals(st));
        });
        on(5, "POST", "incognito/{id}/send/", c -> {
            c.account(c.p(1)).incognitoRequests.put(c.user().id, "pending");
            sendMessage(c, c.p(1), "", "IncognitoRequest", map("needApprove", true, "isApproved", false));
            return map();
        });
        on(5, "POST", "incognito/{id}/(approve|decline)/", c -> {
            c.user().incognitoRequests.put(c.account(c.p(1)).id, c.match.group(2) + "d");
            sendMessage(c, c.p(1), "", "IncognitoResponse", map("needApprove", false, "isApproved", c.match.group(2).equals("approve")));
            return map();
        });
        on(6, "GET", "incognito/", c -> map("isOn", Boolean.TRUE.equals(c.user().settings.get("incognito"))));
        on(6, "PUT", "incognito/", c -> { c.user().settings.put("incognito", true); return map(); });
        on(6, "DELETE", "incognito/", c -> { c.user().settings.put("incognito", false); return map(); });
        // profile edit, questionnaire, settings forms, interests
        on(5, "GET", "settings/", c -> {
            List<Object> items = new ArrayList<>();
            for (String tag : FORMS.keySet()) if (!tag.startsWith("q_") && !tag.matches("album|folder|real|greeting")) items.add(map("name", FORMS.get(tag)[1], "tag", tag));
            return map("groups", Arrays.asList(map("items", items)));
        });
        on(5, "GET", "settings/{s}/edit/", c -> {
            if (!FORMS.containsKey(c.match.group(1))) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such form");
            return form(c.user(), c.match.group(1), null);
        });
        on(5, "PUT", "settings/{s}/", c -> { // the app reads a form in the answer as "not accepted" (ProfileEditController)
            try {
                Map<String, Object> saved = saveForm(c, c.match.group(1));
                if (c.match.group(1).equals("personal") && "profile_rejected".equals(c.me.gate)) { // the rejected data is mended;
                    c.me.gate = null; // the reject screen goes on through the posted form (RejectContentFragmentMediator)
                    return saved;
                }
                return map("message", "Saved");
            } catch (Fail f) {
                if (f.extra == null) throw f;
                return f.extra;
            }
        });
        on(5, "GET", "question_groups/", c -> {
            String tag = c.query.get("tag");
            if (tag == null) return map("groups", questionGroups(c.user()));
            return form(c.user(), tag.startsWith("q_") ? tag : "q_" + tag, null);
        });
        on(5, "PUT", "question_groups/", c -> {
            String tag = c.query.get("tag");
            if (tag != null) try { // as settings/{s}/: a form in the answer is "not accepted" (ProfileEditController)
                saveForm(c, tag.startsWith("q_") ? tag : "q_" + tag);
                return map("message", "Saved");
            } catch (Fail f) {
                if (f.extra == null) throw f;
                return f.extra;
            }
            for (String t : FORMS.keySet()) if (t.startsWith("q_") && c.json().has(FORMS.get(t)[0])) saveForm(c, t);
            return map("groups", questionGroups(c.me));
        });
        on(5, "GET", "anketa/block(personal|greeting)/", c -> form(c.user(), c.match.group(1).equals("personal") ? "personal" : "greeting", null));
        on(5, "POST", "anketa/block(personal|greeting)/", c -> saveForm(c, c.match.group(1).equals("personal") ? "personal" : "greeting"));
        on(5, "GET", "interests/", c -> map("interests", interests(c.user(), false)));
        on(5, "GET", "interests/{id}/", c -> map("interests", interests(c.account(c.p(1)), true)));
        on(5, "PUT", "interests/", c -> {
            JsonObject sent = c.json().has("interests") ? c.json().getAsJsonObject("interests") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : sent.entrySet()) c.user().interests.put(Long.parseLong(e.getKey()), e.getValue().getAsBoolean());
            return map();
        });
        // geo
        on(5, "GET", "geo_list/", c -> {
            String level = c.query.getOrDefault("level", "country"), parent = c.query.get("location");
            int parentId = parent == null ? 0 : Integer.parseInt(parent.replaceAll(".*_", ""));
            List<Object> items = new ArrayList<>();
            for (Object[] g : Store.GEO) if ((int) g[1] == parentId) items.add(map("key", String.valueOf(g[0]), "val", g[2], // GeoItem: key = id, val = name
                    "displayName", g[2], "last", (int) g[0] >= 100, "available", true));
            return map("name", level, "parent", parentId == 0 ? null : map("key", parent, "val", geoName(parentId), "displayName", geoName(parentId)), "locations", items);
        });
        on(5, "GET", "settings/geo/auto_detect_location/", c -> map("enabled", c.user().settings.getOrDefault("autodetect", true)));
        on(5, "POST", "settings/geo/auto_detect_location/", c -> {
            c.user().settings.put("autodetect", c.b("enabled"));
            return map("enabled", c.me.settings.get("autodetect"));
        });
        on(6, "POST", "location/autodetect/", c -> { c.user().settings.put("autodetect", c.b("enable")); return map(); });
        // albums and photos
        on(5, "GET", "users/{id}/albums/(photos/)?", c -> {
            Store.Account a = c.account(c.p(1));
            List<Object> out = new ArrayList<>();
            boolean mine = c.me != null && c.me.id == a.id;
            for (int id : a.albumIds) {
                Store.Album al = store.albums.get(id);
                boolean visible = mine || al.visibility.equals("all") || (al.visibility.equals("favorite") && c.me != null && a.favourites.contains(c.me.id));
                if (visible) out.add(album5(c, al, c.match.group(2) != null || c.b("photos")));
            }
            return map("anketa", profile(c, a), "albums", out);
        });
        on(5, "GET", "users/{id}/albums/{id}/photos/", c -> {
            Store.Album al = store.albums.get(c.p(2));
            if (al == null || al.ownerId != c.p(1)) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such album");
            Map<String, Object> m = album5(c, al, true);
            List<?> ps = (List<?>) m.get("photos");
            int offset = c.i("offset", 0), limit = c.i("limit", 100);
            m.put("photos", new ArrayList<>(ps.subList(Math.min(offset, ps.size()), Math.min(ps.size(), offset + limit))));
            return map("album", m);
        });
        on(5, "GET", "users/albumAttach/photos/", c -> map("album", album5(c, store.albums.get(c.user().defaultAlbumId), true),
                "maxPhotosInAlbum", 100, "maxPhotosMessage", 10));
        on(5, "GET", "albums/new/", c -> form(null, "album", null));
        on(5, "GET", "albums/{id}/edit/", c -> {
            Store.Album al = c.album(c.p(1));
            Map<String, Object> f = form(null, "album", null);
            List<Map<String, Object>> fields = (List<Map<String, Object>>) ((Map<String, Object>) ((List<?>) ((Map<?, ?>) f.get("formBuilder")).get("blocks")).get(0)).get("fields");
            fields.get(0).put("value", al.name);
            fields.get(0).put("stringValue", al.name);
            fields.get(1).put("value", al.visibility);
            return f;
        });
        on(5, "POST", "albums/", c -> {
            JsonObject b = block(c, "album");
            if (str(b, "name") == null || str(b, "name").trim().isEmpty()) throw fail(200, E_INTERNAL, "validation", "Enter the album name");
            Store.Album al = store.addAlbum(c.user(), str(b, "name").trim());
            if (str(b, "visibility") != null) al.visibility = str(b, "visibility");
            return map("album", album5(c, al, false));
        });
        on(5, "PUT", "albums/{id}/", c -> {
            Store.Album al = c.album(c.p(1));
            JsonObject b = block(c, "album");
            if (str(b, "name") != null) al.name = str(b, "name");
            if (str(b, "visibility") != null) al.visibility = str(b, "visibility");
            return map();
        });
        on(5, "DELETE", "albums/{id}/", c -> {
            Store.Album al = c.album(c.p(1));
            if (al.id == c.me.defaultAlbumId) throw fail(200, E_INTERNAL, "internal", "The main album can't be deleted");
            for (Store.Photo p : store.albumPhotos(al.id)) store.removePhoto(p);
            store.albums.remove(al.id);
            c.me.albumIds.remove((Integer) al.id);
            return map();
        });
        on(5, "POST", "photos/upload/", c -> {
            byte[] image = part(c, "image");
            if (image == null || image.length == 0) throw fail(200, E_INTERNAL, "internal", "No image sent");
            int albumId = c.i("albumId", 0);
            if (albumId > 0) c.album(albumId);
            return map("photo", photo5(c, store.addPhoto(c.user(), albumId, c.base, image)));
        });
        on(5, "POST", "profile/main_photo/", c -> {
            byte[] image = part(c, "image");
            if (image != null && image.length > 0) {
                Store.Photo p = store.addPhoto(c.user(), 0, c.base, image);
                c.me.mainPhotoId = p.id;
                return map("photo", photo5(c, p));
            }
            c.user().mainPhotoId = c.myPhoto(c.i("photoId", 0)).id;
            return map();
        });
        on(0, "GET", "photos/{id}\\.jpg", c -> c.photo(c.p(1)).data);
        on(5, "PUT", "photos/{id}/", c -> {
            Store.Photo p = c.myPhoto(c.p(1));
            JsonObject b = block(c, "photo");
            p.name = str(b, "name") != null ? str(b, "name") : str(b, "description") != null ? str(b, "description") : p.name;
            return map("formBuilder", map("blocks", Arrays.asList(map("field", "photo", "fields", Arrays.asList(
                    map("inputType", "TextArea", "field", "name", "name", "Description", "enable", true, "value", p.name, "stringValue", p.name))))));
        });
        on(5, "DELETE", "photos/{id}/", c -> { store.removePhoto(c.myPhoto(c.p(1))); return map(); });
        on(5, "POST", "photos/(delete|move)/", c -> {
            int albumId = c.i("albumId", 0);
            if (c.match.group(1).equals("move")) c.album(albumId);
            for (int id : c.ints("photoIds")) {
                Store.Photo p = c.myPhoto(id);
                if (c.match.group(1).equals("move")) p.albumId = albumId;
                else store.removePhoto(p);
            }
            return map();
        });
        on(5, "GET", "photos/upload/", c -> map("url", c.base + c.query.getOrDefault("albumId", "")));
        // social photos are copied from what this server holds itself (its own /photos/<id>.jpg links); others are not fetched
        on(5, "POST", "photos/upload_from_social_networks/", c -> {
            com.google.gson.JsonArray sent = c.json().has("photos") ? c.json().getAsJsonArray("photos") : new com.google.gson.JsonArray();
            if (sent.size() == 0) throw fail(200, E_INTERNAL, "internal", "No photos sent");
            int albumId = c.i("albumId", 0);
            if (albumId > 0) c.album(albumId);
            Map<String, Object> uploaded = new LinkedHashMap<>(), notUploaded = new LinkedHashMap<>();
            for (JsonElement e : sent) {
                String id = str(e.getAsJsonObject(), "id"), link = str(e.getAsJsonObject(), "link");
                Matcher own = link == null ? null : Pattern.compile(Pattern.quote(c.base) + "/photos/(\\d+)\\.jpg").matcher(link);
                Store.Photo from = own != null && own.matches() ? store.photos.get(Integer.parseInt(own.group(1))) : null;
                if (from == null) notUploaded.put(id, "The photo could not be fetched");
                else uploaded.put(id, photo5(c, store.addPhoto(c.user(), albumId, c.base, from.data)));
            }
            int requestId = store.nextId();
            store.socialImports.put(requestId, map("requestId", requestId, "ownerId", c.me.id, "inProgress", false, "processedImagesCount", sent.size(),
                    "totalImagesCount", sent.size(), "uploadedImages", uploaded, "notUploadedImages", notUploaded));
            return map("requestId", requestId);
        });
        on(5, "POST", "photos/upload_from_social_networks/request_info/", c -> {
            Map<String, Object> r = store.socialImports.get(c.i("requestId", 0));
            if (r == null || !r.get("ownerId").equals(c.user().id)) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such request");
            return r;
        });
        // photo comments and likes
        on(5, "GET", "users/{id}/photos/{id}/comments/", c -> {
            Store.Photo p = c.photo(c.p(2));
            List<Object> out = new ArrayList<>();
            for (Store.Comment k : store.comments) if (k.photoId == p.id && k.id > c.i("commentId", 0)) out.add(comment5(c, k));
            return map("totalCount", out.size(), "totalCountText", out.size() + " comments", "comments", page(c, out),
                    "newCommentsState", map("allowed", c.me != null, "restrictReasonKey", null, "restrictReasonText", null));
        });
        on(5, "POST", "users/{id}/photos/{id}/comments/", c -> {
            Store.Photo p = c.photo(c.p(2));
            String text = c.s("comment");
            if (text == null || text.trim().isEmpty()) throw fail(200, E_COMMENT, "internal", "The comment is empty");
            Store.Comment k = new Store.Comment(store.nextId(), p.id, c.user().id, text.trim());
            store.comments.add(k);
            return map("comment", comment5(c, k), "newCommentsState", map("allowed", true));
        });
        on(5, "DELETE", "users/{id}/photos/{id}/comments/{id}/", c -> {
            Store.Photo p = c.photo(c.p(2));
            store.comments.removeIf(k -> k.id == c.p(3) && k.photoId == p.id && (k.authorId == c.user().id || p.ownerId == c.me.id));
            return map();
        });
        // search
        on(5, "PUT", "search/", c -> {
            int limit = c.i("limit", 20), offset = c.i("navigation.offset", 0);
            List<Object> users = searchProfiles(c, offset, limit <= 0 ? 20 : limit);
            return map("users", users, "totalCount", searchProfiles(c, 0, Integer.MAX_VALUE).size(), "placeCode", 0,
                    "navigation", map("id", c.me.id, "limit", limit, "offset", offset + users.size(), "changed", 0, "navActive", 0));
        });
        on(6, "GET", "search/form/options/", c -> { // the saved options (as the app posted them) over the defaults
            JsonObject o = c.user().forms.getOrDefault("search", new JsonObject());
            Map<String, Object> opts = map("myGender", c.me.gender, "lookFor", c.me.lookFor, "ageFrom", 18, "ageTo", 99, "withPhoto", false,
                    "city", 0, "location", "", "periodType", "active", "heightUnit", "cm", "weightUnit", "kg", "whoAreNear", false);
            for (String k : new String[]{"target", "sign", "marital", "children", "education", "constitution", "orientation", "race", "lang",
                    "smoke", "drink", "circumstance", "home", "sexOften", "sexRole", "sexPenis", "sexBreast", "sponsor", "sexExcitation", "sexPriority"}) {
                opts.put(k, new ArrayList<>());
            }
            opts.putAll(asMap(gson.fromJson(o, Object.class)));
            Map<String, Object> fields = new LinkedHashMap<>();
            for (String k : new String[]{"target", "signExtended", "marital", "children", "education", "constitution", "orientation", "race", "lang",
                    "smoke", "drink", "circumstance", "home", "sexoften", "sexrole", "sexpenis", "sexbreast", "sponsor", "sexexcitation", "sexpriority",
                    "location", "ageTo", "heightFromSm", "heightFromInch", "weightFromKg", "weightFromLb"}) {
                fields.put(k, map("name", k, "formName", k, "isEnabled", true, "variants", new ArrayList<>(), "min", 0, "max", 250, "step", 1));
            }
            fields.put("ageTo", map("name", "ageTo", "formName", "ageTo", "isEnabled", true, "variants", new ArrayList<>(), "rangeUnitValue", "years"));
            fields.put("lookFor", map("name", "Looking for", "formName", "lookFor", "isEnabled", true,
                    "variants", Arrays.asList(map("name", "Men", "value", "M"), map("name", "Women", "value", "F"))));
            fields.put("withPhoto", map("name", "With photo", "formName", "withPhoto", "isEnabled", true));
            fields.put("heightUnit", map("name", "Height unit", "formName", "heightUnit", "isEnabled", true,
                    "variants", Arrays.asList(map("name", "cm", "value", "cm"), map("name", "inch", "value", "inch"))));
            fields.put("weightUnit", map("name", "Weight unit", "formName", "weightUnit", "isEnabled", true,
                    "variants", Arrays.asList(map("name", "kg", "value", "kg"), map("name", "lb", "value", "lb"))));
            return map("formOptions", opts, "formSettings", map("fields", fields,
                    "additionalParams", map("minAge", 18, "maxAge", 99), "brandingResult", map("isBranded", false)));
        });
        on(6, "POST", "search/options/", c -> {
            c.user().forms.put("search", c.json().has("request") ? c.json().getAsJsonObject("request") : c.json());
            return map();
        });
        // chat, contacts, folders
        on(5, "GET", "users/{id}/chat/", c -> {
            Store.Account other = c.account(c.p(1));
            List<Object> msgs = new ArrayList<>();
            List<Store.Message> chat = store.chat(c.user(), other.id);
            int offset = c.i("offset", 0), limit = c.i("limit", 50);
            for (int i = Math.max(0, chat.size() - offset - limit); i < chat.size() - offset; i++) msgs.add(message5(c.me, chat.get(i)));
            return map("messages", msgs, "recipient", contact5(c, other.id), "photoAttachmentsAllow", true,
                    "urlFormats", new ArrayList<>());
        });
        on(5, "POST", "(users|contacts)/{id}/post/", c -> {
            String text = c.s("message");
            if (text == null || text.trim().isEmpty()) throw fail(200, E_INTERNAL, "internal", "The message is empty");
            sendMessage(c, c.p(2), text, "Message", null); // the v5 "message" of an answer is a text: none here
            return map();
        });
        on(5, "POST", "(users|contacts)/{id}/sticker/", c -> {
            sendMessage(c, c.p(2), "", "Sticker", map("sticker", map("id", c.i("stickerId", 0), "name", "sticker" + c.i("stickerId", 0), "isNew", false, "order", c.i("stickerId", 0))));
            return map();
        });
        on(5, "GET", "contacts/stickers/", c -> {
            List<Object> out = new ArrayList<>();
            for (int i = 1; i <= 34; i++) out.add(map("id", i, "name", "sticker" + i, "isNew", false, "order", i)); // the set the app draws; 20-27 free to all
            return map("stickers", out, "isVip", false);
        });
        on(5, "POST", "users/{id}/locate/", c -> {
            sendMessage(c, c.p(1), c.s("title") == null ? "" : c.s("title"), "LocationMessage",
                    map("lat", c.d("lat"), "lng", c.d("lng"), "title", c.s("title")));
            return map();
        });
        on(5, "POST", "users/{id}/photoMessage/", c -> {
            List<Object> photos = new ArrayList<>();
            for (int id : c.ints("photos")) {
                Store.Photo p = c.myPhoto(id);
                photos.add(map("photoId", String.valueOf(p.id), "albumId", p.albumId, "squarePhotoUrl", p.url, "mediumPhotoUrl", p.url, "hugePhotoUrl", p.url));
            }
            sendMessage(c, c.p(1), c.s("message") == null ? "" : c.s("message"), "AttachPhoto", map("photos", photos, "albumId", String.valueOf(c.i("albumId", 0))));
            return map();
        });
        on(6, "POST", "messenger/contact/{id}/read/", c -> {
            for (Store.Message m : store.chat(c.user(), c.p(1))) if (m.to == c.me.id) m.read = true;
            comet.publish("mamba.messenger.message_readed." + c.p(1), map("anketaId", c.me.id));
            return map();
        });
        on(6, "DELETE", "messenger/contacts/{id}/messages/", c -> {
            List<Store.Message> chat = store.chat(c.user(), c.p(1));
            if (!chat.isEmpty()) c.me.clearedUpTo.put(c.p(1), chat.get(chat.size() - 1).id);
            return map();
        });
        on(5, "GET", "contacts/all/", c -> {
            List<Object> all = contactsIn(c, -1, "online".equals(c.query.get("status")));
            return map("contacts", all, "count", all.size(), "placeCode", 0);
        });
        on(5, "GET", "folders/{id}/contacts/", c -> {
            List<Object> all = contactsIn(c, c.p(1), "online".equals(c.query.get("status")));
            Map<String, Object> f = null;
            for (Object o : folders(c.me)) if (((Map<?, ?>) o).get("id").equals(c.p(1))) f = asMap(o);
            return map("contacts", all, "count", all.size(), "folder", f);
        });
        on(5, "GET", "folders/", c -> map("folders", folders(c.user())));
        on(5, "GET", "folders/new/", c -> form(null, "folder", null));
        on(5, "GET", "folders/{id}/(edit/)?", c -> {
            Store.Folder f = store.folders.get(c.p(1));
            if (f == null || f.ownerId != c.user().id) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such folder");
            if (c.match.group(2) == null) return map("folder", folder5(c.me, f.id, f.name, "User", true));
            JsonObject kept = new JsonObject(), b = new JsonObject();
            b.addProperty("name", f.name);
            kept.add("folder", b);
            c.me.forms.put("folder", kept);
            return form(c.me, "folder", null);
        });
        on(5, "(POST|PUT)", "folders/({id}/)?", c -> {
            String name = str(block(c, "folder"), "name");
            if (name == null || name.trim().isEmpty()) throw fail(200, E_INTERNAL, "validation", "Enter the folder name");
            Store.Folder f = c.match.group(2) == null ? new Store.Folder(store.nextId(), c.user().id, name) : store.folders.get(c.p(2));
            if (f == null || f.ownerId != c.user().id) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such folder");
            f.name = name.trim();
            store.folders.put(f.id, f);
            return map("folder", folder5(c.me, f.id, f.name, "User", true));
        });
        on(5, "DELETE", "folders/{id}/", c -> {
            Store.Folder f = store.folders.get(c.p(1));
            if (f == null || f.ownerId != c.user().id) throw fail(404, E_NOT_FOUND, "resource_not_found", "No such folder");
            store.folders.remove(f.id);
            c.me.folderOf.values().removeIf(id -> id == f.id);
            return map();
        });
        on(5, "POST", "folders/{id}/clear/", c -> {
            for (int other : store.contacts(c.user())) {
                if (store.folderOf(c.me, other) != c.p(1)) continue;
                List<Store.Message> chat = store.chat(c.me, other);
                c.me.clearedUpTo.put(other, chat.get(chat.size() - 1).id);
            }
            return map();
        });
        on(5, "POST", "contacts/move/", c -> {
            int folder = c.i("folderId", 0);
            for (int id : c.ints("contactIds")) {
                c.user().favourites.remove((Integer) id);
                c.me.ignores.remove((Integer) id);
                if (folder == 1) c.me.favourites.add(id);
                else if (folder == 2) c.me.ignores.add(id);
                else c.me.folderOf.put(id, folder);
            }
            return map();
        });
        on(5, "POST", "contacts/ignore/", c -> {
            for (int id : c.ints("contactIds")) {
                c.user().ignores.add(c.account(id).id);
                comet.publish("mamba.messenger.ignored." + id, map("ignoredBy", c.me.id));
            }
            return map();
        });
        on(5, "DELETE", "contacts/", c -> {
            for (int id : c.ints("contactIds")) {
                List<Store.Message> chat = store.chat(c.user(), id);
                if (!chat.isEmpty()) c.me.clearedUpTo.put(id, chat.get(chat.size() - 1).id);
            }
            return map();
        });
        // push
        on(6, "POST", "notifications/registerPushConsumer/", c -> { c.user().pushTokens.add(c.s("token")); return map(); });
        on(6, "POST", "notifications/unregisterPushConsumer/", c -> { if (c.me != null) c.me.pushTokens.remove(c.s("token")); return map(); });
        on(6, "GET", "notifications/subscriptions/", c -> subscriptions(c.user()));
        on(6, "POST", "notifications/subscribeOnPushes/", c -> {
            subscribe(c.user(), c.json(), "subscribedList", true);
            subscribe(c.me, c.json(), "unsubscribedList", false);
            return subscriptions(c.me);
        });
        on(5, "GET", "notifications/({s}/)?", c -> {
            List<Object> visits = new ArrayList<>(), gifts = new ArrayList<>();
            for (Store.Visit v : c.user().visits) visits.add(0, map("oid", v.time, "title", store.accounts.get(v.visitorId).name + " visited your profile",
                    "createTime", date(v.time), "type", v.source, "userId", v.visitorId, "isNew", !v.viewed, "message", ""));
            for (Store.Gift g : store.gifts) if (g.to == c.me.id) gifts.add(0, map("oid", g.id, "title", store.accounts.get(g.from).name + " sent you a gift",
                    "createTime", date(g.time), "type", "gift", "userId", g.from, "isNew", false, "message", g.comment));
            List<Object> sections = new ArrayList<>();
            String tag = c.match.group(2);
            if (tag == null || tag.equals("visits")) sections.add(map("tag", "visits", "name", "Visitors", "notifications", page(c, visits)));
            if (tag == null || tag.equals("gifts")) sections.add(map("tag", "gifts", "name", "Gifts", "notifications", page(c, gifts)));
            return map("sections", map("title", "Notifications", "items", sections));
        });
        // system settings, start (after sign-in)
        on(6, "GET", "system_settings/", c -> map("startScreen", map("startScreen", c.user().startScreen),
                "streams", map("enabled", true), "streamTv", map("enabled", true), "promoNewYear2018", map("enabled", false),
                "comet", map("ws", "wss://127.0.0.1:" + comet.port() + "/?oid=" + c.me.id + "&sid=" + c.sid,
                        "http", c.base + "/?oid=" + c.me.id + "&sid=" + c.sid)));
        on(6, "GET", "start_screen/", c -> map("startScreen", c.user().startScreen));
        on(6, "GET", "banners/availability/", c -> map("available", !c.user().adsOff));
        on(6, "GET", "rewarded_video/is_allowed/", c -> map("allowed", false));
        on(6, "POST", "rewarded_video/watch/", c -> { throw fail(403, E_INTERNAL, "action_forbidden", "No rewarded video is served"); });
        on(6, "POST", "antispam/adv/viewed/", c -> { if ("view_adv".equals(c.user().gate)) c.me.gate = null; return map(); });
        on(5, "PUT", "appsflyer/update/", c -> map());
        on(5, "GET", "abtest/(tests|vip_first_purchase)/", c -> map("tests", map())); // no A/B test runs here
        on(5, "POST", "evaluation/add/", c -> {
            c.user().settings.put("evaluation", c.i("evaluation", 0));
            return map("added", true, "successMessage", "Thank you for the rating " + c.i("evaluation", 0));
        });
        // invitation
        on(6, "GET", "mobile_invitation/coins/", c -> map("coins", c.user().coins));
        on(6, "GET", "mobile_invitation/message/", c -> map("message", "Join me: invitation from " + c.user().name + ", code " + c.me.id));
        on(6, "PUT", "mobile_invitation/confirmation/{id}/", c -> {
            Store.Account inviter = c.account(c.p(1));
            if (c.user().inviterId == null && inviter != c.me) inviter.coins += 10; // the inviter earns coins for a friend who joined
            c.me.inviterId = inviter.id;
            return map();
        });
        // encounters
        on(6, "GET", "ratings/v2/preferences/", c -> map("gender", c.user().prefsGender, "location", map("city", c.me.cityId,
                "location", String.valueOf(c.me.cityId)), "locationName", location6(c.me).get("location"),
                "ageRange", map("from", c.me.ageFrom, "to", c.me.ageTo), "coordinates", c.me.lat != 0));
        on(6, "PUT", "ratings/v2/preferences/", c -> {
            Store.Account me = c.user();
            if (c.s("gender") != null) me.prefsGender = c.s("gender");
            me.ageFrom = c.i("ageFrom", me.ageFrom);
            me.ageTo = c.i("ageTo", me.ageTo);
            String l = c.s("location");
            if (l != null && Store.geo(Integer.parseInt("0" + l.replaceAll(".*_", "").replaceAll("\\D", ""))) != null) me.cityId = Integer.parseInt(l.replaceAll(".*_", ""));
            return map();
        });
        on(6, "GET", "ratings/v2/voting/photos/", c -> {
            List<Object> photos = votingPhotos(c);
            return map("photos", photos, "offsetPhotoId", photos.isEmpty() ? 0 : ((Map<?, ?>) photos.get(photos.size() - 1)).get("photoId"));
        });
        on(6, "POST", "ratings/v2/voting/photos/{id}/(like|dislike)/", c -> {
            Store.Photo p = store.photos.get(c.p(1));
            if (p == null) throw fail(404, 404, "rating_photo_not_found", "No such photo");
            if (c.user().votes.containsKey((long) p.id)) throw fail(409, 304, "double_vote", "Already voted");
            boolean like = c.match.group(2).equals("like");
            c.me.votes.put((long) p.id, like);
            if (like) p.likes.add(c.me.id);
            Store.Account owner = store.accounts.get(p.ownerId);
            int mutual = 0;
            for (int pid : c.me.photoIds) if (Boolean.TRUE.equals(owner.votes.get((long) pid))) mutual = pid;
            if (like) hit(c.me, owner, "rating");
            Map<String, Object> match = like && mutual > 0 ? map("initiatorPhotoId", mutual, "initiatorPhotoUrls", urls(store.photos.get(mutual)),
                    "matcherPhotoId", p.id, "matcherPhotoUrls", urls(p), "initiator", map("profile", profile6(owner), "statuses", statuses(owner))) : null;
            if (match != null) sendMessage(c, owner.id, "", "MutualLike", null);
            return map("photoOwnerId", owner.id, "rewardedWithGift", false, "match", match);
        });
        // visitors, activity and photoline
        on(6, "GET", "hitlist/", c -> hitList(c));
        on(6, "GET", "hitlist/stat/", c -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (String k : new String[]{"direct", "photoline", "messenger", "rating", "gifts", "hitlist", "diary", "search", "application",
                    "photolike", "videostream", "favorites"}) out.put(k, 0);
            for (Store.Visit v : c.user().visits) if (v.time >= periodStart(c.query.get("period"))) out.merge(v.source, 1, (a, b) -> (int) a + (int) b);
            return out;
        });
        on(6, "POST", "hitlist/view/", c -> {
            JsonElement ids = c.json().get("visitorAnketasIds");
            List<String> seen = new ArrayList<>();
            if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) seen.add(e.getAsString());
            for (Store.Visit v : c.user().visits) if (seen.contains(String.valueOf(v.visitorId))) v.viewed = true;
            return map();
        });
        on(6, "GET", "photoline/main/", c -> {
            List<Object> items = new ArrayList<>();
            for (int[] post : store.photoline) {
                Store.Account a = store.accounts.get(post[1]);
                items.add(map("id", post[0], "num", post[3], "message", store.photolineTexts.get(post[0]), "photoUrls", urls(store.photos.get(post[2])),
                        "user", map("aid", a.id, "gender", a.gender, "age", a.age, "name", a.name, "locationName", locationString(a), "isVip", false)));
            }
            int online = 0;
            for (Store.Account a : store.accounts.values()) if (online(a)) online++;
            return map("count", items.size(), "photolineId", 1, "items", items, "photolineClass", map("id", "regular", "isSpecial", false),
                    "online", map("users", online, "locationName", locationString(c.user())));
        });
        on(6, "GET", "photoline/options/", c -> map("photos", map("allowed", photoUrls(c.user()), "suggested", c.me.mainPhotoId),
                "packs", Arrays.asList(map("numberOfViews", 100, "coins", 10), map("numberOfViews", 500, "coins", 40))));
        on(6, "GET", "photoline/main/switch_availability/", c -> map("class", map("id", "regular", "isSpecial", false), "to", "regular",
                "reason", "Only the regular photoline is served"));
        on(6, "POST", "photoline/(switchToClassAutoDetection|switchToRegularClass)/", c -> map());
        on(6, "POST", "photoline/main/publishPhoto/", c -> {
            Store.Photo p = c.myPhoto(c.i("photoId", 0));
            int views = c.i("numberOfViews", 100);
            payCoins(c.me, views >= 500 ? 40 : 10, "The photoline");
            int id = store.nextId(), num = 1; // the slots of the line the post fills (the app repeats it num times)
            store.photoline.add(0, new int[]{id, c.me.id, p.id, num});
            store.photolineTexts.put(id, c.s("text"));
            return map("id", id, "num", num, "photoUrls", urls(p), "user", profile6(c.me));
        });
        // gifts, paid things: nothing is ever paid here, coins are spent only when the balance has them
        on(5, "GET", "users/{id}/gifts/", c -> {
            Store.Account a = c.account(c.p(1));
            Map<String, Object> g = giftsOf(c, a);
            g.put("gifts", page(c, (List<Object>) g.get("gifts")));
            return map("anketa", profile(c, a), "gifts", g, "placeCode", 0);
        });
        on(5, "GET", "products/gift/", c -> {
            List<Object> products = new ArrayList<>();
            for (Object[] g : GIFT_PRODUCTS) products.add(map("id", g[0], "productId", String.valueOf(g[0]), "type", "gift", "coins", g[2],
                    "groupName", g[3], "groupId", Arrays.asList("Flowers", "Feelings", "Party").indexOf(g[3]) + 1, "hide", false, "icon", "gift" + g[0], "comment", g[1]));
            return map("products", products, "urlFormats", Arrays.asList(map("size", "medium", "pattern", "/gifts/%s.png")));
        });
        on(5, "GET", "products/up/", c -> map("products", Arrays.asList(map("productId", "up", "type", "up", "coins", 20))));
        on(5, "GET", "products/google_play(_subscriptions)?/", c -> map("products", new ArrayList<>()));
        on(5, "POST", "purchase/", c -> {
            String type = c.s("product.type"), id = c.s("product.productId") != null ? c.s("product.productId") : c.s("product.id");
            int price = c.i("product.coins", 0);
            for (Object[] g : GIFT_PRODUCTS) if (String.valueOf(g[0]).equals(id) || String.valueOf(g[0]).equals(c.s("product.id"))) price = (int) g[2];
            if ("up".equals(id)) price = 20;
            if (!"account".equals(c.s("method.type")) || price <= 0) { // only the coins balance ("account") can pay here
                return map("product", c.json().get("product") == null ? null : gson.fromJson(c.json().get("product"), Object.class),
                        "method", map("type", c.s("method.type"), "subscribe", false, "paid", false));
            }
            Store.Account me = c.user();
            payCoins(me, price, "The " + (type == null ? "product" : type));
            if (c.json().has("anketaId")) store.gifts.add(new Store.Gift(store.nextId(), Integer.parseInt(id), me.id, c.account(c.i("anketaId", 0)).id, c.s("product.comment"), c.b("product.hide")));
            if ("up".equals(id)) me.lastSeen = now();
            return map("product", gson.fromJson(c.json().get("product"), Object.class), "method", map("type", "account", "paid", true));
        });
        on(5, "POST", "products/google_play/tokenize/", c -> map("product", map("productId", c.s("product.productId"), // the payload a store purchase must carry; paying is the store's
                "token", c.user().id + "-" + UUID.randomUUID())));
        on(5, "POST", "photorating/purchase/", c -> { // paid from the coins balance only
            Store.Photo p = c.myPhoto(c.i("purchaseShowing.photo_id", 0));
            for (Object[] f : FEATURED_PRODUCTS) if (f[0].equals(c.s("purchaseShowing.product_id"))) {
                payCoins(c.me, (int) f[2], "Featured photo");
                if (!"active".equals(featuredStatus(p))) p.featuredTotal = p.featuredDone = 0;
                p.featuredTotal += (int) f[1];
                p.featuredArchived = false;
                return map("photoRatingPurchasing", map("photo_id", p.id, "product_id", f[0]));
            }
            throw fail(404, E_NOT_FOUND, "resource_not_found", "No such product");
        });
        on(6, "GET", "ratings/featured_photos/photos/", c -> {
            List<Object> out = new ArrayList<>();
            for (int id : c.user().photoIds) {
                Store.Photo p = store.photos.get(id);
                if (featuredStatus(p) != null) out.add(map("photoId", p.id, "userId", p.ownerId, "status", featuredStatus(p),
                        "impressionsTotal", p.featuredTotal, "impressionsDone", p.featuredDone, "urls", urls(p)));
            }
            return out;
        });
        on(6, "GET", "ratings/featured_photos/showcase/", c -> {
            List<Object> prospects = new ArrayList<>(), products = new ArrayList<>();
            for (int id : c.user().photoIds) prospects.add(map("photoId", id, "url", store.photos.get(id).url, "inRating", "active".equals(featuredStatus(store.photos.get(id)))));
            for (Object[] f : FEATURED_PRODUCTS) products.add(map("id", f[0], "amount", f[1], "price", f[2]));
            return map("products", products, "prospectPhotos", prospects);
        });
        on(6, "PUT", "ratings/featured_photos/photos/{id}/archived/", c -> { // the ratio: views while featured against the other views
            Store.Photo p = c.myPhoto(c.p(1));
            if (featuredStatus(p) == null) throw fail(404, E_NOT_FOUND, "resource_not_found", "The photo is not featured");
            p.featuredArchived = true;
            return map("ratio", (double) p.featuredDone / Math.max(1, p.shown - p.featuredDone));
        });
        on(6, "GET", "billing/subscriptions/list/", c -> map("subscriptions", map("vip", new ArrayList<>())));
        on(6, "GET", "billing/payment_type_list/{s}/", c -> { // offered through the store only; the store stand-in sells nothing
            String service = c.match.group(1);
            boolean vip = service.equals("vip");
            List<Object> tariffs = new ArrayList<>();
            for (int n : vip ? new int[]{7, 30} : new int[]{50, 100}) tariffs.add(map("productId", service + "_" + n, "type", vip ? "subs" : "inapp",
                    "coins", vip ? 0 : n, "volume", n, "chosen", n == 7 || n == 50, "price", String.valueOf(vip ? n * 10 : n * 2), "priceMicros", String.valueOf((vip ? n * 10 : n * 2) * 1000000L), "currency", "RUB",
                    "description", vip ? n + " days" : n + " coins"));
            return map("PaymentTypes", Arrays.asList(map("type", "GooglePlay", "description", "Google Play", "chosen", true, "tariffs", tariffs)));
        });
        on(6, "GET", "billing/payment_form/{s}/{s}/{s}/", c -> { throw notPaid("Payment forms"); });
        on(6, "POST", "billing/payment_request/", c -> { throw notPaid(c.s("service")); });
        on(6, "POST", "billing/promocode/{s}/apply/", c -> { throw fail(404, E_NOT_FOUND, "resource_not_found", "No such promo code"); });
        on(6, "GET", "astrostar/is_available/", c -> map("available", c.user().birth != null)); // a horoscope needs the birth date
        on(6, "GET", "astrostar/horoscope/(personal|compatibility/{id})/", c -> {
            Store.Account me = c.user();
            Map<String, Object> m = map("previewText", "Horoscope for " + me.name + " is sold by order",
                    "recipient", map("email", me.login, "name", me.name, "gender", me.gender, "age", me.age, "photoUrl", mainPhoto(me) == null ? null : mainPhoto(me).url, "isKnownUser", true,
                            "birthDate", me.birth, "sign", sign(me)));
            if (c.match.group(2) != null) {
                Store.Account o = c.account(c.p(2));
                m.put("compatible", map("name", o.name, "gender", o.gender, "age", o.age, "photoUrl", mainPhoto(o) == null ? null : mainPhoto(o).url, "knownUser", true,
                        "birthDate", o.birth, "sign", sign(o)));
                m.put("previewText", "Compatibility of " + me.name + " and " + o.name + " is sold by order");
            }
            return m;
        });
        on(6, "POST", "astrostar/order/place/", c -> { throw notPaid("The horoscope"); });
        on(6, "POST", "astrostar/statistics/hit/", c -> map());
        // settings screens
        flag("settings/erotic_photos/enabled/", "settings/erotic_photos/switch/", "erotic", "enabled", "enabled", false);
        flag("settings/profile_visibility/status/", "settings/profile_visibility/changeProfileVisibility/", "visibility", "status", "status", "all");
        flag("settings/inviter/status/", "settings/inviter/hideOrReveal/", "inviterHidden", "hidden", "hidden", false);
        flag("settings/main_photo_mode/mode/", "settings/main_photo_mode/switchMode/", "mainPhotoMode", "mode", "mode", "manual");
        flag(null, "settings/messenger_filter/switchOnlyVip/", "onlyVip", null, "enabled", false);
        flag(null, "settings/messenger_filter/switchOnlyLiked/", "onlyLiked", null, "enabled", false);
        flag(null, "settings/messenger_filter/changeGenderFilter/", "genderFilter", null, "acceptMessagesFrom", "all");
        on(6, "GET", "settings/messenger_filter/settings/", c -> map("genderFilter", c.user().settings.getOrDefault("genderFilter", "all"),
                "onlyVip", c.me.settings.getOrDefault("onlyVip", false), "onlyLiked", c.me.settings.getOrDefault("onlyLiked", false)));
        flag(null, "settings/vip/switchInvisibleMode/", "invisible", null, "enabled", false);
        flag(null, "settings/vip/hideOrRevealLastAccessTime/", "hiddenLastAccessTime", null, "hidden", false);
        flag(null, "settings/vip/hideOrRevealAge/", "hiddenAge", null, "hidden", false);
        flag(null, "settings/vip/changeAgeFilterForMessages/", "ageFilter", null, "ageRange", null);
        on(6, "GET", "settings/vip/settings/", c -> map("hiddenLastAccessTime", c.user().settings.getOrDefault("hiddenLastAccessTime", false),
                "invisibleMode", c.me.settings.getOrDefault("invisible", false), "hiddenAge", c.me.settings.getOrDefault("hiddenAge", false),
                "ageFilter", c.me.settings.getOrDefault("ageFilter", map("from", 18, "to", 99))));
        // remove / restore account
        on(6, "POST", "settings/delete_account/is_allowed_to_delete/", c -> map("willBeAllowedAt", c.user().login.contains("@") ? null : "never"));
        on(6, "POST", "settings/delete_account/requestAccountRemoval/", c -> {
            if (!c.user().login.contains("@")) throw fail(400, -7, "email_is_not_valid_for_deleting_account", "The account has no e-mail");
            c.me.deleted = true;
            c.me.settings.put("removalReason", c.s("reason"));
            return map();
        });
        on(6, "POST", "settings/restore_account/restoreAccount/", c -> { c.user().deleted = false; return map("deleted", false); });
        // verification
        on(6, "GET", "real_user/allowed_methods/", c -> verificationInfo(c.user()));
        on(6, "GET", "real_user/phone_prefixes/", c -> Arrays.asList(
                map("letter", "A", "countries", Arrays.asList(map("name", "Azerbaijan", "id", 2, "countryCode", "AZ", "prefix", 994, "selected", false))),
                map("letter", "R", "countries", Arrays.asList(map("name", "Russia", "id", 1, "countryCode", "RU", "prefix", 7, "selected", true))),
                map("letter", "T", "countries", Arrays.asList(map("name", "Turkey", "id", 3, "countryCode", "TR", "prefix", 90, "selected", false)))));
        on(6, "POST", "real_user/requestPhoneVerification/", c -> {
            Store.Account me = c.user();
            if (c.s("password") != null && !me.password.equals(c.s("password"))) throw fail(403, E_PASSWORD, "password_is_wrong", "Wrong password");
            for (Store.Account a : store.accounts.values()) if (a != me && a.phoneVerified && c.s("phone").equals(a.phone)) throw fail(409, E_PHONE_USED, "phone_number_is_not_unique", "The number is in use");
            me.phone = c.s("phone");
            me.phoneCode = String.valueOf(1000 + Math.abs(UUID.randomUUID().hashCode()) % 9000);
            System.out.println("api-server: SMS to " + me.phone + ": code " + me.phoneCode);
            return map();
        });
        on(6, "POST", "real_user/verifyPhone/", c -> {
            Store.Account me = c.user();
            if (me.phoneCode == null || !me.phoneCode.equals(c.s("code"))) throw fail(400, E_PHONE_CODE, "phone_verification_code_is_expired_or_invalid", "Wrong code");
            me.phoneVerified = true;
            me.phoneCode = null;
            return map();
        });
        on(6, "POST", "real_user/verifySocialAccountByAccessToken/", c -> { throw fail(400, 72, "social_account_is_not_verified", "Social accounts can't be checked by this server"); });
        on(6, "GET", "real_user/passwordRequirement/", c -> map("required", true));
        on(6, "POST", "users/password/testPassword/", c -> map("result", c.user().password.equals(c.s("password"))));
        on(6, "GET", "photo_verification/status/", c -> map("status", c.user().photoStatus));
        on(6, "POST", "photo_verification/requestGesture/", c -> {
            String[] gestures = {"thumps_up", "horns", "five_fingers", "v", "fist", "ok", "ear"};
            if (c.user().photoIds.isEmpty()) throw fail(400, 500, "photo_verification_its_me_album_is_empty", "Upload a photo of yourself first");
            c.me.gesture = gestures[(int) (now() % gestures.length)];
            return map("gesture", c.me.gesture);
        });
        on(6, "POST", "photo_verification/uploadPhoto/", c -> {
            byte[] photo = part(c, "photo");
            if (photo == null || photo.length < 4 || (photo[0] & 0xff) != 0xff || (photo[1] & 0xff) != 0xd8) throw fail(400, 501, "photo_verification_corrupt_image", "Not a JPEG image");
            if (c.user().gesture == null) throw fail(400, E_INTERNAL, "internal", "Request a gesture first");
            c.me.photoStatus = "moderation"; // a moderator looks at it; nobody approves on this server
            return map();
        });
        // legacy phone confirmation
        // callStatus (PostPhoneConfirmResponse): 1 failed, 2 succeeded, 3 calling, 4 unknown; this server makes no calls
        on(5, "GET", "get_real/", c -> { c.user(); return map("formBuilder", map("blocks", Arrays.asList(map("field", "real", "name", "Phone confirmation",
                "fields", Arrays.asList(map("inputType", "PhoneWithPrefix", "field", "phone", "name", "Phone number", "enable", true,
                                "value", map("phone", "", "country", "RU"), "countryPrefixDictionary", map("RU", Arrays.asList("7", "Russia"), "AZ", Arrays.asList("994", "Azerbaijan"))),
                        map("inputType", "SingleSelect", "field", "type", "name", "Confirm by", "enable", true,
                                "variants", Arrays.asList(map("key", "sms", "name", "SMS", "selected", true)))))))); });
        on(5, "POST", "get_real/", c -> {
            Store.Account me = c.user();
            JsonObject b = block(c, "real");
            if (str(b, "code") != null) {
                if (!str(b, "code").equals(me.phoneCode)) return map("callStatus", 4, "formBuilder", form(me, "real", java.util.Collections.singletonMap("code", "Wrong code")).get("formBuilder"));
                me.phoneVerified = true;
                me.phoneCode = null;
                return map("callStatus", 2);
            }
            me.phone = str(b, "phone");
            me.phoneCode = String.valueOf(1000 + Math.abs(UUID.randomUUID().hashCode()) % 9000);
            System.out.println("api-server: SMS to " + me.phone + ": code " + me.phoneCode);
            return map("callStatus", 4, "formBuilder", form(me, "real", null).get("formBuilder"));
        });
        on(5, "GET", "call_status/", c -> { c.user(); return map("callStatus", 4); });
        // GDPR
        on(6, "GET", "gdpr/status/", c -> map("consentGivenAt", c.user().gdprConsentAt));
        on(6, "POST", "gdpr/(giveConsent|withdrawConsent|rejectAgreement)/", c -> {
            Store.Account me = c.user();
            me.gdprConsentAt = c.match.group(1).equals("giveConsent") ? now() : 0;
            if (c.match.group(1).equals("rejectAgreement")) me.deleted = true;
            return NO_CONTENT; // the app reads these answers as Void (GdprController)
        });
        on(6, "POST", "brand_migration/(startMigration|finishMigration)/", c -> { // closed registration or a pending migration moves on
            Store.Account me = c.user();
            boolean start = c.match.group(1).equals("startMigration");
            if (start ? !String.valueOf(me.gate).matches("user_close_registration|user_must_start_migration") : !"user_must_finish_migration".equals(me.gate)) {
                throw fail(404, E_NOT_FOUND, "resource_not_found", "No migration " + c.s("migrationId"));
            }
            me.gate = start ? "user_must_finish_migration" : null;
            return map();
        });
        // complaints
        on(6, "GET", "complaints/state(_with_general_causes)?/{id}/{s}/", c -> map("permissions",
                map("isAllowedToComplain", store.complaints.stream().noneMatch(k -> k.startsWith(c.user().id + "/" + c.p(2) + "/" + c.match.group(3) + "/")),
                "isAllowedToBan", false), "existingComplaint", null));
        on(6, "GET", "complaints/general_causes/{id}/{s}/{id}/", c -> map("type", c.match.group(2), "causes", Arrays.asList(
                map("id", 1, "message", "Spam"), map("id", 2, "message", "Insults"), map("id", 3, "message", "Fake profile"), map("id", 4, "message", "Indecent content"))));
        on(6, "POST", "add_complaint/", c -> { store.complaints.add(c.user().id + "/" + c.i("violatorId", 0) + "/" + c.s("type") + "/" + c.s("cause")); return map(); });
        on(5, "POST", "complaint/add/{id}/", c -> {
            store.complaints.add(c.user().id + "/" + c.account(c.p(1)).id + "/" + c.s("complaint.kind") + "/" + c.s("complaint.cause"));
            return map();
        });
        // streams
        on(6, "GET", "stream/list/(tv/)?", c -> { // also to the signed out, whose broadcast button opens the sign-in
            List<Object> items = new ArrayList<>();
            Map<String, Object> prefs = c.me == null ? map() : asMap(c.user().settings.get("streamPrefs"));
            for (Store.Stream s : store.streams.values()) {
                Store.Account a = store.accounts.get(s.authorId);
                if (s.live && (prefs.get("gender") == null || "all".equals(prefs.get("gender")) || a.gender.equals(prefs.get("gender")))) items.add(0, streamInfo(s));
            }
            return map("total", items.size(), "items", page(c, items));
        });
        on(6, "GET", "stream/list/preferences/form/", c -> {
            Map<String, Object> prefs = asMap(c.user().settings.get("streamPrefs"));
            return map("fields", Arrays.asList(
                    map("label", "Sorting", "name", "sorting", "variants", Arrays.asList(map("name", "Popular", "value", "popular"), map("name", "Near", "value", "near"), map("name", "New", "value", "new"))),
                    map("label", "Who", "name", "gender", "variants", Arrays.asList(map("name", "Everybody", "value", "all"), map("name", "Men", "value", "M"), map("name", "Women", "value", "F")))),
                    "data", map("sorting", prefs.getOrDefault("sorting", "popular"), "gender", prefs.getOrDefault("gender", "all"), "ageRange", prefs.getOrDefault("ageRange", 0)));
        });
        on(6, "POST", "stream/list/preferences/", c -> {
            c.user().settings.put("streamPrefs", map("sorting", c.s("sorting"), "gender", c.s("gender"), "ageRange", c.i("ageRange", 0)));
            return map();
        });
        on(6, "POST", "stream/start/", c -> {
            Store.Stream s = new Store.Stream(store.nextId(), c.user().id, c.s("caption"));
            store.streams.put(s.id, s);
            return streamParams(c, s);
        });
        on(6, "POST", "stream/(stop|restore)/", c -> {
            Store.Stream mine = null;
            for (Store.Stream s : store.streams.values()) if (s.authorId == c.user().id && s.live) mine = s;
            if (mine == null) throw fail(404, E_NOT_FOUND, "resource_not_found", "No stream of yours is on");
            if (c.match.group(1).equals("restore")) return streamParams(c, mine);
            mine.live = false;
            comet.publish("mamba.streams." + mine.id + ".status", map("status", "unpublished"));
            return NO_CONTENT;
        });
        on(6, "POST", "stream/{id}/join/", c -> {
            Store.Stream s = stream(c.p(1));
            if (s.viewers.add(c.user().id)) comet.publish("mamba.streams." + s.id + ".viewers", map("total", s.viewers.size(), "joined", true, "viewer", viewer(c.me), "elapsed", now() - s.created));
            return streamParams(c, s);
        });
        on(6, "GET", "stream/{id}/viewers/", c -> {
            List<Object> items = new ArrayList<>();
            for (int id : stream(c.p(1)).viewers) items.add(viewer(store.accounts.get(id)));
            return map("items", page(c, items), "total", items.size());
        });
        on(6, "POST", "stream/{id}/comment/", c -> {
            Store.Stream s = stream(c.p(1));
            Map<String, Object> k = map("author", viewer(c.user()), "text", c.s("text"), "id", store.nextId(), "type", c.s("type") == null ? "regular" : c.s("type"));
            s.comments.add(k);
            comet.publish("mamba.streams." + s.id + ".comment", k);
            return NO_CONTENT;
        });
        on(6, "GET", "stream/{id}/comments/premium/", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> k : stream(c.p(1)).comments) if (!"regular".equals(k.get("type")) && (int) k.get("id") > c.i("offsetId", 0)) out.add(k);
            return map("total", out.size(), "comments", page(c, out));
        });
        on(6, "POST", "stream/{id}/glyph/{s}/", c -> {
            Store.Stream s = stream(c.p(1));
            s.glyphs.merge(c.match.group(2), 1, Integer::sum);
            comet.publish("mamba.streams." + s.id + ".glyph", map("id", c.match.group(2)));
            return NO_CONTENT;
        });
        on(6, "GET", "stream/(comments/)?abuse_types/", c -> Arrays.asList(map("type", "spam", "text", "Spam"), map("type", "insult", "text", "Insults"),
                map("type", "indecent", "text", "Indecent content")));
        on(6, "(POST|PUT)", "stream/(comments/|{id}/)reportAbuse/", c -> {
            store.complaints.add(c.user().id + "/stream/" + c.match.group(2) + c.s("type") + c.s("commentId"));
            return map();
        });
        on(6, "GET", "ny2018/game_(status|state)/", c -> map());
        on(6, "PUT", "ny2018/(newyear_theme|achievement_unlock/{s})/", c -> { throw fail(404, E_NOT_FOUND, "resource_not_found", "The New Year game is over"); });
    }
}
