// Stand-in for the app's API server (not an outside library): the in-memory state the stand-in
// server (ApiServer) answers from. Everything the app sends is kept here for the life of the process.
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Accounts, albums, photos, messages, votes, gifts, visits, streams and settings, guarded by the store's monitor. */
final class Store {

    /** Server geography: id, parent id, name (countries have parent 0). */
    static final Object[][] GEO = {
            {1, 0, "Russia"}, {10, 1, "Moscow region"}, {100, 10, "Moscow"}, {11, 1, "Leningrad region"},
            {101, 11, "Saint Petersburg"}, {2, 0, "Azerbaijan"}, {20, 2, "Absheron"}, {200, 20, "Baku"},
            {21, 2, "Ganja-Gazakh"}, {201, 21, "Ganja"}, {3, 0, "Turkey"}, {30, 3, "Istanbul province"}, {300, 30, "Istanbul"}};

    static final class Account {
        final int id;
        String login, password, name, gender = "M", lookFor = "F", phone, phoneCode, photoStatus = "not_started", gesture;
        int age = 25, coins, cityId = 100, mainPhotoId, ageFrom = 18, ageTo = 80, defaultAlbumId;
        String authSecret = UUID.randomUUID().toString();
        String startScreen = "Search", prefsGender = "F";
        /** the birth date (yyyy-MM-dd) given at registration; who gave the age only was born on the day of registration */
        String birth;
        Integer inviterId;
        double lat, lng;
        long gdprConsentAt = System.currentTimeMillis() / 1000, lastSeen = System.currentTimeMillis() / 1000;
        boolean deleted, phoneVerified, socialVerified;
        /** ads switched off for the member (the server does so for paid members; nothing is paid here, only a test sets it) */
        boolean adsOff;
        /** an error (its v6 code) every request of the account answers until it is passed (ApiServer.GATES): null, none */
        String gate;
        final List<Integer> photoIds = new ArrayList<>(), albumIds = new ArrayList<>();
        final Set<Integer> favourites = new LinkedHashSet<>(), ignores = new LinkedHashSet<>();
        final Map<Long, Boolean> votes = new LinkedHashMap<>();
        /** flags and values of the settings screens, by name */
        final Map<String, Object> settings = new LinkedHashMap<>();
        /** answers of the server forms (questionnaire groups, settings forms): tag -> sent JSON */
        final Map<String, JsonObject> forms = new LinkedHashMap<>();
        final Set<String> pushTokens = new LinkedHashSet<>();
        final Map<Long, Boolean> pushSubscriptions = new LinkedHashMap<>(), emailSubscriptions = new LinkedHashMap<>();
        final Map<Long, Boolean> interests = new LinkedHashMap<>();
        /** contact id -> folder id (absent: the common folder) */
        final Map<Integer, Integer> folderOf = new LinkedHashMap<>();
        /** contact id -> last message id the user deleted (older messages are hidden for the user) */
        final Map<Integer, Integer> clearedUpTo = new LinkedHashMap<>();
        final List<Visit> visits = new ArrayList<>();
        final Map<Integer, String> incognitoRequests = new LinkedHashMap<>();

        Account(int id) {
            this.id = id;
            for (long s = 1; s <= 3; s++) {
                pushSubscriptions.put(s, true);
                emailSubscriptions.put(s, true);
            }
        }
    }

    static final class Album {
        final int id, ownerId;
        String name, visibility = "all";

