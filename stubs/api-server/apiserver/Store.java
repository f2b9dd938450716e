// Stand-in for the app's API server (not an outside library): the in-memory state the stand-in
// server (ApiServer) answers from. Everything the app sends is kept here for the life of the process.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Accounts, photos, messages, votes and settings, guarded by the store's monitor. */
final class Store {

    static final class Account {
        final int id;
        String login, password, name, gender = "M", lookFor = "F", location = "Moscow";
        int age = 25, coins;
        String authSecret = UUID.randomUUID().toString();
        String startScreen = "Search";
        Integer inviterId;
        final List<Integer> photoIds = new ArrayList<>();
        final Set<Integer> favourites = new LinkedHashSet<>(), ignores = new LinkedHashSet<>();
        final Map<Long, Boolean> votes = new LinkedHashMap<>();
        final Map<String, Object> settings = new LinkedHashMap<>();
        final Set<String> pushTokens = new LinkedHashSet<>();
        final Map<Long, Boolean> pushSubscriptions = new LinkedHashMap<>();
        int ageFrom = 18, ageTo = 80;
        String prefsGender = "F";

        Account(int id) {
            this.id = id;
            for (long s = 1; s <= 3; s++) pushSubscriptions.put(s, true);
        }
    }

    static final class Photo {
        final int id, ownerId;
        final String url;

        Photo(int id, int ownerId, String url) {
            this.id = id;
            this.ownerId = ownerId;
            this.url = url;
        }
    }

    static final class Message {
        final int id, from, to;
        final String text;
        final long time;
        boolean read;

        Message(int id, int from, int to, String text) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.text = text;
            this.time = System.currentTimeMillis() / 1000;
        }
    }

    private final AtomicInteger ids = new AtomicInteger(1000);
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    /** session id -> account id (absent = signed out) */
    final Map<String, Integer> sessions = new LinkedHashMap<>();

    int nextId() {
        return ids.incrementAndGet();
    }

    synchronized Account register(String login, String password, String name, String gender, int age) {
        if (login == null || login.isEmpty() || password == null || password.isEmpty() || byLogin(login) != null) {
            return null;
        }
        Account a = new Account(nextId());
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

    synchronized Photo addPhoto(Account owner, String baseUrl) {
        int id = nextId();
        Photo p = new Photo(id, owner.id, baseUrl + "/photos/" + id + ".jpg");
        photos.put(id, p);
        owner.photoIds.add(id);
        return p;
    }

    synchronized Message send(Account from, int to, String text) {
        Message m = new Message(nextId(), from.id, to, text);
        messages.add(m);
        return m;
    }

    /** Messages between two accounts, oldest first. */
    synchronized List<Message> chat(int a, int b) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if ((m.from == a && m.to == b) || (m.from == b && m.to == a)) out.add(m);
        }
        return out;
    }

    /** Accounts the user exchanged messages with, latest conversation first, ignored ones left out. */
    synchronized List<Integer> contacts(Account me) {
        List<Integer> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            int other = m.from == me.id ? m.to : m.to == me.id ? m.from : -1;
            if (other > 0 && !out.contains(other) && !me.ignores.contains(other)) out.add(other);
        }
        return out;
    }

    synchronized int unread(Account me) {
        int n = 0;
        for (Message m : messages) if (m.to == me.id && !m.read) n++;
        return n;
    }
}
