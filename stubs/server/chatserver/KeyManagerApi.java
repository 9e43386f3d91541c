// Chat server stand-in: the key manager (under /relay) and the pod's keystore, handing out keys wrapped as the app unwraps them.
package chatserver;

import chatserver.ChatServer.Call;
import chatserver.ChatServer.Fail;
import chatserver.Store.Stream;
import chatserver.Store.User;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static chatserver.Store.map;

/**
 * Keys: an RSA pair and an AES account key per user (the account key wrapped with RSA-OAEP, or PKCS#1 for the v1
 * call); an AES content key per conversation, and for the pod a public content key and an entity key; a user-level
 * key per user. Content, public and user-level keys go out wrapped with the user's account key in AES-GCM, as
 * version 4 packaged ciphertexts. Every rotation id is {@link #ROTATION}.
 */
final class KeyManagerApi {
    static final String PREFIX = "/relay";
    /**
     * Only this one rotation exists here, so every key is handed out for rotation 0 and a request
     * for any other rotation finds no key, whereas the real service's start and stop rotation
     * parameters range over keys of several rotations.
     */
    static final long ROTATION = 0;
    private static final Base64.Encoder B64 = Base64.getEncoder();

    private final Store store;
    private final Map<Long, KeyPair> rsaKeys = new HashMap<>();
    private final Map<Long, byte[]> accountKeys = new HashMap<>(), userLevelKeys = new HashMap<>();
    private final Map<String, byte[]> contentKeys = new HashMap<>();
    final byte[] publicContentKey = aesKey(), entityKey = aesKey();

    KeyManagerApi(Store store) {
        this.store = store;
    }

    private static byte[] aesKey() {
        byte[] key = new byte[32];
        Store.RANDOM.nextBytes(key);
        return key;
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        Store.RANDOM.nextBytes(bytes);
        return bytes;
    }

