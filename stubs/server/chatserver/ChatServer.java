// Chat server stand-in: a small HTTP(S) server on 127.0.0.1 that answers the pod and key-manager endpoints the app calls.
package chatserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start(int)} (or {@code main}, whose arguments are the port and optionally "https"); give
 * {@link #url()} as the pod at sign-in. Users come from stubs/server/users.json (system property chatserver.users).
 */
public final class ChatServer {
    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    static final String STORE_PASSWORD = "changeit";
    private static final Map<String, String> SENT_CODES = new HashMap<>();
    private static final Map<String, String> SENT_MAILS = new HashMap<>();
    private static Path trustStore;

    final Store store;
    private final HttpServer http;
    private final boolean https;
    private final PodApi pod;
    private final KeyManagerApi keyManager;

    private ChatServer(String host, int port, boolean https, Path seed) throws IOException {
        this.https = https;
        store = Seed.load(seed);
        pod = new PodApi(store);
        keyManager = new KeyManagerApi(store);
        InetSocketAddress address = new InetSocketAddress(host, port);
        if (https) {
            HttpsServer server = HttpsServer.create(address, 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            http = server;
        } else {
            http = HttpServer.create(address, 0);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        try {
            store.realTime.pubNub = new PubNubServer(sslContext());
        } catch (IOException e) {
            System.out.println("Chat server stand-in: no PubNub stand-in on " + PubNubServer.HOST + ":443 (" + e + ")");
        }
    }

    public static ChatServer start(int port) throws IOException {
        return start(port, false);
    }

    public static ChatServer start(int port, boolean https) throws IOException {
        return start("127.0.0.1", port, https);
    }

    /** On another loopback address, e.g. as a cloud pod: start("127.0.0.3", 443, true), its name mapped to that address. */
    public static ChatServer start(String address, int port, boolean https) throws IOException {
        return new ChatServer(address, port, https, Paths.get(System.getProperty("chatserver.users", "stubs/server/users.json")));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        ChatServer server = start(port, args.length > 1 && args[1].equalsIgnoreCase("https"));
        System.out.println("Chat server stand-in listening on " + server.url()
                + (server.https ? " (trust store " + trustStore + ", password " + STORE_PASSWORD + ")" : ""));
    }

    public String url() {
        return (https ? "https" : "http") + "://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        if (store.realTime.pubNub != null) {
            store.realTime.pubNub.stop();
        }
    }

    /** The last sign-in code "sent by SMS" to a phone number (what a user would read on the phone). */
    public static synchronized String lastCode(String phone) {
        return SENT_CODES.get(phone);
    }

    /** The pod administrator's setting of a pod feature (such as "feature-bookmarks-enabled"), handed out with the entitlements. */
    public void podSetting(String name, Object value) {
        synchronized (store) {
            store.podSettings.put(name, value);
        }
    }

    /** The pod's operator takes it down for maintenance (every call answers 503) or brings it back. */
    public void outage(boolean down) {
        synchronized (store) {
            store.outage = down;
        }
    }

    /** The pod ends the user's sessions (as when they expire): each call that the app makes with one answers 401. */
    public void endSessions(String user) {
        synchronized (store) {
            long id = store.userByName(user).id;
            store.podSessions.values().removeIf(s -> s.user == id);
            store.keyManagerSessions.values().removeIf(s -> s.user == id);
            store.accessTokens.values().removeIf(u -> u == id);
        }
    }

    /** What another of the user's clients reads of the user's settings: the app settings by scope, and "dnd" (do-not-disturb). */
    public Map<String, Object> settings(String user) {
        synchronized (store) {
            Store.User u = store.userByName(user);
            Map<String, Object> all = new LinkedHashMap<>(u.settings);
            all.put("dnd", new LinkedHashMap<>(u.dnd));
            return all;
        }
    }

    /** An owner's client: renames a room (what its room settings send). */
    public void rename(String user, String streamId, String name) {
        synchronized (store) {
            Store.Stream s = store.stream(streamId);
            if (!s.members.get(store.userByName(user).id).owner) {
                throw new IllegalStateException(user + " does not own the room");
            }
            s.name = name;
            store.realTime.stream(s, "UPDATE_ROOM", s.members.keySet());
        }
    }

    /** Another user's client: creates a room, public or private, with the members named; its id. */
    public String room(String creator, String name, boolean publicRoom, String... members) {
        synchronized (store) {
            Store.Stream s = store.newStream(Store.ROOM, store.userByName(creator).id);
            s.name = name;
            s.publicRoom = publicRoom;
            s.discoverable = publicRoom;
            for (String member : members) {
                s.members.putIfAbsent(store.userByName(member).id, new Store.Member(false, s.created));
            }
            return s.id;
        }
    }

    /** A user's profile as another client reads it (names, title, images). */
    public Map<String, Object> person(String user) {
        synchronized (store) {
            return store.person(store.userByName(user));
        }
    }

    /** Another user's client: that user follows another one. */
    public void follow(String user, String other) {
        synchronized (store) {
            store.userByName(user).following.add(store.userByName(other).id);
        }
    }

    /** Another user's client: that user asks another one to connect; the pending request reaches the other one's devices. */
    public void connect(String user, String other) {
        synchronized (store) {
            Store.User from = store.userByName(user), to = store.userByName(other);
            Store.Conn k = new Store.Conn();
            k.from = from.id;
            k.to = to.id;
            k.status = "pending";
            k.updated = store.now();
            store.connections.put(Math.min(k.from, k.to) + ":" + Math.max(k.from, k.to), k);
            store.realTime.connection(k, from, to);
        }
    }

    /** Whom a user follows, by user name (what another client reads). */
    public List<String> following(String user) {
        synchronized (store) {
            List<String> names = new ArrayList<>();
            store.userByName(user).following.forEach(id -> names.add(store.users.get(id).username));
            return names;
        }
    }

    /** The ids of the messages a user has bookmarked (what another of the user's clients reads). */
    public List<String> bookmarks(String user) {
        synchronized (store) {
            return new ArrayList<>(store.userByName(user).bookmarks.keySet());
        }
    }

    /** Another of the user's clients: bookmarks a message, with a note or none. */
    public void bookmark(String user, String messageId, String note) {
        synchronized (store) {
            store.userByName(user).bookmarks.put(store.message(messageId).id, new Object[] {store.now(), note});
        }
    }

    /** Another member's client: the 1:1 chat of two users (started if there is none yet); its id. */
    public String im(String user, String other) {
        synchronized (store) {
            java.util.Set<Long> members = java.util.Set.of(store.userByName(user).id, store.userByName(other).id);
            Store.Stream im = store.streams.values().stream()
                    .filter(s -> Store.IM.equals(s.type) && s.members.keySet().equals(members)).findFirst().orElse(null);
            if (im == null) {
                im = store.newStream(Store.IM, store.userByName(user).id);
                im.members.putIfAbsent(store.userByName(other).id, new Store.Member(false, im.created));
            }
            return im.id;
        }
    }

    /** Another member's client: the conversation's content key (Base64), as the key manager hands it to a member. */
    public String contentKey(String streamId) {
        synchronized (store) {
            return Base64.getEncoder().encodeToString(keyManager.contentKey(store.stream(streamId)));
        }
    }

    /** Another user's client: the pod's public content key (Base64), with which posts are encrypted. */
    public String publicContentKey() {
        return Base64.getEncoder().encodeToString(keyManager.publicContentKey);
    }

    /** Another member's client: sends a message (its payload as the app sends it) to a conversation; the message's id. */
    public String send(String user, String streamId, Map<String, Object> payload) {
        synchronized (store) {
            Store.Msg m = store.addMessage(store.stream(streamId), store.userByName(user).id, new LinkedHashMap<>(payload));
            store.realTime.message(store.stream(streamId), m);
            return m.id;
        }
    }

    /** Another member's client: uploads a file (its bytes encrypted as the app encrypts them) to a conversation; the file as the pod describes it, for a message's attachments. */
    public Map<String, Object> upload(String user, String streamId, String name, String type, byte[] data) {
        synchronized (store) {
            return store.addFile(store.stream(streamId), store.userByName(user).id, name, type, data);
        }
    }

    /** The members of a conversation, by user name (what any member's client lists). */
    public List<String> members(String streamId) {
        synchronized (store) {
            List<String> names = new ArrayList<>();
            store.stream(streamId).members.keySet().forEach(id -> names.add(store.users.get(id).username));
            return names;
        }
    }

    /** A member's reading of a conversation: its messages, oldest first, as the pod hands them out. */
    public List<Map<String, Object>> messages(String user, String streamId) {
        synchronized (store) {
            List<Map<String, Object>> list = new ArrayList<>();
            store.stream(streamId).msgs.forEach(m -> list.add(store.message(m, store.userByName(user).id)));
            return list;
        }
    }

    /** Another of the user's clients: how many of a conversation's messages the user hasn't read, as the pod counts them. */
    public int unread(String user, String streamId) {
        synchronized (store) {
            return store.unread(store.stream(streamId), store.userByName(user).id).size();
        }
    }

    /** Another member's meeting client: starts the conversation's meeting, or joins the one running; the push the pod sends the other members. */
    @SuppressWarnings("unchecked")
    public Map<String, String> meet(String user, String streamId) {
        synchronized (store) {
            Store.Stream s = store.stream(streamId);
            Store.User u = store.userByName(user);
            long id = u.id;
            List<Map<String, Object>> running = store.conferences.computeIfAbsent(s.id, k -> new ArrayList<>());
            if (running.isEmpty()) {
                running.add(Store.map("conferenceId", s.id, "initiator", String.valueOf(id),
                        "conferenceSessionId", Store.token(), "joinedUsers", new ArrayList<Long>()));
            }
            List<Long> joined = (List<Long>) running.get(0).get("joinedUsers");
            if (!joined.contains(id)) {
                joined.add(id);
                store.realTime.meeting(s, u, joined.size() == 1 ? "INITIATE_SCREENSHARING" : "JOIN_SCREENSHARING");
            }
            return Map.of("event", "INITIATE_SCREENSHARING", "threadId", s.id, "requestingUserId", String.valueOf(id),
                    "requestingUserPrettyName", u.prettyName());
        }
    }

    /** The link in the last e-mail sent to an address (what a user would open from the mail). */
    public static synchronized String lastMail(String address) {
        return SENT_MAILS.get(address);
    }

    static synchronized void sendMail(String address, String link) {
        SENT_MAILS.put(address, link);
        System.out.println("Chat server stand-in: mail to " + address + ": " + link);
    }

    /** The pod's forgot-password web page (the pod's, not the app's): mails the user a link that resets the password. */
    public void forgotPassword(String email) {
        synchronized (store) {
            Store.User u = store.userByName(email);
            u.resetPlid = Store.token();
            sendMail(u.email, "symphony://resetPassword?pod=127.0.0.1:" + port() + "&plid=" + u.resetPlid + "&userId=" + u.id);
        }
    }

    static synchronized String sendCode(String phone) {
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        SENT_CODES.put(phone, code);
        System.out.println("Chat server stand-in: code " + code + " sent to " + phone);
        return code;
    }

    /** A PKCS12 file with the self-signed certificate of the https mode; usable as a trust store. */
    public static synchronized Path trustStore() throws IOException {
        // One file per JVM, also where several class loaders (test sandboxes) hold this class.
        if (trustStore == null && System.getProperty("chatserver.trustStore") != null) {
            trustStore = Paths.get(System.getProperty("chatserver.trustStore"));
        }
        if (trustStore == null) {
            Path dir = Files.createTempDirectory("chatserver");
            Path file = dir.resolve("chatserver.p12");
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "chatserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost,dns:ps.pndsn.com,dns:acme.torrotra.com", "-storetype", "PKCS12",
                    "-keystore", file.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed: " + new String(keytool.getInputStream().readAllBytes()));
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            trustStore = file;
            System.setProperty("chatserver.trustStore", file.toString());
        }
        return trustStore;
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(trustStore().toFile())) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The hash the app's sign-in sends: PBKDF2-HMAC-SHA256, 10000 rounds, 256 bits, of the password and Base64 salt. */
    static String passwordHash(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 10000, 256);
            return Base64.getEncoder().encodeToString(
                    SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses JSON; whole numbers come back as Long, so that they go out again as the app sent them. */
    static Object parse(String json) throws IOException {
        return whole(JSON.fromJson(json));
    }

    @SuppressWarnings("unchecked")
    private static Object whole(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && Math.abs((Double) value) < 9.0e15) {
            return ((Double) value).longValue();
        }
        if (value instanceof Map) {
            ((Map<?, Object>) value).replaceAll((k, v) -> whole(v));
        } else if (value instanceof List) {
            ((List<Object>) value).replaceAll(ChatServer::whole);
        }
        return value;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange, https);
        Object result;
        try {
            synchronized (store) {
                if (store.outage) {
                    throw new Fail(503, Store.map("status", "UNAVAILABLE", "message", "The pod is down for maintenance"));
                }
                result = call.path.startsWith(KeyManagerApi.PREFIX) ? keyManager.route(call) : pod.route(call);
                result = result != null ? result : keyManager.keystore(call);
            }
            if (result == null) {
                throw new Fail(404, Store.map("status", "NOT_FOUND", "message", "No such endpoint: " + call.path));
            }
        } catch (Fail fail) {
            call.status = fail.status;
            result = fail.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            call.status = 500;
            result = Store.map("status", "ERROR", "message", String.valueOf(e));
        }
        byte[] out;
        Headers headers = exchange.getResponseHeaders();
        if (result instanceof Call.Raw) {
            out = ((Call.Raw) result).data;
            headers.add("Content-Type", ((Call.Raw) result).type);
        } else {
            out = JSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            headers.add("Content-Type", "application/json; charset=utf-8");
        }
        call.cookies.forEach(cookie -> headers.add("Set-Cookie", cookie));
        if (call.location != null) {
            headers.add("Location", call.location);
        }
        exchange.sendResponseHeaders(call.status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    /** An error answer: the status and the JSON body that the app's code reads. */
    static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** One request and what its answer adds (status, cookies). */
    static final class Call {
        final String method, path, host, contentType;
        final Headers headers;
        final Map<String, String> query;
        final byte[] body;
        int status = 200;
        final List<String> cookies = new ArrayList<>();
        String[] groups;
        String location;
        private Map<String, String> form;
        private Object json;

        static final class Raw {
            final byte[] data;
            final String type;

            Raw(byte[] data, String type) {
                this.data = data;
                this.type = type == null ? "application/octet-stream" : type;
            }
        }

        Call(HttpExchange exchange, boolean https) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            headers = exchange.getRequestHeaders();
            String hostHeader = headers.getFirst("Host");
            host = (https ? "https://" : "http://") + (hostHeader != null ? hostHeader : "127.0.0.1");
            contentType = String.valueOf(headers.getFirst("Content-Type"));
            query = decodeForm(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        /** Whether the request is this method on a path matching the pattern; keeps the decoded groups. */
        boolean on(String verb, String pattern) {
            if (!method.equals(verb)) {
                return false;
            }
            Matcher matcher = Pattern.compile(pattern).matcher(path);
            if (!matcher.matches()) {
                return false;
            }
            groups = new String[matcher.groupCount() + 1];
            for (int i = 1; i <= matcher.groupCount(); i++) {
                String group = matcher.group(i);
                groups[i] = group == null ? null : URLDecoder.decode(group.replace("+", "%2B"), StandardCharsets.UTF_8);
            }
            return true;
        }

        String group(int i) {
            return groups[i];
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String cookie(String name) {
            for (String header : headers.getOrDefault("Cookie", List.of())) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                        return part.substring(eq + 1).trim();
                    }
                }
            }
            return null;
        }

        void setCookie(String name, String value) {
            cookies.add(name + "=" + value + "; Path=/; HttpOnly");
        }

        Map<String, String> form() {
            if (form == null) {
                form = contentType.startsWith("application/x-www-form-urlencoded")
                        ? decodeForm(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
            }
            return form;
        }

        /** A query or form parameter. */
        String param(String name) {
            String value = query.get(name);
            return value != null ? value : form().get(name);
        }

        Object json() {
            if (json == null && body.length > 0) {
                try {
                    json = parse(new String(body, StandardCharsets.UTF_8));
                } catch (IOException | RuntimeException e) {
                    throw new Fail(400, Store.map("status", "BAD_REQUEST", "message", "Malformed JSON"));
                }
            }
            return json;
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> jsonMap() {
            Object value = json();
            return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
        }

        /** The parts of a multipart/form-data body: name to {filename, content type, bytes}. */
        Map<String, Object[]> parts() {
            Map<String, Object[]> parts = new LinkedHashMap<>();
            Matcher boundaryMatch = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (!boundaryMatch.find()) {
                return parts;
            }
            byte[] boundary = ("--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, boundary, 0);
            while (at >= 0) {
                int start = at + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                if (next < 0 || start >= body.length) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(partHeaders);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(partHeaders);
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(partHeaders);
                if (name.find()) {
                    parts.put(name.group(1), new Object[] {file.find() ? file.group(1) : null,
                            type.find() ? type.group(1).trim() : null, data});
                }
                at = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static Map<String, String> decodeForm(String raw) {
            Map<String, String> values = new LinkedHashMap<>();
            if (raw != null && !raw.isEmpty()) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return values;
        }
    }

    /** Reads the seed file: the pod's settings and its users with their passwords. */
    static final class Seed {
        @SuppressWarnings("unchecked")
        static Store load(Path file) throws IOException {
            Map<String, Object> seed = (Map<String, Object>) JSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            Store store = new Store(((Number) seed.getOrDefault("podId", 1)).intValue(),
                    String.valueOf(seed.getOrDefault("podVersion", "1.0.0")),
                    String.valueOf(seed.getOrDefault("androidMinVersion", "1.0.0")));
            for (Map<String, Object> entry : (List<Map<String, Object>>) seed.get("users")) {
                Store.User user = store.addUser((String) entry.get("username"));
                user.email = (String) entry.get("email");
                user.first = (String) entry.getOrDefault("firstName", "");
                user.last = (String) entry.getOrDefault("lastName", "");
                user.company = (String) entry.get("company");
                user.title = (String) entry.get("title");
                user.dept = (String) entry.get("department");
                user.location = (String) entry.get("location");
                user.phone = (String) entry.get("phone");
                user.twoFa = Boolean.TRUE.equals(entry.get("twoFactor")) || user.phone != null;
                user.unverified = Boolean.FALSE.equals(entry.get("emailVerified"));
                user.suspended = Boolean.TRUE.equals(entry.get("suspended"));
                PodApi.setPassword(user, (String) entry.get("password"));
            }
            // Connection requests between seed users: {"from": username, "to": username, "status": "pending"}.
            if (seed.get("connections") instanceof List) {
                for (Map<String, Object> entry : (List<Map<String, Object>>) seed.get("connections")) {
                    Store.Conn k = new Store.Conn();
                    k.from = store.userByName((String) entry.get("from")).id;
                    k.to = store.userByName((String) entry.get("to")).id;
                    k.status = String.valueOf(entry.getOrDefault("status", "pending"));
                    k.updated = store.now();
                    store.connections.put(Math.min(k.from, k.to) + ":" + Math.max(k.from, k.to), k);
                }
            }
            store.startupLegalNotice = (String) seed.get("startupLegalNotice");
            store.ssoRedirectUrl = (String) seed.get("ssoRedirectUrl");
            if (seed.get("profanities") instanceof List) {
                store.profanities.addAll((List<Map<String, Object>>) seed.get("profanities"));
            }
            if (seed.get("blockedFileTypes") instanceof List) {
                store.blockedFileTypes.addAll((List<String>) seed.get("blockedFileTypes"));
            }
            return store;
        }
    }
}
