// Chat server stand-in: the in-memory state (users, conversations, messages, files, sessions) and its JSON views.
package chatserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    static final String IM = "IM", ROOM = "ROOM", POST = "POST";

    final int podId;
    final String podVersion, androidMinVersion;
    String startupLegalNotice, ssoRedirectUrl;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Stream> streams = new LinkedHashMap<>();
    final Map<String, Msg> messages = new HashMap<>();
    final Map<String, FileRec> files = new HashMap<>();
    final Map<String, Session> podSessions = new HashMap<>(), keyManagerSessions = new HashMap<>();
    final Map<String, Long> accessTokens = new HashMap<>();
    final Map<String, Conn> connections = new LinkedHashMap<>();
    final List<Map<String, Object>> profanities = new ArrayList<>();
    /** The pod's file-type policy: extensions (lower case) whose uploads it refuses. */
    final Set<String> blockedFileTypes = new HashSet<>();
    final Map<String, List<Map<String, Object>>> conferences = new HashMap<>();
    final Map<String, Object> podSettings = new LinkedHashMap<>();
    /** Events and pushes of the state's changes. */
    final RealTime realTime = new RealTime(this);
    /** Down for maintenance: every call answers 503. */
    boolean outage;
    private long nextUser = 1, lastTime;

    Store(int podId, String podVersion, String androidMinVersion) {
        this.podId = podId;
        this.podVersion = podVersion;
        this.androidMinVersion = androidMinVersion;
    }

    static final class User {
        long id;
        String username, email, first = "", last = "", company, title, dept, location, phone, network;
        String salt, hash, kmSalt, kmHash, wall, pendingCode, pendingPhone, resetPlid, verifyToken;
        boolean twoFa, external, unverified, acknowledgedNotice, suspended;
        final Set<Long> following = new LinkedHashSet<>();
        final Map<String, Object[]> bookmarks = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> settings = new HashMap<>();
        final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
        Map<String, Object> dnd = new LinkedHashMap<>();
        final Map<String, Object> images = new LinkedHashMap<>();
        final List<String> advisors = new ArrayList<>();

        String prettyName() {
            String name = (first + " " + last).trim();
            return name.isEmpty() ? username : name;
        }
    }

    static final class Stream {
        String id, type, name = "", description = "", pinned, network;
        long created, creator, rotation;
        boolean publicRoom, readOnly, copyDisabled, discoverable, memberAddUser = true, crossPod, active = true;
        final Map<Long, Member> members = new LinkedHashMap<>();
        final Set<Long> requested = new LinkedHashSet<>();
        final List<Msg> msgs = new ArrayList<>();

        long lastActivity() {
            return msgs.isEmpty() ? created : msgs.get(msgs.size() - 1).date;
        }
    }

    static final class Member {
        boolean owner, hidden, muted;
        final long joined;

        Member(boolean owner, long joined) {
            this.owner = owner;
            this.joined = joined;
        }
    }

    static final class Msg {
        String id, thread, hash;
        long date, from, suppressedAt;
        boolean suppressed;
        Map<String, Object> body;
        final Map<Long, Long> read = new HashMap<>(), delivered = new HashMap<>();
        final Set<Long> likes = new HashSet<>();
        int shares;
    }

    static final class FileRec {
        byte[] data;
        String type, name, stream;
        long creator, date;
    }

    static final class Session {
        final long user;
        final String csrf;

        Session(long user, String csrf) {
            this.user = user;
            this.csrf = csrf;
        }
    }

    static final class Conn {
        long from, to, updated;
        String status;
    }

    // ---- ids, time ----

    synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    /** A stream, message or file id: the Base64 of 16 random bytes, chosen free of '+' and '/'. */
    static String newId() {
        while (true) {
            byte[] bytes = new byte[16];
            RANDOM.nextBytes(bytes);
            String id = Base64.getEncoder().encodeToString(bytes);
            if (id.indexOf('+') < 0 && id.indexOf('/') < 0) {
                return id;
            }
        }
    }

    static String token() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** The same key for an id in its plain, URL-safe or unpadded form. */
    static String canon(String id) {
        if (id == null) {
            return null;
        }
        String s = id.trim().replace('-', '+').replace('_', '/').replace(' ', '+');
        while (s.endsWith("=")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    Stream stream(String raw) {
        if (raw == null) {
            return null;
        }
        Stream s = streams.get(canon(raw));
        if (s == null) {
            try {
                s = streams.get(canon(new String(Base64.getDecoder().decode(canon(raw)), StandardCharsets.UTF_8)));
            } catch (IllegalArgumentException ignored) {
                // not a Base64 wrapped id
            }
        }
        return s;
    }

    Msg message(String raw) {
        return raw == null ? null : messages.get(canon(raw));
    }

    User user(Object id) {
        if (id == null) {
            return null;
        }
        try {
            return users.get(id instanceof Number ? ((Number) id).longValue() : Long.parseLong(id.toString().trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    User userByName(String name) {
        for (User u : users.values()) {
            if (!u.external && (name.equalsIgnoreCase(u.username) || name.equalsIgnoreCase(u.email))) {
                return u;
            }
        }
        return null;
    }

    User addUser(String username) {
        User u = new User();
        u.id = ((long) podId << 36) | nextUser++;
        u.username = username;
        users.put(u.id, u);
        Stream wall = newStream(POST, u.id);
        wall.publicRoom = true;
        wall.name = username;
        u.wall = wall.id;
        return u;
    }

    Stream newStream(String type, long creator) {
        Stream s = new Stream();
        s.id = newId();
        s.type = type;
        s.created = now();
        s.creator = creator;
        s.members.put(creator, new Member(!IM.equals(type), s.created));
        streams.put(canon(s.id), s);
        return s;
    }

    /** A file that a member uploads to a conversation (its bytes as the member's client encrypted them); the pod's description of it. */
    Map<String, Object> addFile(Stream s, long creator, String name, String type, byte[] data) {
        FileRec rec = new FileRec();
        rec.data = data;
        rec.name = name;
        rec.type = type;
        rec.creator = creator;
        rec.date = now();
        rec.stream = s.id;
        String id = newId();
        files.put(canon(id), rec);
        return map("fileId", id, "name", name, "sizeInBytes", data.length, "contentType", type,
                "creatorId", creator, "streamId", s.id, "date", rec.date, "encrypted", true, "images", Map.of());
    }

    Msg addMessage(Stream s, long from, Map<String, Object> body) {
        Msg m = new Msg();
        m.id = newId();
        m.thread = s.id;
        m.from = from;
        m.date = now();
        m.hash = token();
        m.body = body;
        s.msgs.add(m);
        messages.put(canon(m.id), m);
        if (IM.equals(s.type)) {
            s.members.values().forEach(member -> member.hidden = false);
        }
        return m;
    }

    /** Who may read a stream: its members, and everybody for public rooms and walls. */
    boolean canRead(Stream s, long viewer) {
        return s.members.containsKey(viewer) || POST.equals(s.type) || (ROOM.equals(s.type) && s.publicRoom);
    }

    String connectionStatus(long viewer, long other) {
        Conn c = connections.get(Math.min(viewer, other) + ":" + Math.max(viewer, other));
        if (c == null) {
            return null;
        }
        if (c.status.equals("pending")) {
            return c.from == viewer ? "pending_outgoing" : "pending_incoming";
        }
        return c.status;
    }

    // ---- JSON views ----

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                m.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return m;
    }

    Map<String, Object> person(User u) {
        return map("id", u.id, "username", u.username, "screenName", u.username, "prettyName", u.prettyName(),
                "firstName", u.first, "surname", u.last, "emailAddress", u.email, "company", u.company,
                "companyName", u.company, "title", u.title, "deptName", u.dept, "location", u.location,
                "mobileNumber", u.phone, "images", u.images, "active", true, "isCrossPodUser", false,
                "accountType", "NORMAL", "userType", u.external ? "FEDERATED" : "lc", "myCurrentThreadId", u.wall,
                "entitlement", List.of(map("name", "postReadEnabled", "value", true),
                        map("name", "postWriteEnabled", "value", true), map("name", "canUpdateAvatar", "value", true),
                        map("name", "canFetchMeetingLinks", "value", true)));
    }

    Map<String, Object> userEntry(User u, long viewer) {
        long followers = users.values().stream().filter(o -> o.following.contains(u.id)).count();
        return map("connectionStatus", connectionStatus(viewer, u.id), "person", person(u),
                "followerCount", followers, "activeFollowerCount", followers, "followeeCount", u.following.size());
    }

    Map<String, Object> sender(long id) {
        User u = users.get(id);
        return u == null ? map("id", id) : map("id", u.id, "prettyName", u.prettyName(), "firstName", u.first,
                "surName", u.last, "emailAddress", u.email, "username", u.username, "company", u.company,
                "images", u.images, "userType", "lc");
    }

    private Map<String, Object> rotation(Stream s) {
        return map("acceptedRotationId", s.rotation);
    }

    Map<String, Object> imView(Stream s, long viewer) {
        Member me = s.members.get(viewer);
        List<Long> ids = new ArrayList<>(s.members.keySet());
        return map("threadId", s.id, "creationDate", s.created, "userIds", ids,
                "userPrettyNames", ids.stream().map(id -> users.get(id).prettyName()).collect(Collectors.toList()),
                "active", s.active, "crossPod", s.crossPod, "sendMessageDisabled", false,
                "muteStream", me != null && me.muted, "isHidden", me != null && me.hidden,
                "cryptoRotationInfo", rotation(s), "creator", String.valueOf(s.creator), "pinnedMessageId", s.pinned);
    }

    Map<String, Object> roomView(Stream s, long viewer) {
        Member me = s.members.get(viewer);
        List<Map<String, Object>> membership = new ArrayList<>();
        s.members.forEach((id, member) -> {
            User u = users.get(id);
            membership.add(map("userId", id, "prettyName", u.prettyName(), "title", u.title, "company", u.company,
                    "images", u.images, "owner", member.owner, "isCrossPodUser", false));
        });
        return map("threadId", s.id, "id", s.id, "name", s.name, "description", s.description,
                "creationDate", s.created, "memberCount", s.members.size(), "userIsOwner", me != null && me.owner,
                "publicRoom", s.publicRoom, "copyDisabled", s.copyDisabled, "discoverable", s.discoverable,
                "crossPodRoom", s.crossPod, "crossPod", s.crossPod, "memberAddUserEnabled", s.memberAddUser,
                "multiLateralRoom", false, "readOnly", s.readOnly, "active", s.active,
                "requested", s.requested.contains(viewer), "muteStream", me != null && me.muted,
                "scheduledMeeting", false, "cryptoRotationInfo", rotation(s),
                "userJoinDate", me != null ? me.joined : s.created, "hidden", me != null && me.hidden,
                "simplified", false, "creator", String.valueOf(s.creator), "pinnedMessageId", s.pinned,
                "federatedChannels", s.network == null ? null : List.of(s.network), "membership", membership,
                "roomType", "CHATROOM");
    }

    /** One item of the conversation list, as both the list and its Moshi model read it. */
    Map<String, Object> conversation(Stream s, long viewer) {
        Msg last = null;
        for (int i = s.msgs.size() - 1; i >= 0 && last == null; i--) {
            if (!s.msgs.get(i).suppressed) {
                last = s.msgs.get(i);
            }
        }
        boolean im = IM.equals(s.type);
        return map("type", im ? "im" : "room", "threadId", s.id, "creationTime", s.created,
                im ? "instantChatView" : "roomView", im ? imView(s, viewer) : roomView(s, viewer),
                "lastSocialMessage", last == null ? null : message(last, viewer),
                "lastSocialMessageTime", last == null ? null : last.date,
                "clientLastReadTime", lastRead(s, viewer),
                "messageDeliveryStatus", last == null ? null : deliveryStatus(last, viewer));
    }

    long lastRead(Stream s, long viewer) {
        long t = 0;
        for (Msg m : s.msgs) {
            if (m.from == viewer || m.read.containsKey(viewer)) {
                t = Math.max(t, m.date);
            }
        }
        return t;
    }

    List<Msg> unread(Stream s, long viewer) {
        Member me = s.members.get(viewer);
        List<Msg> list = new ArrayList<>();
        for (Msg m : s.msgs) {
            if (m.from != viewer && !m.suppressed && !m.read.containsKey(viewer) && (me == null || m.date >= me.joined)) {
                list.add(m);
            }
        }
        return list;
    }

    static boolean mentions(Msg m, long user) {
        Object entities = m.body.get("entities");
        if (entities instanceof Map && ((Map<?, ?>) entities).get("userMentions") instanceof List) {
            for (Object mention : (List<?>) ((Map<?, ?>) entities).get("userMentions")) {
                if (mention instanceof Map && String.valueOf(user).equals(num(((Map<?, ?>) mention).get("id")))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a user's signal (or the Following or Mentions filter) selects a message: posts and public-room messages by followed authors, keywords (their encrypted tags) or mentions. */
    boolean selects(User u, String filterId, Msg m) {
        Stream s = stream(m.thread);
        if (!canRead(s, u.id) || IM.equals(s.type) || m.suppressed) {
            return false;
        }
        if (filterId.equals("mentions-" + u.id)) {
            return mentions(m, u.id);
        }
        Set<String> authors = new HashSet<>(), keywords = new HashSet<>();
        boolean all = false;
        if (filterId.equals("following-" + u.id)) {
            u.following.forEach(id -> authors.add(String.valueOf(id)));
        } else {
            Map<?, ?> group = (Map<?, ?>) u.channels.get(filterId).getOrDefault("ruleGroup", Map.of());
            all = "ALL".equals(group.get("operator"));
            for (Object rule : group.get("rules") instanceof List ? (List<?>) group.get("rules") : List.of()) {
                Map<?, ?> r = (Map<?, ?>) rule;
                if ("USER_FOLLOW".equals(r.get("definitionType"))) {
                    authors.add(num(r.get("id")));
                } else {
                    keywords.add(String.valueOf(r.get("id")));
                }
            }
        }
        boolean byAuthor = authors.contains(String.valueOf(m.from));
        boolean byKeyword = !keywords.isEmpty() && tagged(m, keywords);
        return all ? (authors.isEmpty() || byAuthor) && (keywords.isEmpty() || byKeyword) : byAuthor || byKeyword;
    }

    /** A keyword rule holds a tag's deterministic cipher text, as the message's own tags (entities.hashtags) do. */
    private static boolean tagged(Msg m, Set<String> keywords) {
        Object entities = m.body.get("entities");
        Object tags = entities instanceof Map ? ((Map<?, ?>) entities).get("hashtags") : null;
        return tags instanceof List && ((List<?>) tags).stream()
                .anyMatch(t -> t instanceof Map && keywords.contains(String.valueOf(((Map<?, ?>) t).get("id"))));
    }

    static String num(Object o) {
        return o instanceof Number ? String.valueOf(((Number) o).longValue()) : String.valueOf(o);
    }

    /** The message as the app sent it, with what the server adds. */
    Map<String, Object> message(Msg m, long viewer) {
        Stream s = stream(m.thread);
        Map<String, Object> j = new LinkedHashMap<>(m.body);
        j.put("messageId", m.id);
        j.put("threadId", m.thread);
        j.put("ingestionDate", m.date);
        if (m.from != 0) {
            j.put("from", sender(m.from));
        }
        j.putIfAbsent("version", "SOCIALMESSAGE");
        j.put("chatType", IM.equals(s.type) ? "INSTANT_CHAT" : ROOM.equals(s.type) ? "CHATROOM" : "POST");
        j.put("isPrivate", !(POST.equals(s.type) || s.publicRoom));
        j.put("objectHash", m.hash);
        j.put("suppressed", m.suppressed);
        j.remove("tokenIds");
        if (m.suppressed) {
            for (String key : List.of("text", "presentationML", "entityJSON", "encryptedEntities", "encryptedMedia",
                    "customEntities", "attachments", "fileKeyEncryptedAttachments")) {
                j.remove(key);
            }
            j.put("suppressionDate", m.suppressedAt);
        }
        if (m.body.get("share") instanceof Map) {
            Map<?, ?> share = (Map<?, ?>) m.body.get("share");
            Msg shared = message((String) ((Map<?, ?>) share.get("message")).get("messageId"));
            if (shared != null) {
                j.put("share", envelope(shared, viewer));
            }
        }
        return j;
    }

    String deliveryStatus(Msg m, long viewer) {
        if (m.from != viewer) {
            return null;
        }
        Set<Long> others = new HashSet<>(stream(m.thread).members.keySet());
        others.remove(m.from);
        if (!others.isEmpty() && m.read.keySet().containsAll(others)) {
            return "READ_BY_ALL";
        }
        Set<Long> reached = new HashSet<>(m.read.keySet());
        reached.addAll(m.delivered.keySet());
        return !others.isEmpty() && reached.containsAll(others) ? "DELIVERED_TO_ALL" : "SENT";
    }

    Map<String, Object> envelope(Msg m, long viewer) {
        User u = users.get(viewer);
        Object[] bookmark = u == null ? null : u.bookmarks.get(m.id);
        return map("message", message(m, viewer), "messageDeliveryStatus", deliveryStatus(m, viewer),
                "isRead", m.from == viewer || m.read.containsKey(viewer), "isBookmarked", bookmark != null,
                "bookmarkDate", bookmark == null ? null : bookmark[0], "bookmarkNote", bookmark == null ? null : bookmark[1],
                "isLiked", m.likes.contains(viewer), "likeCount", m.likes.size(), "shareCount", m.shares,
                "isShared", m.shares > 0);
    }

    /** Streams of a user, most recently active first. */
    List<Stream> streamsOf(long viewer) {
        return streams.values().stream().filter(s -> !POST.equals(s.type) && s.members.containsKey(viewer))
                .sorted(Comparator.comparingLong(Stream::lastActivity).reversed()).collect(Collectors.toList());
    }
}