        Album(int id, int ownerId, String name) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
        }
    }

    static final class Photo {
        final int id, ownerId;
        int albumId;
        final String url;
        final byte[] data;
        String name = "";
        final Set<Integer> likes = new LinkedHashSet<>();
        final long created = System.currentTimeMillis() / 1000;
        /** times served to voters in all, and as a featured photo: featuredDone of the featuredTotal bought (0: not featured) */
        int shown, featuredTotal, featuredDone;
        boolean featuredArchived;

        Photo(int id, int ownerId, int albumId, String url, byte[] data) {
            this.id = id;
            this.ownerId = ownerId;
            this.albumId = albumId;
            this.url = url;
            this.data = data;
        }
    }

    static final class Comment {
        final int id, photoId, authorId;
        final String text;
        final long time = System.currentTimeMillis() / 1000;

        Comment(int id, int photoId, int authorId, String text) {
            this.id = id;
            this.photoId = photoId;
            this.authorId = authorId;
            this.text = text;
        }
    }

    static final class Message {
        final int id, from, to;
        final String text, type;
        final Map<String, Object> options;
        final long time;
        boolean read;

        Message(int id, int from, int to, String text, String type, Map<String, Object> options) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.text = text;
            this.type = type;
            this.options = options;
            this.time = System.currentTimeMillis() / 1000;
        }
    }

    static final class Folder {
        final int id, ownerId;
        String name;

        Folder(int id, int ownerId, String name) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
        }
    }

    static final class Gift {
        final int id, productId, from, to;
        final String comment;
        /** sent incognito: the author is hidden from all but the receiver */
        final boolean hidden;
        final long time = System.currentTimeMillis() / 1000;

        Gift(int id, int productId, int from, int to, String comment, boolean hidden) {
            this.id = id;
            this.productId = productId;
            this.from = from;
            this.to = to;
            this.comment = comment;
            this.hidden = hidden;
        }
    }

    static final class Visit {
        final int visitorId;
        final String source;
        final long time = System.currentTimeMillis() / 1000;
        boolean viewed;

        Visit(int visitorId, String source) {
            this.visitorId = visitorId;
            this.source = source;
        }
    }

    static final class Stream {
        final int id, authorId;
        final String caption;
        final long created = System.currentTimeMillis() / 1000;
        final Set<Integer> viewers = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
        final Map<String, Integer> glyphs = new LinkedHashMap<>();
        boolean live = true;

        Stream(int id, int authorId, String caption) {
            this.id = id;
            this.authorId = authorId;
            this.caption = caption;
        }
    }

    private final AtomicInteger ids = new AtomicInteger(1000);
    /** members are numbered apart, as the service numbers them: above the support accounts' ids (below 10000) */
    private final AtomicInteger memberIds = new AtomicInteger(1000000);
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, Album> albums = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Map<Integer, Folder> folders = new LinkedHashMap<>();
    final List<Gift> gifts = new ArrayList<>();
    final Map<Integer, Stream> streams = new LinkedHashMap<>();
    /** photoline posts, newest first: {id, ownerId, photoId, num (the slots of the line it fills)} */
    final List<int[]> photoline = new ArrayList<>();
    final Map<Integer, String> photolineTexts = new LinkedHashMap<>();
    /** complaints sent: "from/violator/type/cause" */
    final Set<String> complaints = new LinkedHashSet<>();
    /** session id -> account id (absent = signed out) */
    final Map<String, Integer> sessions = new LinkedHashMap<>();
    /** social sign-in attempts sent with an SDK vendor's token: "vendor token" (no SDK vendor vouches for anybody here) */
    final List<String> oauthAttempts = new ArrayList<>();
    /** the codes the web vendors' sign-in page issued and no sign-in used yet: code -> "vendor:user" */
    final Map<String, String> oauthCodes = new LinkedHashMap<>();
    /** vendor users ("vendor:user") linked to the members they signed up as: -> account id */
    final Map<String, Integer> socialLinks = new LinkedHashMap<>();
    /** sessions whose vendor user was told to finish the registration: session id -> "vendor:user" */
    final Map<String, String> socialSignUps = new LinkedHashMap<>();
    /** whether the server asks new members to confirm their e-mail (only a test sets it) */
    boolean confirmEmails;
    /** the confirmation links of the letters sent and not followed yet: account id -> link */
    final Map<Integer, String> emailLinks = new LinkedHashMap<>();
    /** social photo imports: request id -> the request's status as photos/upload_from_social_networks/request_info/ answers it */
    final Map<Integer, Map<String, Object>> socialImports = new LinkedHashMap<>();

    int nextId() {
        return ids.incrementAndGet();
    }

    synchronized Account register(String login, String password, String name, String gender, int age) {
        if (login == null || login.isEmpty() || password == null || password.isEmpty() || byLogin(login) != null) {
            return null;
        }
        Account a = new Account(memberIds.incrementAndGet());
        a.login = login;
        a.password = password;
        a.name = name == null || name.isEmpty() ? login : name;
        if (gender != null && !gender.isEmpty()) {
            a.gender = gender;
            a.lookFor = "M".equals(gender) ? "F" : "M";
            a.prefsGender = a.lookFor;
        }
        if (age > 0) a.age = age;
        accounts.put(a.id, a);
        a.defaultAlbumId = addAlbum(a, "My photos").id;
        return a;
    }

    synchronized Account byLogin(String login) {
        for (Account a : accounts.values()) if (a.login.equalsIgnoreCase(login)) return a;
        return null;
    }

    synchronized Account signIn(String login, String password) {
        Account a = login == null ? null : byLogin(login);
        return a != null && a.password.equals(password) ? a : null;
    }

    synchronized Account bySecret(String secret) {
        for (Account a : accounts.values()) if (a.authSecret.equals(secret)) return a;
        return null;
    }

    synchronized Album addAlbum(Account owner, String name) {
        Album al = new Album(nextId(), owner.id, name);
        albums.put(al.id, al);
        owner.albumIds.add(al.id);
        return al;
    }

    synchronized Photo addPhoto(Account owner, int albumId, String baseUrl, byte[] data) {
        int id = nextId();
        Photo p = new Photo(id, owner.id, albumId > 0 ? albumId : owner.defaultAlbumId, baseUrl + "/photos/" + id + ".jpg", data);
        photos.put(id, p);
        owner.photoIds.add(id);
        if (owner.mainPhotoId == 0) owner.mainPhotoId = id;
        return p;
    }

    synchronized void removePhoto(Photo p) {
        photos.remove(p.id);
        Account owner = accounts.get(p.ownerId);
        owner.photoIds.remove((Integer) p.id);
        if (owner.mainPhotoId == p.id) owner.mainPhotoId = owner.photoIds.isEmpty() ? 0 : owner.photoIds.get(0);
        comments.removeIf(c -> c.photoId == p.id);
    }

    synchronized List<Photo> albumPhotos(int albumId) {
        List<Photo> out = new ArrayList<>();
        for (Photo p : photos.values()) if (p.albumId == albumId) out.add(p);
        return out;
    }

    synchronized Message send(Account from, int to, String text, String type, Map<String, Object> options) {
        Message m = new Message(nextId(), from.id, to, text, type, options);
        messages.add(m);
        return m;
    }

    /** Messages between two accounts the user has not deleted, oldest first. */
    synchronized List<Message> chat(Account me, int other) {
        int cleared = me.clearedUpTo.getOrDefault(other, 0);
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if (m.id > cleared && ((m.from == me.id && m.to == other) || (m.from == other && m.to == me.id))) out.add(m);
        }
        return out;
    }

    /** Accounts the user exchanged messages with, latest conversation first, deleted ones left out. */
    synchronized List<Integer> contacts(Account me) {
        List<Integer> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            int other = m.from == me.id ? m.to : m.to == me.id ? m.from : -1;
            if (other > 0 && !out.contains(other) && m.id > me.clearedUpTo.getOrDefault(other, 0)) out.add(other);
        }
        return out;
    }

    /** Folder of a contact: ignored ones in 2, favourites in 1, moved ones in theirs, else Income (3); 0 (none) for a stranger. */
    int folderOf(Account me, int contact) {
        if (me.ignores.contains(contact)) return 2;
        if (me.favourites.contains(contact)) return 1;
        return me.folderOf.getOrDefault(contact, contacts(me).contains(contact) ? 3 : 0);
    }

    synchronized int unread(Account me) {
        int n = 0;
        for (Message m : messages) if (m.to == me.id && !m.read && m.id > me.clearedUpTo.getOrDefault(m.from, 0)) n++;
        return n;
    }

    static Object[] geo(int id) {
        for (Object[] g : GEO) if ((int) g[0] == id) return g;
        return null;
    }
}
