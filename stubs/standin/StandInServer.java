// Stand-in for the app's web backend and the other hosts it calls (web.example, media.example, updates.example,
// iptv.example:8080, api.themoviedb.org, image.tmdb.org, www.youtube.com): one JDK HTTP(S) server on 127.0.0.1.
package standin;

/*
 * JVM flags for a run or a test that reaches it (paths relative to /work/main):
 *   -Djdk.net.hosts.file=stubs/standin/hosts
 *   -Djavax.net.ssl.trustStore=stubs/standin/trust.p12 -Djavax.net.ssl.trustStorePassword=standin
 *   -Djavax.net.ssl.trustStoreType=PKCS12
 * The hosts file maps every host above to 127.0.0.1 (and resolves no other name); the trust store holds only the
 * stand-in's certificate. -Dstandin.dir=<dir> names the folder of data.json and standin.p12 (default stubs/standin);
 * -Dstandin.ip=127.0.0.N binds another loopback address (default 127.0.0.1), with a hosts file that names it.
 * HTTPS on 127.0.0.1:443 answers the https hosts, HTTP on 127.0.0.1:8080 answers iptv.example.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    private static final String COOKIE = "zona_session";
    private static final String KICKED = "Sesión cerrada desde otro dispositivo";
    private static StandInServer running;

    private final Path dir;
    private HttpsServer https;
    private HttpServer http;
    private ExecutorService pool;
    private final byte[] secret = new byte[32];
    private final long startedAt = System.currentTimeMillis();
    private final Map<String, byte[]> made = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    // State, rebuilt from data.json by reset().
    private Map<String, Object> data;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, String> ended = new HashMap<>();
    private final Map<String, Map<String, Object>> files = new LinkedHashMap<>();
    private final Map<String, String> covers = new HashMap<>();
    private final List<Map<String, Object>> top = new ArrayList<>();
    private final Map<String, Long> iptvStreams = new HashMap<>();
    private int nextSessionId;

    private static final class Account {
        String username, password, role, adultPin, iptvUser, iptvPass;
        int maxSessions, rev;
        long expiresAt, syncUntil;
        List<Object> profiles;
    }

    private static final class Session {
        int id;
        String token, username, device, deviceInfo;
        long lastActivity, lastWatch;
    }

    private StandInServer(Path dir) {
        this.dir = dir;
    }

    /** Starts the one server of this JVM (or returns the running one). */
    public static synchronized StandInServer start() {
        if (running != null) return running;
        StandInServer s = new StandInServer(Paths.get(System.getProperty("standin.dir", "stubs/standin")));
        s.open();
        running = s;
        return s;
    }

    /** Stops the server; a later start() makes a new one. */
    public void stop() {
        synchronized (StandInServer.class) {
            https.stop(0);
            http.stop(0);
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    /** Puts every account, session, profile list, count and hit back to what data.json says. */
    public synchronized void reset() {
        data = Json.obj(Json.parse(read("data.json")));
        accounts.clear();
        sessions.clear();
        ended.clear();
        files.clear();
        covers.clear();
        top.clear();
        iptvStreams.clear();
        hits.clear();
        nextSessionId = 1;
        long now = System.currentTimeMillis();
        for (Object o : Json.list(data.get("accounts"))) {
            Map<String, Object> m = Json.obj(o);
            Account a = new Account();
            a.username = Json.str(m, "username", "");
            a.password = Json.str(m, "password", "");
            a.role = Json.str(m, "role", "user");
            a.adultPin = Json.str(m, "adultPin", "");
            a.maxSessions = (int) Json.num(m, "maxSessions", 2);
            a.expiresAt = now + Json.num(m, "expiresInDays", 30) * 86_400_000L;
            Map<String, Object> iptv = Json.obj(m.get("iptv"));
            a.iptvUser = Json.str(iptv, "username", "");
            a.iptvPass = Json.str(iptv, "password", "");
            Map<String, Object> p = Json.obj(m.get("profiles"));
            a.rev = (int) Json.num(p, "rev", 0);
            a.profiles = Json.list(p.get("list"));
            accounts.put(a.username.toLowerCase(Locale.ROOT), a);
        }
        Map<String, Object> storage = Json.obj(data.get("storage"));
        for (Object o : Json.list(storage.get("files"))) files.put(Json.str(Json.obj(o), "key", ""), Json.obj(o));
        for (Map.Entry<String, Object> e : Json.obj(storage.get("covers")).entrySet()) covers.put(e.getKey(), String.valueOf(e.getValue()));
        for (Object o : Json.list(data.get("topSeed"))) {
            Map<String, Object> m = Json.obj(o);
            for (int k = 0; k < Json.num(m, "hits", 1); k++) {
                top.add(Json.of("t", Json.str(m, "t", "MOVIE"), "id", sha1(Json.str(m, "key", "")), "name",
                        Json.str(m, "name", ""), "time", now));
            }
        }
    }

    /** Requests seen for host + path (no query), e.g. "media.example/media/movies/x.mp4". */
    public int hits(String hostAndPath) {
        AtomicInteger n = hits.get(hostAndPath);
        return n == null ? 0 : n.get();
    }

    /** Lets this account's access end now, as its expiry date passing would. */
    public synchronized void expire(String username) {
        Account a = accounts.get(username.toLowerCase(Locale.ROOT));
        if (a != null) a.expiresAt = System.currentTimeMillis();
    }

    /** Sessions of this account that the server counts now. */
    public synchronized int activeSessions(String username) {
        Account a = accounts.get(username.toLowerCase(Locale.ROOT));
        return a == null ? 0 : live(a).size();
    }

    // ------------------------------------------------------------------------------------------------ start-up

    private void open() {
        try {
            new SecureRandom().nextBytes(secret);
            reset();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(dir.resolve("standin.p12"))) {
                ks.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            });
            https = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), 443), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", ex -> serve(ex, true));
            https.setExecutor(pool);
            http = HttpServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), 8080), 64);
            http.createContext("/", ex -> serve(ex, false));
            http.setExecutor(pool);
            // Started from a daemon thread, so the servers' own threads are daemons too and never hold the JVM open.
            Thread starter = new Thread(() -> {
                https.start();
                http.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    private String read(String name) {
        try {
            return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------------ dispatch

    private static final class Req {
        HttpExchange ex;
        String host, path, method, body;
        Map<String, String> q = new HashMap<>();

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }
    }

    private static final class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        Map<String, String> headers = new LinkedHashMap<>();

        static Res json(int status, Object value) {
            Res r = new Res();
            r.status = status;
            r.body = Json.write(value).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res text(int status, String type, String text) {
            Res r = new Res();
            r.status = status;
            r.type = type;
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res bytes(String type, byte[] body) {
            Res r = new Res();
            r.type = type;
            r.body = body;
            return r;
        }
    }

    private void serve(HttpExchange ex, boolean secure) {
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            String host = r.header("Host").toLowerCase(Locale.ROOT);
            int colon = host.indexOf(':');
            r.host = colon < 0 ? host : host.substring(0, colon);
            r.path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String part : raw.split("&")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) r.q.put(dec(part.substring(0, eq)), dec(part.substring(eq + 1)));
                    else if (!part.isEmpty()) r.q.put(dec(part), "");
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                r.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            hits.computeIfAbsent(r.host + r.path, k -> new AtomicInteger()).incrementAndGet();
            Res res;
            if (!secure) {
                res = r.host.equals("iptv.example") ? iptv(r) : notFound();
            } else {
                switch (r.host) {
                    case "web.example": res = api(r); break;
                    case "media.example": res = media(r); break;
                    case "updates.example": res = updates(r); break;
                    case "api.themoviedb.org": res = tmdb(r); break;
                    case "image.tmdb.org": res = tmdbImage(r); break;
                    case "www.youtube.com": res = youtube(r); break;
                    default: res = notFound();
                }
            }
            send(r, res);
        } catch (Throwable t) {
            try {
                byte[] b = ("stand-in error: " + t).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    /** Writes the answer; media bytes honour Range, HEAD gets the headers only. */
    private void send(Req r, Res res) throws IOException {
        HttpExchange ex = r.ex;
        byte[] body = res.body;
        int status = res.status;
        ex.getResponseHeaders().set("Content-Type", res.type);
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        String range = r.header("Range");
        if (status == 200 && res.headers.containsKey("Accept-Ranges") && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            long from = ab[0].isEmpty() ? Math.max(0, body.length - Long.parseLong(ab[1])) : Long.parseLong(ab[0]);
            long to = ab[0].isEmpty() || ab[1].isEmpty() ? body.length - 1 : Math.min(body.length - 1, Long.parseLong(ab[1]));
            if (from >= body.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            byte[] part = new byte[(int) (to - from + 1)];
            System.arraycopy(body, (int) from, part, 0, part.length);
            body = part;
            status = 206;
        }
        if (r.method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Res notFound() {
        return Res.json(404, Json.of("error", "not found"));
    }

    // ------------------------------------------------------------------------------------------------ web.example

    private synchronized Res api(Req r) {
        String p = r.path;
        boolean post = r.method.equals("POST");
        Map<String, Object> in = Json.obj(Json.parse(r.body));
        if (p.equals("/api/login") && post) return login(r, in);
        if (p.equals("/api/login/sessions") && post) return devices(in);
        if (p.equals("/api/login/sessions/release") && post) return release(in);
        Session s = session(r);
        Account a = s == null ? null : accounts.get(s.username);
        if (p.equals("/api/session") && r.method.equals("GET")) {
            if (a == null) return Res.json(401, Json.of("authenticated", false, "reason", why(r), "kicked", KICKED.equals(ended.get(token(r)))));
            return Res.json(200, Json.of("authenticated", true, "user", user(a), "activeSessions", live(a).size(),
                    "maxSessions", a.maxSessions));
        }
        if (p.equals("/api/heartbeat") && post) {
            return a == null ? Res.json(401, Json.of("success", false, "reason", why(r))) : Res.json(200, Json.of("success", true));
        }
        if (a == null) return Res.json(401, Json.of("success", false, "error", why(r)));
        if (p.equals("/api/config") && r.method.equals("GET")) {
            Map<String, Object> c = Json.obj(data.get("iptv"));
            return Res.json(200, Json.of("server", Json.str(c, "server", ""), "username", a.iptvUser, "password", a.iptvPass,
                    "edgeUrl", Json.str(c, "edgeUrl", ""), "edgeToken", Json.str(c, "edgeToken", ""), "edgeEnabled",
                    Json.bool(c, "edgeEnabled")));
        }
        if (p.equals("/api/verify-adult-pin") && post) {
            boolean ok = !a.adultPin.isEmpty() && a.adultPin.equals(Json.str(in, "pin", ""));
            return Res.json(200, ok ? Json.of("success", true) : Json.of("success", false, "error", "PIN incorrecto"));
        }
        if (p.equals("/api/profiles")) return profiles(a, post, in);
        if (p.equals("/api/sync") && post) {
            long now = System.currentTimeMillis();
            if (in.containsKey("start")) a.syncUntil = now + Json.num(Json.obj(data.get("settings")), "syncSeconds", 4) * 1000;
            else if (!in.containsKey("status")) return Res.json(400, Json.of("success", false, "error", "start o status"));
            return Res.json(200, Json.of("success", true, "running", now < a.syncUntil));
        }
        if (p.equals("/api/s3/categories")) return categories(r);
        if (p.equals("/api/s3/browse")) return Res.json(200, browse(r.q.getOrDefault("path", "")));
        if (p.equals("/api/s3/stream")) {
            String key = r.q.getOrDefault("key", "");
            if (!files.containsKey(key)) return Res.json(404, Json.of("error", "No existe " + key));
            return Res.json(200, Json.of("url", signed(key, s.id)));
        }
        if (p.equals("/api/local/categories")) {
            boolean adult = "adult".equals(r.q.get("type"));
            List<Object> out = new ArrayList<>();
            for (Object o : Json.list(data.get("localCategories"))) {
                Map<String, Object> c = Json.obj(o);
                if (Json.bool(c, "adult") == adult) {
                    out.add(Json.of("name", c.get("name"), "type", c.get("type"), "megaKind", Json.str(c, "megaKind", "")));
                }
            }
            return Res.json(200, out);
        }
        if (p.startsWith("/api/local/category/")) return localCategory(a, p.substring("/api/local/category/".length()), r);
        return notFound();
    }

    private Res login(Req r, Map<String, Object> in) {
        Account a = check(in);
        if (a == null) return Res.json(401, Json.of("success", false, "error", "Usuario o contraseña incorrectos"));
        if (expired(a)) {
            return Res.json(403, Json.of("success", false, "error", "Tu acceso ha vencido. Renueva tu plan para seguir viendo."));
        }
        String deviceInfo = Json.str(in, "deviceInfo", "");
        String device = r.header("X-MegaTV-Device");
        if (device.isEmpty()) device = deviceInfo;
        // A new login from the same device takes the place of its old session.
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session old = it.next();
            if (old.username.equals(key(a)) && old.device.equals(device)) {
                ended.put(old.token, "Iniciaste sesión de nuevo en este equipo");
                it.remove();
            }
        }
        int active = live(a).size();
        if (active >= a.maxSessions) {
            return Res.json(409, Json.of("success", false, "maxSessions", true, "activeSessions", active, "maxAllowed",
                    a.maxSessions, "error", "Alcanzaste el máximo de " + a.maxSessions + " dispositivos"));
        }
        Session s = new Session();
        s.id = nextSessionId++;
        s.token = hex(random(24));
        s.username = key(a);
        s.device = device;
        s.deviceInfo = deviceInfo;
        s.lastActivity = System.currentTimeMillis();
        sessions.put(s.token, s);
        Res res = Res.json(200, Json.of("success", true, "user", user(a)));
        String cookie = COOKIE + "=" + s.token + "; Path=/; Secure; HttpOnly";
        if (Json.bool(in, "rememberMe")) cookie += "; Max-Age=" + ttl() / 1000;
        res.headers.put("Set-Cookie", cookie);
        return res;
    }

    private Res devices(Map<String, Object> in) {
        Account a = check(in);
        if (a == null) return Res.json(401, Json.of("success", false, "error", "Usuario o contraseña incorrectos"));
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Session s : live(a)) {
            list.add(Json.of("id", s.id, "deviceInfo", s.deviceInfo, "lastActivity", iso(s.lastActivity), "isWatching",
                    now - s.lastWatch < 120_000));
        }
        return Res.json(200, Json.of("success", true, "maxSessions", a.maxSessions, "activeSessions", list.size(), "sessions", list));
    }

    private Res release(Map<String, Object> in) {
        Account a = check(in);
        if (a == null) return Res.json(401, Json.of("success", false, "error", "Usuario o contraseña incorrectos"));
        long id = Json.num(in, "sessionId", -1);
        for (Session s : live(a)) {
            if (s.id == id) {
                sessions.remove(s.token);
                ended.put(s.token, KICKED);
                return Res.json(200, Json.of("success", true));
            }
        }
        return Res.json(404, Json.of("success", false, "error", "No existe esa sesión"));
    }

    private Res profiles(Account a, boolean post, Map<String, Object> in) {
        if (post) {
            if (Json.num(in, "base", -1) != a.rev) {
                return Res.json(409, Json.of("success", false, "conflict", true, "rev", a.rev, "profiles", a.profiles));
            }
            List<Object> list = new ArrayList<>();
            for (Object o : Json.list(in.get("profiles"))) {
                Map<String, Object> m = Json.obj(o);
                list.add(Json.of("id", Json.str(m, "id", ""), "name", Json.str(m, "name", ""), "pin", Json.str(m, "pin", ""),
                        "avatar", Json.num(m, "avatar", 1), "kids", Json.bool(m, "kids"), "admin", Json.bool(m, "admin")));
            }
            a.profiles = list;
            a.rev++;
        }
        return Res.json(200, Json.of("success", true, "rev", a.rev, "profiles", a.profiles));
    }

    private Res categories(Req r) {
        List<Object> cats = new ArrayList<>();
        Map<String, Object> catalog = new LinkedHashMap<>();
        for (Object o : Json.list(Json.obj(data.get("storage")).get("categories"))) {
            Map<String, Object> c = Json.obj(o);
            cats.add(Json.of("name", c.get("name"), "path", c.get("path"), "type", c.get("type")));
            snapshot(Json.str(c, "path", ""), catalog);
        }
        return Res.json(200, "1".equals(r.q.get("snapshot")) ? Json.of("categories", cats, "catalog", catalog) : Json.of("categories", cats));
    }

    private void snapshot(String path, Map<String, Object> into) {
        Map<String, Object> b = browse(path);
        into.put(path, b);
        for (Object f : Json.list(b.get("folders"))) snapshot(Json.str(Json.obj(f), "path", ""), into);
    }

    /** One storage folder: its sub-folders and the videos right in it, from the file keys. */
    private Map<String, Object> browse(String path) {
        String prefix = path.isEmpty() || path.endsWith("/") ? path : path + "/";
        Map<String, Object> folders = new LinkedHashMap<>();
        List<Object> videos = new ArrayList<>();
        for (Map<String, Object> f : files.values()) {
            String key = Json.str(f, "key", "");
            if (!key.startsWith(prefix)) continue;
            String rest = key.substring(prefix.length());
            int slash = rest.indexOf('/');
            if (slash >= 0) {
                String name = rest.substring(0, slash);
                String sub = prefix + name + "/";
                Map<String, Object> folder = Json.of("name", name, "path", sub);
                if (covers.containsKey(sub)) folder.put("cover", covers.get(sub));
                folders.putIfAbsent(sub, folder);
            } else {
                String name = rest.contains(".") ? rest.substring(0, rest.lastIndexOf('.')) : rest;
                Map<String, Object> v = Json.of("key", key, "name", Json.str(f, "name", name), "lastModified",
                        Json.str(f, "lastModified", "2024-01-01T00:00:00.000Z"));
                if (f.containsKey("cover")) v.put("cover", f.get("cover"));
                videos.add(v);
            }
        }
        Map<String, Object> out = Json.of("folders", new ArrayList<>(folders.values()), "videos", videos);
        if (covers.containsKey(prefix)) out.put("folderCover", covers.get(prefix));
        return out;
    }

    private Res localCategory(Account a, String name, Req r) {
        Map<String, Object> cat = null;
        for (Object o : Json.list(data.get("localCategories"))) {
            if (name.equals(Json.str(Json.obj(o), "name", null))) cat = Json.obj(o);
        }
        if (cat == null) return Res.json(404, Json.of("error", "No existe la categoría " + name));
        List<Object> items = new ArrayList<>();
        String server = Json.str(Json.obj(data.get("iptv")), "server", "");
        for (Object o : Json.list(data.get("live"))) {
            Map<String, Object> c = Json.obj(o);
            if (!name.equals(Json.str(c, "category", ""))) continue;
            long id = Json.num(c, "id", 0);
            items.add(Json.of("id", "live-" + id, "name", c.get("name"), "url",
                    server + "/live/" + a.iptvUser + "/" + a.iptvPass + "/" + id + ".ts", "logo", Json.str(c, "logo", ""),
                    "group", Json.str(c, "group", name)));
        }
        int limit = (int) Math.max(1, Json.num(new HashMap<>(r.q), "limit", 200));
        int page = (int) Math.max(1, Json.num(new HashMap<>(r.q), "page", 1));
        int pages = Math.max(1, (items.size() + limit - 1) / limit);
        List<Object> slice = items.subList(Math.min(items.size(), (page - 1) * limit), Math.min(items.size(), page * limit));
        return Res.json(200, Json.of("page", page, "totalPages", pages, "total", items.size(), "items", new ArrayList<>(slice)));
    }

    // sessions

    private static String key(Account a) {
        return a.username.toLowerCase(Locale.ROOT);
    }

    private Account check(Map<String, Object> in) {
        Account a = accounts.get(Json.str(in, "username", "").trim().toLowerCase(Locale.ROOT));
        return a != null && a.password.equals(Json.str(in, "password", "")) ? a : null;
    }

    private static boolean expired(Account a) {
        return !a.role.equalsIgnoreCase("admin") && a.expiresAt <= System.currentTimeMillis();
    }

    private long ttl() {
        return Json.num(Json.obj(data.get("settings")), "sessionHours", 720) * 3_600_000L;
    }

    private List<Session> live(Account a) {
        List<Session> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (now - s.lastActivity > ttl()) {
                ended.put(s.token, "Tu sesión caducó por inactividad");
                it.remove();
            } else if (s.username.equals(key(a))) {
                out.add(s);
            }
        }
        return out;
    }

    private static String token(Req r) {
        for (String part : r.header("Cookie").split(";")) {
            String c = part.trim();
            if (c.startsWith(COOKIE + "=")) return c.substring(COOKIE.length() + 1);
        }
        return null;
    }

    /** The live session of this request (its activity refreshed), or null; an expired account ends its session. */
    private Session session(Req r) {
        String t = token(r);
        Session s = t == null ? null : sessions.get(t);
        if (s == null) return null;
        Account a = accounts.get(s.username);
        live(a);
        if (!sessions.containsKey(t)) return null;
        if (expired(a)) {
            sessions.remove(t);
            ended.put(t, "Tu acceso ha vencido");
            return null;
        }
        s.lastActivity = System.currentTimeMillis();
        return s;
    }

    private String why(Req r) {
        String t = token(r);
        if (t == null) return "No has iniciado sesión";
        return ended.getOrDefault(t, "Tu sesión no es válida. Inicia sesión de nuevo.");
    }

    private static Map<String, Object> user(Account a) {
        return Json.of("username", a.username, "role", a.role, "expiresAt", iso(a.expiresAt));
    }

    private static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    // ------------------------------------------------------------------------------------------------ media.example

    private String signed(String key, int sid) {
        long exp = System.currentTimeMillis() / 1000 + Json.num(Json.obj(data.get("settings")), "linkMinutes", 360) * 60;
        try {
            String path = new URI(null, null, "/media/" + key, null).toASCIIString();
            return "https://media.example" + path + "?exp=" + exp + "&sid=" + sid + "&sig=" + sign(key + "|" + exp + "|" + sid);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private Res media(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/media/")) {
            String key = p.substring(7);
            String exp = r.q.getOrDefault("exp", "0"), sid = r.q.getOrDefault("sid", "");
            boolean ok = MessageDigest.isEqual(sign(key + "|" + exp + "|" + sid).getBytes(StandardCharsets.UTF_8),
                    r.q.getOrDefault("sig", "").getBytes(StandardCharsets.UTF_8));
            if (!ok || Long.parseLong(exp) < System.currentTimeMillis() / 1000) return Res.json(403, Json.of("error", "Enlace vencido o no válido"));
            Map<String, Object> f = files.get(key);
            if (f == null) return notFound();
            synchronized (this) {
                for (Session s : sessions.values()) if (String.valueOf(s.id).equals(sid)) s.lastWatch = System.currentTimeMillis();
            }
            return clip(key, (int) Json.num(f, "seconds", 20));
        }
        if (p.startsWith("/yt/")) {
            String[] seg = p.split("/");
            Map<String, Object> v = seg.length >= 4 ? video(Json.obj(data.get("youtube")), seg[2]) : null;
            if (v == null) return notFound();
            if (Json.bool(v, "live")) return livePlaylist(seg, "/yt/" + seg[2] + "/live", "yt-" + seg[2], 3);
            if (!seg[3].matches("(av360|av144|v720|v360|v144)\\.mp4|a\\.m4a")) return notFound();
            Res res = Res.bytes(seg[3].endsWith("m4a") ? "audio/mp4" : "video/mp4", ytBytes(seg[2], seg[3], (int) Json.num(v, "seconds", 30)));
            res.headers.put("Accept-Ranges", "bytes");
            return res;
        }
        if (p.startsWith("/img/")) {
            boolean known = false;
            for (String c : images()) known |= c.equals("https://media.example" + p);
            return known ? Res.bytes("image/png", made.computeIfAbsent("png" + p, k -> p.startsWith("/img/yt/") ? Media.png(96, 54, p) : Media.png(60, 90, p))) : notFound();
        }
        if (p.equals("/top_vistas.php")) return topViews(r);
        if (p.equals("/portal.php")) {
            Map<String, Object> s = Json.obj(data.get("support"));
            return Res.text(200, "text/html; charset=utf-8", "<!doctype html><html><head><meta charset=\"utf-8\"><title>ZONATV</title></head>"
                    + "<body><h1>Soporte ZONATV</h1><section id=\"contacto\"><h2>Contacto</h2><p>"
                    + Json.str(s, "contact", "") + "</p><p>" + Json.str(s, "hours", "") + "</p></section></body></html>");
        }
        return notFound();
    }

    /** Real bytes for a media key, by its extension; Range and HEAD work on them. */
    private Res clip(String key, int seconds) {
        String ext = key.contains(".") ? key.substring(key.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "mp4";
        int[] yuv = Media.colour(key);
        Res res;
        switch (ext) {
            case "mp3": res = Res.bytes("audio/mpeg", made.computeIfAbsent("mp3" + seconds, k -> Media.mp3(seconds))); break;
            case "m4a": res = Res.bytes("audio/mp4", made.computeIfAbsent("m4a" + seconds, k -> Media.mp4(seconds, 0, 0, 0, yuv, false, true))); break;
            case "ts": res = Res.bytes("video/mp2t", made.computeIfAbsent("ts" + key, k -> Media.ts(0, seconds * Media.FPS, yuv, new int[3]))); break;
            default: res = Res.bytes("video/mp4", made.computeIfAbsent("mp4" + key, k -> Media.mp4(seconds, Media.W, Media.H, Media.GOP, yuv, true, true)));
        }
        res.headers.put("Accept-Ranges", "bytes");
        return res;
    }

    private List<String> images() {
        List<String> out = new ArrayList<>(covers.values());
        for (Map<String, Object> f : files.values()) out.add(Json.str(f, "cover", ""));
        for (Object o : Json.list(data.get("live"))) out.add(Json.str(Json.obj(o), "logo", ""));
        for (Object o : Json.list(Json.obj(data.get("youtube")).get("videos"))) {
            out.add("https://media.example/img/yt/" + Json.obj(o).get("id") + ".png");
        }
        return out;
    }

    private synchronized Res topViews(Req r) {
        Map<String, String> form = new HashMap<>(r.q);
        for (String part : r.body.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) form.put(dec(part.substring(0, eq)), dec(part.substring(eq + 1)));
        }
        String a = form.getOrDefault("a", ""), t = form.getOrDefault("t", "");
        if (!t.equals("MOVIE") && !t.equals("SERIES")) return Res.json(400, Json.of("success", false, "error", "t"));
        if (a.equals("hit") && r.method.equals("POST")) {
            String id = form.getOrDefault("id", "");
            if (!id.matches("[0-9a-f]{40}")) return Res.json(400, Json.of("success", false, "error", "id"));
            top.add(Json.of("t", t, "id", id, "name", form.getOrDefault("name", ""), "time", System.currentTimeMillis()));
            return Res.json(200, Json.of("success", true));
        }
        if (a.equals("top")) {
            long since = System.currentTimeMillis() - Long.parseLong(form.getOrDefault("days", "7")) * 86_400_000L;
            int n = Integer.parseInt(form.getOrDefault("n", "60"));
            Map<String, Map<String, Object>> counts = new LinkedHashMap<>();
            for (Map<String, Object> h : top) {
                if (!t.equals(h.get("t")) || (Long) h.get("time") < since) continue;
                Map<String, Object> c = counts.computeIfAbsent((String) h.get("id"), k -> Json.of("id", k, "name", h.get("name"), "hits", 0L));
                c.put("hits", (Long) c.get("hits") + 1);
            }
            List<Map<String, Object>> list = new ArrayList<>(counts.values());
            list.sort((x, y) -> Long.compare((Long) y.get("hits"), (Long) x.get("hits")));
            return Res.json(200, Json.of("top", new ArrayList<>(list.subList(0, Math.min(n, list.size())))));
        }
        return Res.json(400, Json.of("success", false, "error", "a"));
    }

    // ------------------------------------------------------------------------------------------------ updates.example

    private Res updates(Req r) {
        Map<String, Object> u = Json.obj(data.get("update"));
        String file = Json.str(u, "file", "");
        if (r.path.equals("/update.php")) {
            long installed = Json.num(new HashMap<>(r.q), "installed", 0);
            long version = Json.num(u, "version", 0);
            return Res.text(200, "text/html; charset=utf-8", "<!doctype html><html><head><meta charset=\"utf-8\"><title>ZONATV</title>"
                    + "</head><body><h2 class=\"version\">Nueva versión " + version + "</h2><p>Instalada: " + installed + "</p>"
                    + "<p class=\"notes\">" + Json.str(u, "notes", "") + "</p><a class=\"btn\" href=\"/files/" + file
                    + "\">Descargar actualización</a></body></html>");
        }
        if (r.path.equals("/files/" + file)) {
            Res res = Res.bytes("application/vnd.android.package-archive", made.computeIfAbsent("apk" + file,
                    k -> Media.zip("README.txt", "Paquete de prueba del servidor local; no es una app firmada.")));
            res.headers.put("Accept-Ranges", "bytes");
            return res;
        }
        return notFound();
    }

    // ------------------------------------------------------------------------------------------------ TMDB

    private Res tmdb(Req r) {
        if (!r.path.startsWith("/3/search/")) return notFound();
        // Any non-empty api_key is accepted here. TMDB itself answers 401 with status_code 7 for a
        // key it does not recognise, not only for a missing one.
        if (r.q.getOrDefault("api_key", "").isEmpty()) {
            return Res.json(401, Json.of("status_code", 7, "status_message", "Invalid API key: You must be granted a valid key.", "success", false));
        }
        String type = r.path.substring("/3/search/".length());
        String query = norm(r.q.getOrDefault("query", ""));
        List<Object> results = new ArrayList<>();
        for (Object o : Json.list(data.get("tmdb"))) {
            Map<String, Object> m = Json.obj(o);
            String title = norm(Json.str(m, "title", ""));
            // A title is kept when either normalized string contains the other, and results come
            // in the order of data.json. TMDB's search instead ranks its matches.
            if (!query.isEmpty() && type.equals(Json.str(m, "type", "")) && (title.contains(query) || query.contains(title))) {
                results.add(Json.of("id", m.get("id"), type.equals("tv") ? "name" : "title", m.get("title"), "poster_path",
                        m.get("poster_path"), "backdrop_path", m.get("backdrop_path"), "overview", m.get("overview")));
            }
        }
        // The answer is always a single page holding every match, and any page parameter is
        // ignored. TMDB pages its search results twenty at a time and honours the page parameter.
        return Res.json(200, Json.of("page", 1, "results", results, "total_pages", 1, "total_results", results.size()));
    }

    private Res tmdbImage(Req r) {
        String p = r.path;
        if (!p.startsWith("/t/p/")) return notFound();
        // The size segment after /t/p/ (such as w500 or original) is skipped. Every known file
        // therefore gets the same 60 by 90 PNG, whereas TMDB serves the image scaled to the named
        // size and in its own format.
        String file = p.substring(p.indexOf('/', 5));
        for (Object o : Json.list(data.get("tmdb"))) {
            Map<String, Object> m = Json.obj(o);
            if (file.equals(m.get("poster_path")) || file.equals(m.get("backdrop_path"))) {
                return Res.bytes("image/png", made.computeIfAbsent("png" + p, k -> Media.png(60, 90, file)));
            }
        }
        return notFound();
    }

    // ------------------------------------------------------------------------------------------------ iptv.example:8080

    private Res iptv(Req r) {
        Account a;
        if (r.path.equals("/player_api.php")) {
            a = line(r.q.get("username"), r.q.get("password"));
            if (a == null) return Res.json(200, Json.of("user_info", Json.of("auth", 0)));
            // the panel's VOD list (ZonaMoviesActivity ranks by "added"); other lists are empty here
            if ("get_vod_streams".equals(r.q.get("action"))) return Res.json(200, Json.list(data.get("vod")));
            if (r.q.containsKey("action")) return Res.json(200, new ArrayList<>());
            long now = System.currentTimeMillis();
            return Res.json(200, Json.of("user_info", Json.of("username", a.iptvUser, "password", a.iptvPass, "message", "",
                    "auth", 1, "status", expired(a) ? "Expired" : "Active", "exp_date", String.valueOf(a.expiresAt / 1000),
                    "is_trial", "0", "active_cons", String.valueOf(streams(a)), "max_connections", String.valueOf(a.maxSessions),
                    "allowed_output_formats", List.of("m3u8", "ts")), "server_info", Json.of("url", "iptv.example", "port", "8080",
                    "server_protocol", "http", "timezone", "UTC", "timestamp_now", now / 1000)));
        }
        String[] seg = r.path.split("/");
        // /live/<user>/<pass>/<id>.m3u8, /live/<user>/<pass>/<id>/<n>.ts, /live/<user>/<pass>/<id>.ts
        if (seg.length < 5 || !seg[1].equals("live")) return notFound();
        a = line(seg[2], seg[3]);
        if (a == null || expired(a)) return Res.text(403, "text/plain", "Acceso denegado");
        String id = seg[4].replaceAll("\\..*$", "");
        boolean known = false;
        for (Object o : Json.list(data.get("live"))) known |= id.equals(String.valueOf(Json.num(Json.obj(o), "id", -1)));
        if (!known) return notFound();
        synchronized (this) {
            iptvStreams.put(key(a) + "/" + id, System.currentTimeMillis());
        }
        int[] yuv = Media.colour("live-" + id);
        String base = "/live/" + seg[2] + "/" + seg[3] + "/" + id;
        if (seg.length == 5 && seg[4].endsWith(".m3u8")) return livePlaylist(seg, base, "live-" + id, 4);
        if (seg.length == 5 && seg[4].endsWith(".ts")) {
            return Res.bytes("video/mp2t", made.computeIfAbsent("live" + id, k -> Media.ts(0, 20 * Media.FPS, yuv, new int[3])));
        }
        if (seg.length == 6) return livePlaylist(seg, base, "live-" + id, 4);
        return notFound();
    }

    /** A live HLS stream: "<base>.m3u8" names the last three two-second segments by time, "<base>/<n>.ts" is one of them. */
    private Res livePlaylist(String[] seg, String base, String seed, int at) {
        if (seg.length == at + 1 && seg[at].endsWith(".m3u8")) {
            double secs = (double) Media.GOP / Media.FPS;
            long last = (System.currentTimeMillis() - startedAt) / (long) (secs * 1000) + 3;
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(secs)
                    + "\n#EXT-X-MEDIA-SEQUENCE:" + (last - 2) + "\n");
            for (long n = last - 2; n <= last; n++) b.append("#EXTINF:").append(secs).append(",\n").append(base).append('/').append(n).append(".ts\n");
            return Res.text(200, "application/vnd.apple.mpegurl", b.toString());
        }
        if (seg.length == at + 2 && seg[at + 1].matches("\\d+\\.ts")) {
            return Res.bytes("video/mp2t", Media.segment(Long.parseLong(seg[at + 1].replace(".ts", "")), Media.colour(seed)));
        }
        return notFound();
    }

    private synchronized Account line(String user, String pass) {
        for (Account a : accounts.values()) {
            if (a.iptvUser.equals(user) && a.iptvPass.equals(pass)) return a;
        }
        return null;
    }

    /** Channels of this line fetched in the last 30 s. */
    private synchronized int streams(Account a) {
        int n = 0;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> e : iptvStreams.entrySet()) {
            if (e.getKey().startsWith(key(a) + "/") && now - e.getValue() < 30_000) n++;
        }
        return n;
    }

    // ------------------------------------------------------------------------------------------------ www.youtube.com

    // The video-extractor stand-in asks here: /extractor/search, /stream, /playlist, /channel (see its StreamingService).

    private Res youtube(Req r) {
        Map<String, Object> yt = Json.obj(data.get("youtube"));
        String url = r.q.getOrDefault("url", "");
        switch (r.path) {
            case "/extractor/search": {
                boolean music = r.q.getOrDefault("filter", "").contains("music_songs");
                boolean liveOnly = r.q.getOrDefault("sp", "").equals("EgJAAQ==");
                List<String> words = new ArrayList<>();
                for (String w : norm(r.q.getOrDefault("q", "")).split("[^a-z0-9]+")) if (!w.isEmpty()) words.add(w);
                List<Object> items = new ArrayList<>();
                for (Object o : Json.list(yt.get("videos"))) {
                    Map<String, Object> v = Json.obj(o);
                    if (words.isEmpty() || (music && !Json.bool(v, "music")) || (liveOnly && !Json.bool(v, "live"))) continue;
                    List<String> own = List.of(norm(Json.str(v, "name", "") + " " + channelName(yt, v) + " "
                            + String.join(" ", Json.list(v.get("tags")).toArray(new String[0]))).split("[^a-z0-9]+"));
                    boolean all = true;
                    for (String w : words) all &= own.stream().anyMatch(x -> x.startsWith(w));
                    if (all) items.add(item(yt, v));
                }
                return Res.json(200, Json.of("relatedItems", items, "nextPage", null));
            }
            case "/extractor/stream": {
                Map<String, Object> v = video(yt, query(url).get("v"));
                if (v == null) return Res.json(404, Json.of("error", "Este video no está disponible"));
                String id = Json.str(v, "id", "");
                int seconds = (int) Json.num(v, "seconds", 30);
                boolean live = Json.bool(v, "live");
                Map<String, Object> out = item(yt, v);
                out.remove("type");
                out.put("id", id);
                out.put("hlsUrl", live ? "https://media.example/yt/" + id + "/live.m3u8" : "");
                out.put("dashMpdUrl", "");
                List<Object> muxed = new ArrayList<>(), videoOnly = new ArrayList<>(), audio = new ArrayList<>();
                if (!live) {
                    for (int h : new int[] {360, 144}) muxed.add(ytStream(id, "av" + h + ".mp4", seconds, h, false));
                    for (int h : new int[] {720, 360, 144}) videoOnly.add(ytStream(id, "v" + h + ".mp4", seconds, h, true));
                    audio.add(ytStream(id, "a.m4a", seconds, 0, true));
                }
                out.put("videoStreams", muxed);
                out.put("videoOnlyStreams", videoOnly);
                out.put("audioStreams", audio);
                List<Object> related = new ArrayList<>();
                for (Object o : Json.list(yt.get("videos"))) {
                    Map<String, Object> w = Json.obj(o);
                    boolean near = Json.str(w, "channel", "").equals(Json.str(v, "channel", ""))
                            || !java.util.Collections.disjoint(Json.list(w.get("tags")), Json.list(v.get("tags")));
                    if (w != v && near && !Json.bool(w, "live") && related.size() < 8) related.add(item(yt, w));
                }
                out.put("relatedItems", related);
                return Res.json(200, out);
            }
            case "/extractor/playlist": {
                String list = query(url).getOrDefault("list", "");
                Map<String, Object> pl = null;
                List<Object> ids = new ArrayList<>();
                if (list.startsWith("UU")) {
                    Map<String, Object> c = channel(yt, "UC" + list.substring(2));
                    if (c != null) {
                        pl = Json.of("name", "Uploads from " + c.get("name"), "channel", c.get("id"));
                        List<Map<String, Object>> own = new ArrayList<>();
                        for (Object o : Json.list(yt.get("videos"))) {
                            if (c.get("id").equals(Json.obj(o).get("channel"))) own.add(Json.obj(o));
                        }
                        own.sort((x, y) -> Json.str(y, "uploadDate", "").compareTo(Json.str(x, "uploadDate", "")));
                        for (Map<String, Object> o : own) ids.add(o.get("id"));
                    }
                }
                for (Object o : Json.list(yt.get("playlists"))) {
                    if (list.equals(Json.obj(o).get("id"))) {
                        pl = Json.obj(o);
                        ids = Json.list(pl.get("videos"));
                    }
                }
                if (pl == null) return Res.json(404, Json.of("error", "Esta lista no existe o es privada"));
                int size = (int) Json.num(yt, "pageSize", 4);
                int from = (int) Json.num(new HashMap<>(r.q), "page", 0);
                List<Object> items = new ArrayList<>();
                for (int k = from; k < Math.min(ids.size(), from + size); k++) items.add(item(yt, video(yt, String.valueOf(ids.get(k)))));
                Map<String, Object> c = channel(yt, Json.str(pl, "channel", ""));
                return Res.json(200, Json.of("id", list, "url", "https://www.youtube.com/playlist?list=" + list, "name", pl.get("name"),
                        "uploaderName", c == null ? null : c.get("name"), "relatedItems", items, "nextPage",
                        from + size < ids.size() ? String.valueOf(from + size) : null));
            }
            case "/extractor/channel": {
                String path = URI.create(url).getPath();
                String name = path.replaceFirst("^/(channel/|c/|user/|@)?", "").replaceAll("/.*$", "");
                Map<String, Object> c = channel(yt, name);
                if (c == null) return Res.json(404, Json.of("error", "Este canal no existe"));
                return Res.json(200, Json.of("id", c.get("id"), "url", "https://www.youtube.com/channel/" + c.get("id"), "name", c.get("name")));
            }
            default:
                return notFound();
        }
    }

    private static Map<String, Object> video(Map<String, Object> yt, String id) {
        for (Object o : Json.list(yt.get("videos"))) if (Json.obj(o).get("id").equals(id)) return Json.obj(o);
        return null;
    }

    /** A channel by id or by handle (any case). */
    private static Map<String, Object> channel(Map<String, Object> yt, String idOrHandle) {
        for (Object o : Json.list(yt.get("channels"))) {
            Map<String, Object> c = Json.obj(o);
            if (idOrHandle.equals(c.get("id")) || idOrHandle.equalsIgnoreCase(Json.str(c, "handle", ""))) return c;
        }
        return null;
    }

    private static String channelName(Map<String, Object> yt, Map<String, Object> v) {
        Map<String, Object> c = channel(yt, Json.str(v, "channel", ""));
        return c == null ? "" : Json.str(c, "name", "");
    }

    private static Map<String, Object> item(Map<String, Object> yt, Map<String, Object> v) {
        String id = Json.str(v, "id", "");
        boolean live = Json.bool(v, "live");
        String thumb = "https://media.example/img/yt/" + id + ".png";
        Map<String, Object> out = Json.of("type", "stream", "url", "https://www.youtube.com/watch?v=" + id, "name", v.get("name"),
                "uploaderName", channelName(yt, v), "uploaderUrl", "https://www.youtube.com/channel/" + v.get("channel"),
                "thumbnails", List.of(Json.of("url", thumb, "height", 54, "width", 96)),
                "duration", live ? -1 : Json.num(v, "seconds", 30), "viewCount", Json.num(v, "views", -1),
                "streamType", live ? "LIVE_STREAM" : "VIDEO_STREAM");
        if (v.containsKey("uploadDate")) out.put("uploadDate", v.get("uploadDate"));
        return out;
    }

    /** One stream of a video, with the size of its bytes (as "clen" for the adaptive ones). */
    private Map<String, Object> ytStream(String id, String file, int seconds, int height, boolean adaptive) {
        int len = ytBytes(id, file, seconds).length;
        String url = "https://media.example/yt/" + id + "/" + file + (adaptive ? "?clen=" + len : "");
        long bitrate = len * 8L / Math.max(1, seconds);
        if (height == 0) {
            return Json.of("url", url, "format", "M4A", "codec", "mp4a.6B", "bitrate", bitrate, "averageBitrate", bitrate);
        }
        int width = height * 16 / 9 / 16 * 16;
        return Json.of("url", url, "format", "MPEG_4", "codec", String.format("avc1.42C0%02X", Media.level(width, height)),
                "bitrate", bitrate, "height", height, "width", width, "fps", Media.FPS);
    }

    private byte[] ytBytes(String id, String file, int seconds) {
        return made.computeIfAbsent("yt/" + id + "/" + file, k -> {
            if (file.equals("a.m4a")) return Media.mp4(seconds, 0, 0, 0, null, false, true);
            int h = Integer.parseInt(file.replaceAll("\\..*$|\\D", ""));
            int w = h * 16 / 9 / 16 * 16;
            return Media.mp4(seconds, w, h, seconds * Media.FPS, Media.colour(id), true, file.startsWith("av"));
        });
    }

    private static Map<String, String> query(String url) {
        Map<String, String> q = new HashMap<>();
        String raw = URI.create(url).getRawQuery();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) q.put(dec(part.substring(0, eq)), dec(part.substring(eq + 1)));
            }
        }
        return q;
    }

    // ------------------------------------------------------------------------------------------------ small helpers

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        new SecureRandom().nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    static String sha1(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