    private KeyPair rsa(User u) {
        return rsaKeys.computeIfAbsent(u.id, id -> {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                return generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der)
                + "\n-----END " + type + "-----\n";
    }

    private byte[] rsaWrap(User u, String transformation) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, rsa(u).getPublic());
            return cipher.doFinal(accountKeys.computeIfAbsent(u.id, id -> aesKey()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A key wrapped with the user's account key: AES-GCM, as a version 4 packaged ciphertext. */
    private Map<String, Object> wrap(User u, byte[] key, String type) {
        try {
            byte[] iv = random(16), aad = random(16);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(accountKeys.computeIfAbsent(u.id, id -> aesKey()), "AES"),
                    new GCMParameterSpec(128, iv));
            cipher.updateAAD(aad);
            byte[] sealed = cipher.doFinal(key);
            int tagStart = sealed.length - 16;
            return map("ver", 4, "tid", store.podId, "rot", ROTATION, "typ", type,
                    "amd", map("alg", "AES-GCM", "iv", B64.encodeToString(iv), "aad", B64.encodeToString(aad),
                            "tag", B64.encodeToString(java.util.Arrays.copyOfRange(sealed, tagStart, sealed.length))),
                    "ct", B64.encodeToString(java.util.Arrays.copyOfRange(sealed, 0, tagStart)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    byte[] contentKey(Stream s) {
        return contentKeys.computeIfAbsent(Store.canon(s.id), id -> aesKey());
    }

    // ---- key manager: sessions and the user's own keys ----

    private Store.Session session(Call c) {
        String key = c.cookie("kmsession");
        Store.Session session = key == null ? null : store.keyManagerSessions.get(key);
        String csrf = c.header("x-km-csrf-token");
        if (session == null || (csrf != null && !csrf.equals(session.csrf))) {
            throw new Fail(401, map("status", "UNAUTHORIZED", "message", "Invalid key manager session"));
        }
        return session;
    }

    private Map<String, Object> newSession(Call c, long user) {
        Store.Session session = new Store.Session(user, Store.token());
        String key = Store.token();
        store.keyManagerSessions.put(key, session);
        c.setCookie("kmsession", key);
        c.setCookie("x-km-csrf-token", session.csrf);
        return map("status", "OK", "message", "Authenticated");
    }

    Object route(Call c) {
        if (c.on("POST", PREFIX + "/salt")) {
            User u = store.userByName(String.valueOf(c.param("userName")));
            if (u == null) {
                throw new Fail(401, map("status", "UNAUTHORIZED", "message", "Unknown user"));
            }
            return map("status", "OK", "salt", u.kmSalt, "userName", u.username);
        }
        if (c.on("POST", PREFIX + "/username_password")) {
            User u = store.userByName(String.valueOf(c.param("userName")));
            if (u == null || !u.kmHash.equals(c.param("hPassword"))) {
                throw new Fail(401, map("status", "UNAUTHORIZED", "message", "Invalid username or password"));
            }
            return newSession(c, u.id);
        }
        if (c.on("POST", PREFIX + "/setsession")) {
            Store.Session pod = store.podSessions.get(String.valueOf(c.param("skey")));
            if (pod == null) {
                throw new Fail(401, map("status", "UNAUTHORIZED", "message", "Invalid pod session"));
            }
            return newSession(c, pod.user);
        }
        if (c.on("POST", PREFIX + "/logout")) {
            session(c);
            store.keyManagerSessions.remove(c.cookie("kmsession"));
            return map("status", "OK");
        }
        User u = store.users.get(session(c).user);
        if (c.on("GET", PREFIX + "/keys/me")) {
            KeyPair pair = rsa(u);
            return map("privateKey", pem("PRIVATE KEY", pair.getPrivate().getEncoded()),
                    "publicKey", pem("PUBLIC KEY", pair.getPublic().getEncoded()));
        }
        if (c.on("GET", PREFIX + "/v2/wak")) {
            return map("waks", List.of(map("ver", 4, "tid", store.podId, "rot", ROTATION, "typ", "wak",
                    "amd", map("alg", "RSA-OAEP"),
                    "ct", B64.encodeToString(rsaWrap(u, "RSA/ECB/OAEPWithSHA-1AndMGF1Padding")))));
        }
        if (c.on("GET", PREFIX + "/keys/([^/]+)/accountKeys")) {
            if (!c.group(1).equals(String.valueOf(u.id))) {
                throw new Fail(403, map("status", "FORBIDDEN", "message", "Only the user's own keys"));
            }
            return map("offset", 0, "totalMatched", 1, "data", List.of(map("rotationId", ROTATION,
                    "wrappedAccountKey", B64.encodeToString(rsaWrap(u, "RSA/ECB/PKCS1Padding")))));
        }
        if (c.on("GET", PREFIX + "/keys/entityKey")) {
            return map("entityKey", B64.encodeToString(entityKey));
        }
        return null;
    }

    // ---- pod keystore: conversation, public and user-level keys ----

    Object keystore(Call c) {
        if (!c.path.startsWith("/keystore/") && !c.path.startsWith("/webcontroller/keystore/")
                && !c.path.startsWith("/client-bff/v1/keys/")) {
            return null;
        }
        User u = server(c);
        if (c.on("POST", "/keystore/v2/wck/search")) {
            return v2(u, requested(c, "streams", "streamId"));
        }
        if (c.on("POST", "/keystore/v1/wrappedContentKeys/search")) {
            return v1(u, requested(c, "data", "threadId"));
        }
        if (c.on("GET", "/keystore/v2/wck") || c.on("GET", "/keystore/v1/wrappedContentKeys")) {
            long start = Long.parseLong(String.valueOf(c.param("startRotationId") == null ? "0" : c.param("startRotationId")));
            String stop = c.param(c.param("endRotationId") != null ? "endRotationId" : "stopRotationId");
            long end = stop == null ? Long.MAX_VALUE : Long.parseLong(stop);
            List<Object[]> ids = new ArrayList<>();
            if (start <= ROTATION && ROTATION <= end) {
                store.streams.values().stream().filter(s -> s.members.containsKey(u.id))
                        .forEach(s -> ids.add(new Object[] {s.id, ROTATION}));
            }
            return c.path.contains("/v2/") ? v2(u, ids) : v1(u, ids);
        }
        if (c.on("GET", "/keystore/v2/wck/public")) {
            return map("userId", String.valueOf(u.id), "wcks", List.of(map("streamId", "public",
                    "streamRotationId", ROTATION, "wck", wrap(u, publicContentKey, "pck"))));
        }
        if (c.on("GET", "/webcontroller/keystore/v1/wrappedContentKeys/public")) {
            return map("offset", 0, "totalMatched", 1, "data", List.of(map("threadId", "public",
                    "rotationId", ROTATION, "wrappedContentKey", wrap(u, publicContentKey, "pck"))));
        }
        if (c.on("GET", "/keystore/v2/wck/userLevel")) {
            return map("userId", String.valueOf(u.id), "wcks", List.of(map("streamId", String.valueOf(u.id),
                    "streamRotationId", ROTATION, "wck", wrap(u, userLevelKeys.computeIfAbsent(u.id, id -> aesKey()), "ulk"))));
        }
        if (c.on("GET", "/client-bff/v1/keys/userLevel")) {
            if (!String.valueOf(ROTATION).equals(c.param("rotationId"))) {
                throw new Fail(404, map("status", "NOT_FOUND", "message", "No user-level key of rotation " + c.param("rotationId")));
            }
            return map("rotationId", ROTATION, "key", wrap(u, userLevelKeys.computeIfAbsent(u.id, id -> aesKey()), "ulk"));
        }
        return null;
    }

    private User server(Call c) {
        Store.Session session = PodApi.podSession(store, c);
        if (session == null) {
            throw new Fail(401, map("status", "UNAUTHORIZED", "message", "Invalid session"));
        }
        return store.users.get(session.user);
    }

    private static List<Object[]> requested(Call c, String list, String idField) {
        List<Object[]> ids = new ArrayList<>();
        Object entries = c.jsonMap().get(list);
        for (Object entry : entries instanceof Collection ? (Collection<?>) entries : List.of()) {
            Map<?, ?> e = (Map<?, ?>) entry;
            Object rotation = e.get("rotationId");
            ids.add(new Object[] {String.valueOf(e.get(idField)), rotation instanceof Number ? ((Number) rotation).longValue() : -1L});
        }
        return ids;
    }

    /** The readable conversations among the requested ones, with their keys of the current rotation. */
    private List<Map<String, Object>> keys(User u, List<Object[]> ids, Function<Object[], Map<String, Object>> missing,
                                           Function<Stream, Map<String, Object>> found) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] id : ids) {
            Stream s = store.stream((String) id[0]);
            if (s != null && store.canRead(s, u.id) && (Long) id[1] == ROTATION) {
                list.add(found.apply(s));
            } else if (missing != null) {
                list.add(missing.apply(id));
            }
        }
        return list;
    }

    private Map<String, Object> v2(User u, List<Object[]> ids) {
        return map("userId", String.valueOf(u.id), "wcks", keys(u, ids, null, s -> map("streamId", s.id,
                "streamRotationId", ROTATION, "wck", wrap(u, contentKey(s), "wck"))));
    }

    private Map<String, Object> v1(User u, List<Object[]> ids) {
        List<Map<String, Object>> data = keys(u, ids,
                id -> map("threadId", id[0], "rotationId", id[1], "errorResponse", "No key for this conversation and rotation"),
                s -> map("threadId", s.id, "rotationId", ROTATION, "wrappedContentKey", wrap(u, contentKey(s), "wck")));
        return map("offset", 0, "totalMatched", data.size(), "data", data);
    }
}
