// Chat server stand-in: the pod's REST endpoints (sign-in, session, conversations, messages, files, people, signals, federation).
package chatserver;

import chatserver.ChatServer.Call;
import chatserver.ChatServer.Fail;
import chatserver.Store.Member;
import chatserver.Store.Msg;
import chatserver.Store.Stream;
import chatserver.Store.User;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static chatserver.Store.IM;
import static chatserver.Store.POST;
import static chatserver.Store.ROOM;
import static chatserver.Store.map;

final class PodApi {
    private static final Map<String, Object> OK = map("status", "OK");
    private final Store store;

    PodApi(Store store) {
        this.store = store;
    }

    static void setPassword(User u, String password) {
        u.salt = salt();
        u.hash = ChatServer.passwordHash(password, u.salt);
        u.kmSalt = salt();
        u.kmHash = ChatServer.passwordHash(password, u.kmSalt);
    }

    private static String salt() {
        byte[] bytes = new byte[16];
        Store.RANDOM.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    static Fail fail(int status, String message) {
        return new Fail(status, map("status", status == 401 ? "UNAUTHORIZED" : status == 404 ? "NOT_FOUND" : "ERROR",
                "message", message));
    }

    // ---- authentication ----

    Store.Session podSession(Call c) {
        return podSession(store, c);
    }

    static Store.Session podSession(Store store, Call c) {
        String skey = c.header("skey") != null ? c.header("skey") : c.cookie("skey");
        Store.Session session = skey == null ? null : store.podSessions.get(skey);
        String csrf = c.header("x-symphony-csrf-token");
        return session != null && (csrf == null || csrf.equals(session.csrf)) ? session : null;
    }

    /** The signed-in user: by pod session, or by access token where the app sends one. */
    User me(Call c) {
        String authorization = c.header("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) {
            Long id = store.accessTokens.get(authorization.substring(7).trim());
            if (id != null) {
                return store.users.get(id);
            }
        }
        Store.Session session = podSession(c);
        if (session == null) {
            throw fail(401, "Invalid session");
        }
        return store.users.get(session.user);
    }

    private Map<String, Object> newSession(Call c, User u) {
        Store.Session session = new Store.Session(u.id, Store.token());
        String skey = Store.token();
        store.podSessions.put(skey, session);
        c.setCookie("skey", skey);
        c.setCookie("anti-csrf-cookie", session.csrf);
        return map("status", "OK", "message", "Authenticated", "keymanagerUrl", c.host + KeyManagerApi.PREFIX,
                "authenticationType", "password");
    }

    private static Call.Raw ssoPage(String message) {
        return new Call.Raw(("<html><head><title>Sign in</title></head><body>" + message
                + "<form method=\"get\" action=\"/login/sso/signin\"><input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ---- routing ----

    Object route(Call c) {
        Object r;
        if ((r = login(c)) != null || (r = pod(c)) != null || (r = conversations(c)) != null
                || (r = messages(c)) != null || (r = files(c)) != null || (r = people(c)) != null
                || (r = signals(c)) != null) {
            return r;
        }
        return federation(c);
    }

    private Object login(Call c) {
        if (c.on("POST", "/login/salt")) {
            String name = c.param("userName") != null ? c.param("userName") : c.param("userEmail");
            User u = name == null ? null : store.userByName(name);
            if (u == null) {
                throw fail(401, "Unknown user");
            }
            return map("status", "OK", "salt", u.salt, "userName", u.username);
        }
        if (c.on("POST", "/login/v2/username_password")) {
            User u = store.userByName(String.valueOf(c.param("userName")));
            if (u == null || !u.hash.equals(c.param("hPassword"))) {
                throw fail(401, "Invalid username or password");
            }
            if (u.suspended) {
                throw fail(401, "suspended account");
            }
            if (u.twoFa) {
                String code = c.param("code");
                // A number added at sign-in (POST /webcontroller/v2/2fas) becomes the user's once its code is given.
                if (u.phone == null && (code == null || u.pendingPhone == null)) {
                    throw loginError(2000, "missing phone number");
                }
                if (code == null || u.pendingCode == null) {
                    u.pendingCode = ChatServer.sendCode(u.phone);
                    throw loginError(1000, "2fa code required");
                }
                if (!code.equals(u.pendingCode)) {
                    throw fail(401, "Invalid code");
                }
                u.pendingCode = null;
                if (u.phone == null) {
                    u.phone = u.pendingPhone;
                    u.pendingPhone = null;
                }
            }
            c.setCookie("td", Store.token());
            return newSession(c, u);
        }
        if (c.on("GET", "/login/checkauth")) {
            Store.Session session = podSession(c);
            User named = c.param("userEmail") == null ? null : store.userByName(c.param("userEmail"));
            if (session == null && named != null && named.unverified) {
                throw fail(405, "E-mail address not verified");
            }
            if (session == null) {
                // A pod with an identity provider signs in by SSO, which starts at the provider's page.
                throw new Fail(401, map("status", "UNAUTHORIZED", "message", "Not authenticated",
                        "authenticationType", store.ssoRedirectUrl != null ? "sso" : "password", "ssoDisabledForMobile", false,
                        "redirectUrl", store.ssoRedirectUrl != null && store.ssoRedirectUrl.startsWith("/") ? c.host + store.ssoRedirectUrl : store.ssoRedirectUrl));
            }
            return map("status", "OK", "authenticationType", "password", "keymanagerUrl", c.host + KeyManagerApi.PREFIX);
        }
        // The pod's own SSO sign-in page (a seed's "ssoRedirectUrl" of "/login/sso"): a form that takes a seeded user's password;
        // the pod then sets the session cookies and redirects to its start, as a pod does at the end of SSO.
        if (c.on("GET", "/login/sso")) {
            return ssoPage("");
        }
        if (c.on("GET", "/login/sso/signin")) {
            User u = store.userByName(String.valueOf(c.param("username")));
            if (u == null || !u.hash.equals(ChatServer.passwordHash(String.valueOf(c.param("password")), u.salt))) {
                return ssoPage("<p>Wrong user name or password</p>");
            }
            newSession(c, u);
            c.status = 302;
            c.location = c.host + "/";
            return new Call.Raw(new byte[0], "text/html");
        }
        if (c.on("GET", "/login/refresh_token")) {
            return newSession(c, me(c));
        }
        if (c.on("GET", "/login/ack_refresh_token")) {
            me(c);
            return OK;
        }
        if (c.on("POST", "/login/logout")) {
            String skey = c.header("skey") != null ? c.header("skey") : c.cookie("skey");
            store.podSessions.remove(skey);
            return OK;
        }
        if (c.on("POST", "/login/idm/tokens")) {
            String token = Store.token();
            store.accessTokens.put(token, me(c).id);
            return map("access_token", token, "token_type", "Bearer", "expires_in", 3600, "scope", c.param("scope"));
        }
        if (c.on("POST", "/webcontroller/v2/users/([^/]+)/password")) {
            User u = me(c);
            Map<?, ?> data = (Map<?, ?>) c.jsonMap().getOrDefault("data", Map.of());
            // The outcome is in the body: a rejected field is an error whose message is "invalid"; success has none.
            if (!u.hash.equals(data.get("oldHPassword"))) {
                return map("errors", List.of(map("field", "oldHPassword", "message", "invalid")));
            }
            u.salt = (String) data.get("salt");
            u.hash = (String) data.get("newHPassword");
            u.kmSalt = (String) data.get("kSalt");
            u.kmHash = (String) data.get("newKhPassword");
            return map("errors", List.of());
        }
        if (c.on("POST", "/webcontroller/v2/2fas")) {
            Map<?, ?> data = (Map<?, ?>) c.jsonMap().getOrDefault("data", Map.of());
            Map<?, ?> credential = (Map<?, ?>) data.get("userCredential");
            User u = credential == null ? me(c) : store.userByName(String.valueOf(credential.get("userName")));
            if (u == null || (credential != null && !u.hash.equals(credential.get("hPassword")))) {
                throw new Fail(401, map("errors", List.of(map("id", 401, "message", "Invalid credentials"))));
            }
            u.pendingPhone = String.valueOf(((Map<?, ?>) data.get("phoneNumber")).get("number"));
            u.pendingCode = ChatServer.sendCode(u.pendingPhone);
            return map("data", map("phoneNumber", map("number", u.pendingPhone)));
        }
        if (c.on("POST", "/webcontroller/v2/2fas/([^/]+)")) {
            String code = String.valueOf(((Map<?, ?>) c.jsonMap().getOrDefault("data", Map.of())).get("code"));
            for (User u : store.users.values()) {
                if (c.group(1).equals(u.pendingPhone)) {
                    if (!code.equals(u.pendingCode)) {
                        throw new Fail(422, map("type", "INCORRECT_CODE", "errors", List.of(map("id", 1001, "message", "Incorrect code"))));
                    }
                    u.phone = u.pendingPhone;
                    u.pendingPhone = null;
                    return map("data", map("phoneNumber", map("number", u.phone), "verified", true));
                }
            }
            throw new Fail(404, map("errors", List.of(map("id", 404, "message", "No pending number"))));
        }
        if (c.on("GET", "/webcontroller/v2/users/me/emailVerifications/(.+)")) {
            User u = store.userByName(c.group(1));
            return map("data", map("emailAddress", c.group(1), "verified", u != null && !u.unverified,
                    "verificationPending", u != null && u.verifyToken != null));
        }
        if (c.on("POST", "/webcontroller/v2/users/me/emailVerifications")) {
            Map<?, ?> data = (Map<?, ?>) c.jsonMap().getOrDefault("data", Map.of());
            if (data.get("token") != null) {
                User u = store.users.values().stream().filter(v -> data.get("token").equals(v.verifyToken)).findFirst()
                        .orElseThrow(() -> fail(404, "Unknown or used token"));
                u.unverified = false;
                u.verifyToken = null;
                return map("data", map("emailAddress", u.email, "verified", true));
            }
            User u = store.userByName(String.valueOf(data.get("emailAddress")));
            if (u == null) {
                throw fail(404, "Unknown address");
            }
            u.verifyToken = Store.token();
            ChatServer.sendMail(u.email, "symphony://emailVerification?evt=" + u.verifyToken + "&pod=" + c.header("Host"));
            return map("data", map("emailAddress", u.email, "verificationPending", true));
        }
        if (c.on("POST", "/login/resetpassword")) {
            User u = store.user(c.param("userId"));
            if (u == null || u.resetPlid == null || !u.resetPlid.equals(c.param("plid"))) {
                throw fail(401, "Invalid or used link");
            }
            u.resetPlid = null;
            u.salt = c.param("salt");
            u.hash = c.param("hPassword");
            u.kmSalt = c.param("kSalt");
            u.kmHash = c.param("khPassword");
            return map("status", "OK", "userId", String.valueOf(u.id));
        }
        return null;
    }

    private static Fail loginError(int id, String message) {
        return new Fail(422, map("status", "ERROR", "message", message, "errors", List.of(map("id", id, "message", message))));
    }

    private Object pod(Call c) {
        if (c.on("GET", "/webcontroller/public/podInfo")) {
            return map("data", map("keyManagerUrl", c.host + KeyManagerApi.PREFIX, "cep", false, "podId", store.podId,
                    "logPerformance", false));
        }
        if (c.on("GET", "/webcontroller/podLoginInformation")) {
            if (store.userByName(String.valueOf(c.param("emailAddress"))) == null) {
                throw fail(404, "No pod for this e-mail address");
            }
            return map("podDomain", c.host);
        }
        if (c.on("GET", "/webcontroller/v3/version-requirement")) {
            return map("androidMinVersion", store.androidMinVersion);
        }
        if (c.on("GET", "/webcontroller/HealthCheck/version")) {
            return map("version", store.podVersion);
        }
        if (c.on("GET", "/webcontroller/maestro/Account")) {
            return account(me(c));
        }
        if (c.on("POST", "/webcontroller/maestro/LegalNotice")) {
            me(c).acknowledgedNotice |= "STARTUP_LEGAL_NOTICE".equals(c.param("key"));
            return OK;
        }
        if (c.on("GET", "/webcontroller/api/v1/settings/me/app")) {
            return new LinkedHashMap<>(me(c).settings);
        }
        if (c.on("POST", "/webcontroller/api/v1/settings/me/app/([^/]+)")) {
            Map<String, Object> values = me(c).settings.computeIfAbsent(c.group(1), k -> new LinkedHashMap<>());
            values.putAll(c.jsonMap());
            values.remove("type");
            return map(c.group(1), values);
        }
        if (c.on("GET", "/webcontroller/pubnub/jersey/settings/([^/]+)")) {
            // A user who never set do-not-disturb has no setting: 404, which the app reads as "off".
            if (me(c).dnd.isEmpty()) {
                throw fail(404, "No do-not-disturb setting");
            }
            return map("data", me(c).dnd);
        }
        if (c.on("POST", "/webcontroller/pubnub/jersey/settings/([^/]+)")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) c.jsonMap().getOrDefault("data", Map.of());
            User u = me(c);
            u.dnd = new LinkedHashMap<>(data);
            return map("data", u.dnd);
        }
        if (c.on("POST", "/pubnub/UpdateChannel")) {
            return store.realTime.updateChannel(me(c), c.param("action"), c.param("deviceId"), c.param("deviceToken"));
        }
        if (c.on("GET", "/client-bff/v1/entitlements")) {
            return entitlements(me(c));
        }
        if (c.on("GET", "/webcontroller/clientdata/GET/symphonyPrime/(conversationSettings|secureAlias)")) {
            me(c);
            return map("document", map("users", Map.of(), "streams", Map.of()));
        }
        if (c.on("GET", "/webcontroller/profanities/default")) {
            me(c);
            return map("data", store.profanities, "offset", 0, "total", store.profanities.size(), "hasMore", false);
        }
        // Violation reports, audit log entries and log-harvester uploads are only acknowledged in
        // this stub: the request body is never read or kept, unlike a real pod, which records
        // them.
        if (c.on("POST", "/webcontroller/(profanities/violation|audit/logging)") || c.on("POST", "/cloud-log-harvester/.*")) {
            return OK;
        }
        if (c.on("GET", "/cloud-log-harvester/v1/projects/([^/]+)/settings")) {
            return map("integrations", map("Segment.io", map("apiKey", c.group(1))), "plan", map());
        }
        if (c.on("GET", "/rtc/cs/rtc/v1/settings")) {
            me(c);
            return map("entitlementRules", List.of(), "maxSessionSize", 50, "maxConferenceSize", 100,
                    "mobileTokenType", "JWT", "tokenType", "JWT");
        }
        if (c.on("GET", "/rtc/cs/rtc/v1/conferences")) {
            User u = me(c);
            List<Map<String, Object>> list = new ArrayList<>();
            store.conferences.forEach((stream, conferences) -> {
                Stream s = store.stream(stream);
                if (s != null && s.members.containsKey(u.id)
                        && (c.param("conferenceId") == null || s == store.stream(c.param("conferenceId")))) {
                    // isJoined: the asking user is in the meeting already (from another device).
                    for (Map<String, Object> m : conferences) {
                        Map<String, Object> conference = new LinkedHashMap<>(m);
                        conference.put("isJoined", String.valueOf(((List<?>) m.get("joinedUsers")).contains(u.id)));
                        list.add(conference);
                    }
                }
            });
            return map("conferences", list);
        }
        if (c.on("GET", "/rtc/cs/rtc/v1/conferences/([^/]+)/traits")) {
            Stream s = readable(c, me(c), c.group(1));
            return map("entitlements", s.crossPod || s.network != null ? "open" : "internal");
        }
        if (c.on("GET", "/rtc/cs/meetinglinks/([^/]+)")) {
            Stream s = readable(c, me(c), c.group(1));
            return map("link", c.host + "/meet/" + Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(s.id.getBytes(StandardCharsets.UTF_8)));
        }
        return null;
    }

    private Map<String, Object> account(User u) {
        List<Map<String, Object>> followRules = new ArrayList<>();
        for (long id : u.following) {
            followRules.add(map("id", String.valueOf(id), "text", store.users.get(id).prettyName(), "connectorId", "lc",
                    "definitionType", "USER_FOLLOW", "type", "DEFINITION"));
        }
        Map<String, Object> result = store.person(u);
        result.put("userName", u.id);
        result.put("cryptoRotationInfo", map("acceptedRotationId", KeyManagerApi.ROTATION));
        result.put("agreementPromptRequired", store.startupLegalNotice != null && !u.acknowledgedNotice);
        result.put("startupLegalNotice", store.startupLegalNotice);
        result.put("oneTimeUAPromptRequired", false);
        result.put("filters", List.of(
                map("_id", "following-" + u.id, "name", "Following", "prettyName", "Following", "userId", u.id,
                        "editable", false, "searchable", false, "ruleGroup", map("operator", "ANY", "rules", followRules)),
                map("_id", "mentions-" + u.id, "name", "Mentions", "prettyName", "Mentions", "userId", u.id,
                        "editable", false, "searchable", false, "ruleGroup", map("operator", "ANY", "rules", List.of()))));
        return result;
    }

    private Map<String, Object> entitlements(User u) {
        List<Map<String, Object>> networks = new ArrayList<>();
        List<String> names = new ArrayList<>(List.of("SMS", "WHATSAPP", "WECHAT"));
        if (u.phone != null) {
            names.add("SMS-DIRECT"); // calls and texts from the user's own number
        }
        for (String network : names) {
            networks.add(map("name", network, "isUserEntitled", true, "phone", map("number", u.phone),
                    "permissions", map("create:contact", true, "create:room", true, "enable:phone-calls", true,
                            "edit:contact", true, "edit:contact-email", true)));
        }
        // Every account and pod entitlement below is true for every user in this stub, whereas a
        // real pod grants each one according to the account's and the pod's settings.
        Map<String, Object> account = new LinkedHashMap<>();
        for (String name : List.of("canSuppressMessage", "sendFilesEnabled", "canShareFilesExternally", "postReadEnabled",
                "postWriteEnabled", "canProjectInternalScreenShareMobile", "canViewInternalScreenShareMobile",
                "canUseInternalAudioMobile", "canUseInternalVideoMobile", "canFetchMeetingLinks")) {
            account.put(name, true);
        }
        Map<String, Object> pod = new LinkedHashMap<>();
        for (String name : List.of("canMobileAccessAddressBook", "viewConversationHistory", "canMobileCopyPaste",
                "canMobileShareExternalFile", "canMobileShareInternalFile", "canMobileOpenURL", "enableMobileScreenshot")) {
            pod.put(name, true);
        }
        return map("podEntitlements", pod, "podInfo", map("userMessageSuppressionLimitInSeconds", 3600),
                "podSettings", store.podSettings.entrySet().stream().map(e -> map("name", e.getKey(), "value", e.getValue()))
                        .collect(Collectors.toList()), "profanities", map("enabled", !store.profanities.isEmpty()),
                "dlpHideDetails", map("enabled", false), "account", map("entitlement", account),
                "federationEntitlements", map("entitlements", networks));
    }

    // ---- conversations ----

    Stream readable(Call c, User u, String id) {
        Stream s = store.stream(id);
        if (s == null) {
            throw fail(404, "Unknown conversation " + id);
        }
        if (!store.canRead(s, u.id)) {
            throw fail(403, "Not a member of " + id);
        }
        return s;
    }

    private Stream owned(User u, String id) {
        Stream s = store.stream(id);
        if (s == null) {
            throw fail(404, "Unknown conversation " + id);
        }
        Member member = s.members.get(u.id);
        if (member == null || !member.owner) {
            throw fail(403, "Only an owner may do this");
        }
        return s;
    }

    /** The users of a comma-separated id list; an unknown id fails the request, or is left out if {@code known}. */
    private List<User> usersOf(String ids, boolean known) {
        List<User> list = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            User u = id.contains("@") ? store.userByName(id.trim()) : store.user(id);
            if (u == null && !known && !id.isBlank()) {
                throw fail(404, "Unknown user " + id);
            }
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : (int) Math.min(Integer.MAX_VALUE, Long.parseLong(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long time(String value, long otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private Object conversations(Call c) {
        if (c.on("GET", "/webcontroller/api/v3/conversations")) {
            User u = me(c);
            List<Stream> list = new ArrayList<>();
            if (c.param("threadIdList") != null) {
                for (String id : c.param("threadIdList").split(",")) {
                    Stream s = store.stream(id);
                    if (s != null && store.canRead(s, u.id) && !POST.equals(s.type)) {
                        list.add(s);
                    }
                }
            } else {
                boolean visibleOnly = "true".equals(c.param("nonHiddenThreads"));
                list = store.streamsOf(u.id).stream().filter(s -> !visibleOnly || !s.members.get(u.id).hidden)
                        .collect(Collectors.toList());
                int offset = Math.min(list.size(), number(c.param("offset"), 0));
                list = list.subList(offset, Math.min(list.size(), offset + number(c.param("count"), 16)));
            }
            return map("items", list.stream().map(s -> store.conversation(s, u.id)).collect(Collectors.toList()));
        }
        if (c.on("POST", "/webcontroller/api/v3/conversations/settings/hidden")) {
            User u = me(c);
            member(u, c.param("threadId")).hidden = Boolean.parseBoolean(c.param("isHidden"));
            store.realTime.stream(store.stream(c.param("threadId")),
                    member(u, c.param("threadId")).hidden ? "STREAM_HIDDEN" : "STREAM_UNHIDDEN", List.of(u.id));
            return OK;
        }
        if (c.on("POST", "/webcontroller/api/v1/settings/me/stream/([^/]+)")) {
            User u = me(c);
            member(u, c.group(1)).muted = Boolean.parseBoolean(String.valueOf(c.jsonMap().get("muteStream")));
            return OK;
        }
        if (c.on("POST", "/webcontroller/api/v3/conversations/settings/pinnedMessage")) {
            User u = me(c);
            Stream s = store.stream(c.param("threadId"));
            member(u, c.param("threadId"));
            if (ROOM.equals(s.type) && !s.members.get(u.id).owner) {
                throw fail(403, "Only an owner may pin");
            }
            Msg pinned = c.param("pinnedMessageId") == null ? null : store.message(c.param("pinnedMessageId"));
            if (c.param("pinnedMessageId") != null && (pinned == null || !Objects.equals(Store.canon(pinned.thread), Store.canon(s.id)))) {
                throw fail(404, "Unknown message");
            }
            s.pinned = pinned == null ? null : pinned.id;
            return OK;
        }
        if (c.on("POST", "/webcontroller/maestro/IMManager") || c.on("GET", "/webcontroller/maestro/IMManager")) {
            User u = me(c);
            if ("findim".equals(c.param("action"))) {
                Stream s = readable(c, u, c.param("threadid"));
                return map("result", store.imView(s, u.id));
            }
            Set<Long> members = new HashSet<>(List.of(u.id));
            usersOf(c.param("userids"), false).forEach(other -> members.add(other.id));
            Stream im = store.streams.values().stream()
                    .filter(s -> IM.equals(s.type) && s.members.keySet().equals(members)).findFirst().orElse(null);
            if (im == null) {
                im = store.newStream(IM, u.id);
                for (long id : members) {
                    im.members.putIfAbsent(id, new Member(false, im.created));
                }
            }
            im.members.get(u.id).hidden = false;
            return map("result", store.imView(im, u.id));
        }
        if (c.on("GET", "/webcontroller/maestro/RoomManager") || c.on("POST", "/webcontroller/maestro/RoomManager")) {
            return roomManager(c, me(c));
        }
        if (c.on("POST", "/webcontroller/api/v3/room_user_add")) {
            User u = me(c);
            Stream s = readable(c, u, c.param("threadid"));
            Member member = s.members.get(u.id);
            if (member == null || !(member.owner || s.memberAddUser)) {
                throw fail(403, "Not allowed to add members");
            }
            for (User other : usersOf(c.param("userids"), false)) {
                s.members.putIfAbsent(other.id, new Member(false, store.now()));
                s.requested.remove(other.id);
            }
            return map("result", store.roomView(s, u.id));
        }
        if (c.on("POST", "/webcontroller/roomRequests")) {
            User u = me(c);
            Map<?, ?> data = (Map<?, ?>) c.jsonMap().getOrDefault("data", Map.of());
            Stream s = store.stream((String) data.get("streamId"));
            if (s == null || !ROOM.equals(s.type) || !(s.publicRoom || s.discoverable)) {
                throw fail(404, "Unknown room");
            }
            if (s.publicRoom) {
                s.members.putIfAbsent(u.id, new Member(false, store.now()));
            } else {
                s.requested.add(u.id);
            }
            return map("data", map("streamId", s.id, "status", s.publicRoom ? "APPROVED" : "PENDING"));
        }
        if (c.on("POST", "/maestro/api/v1/streams")) {
            User u = me(c);
            Map<String, Object> body = c.jsonMap();
            Map<?, ?> spec = (Map<?, ?>) body.getOrDefault("stream", Map.of());
            Stream s = store.newStream(ROOM, u.id);
            s.name = String.valueOf(spec.get("name") == null ? "" : spec.get("name"));
            s.description = spec.get("description") == null ? "" : String.valueOf(spec.get("description"));
            s.publicRoom = Boolean.TRUE.equals(spec.get("publicRoom"));
            s.discoverable = Boolean.TRUE.equals(spec.get("discoverable"));
            s.readOnly = Boolean.TRUE.equals(spec.get("readOnly"));
            s.copyDisabled = Boolean.TRUE.equals(spec.get("copyDisabled"));
            s.crossPod = Boolean.TRUE.equals(spec.get("crossPod"));
            s.memberAddUser = !Boolean.FALSE.equals(spec.get("memberAddUserEnabled"));
            if (body.get("members") instanceof List) {
                for (Object id : (List<?>) body.get("members")) {
                    User other = store.user(Store.num(id));
                    if (other != null) {
                        s.members.putIfAbsent(other.id, new Member(false, s.created));
                    }
                }
            }
            return map("streamId", s.id, "name", s.name, "description", s.description, "creationDate", s.created,
                    "creatorId", String.valueOf(u.id), "publicRoom", s.publicRoom, "copyDisabled", s.copyDisabled,
                    "discoverable", s.discoverable, "crossPod", s.crossPod, "memberAddUserEnabled", s.memberAddUser,
                    "readOnly", s.readOnly, "active", true, "muteStream", false,
                    "cryptoRotationInfo", map("acceptedRotationId", s.rotation));
        }
        if (c.on("GET", "/client-bff/v1/streams/unread")) {
            User u = me(c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Stream s : store.streamsOf(u.id)) {
                List<Msg> unread = store.unread(s, u.id);
                if (!unread.isEmpty()) {
                    list.add(map("streamId", s.id, "count", unread.size(),
                            "hasMention", unread.stream().anyMatch(m -> Store.mentions(m, u.id))));
                }
            }
            return map("streams", list);
        }
        if (c.on("GET", "/client-bff/v1/streams/([^/]+)/one")) {
            User u = me(c);
            return streamInfo(readable(c, u, c.group(1)), u);
        }
        if (c.on("GET", "/client-bff/v1/streams/([^/]+)/members")) {
            Stream s = readable(c, me(c), c.group(1));
            List<Map<String, Object>> list = new ArrayList<>();
            s.members.forEach((id, member) -> list.add(map("id", String.valueOf(id), "owner", member.owner)));
            return list;
        }
        return null;
    }

    private Member member(User u, String streamId) {
        Stream s = store.stream(streamId);
        Member member = s == null ? null : s.members.get(u.id);
        if (member == null) {
            throw fail(404, "Unknown conversation " + streamId);
        }
        return member;
    }

    private Map<String, Object> streamInfo(Stream s, User u) {
        Member me = s.members.get(u.id);
        List<String> ids = s.members.keySet().stream().map(String::valueOf).collect(Collectors.toList());
        List<String> names = s.members.keySet().stream().map(id -> store.users.get(id).prettyName()).collect(Collectors.toList());
        String name = IM.equals(s.type) ? s.members.keySet().stream().filter(id -> id != u.id)
                .map(id -> store.users.get(id).prettyName()).collect(Collectors.joining(", ")) : s.name;
        return map("id", s.id, "name", name, "type", IM.equals(s.type) ? "IM/MIM" : "ROOM", "creationTime", s.created,
                "memberCount", s.members.size(), "isActive", s.active, "isExternal", s.crossPod, "readOnly", s.readOnly,
                "userSettings", map("muted", me != null && me.muted), "rotationId", s.rotation,
                "userPrettyNames", names, "userIds", ids, "userIsOwner", me != null && me.owner, "isPublic", s.publicRoom,
                "copyDisabled", s.copyDisabled, "discoverable", s.discoverable, "memberAddUserEnabled", s.memberAddUser,
                "multiLateral", false, "description", s.description, "joinRequested", s.requested.contains(u.id),
                "scheduledMeeting", false, "userJoinDate", me != null ? me.joined : s.created,
                "isHidden", me != null && me.hidden, "pinnedMessageId", s.pinned);
    }

    private Object roomManager(Call c, User u) {
        String action = String.valueOf(c.param("action"));
        switch (action) {
            case "findrooms":
                if (c.param("threadid") != null) {
                    return map("result", store.roomView(readable(c, u, c.param("threadid")), u.id));
                }
                User other = store.user(c.param("userid"));
                if (other == null) {
                    throw fail(404, "Unknown user");
                }
                return map("result", store.streams.values().stream()
                        .filter(s -> ROOM.equals(s.type) && s.members.containsKey(other.id) && store.canRead(s, u.id))
                        .map(s -> store.roomView(s, u.id)).collect(Collectors.toList()));
            case "updateuser": {
                Stream s = owned(u, c.param("threadid"));
                Map<?, ?> config = (Map<?, ?>) parse(c.param("userroomconfig"));
                User target = store.user(c.param("userid"));
                Member member = target == null ? null : s.members.get(target.id);
                if (member == null) {
                    throw fail(404, "Not a member");
                }
                member.owner = Boolean.TRUE.equals(config.get("owner"));
                return map("result", map("userId", String.valueOf(target.id), "threadId", s.id,
                        "prettyName", target.prettyName(), "owner", member.owner, "images", target.images));
            }
            case "update": {
                Stream s = owned(u, c.param("threadid"));
                Map<?, ?> room = (Map<?, ?>) parse(c.param("room"));
                s.name = room.get("name") == null ? s.name : String.valueOf(room.get("name"));
                s.description = room.get("description") == null ? s.description : String.valueOf(room.get("description"));
                s.memberAddUser = room.get("memberAddUserEnabled") == null ? s.memberAddUser : Boolean.TRUE.equals(room.get("memberAddUserEnabled"));
                s.discoverable = room.get("discoverable") == null ? s.discoverable : Boolean.TRUE.equals(room.get("discoverable"));
                store.realTime.stream(s, "UPDATE_ROOM", s.members.keySet());
                return map("result", store.roomView(s, u.id));
            }
            case "deactivate": {
                Stream s = owned(u, c.param("threadid"));
                s.active = false;
                store.realTime.stream(s, "DEACTIVATE_ROOM", s.members.keySet());
                return OK;
            }
            case "removeuser": {
                Stream s = store.stream(c.param("threadid"));
                User target = store.user(c.param("userid"));
                if (s == null || target == null || !s.members.containsKey(target.id)) {
                    throw fail(404, "Not a member");
                }
                if (target.id != u.id) {
                    owned(u, c.param("threadid"));
                }
                s.members.remove(target.id);
                store.realTime.stream(s, "LEAVE_ROOM", List.of(target.id));
                return OK;
            }
            default:
                throw fail(400, "Unknown action " + action);
        }
    }

    private static Object parse(String json) {
        try {
            Object value = json == null ? null : ChatServer.parse(json);
            return value == null ? Map.of() : value;
        } catch (Exception e) {
            throw fail(400, "Malformed JSON");
        }
    }

    // ---- messages ----

    /** Messages of a stream within [from, to]: the latest {@code limit}, or the earliest after {@code from}; newest first. */
    private static List<Msg> window(List<Msg> all, long from, long to, int limit, boolean afterFrom) {
        List<Msg> in = all.stream().filter(m -> m.date >= from && m.date <= to).collect(Collectors.toList());
        List<Msg> picked = afterFrom ? in.subList(0, Math.min(limit, in.size()))
                : in.subList(Math.max(0, in.size() - limit), in.size());
        List<Msg> out = new ArrayList<>(picked);
        out.sort(Comparator.comparingLong((Msg m) -> m.date).reversed());
        return out;
    }

    private Object messages(Call c) {
        if (c.on("GET", "/dataquery/retrieve_message_by_thread") || c.on("GET", "/dataquery/api/v3/messages/thread")) {
            User u = me(c);
            Stream s = readable(c, u, c.param("id"));
            long from = time(c.param("from"), 0), to = time(c.param("to"), Long.MAX_VALUE);
            List<Msg> list = window(s.msgs, from, to, number(c.param("limit"), 50), from > 0 && to == Long.MAX_VALUE);
            long now = store.now();
            list.forEach(m -> {
                if (m.from != u.id) {
                    m.delivered.putIfAbsent(u.id, now);
                }
            });
            return map("envelopes", list.stream().map(m -> store.envelope(m, u.id)).collect(Collectors.toList()));
        }
        if (c.on("POST", "/webcontroller/ingestor/(v2/)?MessageService")) {
            return send(c, me(c), c.group(1) != null);
        }
        if (c.on("POST", "/webcontroller/ingestor/v1/ObjectStatus")) {
            User u = me(c);
            Set<String> hashes = new HashSet<>(Arrays.asList(String.valueOf(c.param("objectHashes")).split(",")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Msg m : store.messages.values()) {
                if (m.from == u.id && hashes.contains(m.hash)) {
                    list.add(map("messageId", m.id, "objectHash", m.hash, "status", "APPROVED",
                            "ingestionDate", m.date, "responseStatus", 200));
                }
            }
            return map("data", list);
        }
        if (c.on("POST", "/webcontroller/send_read_receipt")) {
            User u = me(c);
            Object content = parse(c.param("content"));
            long now = store.now();
            for (Object item : content instanceof List ? (List<?>) content : List.of()) {
                Map<?, ?> entry = (Map<?, ?>) item;
                if ("REMOVE_BADGE_COUNT".equals(c.param("type"))) {
                    Stream s = store.stream((String) entry.get("threadId"));
                    if (s != null) {
                        store.unread(s, u.id).forEach(m -> m.read.put(u.id, now));
                        store.realTime.stream(s, "STREAM_READ", List.of(u.id));
                    }
                } else if ("REMOVE_MENTION_BADGE_COUNT".equals(c.param("type"))) {
                    markRead(u, (String) entry.get("messageId"), now);
                } else {
                    entry.values().forEach(id -> markRead(u, String.valueOf(id), now));
                }
            }
            return OK;
        }
        if (c.on("GET", "/webcontroller/dataquery/message_status_query")) {
            User u = me(c);
            Msg m = visibleMessage(u, c.param("msgid"));
            List<Map<String, Object>> read = new ArrayList<>(), delivered = new ArrayList<>(), sent = new ArrayList<>();
            for (long id : store.stream(m.thread).members.keySet()) {
                if (id != m.from) {
                    Long readAt = m.read.get(id), deliveredAt = m.delivered.get(id);
                    Map<String, Object> entry = map("userId", String.valueOf(id), "prettyName", store.users.get(id).prettyName(),
                            "timestamp", String.valueOf(readAt != null ? readAt : deliveredAt != null ? deliveredAt : m.date));
                    (readAt != null ? read : deliveredAt != null ? delivered : sent).add(entry);
                }
            }
            return map("messageId", m.id, "read", read, "delivered", delivered, "sent", sent);
        }
        if (c.on("GET", "/webcontroller/dataquery/messages/([^/]+)")) {
            User u = me(c);
            return map("data", store.message(visibleMessage(u, c.group(1)), u.id));
        }
        if (c.on("GET", "/webcontroller/dataquery/unreadCounts")) {
            User u = me(c);
            List<Map<String, Object>> mentions = new ArrayList<>();
            int chats = 0;
            for (Stream s : store.streamsOf(u.id)) {
                List<Msg> unread = store.unread(s, u.id);
                chats += unread.isEmpty() ? 0 : 1;
                unread.stream().filter(m -> Store.mentions(m, u.id)).forEach(m -> mentions.add(store.envelope(m, u.id)));
            }
            long requests = store.connections.values().stream().filter(k -> k.to == u.id && k.status.equals("pending")).count();
            return map("requestsCount", requests, "mentionsCount", mentions.size(), "chatsCount", chats, "mentions", mentions);
        }
        if (c.on("POST", "/maestro/api/v2/messages/suppression")) {
            User u = me(c);
            Msg m = visibleMessage(u, (String) c.jsonMap().get("messageId"));
            Member member = store.stream(m.thread).members.get(u.id);
            if (m.from != u.id && (member == null || !member.owner)) {
                throw fail(403, "Not allowed to suppress this message");
            }
            m.suppressed = true;
            m.suppressedAt = store.now();
            store.realTime.suppressed(m);
            return map("messageId", m.id, "suppressed", true, "suppressedAt", m.suppressedAt);
        }
        if (c.on("GET", "/webcontroller/search/ContextualSearch")) {
            User u = me(c);
            Msg target = visibleMessage(u, c.param("msgid"));
            List<Msg> all = store.stream(target.thread).msgs;
            int at = all.indexOf(target);
            List<Map<String, Object>> around = new ArrayList<>();
            for (Msg m : all.subList(Math.max(0, at - number(c.param("beforemaxrow"), 10)),
                    Math.min(all.size(), at + 1 + number(c.param("aftermaxrow"), 10)))) {
                around.add(map("message", store.message(m, u.id)));
            }
            return map("queryResults", List.of(map("socialMessages", around)));
        }
        if (c.on("POST", "/webcontroller/search/encrypted_search_v2")) {
            User u = me(c);
            Set<String> tokens = tokens(c.param("eQuery"));
            boolean posts = "posts".equals(c.param("type"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Stream s : store.streams.values()) {
                if (posts == POST.equals(s.type) && store.canRead(s, u.id)) {
                    for (Msg m : s.msgs) {
                        if (!m.suppressed && matches(m, tokens)) {
                            Map<String, Object> entry = store.envelope(m, u.id);
                            entry.put("chatRoomName", ROOM.equals(s.type) ? s.name : null);
                            found.add(entry);
                        }
                    }
                }
            }
            found.sort(Comparator.comparingLong(e -> -((Number) ((Map<?, ?>) e.get("message")).get("ingestionDate")).longValue()));
            int start = Math.min(found.size(), number(c.param("startingrow"), 0));
            return map("queryResults", List.of(map("socialMessages",
                    found.subList(start, Math.min(found.size(), start + number(c.param("maxrow"), 50))),
                    "totalNumberFound", found.size())));
        }
        if (c.path.equals("/maestro/api/v1/bookmarks")) {
            return bookmarks(c, me(c));
        }
        return null;
    }

    private Msg visibleMessage(User u, String id) {
        Msg m = store.message(id);
        if (m == null || !store.canRead(store.stream(m.thread), u.id)) {
            throw fail(404, "Unknown message " + id);
        }
        return m;
    }

    private void markRead(User u, String messageId, long now) {
        Msg m = store.message(messageId);
        if (m != null && m.from != u.id && store.canRead(store.stream(m.thread), u.id)) {
            m.read.putIfAbsent(u.id, now);
        }
    }

    private static Set<String> tokens(String json) {
        Set<String> tokens = new HashSet<>();
        collect(parse(json), tokens);
        return tokens;
    }

    private static void collect(Object value, Set<String> into) {
        if (value instanceof Collection) {
            ((Collection<?>) value).forEach(v -> collect(v, into));
        } else if (value instanceof Map) {
            ((Map<?, ?>) value).values().forEach(v -> collect(v, into));
        } else if (value != null) {
            into.add(String.valueOf(value));
        }
    }

    private static boolean matches(Msg m, Set<String> tokens) {
        Set<String> own = new HashSet<>();
        collect(m.body.get("tokenIds"), own);
        own.retainAll(tokens);
        return !own.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private Object send(Call c, User u, boolean v2) {
        Map<String, Object> payload = (Map<String, Object>) parse(c.param("messagepayload"));
        String version = String.valueOf(payload.get("version"));
        if ("LIKE_EVENT".equals(version)) {
            Msg m = visibleMessage(u, (String) payload.get("likedMessageId"));
            if (!m.likes.remove(u.id)) {
                m.likes.add(u.id);
            }
            return OK;
        }
        if ("DELETE_EVENT".equals(version)) {
            Msg m = visibleMessage(u, (String) payload.get("deletedMessageId"));
            if (m.from != u.id) {
                throw fail(403, "Only the author may delete a post");
            }
            store.stream(m.thread).msgs.remove(m);
            store.messages.remove(Store.canon(m.id));
            return OK;
        }
        Stream s = store.stream((String) payload.get("threadId"));
        Member member = s == null ? null : s.members.get(u.id);
        if (member == null) {
            throw fail(s == null ? 404 : 403, "Cannot write to " + payload.get("threadId"));
        }
        if (!s.active || (s.readOnly && !member.owner)) {
            throw fail(403, "The conversation is read-only");
        }
        for (String key : List.of("from", "messageDate", "clientVersionInfo", "messageId", "ingestionDate")) {
            payload.remove(key);
        }
        Msg m = store.addMessage(s, u.id, payload);
        store.realTime.message(s, m);
        if (payload.get("share") instanceof Map) {
            Msg shared = store.message((String) ((Map<?, ?>) ((Map<?, ?>) payload.get("share")).get("message")).get("messageId"));
            if (shared != null) {
                shared.shares++;
            }
        }
        if (payload.get("attachments") instanceof List) {
            for (Object attachment : (List<?>) payload.get("attachments")) {
                Store.FileRec file = attachment instanceof Map ? store.files.get(Store.canon((String) ((Map<?, ?>) attachment).get("fileId"))) : null;
                if (file != null) {
                    file.stream = s.id;
                }
            }
        }
        return v2 ? map("objectHash", m.hash) : map("messageId", m.id, "ingestionDate", m.date);
    }

    private Object bookmarks(Call c, User u) {
        Map<String, Object> body = c.jsonMap();
        switch (c.method) {
            case "GET": {
                // A "to" of 0 asks for the newest bookmarks: no upper bound.
                long from = time(c.param("from"), 0), to = time(c.param("to"), 0);
                long until = to == 0 ? Long.MAX_VALUE : to;
                List<Map<String, Object>> list = new ArrayList<>();
                u.bookmarks.forEach((id, bookmark) -> {
                    Msg m = store.message(id);
                    long date = (Long) bookmark[0];
                    if (m != null && date >= from && date <= until) {
                        list.add(store.envelope(m, u.id));
                    }
                });
                boolean asc = "true".equals(c.param("asc"));
                list.sort(Comparator.comparingLong(e -> (asc ? 1 : -1) * ((Number) e.get("bookmarkDate")).longValue()));
                return map("data", list.subList(0, Math.min(list.size(), number(c.param("limit"), 100))));
            }
            case "POST":
            case "PUT": {
                Msg m = visibleMessage(u, (String) body.get("messageId"));
                Object[] old = u.bookmarks.get(m.id);
                if ("PUT".equals(c.method) && old == null) {
                    throw fail(404, "No such bookmark");
                }
                u.bookmarks.put(m.id, new Object[] {old != null ? old[0] : store.now(), body.get("note")});
                store.realTime.bookmark(u, m, (Long) u.bookmarks.get(m.id)[0]);
                return map("data", map("messageId", m.id, "note", body.get("note"), "bookmarkDate", u.bookmarks.get(m.id)[0]));
            }
            case "DELETE":
                Msg m = store.message((String) body.get("messageId"));
                if (m == null || u.bookmarks.remove(m.id) == null) {
                    throw fail(404, "No such bookmark");
                }
                store.realTime.bookmark(u, m, null);
                return OK;
            default:
                return null;
        }
    }

    // ---- attachments, avatars ----

    private Object files(Call c) {
        if (c.on("POST", "/webcontroller/ingestor/v1/(attachment|thumbnail)")) {
            User u = me(c);
            Map<String, Object[]> parts = c.parts();
            Object[] file = parts.get("file");
            Object[] streamPart = parts.get("streamId");
            Stream s = streamPart == null ? null : store.stream(new String((byte[]) streamPart[2], StandardCharsets.UTF_8));
            if (file == null || s == null || !s.members.containsKey(u.id)) {
                throw fail(s == null ? 400 : 403, "A file and a conversation of the sender are needed");
            }
            String name = String.valueOf(file[0]);
            if (store.blockedFileTypes.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) {
                throw fail(415, "The pod does not accept this type of file: " + name);
            }
            return store.addFile(s, u.id, (String) file[0], (String) file[1], (byte[]) file[2]);
        }
        if (c.on("GET", "/webcontroller/dataquery/streams/([0-9a-fA-F]+)/attachments")) {
            User u = me(c);
            Stream s = readable(c, u, new String(new BigInteger(c.group(1), 16).toByteArray(), StandardCharsets.UTF_8).trim());
            List<Msg> with = s.msgs.stream().filter(m -> !m.suppressed && m.body.get("attachments") instanceof List
                    && !((List<?>) m.body.get("attachments")).isEmpty()).collect(Collectors.toList());
            return map("data", window(with, time(c.param("from"), 0), time(c.param("to"), Long.MAX_VALUE),
                    number(c.param("limit"), 50), false).stream().map(m -> store.message(m, u.id)).collect(Collectors.toList()));
        }
        if (c.on("GET", "/webcontroller/attachment/download") || c.on("GET", "/maestro/api/v1/attachments")) {
            User u = me(c);
            String id = c.param("fileid") != null ? c.param("fileid") : c.param("fileId");
            Store.FileRec rec = id == null ? null : store.files.get(Store.canon(id));
            Stream s = rec == null ? null : store.stream(rec.stream);
            if (rec == null || (s != null && !store.canRead(s, u.id))) {
                throw fail(404, "Unknown file");
            }
            return new Call.Raw(rec.data, rec.type);
        }
        if (c.on("POST", "/webcontroller/users/me/avatar")) {
            User u = me(c);
            Object[] file = c.parts().get("file");
            if (file == null) {
                throw fail(400, "No file");
            }
            Store.FileRec rec = new Store.FileRec();
            rec.data = (byte[]) file[2];
            rec.type = (String) file[1];
            String id = Base64.getUrlEncoder().withoutPadding().encodeToString(Store.newId().getBytes(StandardCharsets.UTF_8));
            store.files.put("avatar:" + id, rec);
            for (String size : List.of("50", "150", "500", "600")) {
                u.images.put(size, c.host + "/avatars/" + id);
            }
            u.images.put("imageUrl", c.host + "/avatars/" + id);
            return map("data", map("images", u.images, "imageUrl", c.host + "/avatars/" + id));
        }
        if (c.on("GET", "/avatars/([^/]+)")) {
            Store.FileRec rec = store.files.get("avatar:" + c.group(1));
            if (rec == null) {
                throw fail(404, "Unknown image");
            }
            return new Call.Raw(rec.data, rec.type);
        }
        return null;
    }

    // ---- people: users, search, follows, connections ----

    private boolean matchesText(String q, String... fields) {
        String query = String.valueOf(q).toLowerCase(Locale.ROOT).trim();
        for (String field : fields) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return query.isEmpty();
    }

    private List<User> findUsers(String q) {
        return store.users.values().stream().filter(x -> !x.external
                && matchesText(q, x.username, x.email, x.prettyName(), x.company, x.title)).collect(Collectors.toList());
    }

    private List<Stream> findRooms(User u, String q, Predicate<Stream> also) {
        return store.streams.values().stream().filter(s -> ROOM.equals(s.type) && s.active
                && (s.members.containsKey(u.id) || s.publicRoom || s.discoverable)
                && matchesText(q, s.name, s.description) && also.test(s)).collect(Collectors.toList());
    }

    private Object people(Call c) {
        if (c.on("POST", "/webcontroller/maestro/UserInfo")) {
            User u = me(c);
            return map("data", usersOf(c.param("userids"), true).stream().map(x -> store.userEntry(x, u.id)).collect(Collectors.toList()));
        }
        if (c.on("GET", "/client-bff/v1/users")) {
            User u = me(c);
            return usersOf(c.param("ids"), true).stream().map(x -> store.userEntry(x, u.id)).collect(Collectors.toList());
        }
        if (c.on("GET", "(/webcontroller)?/search/Search")) {
            User u = me(c);
            int max = number(c.param("maxrow"), 50);
            Map<String, Object> result = map("directoryObjects", List.of(), "results", List.of());
            if ("directory".equals(c.param("type"))) {
                result.put("directoryObjects", findUsers(c.param("q")).stream().limit(max).map(x -> store.userEntry(x, u.id))
                        .collect(Collectors.toList()));
            } else {
                boolean mine = "me".equals(c.param("member"));
                result.put("results", findRooms(u, c.param("q"), s -> !mine || s.members.containsKey(u.id)).stream()
                        .limit(max).map(s -> store.roomView(s, u.id)).collect(Collectors.toList()));
            }
            return map("queryResults", List.of(result));
        }
        if (c.on("GET", "/webcontroller/search/v1/users")) {
            User u = me(c);
            return map("queryResults", List.of(map("results",
                    findUsers(c.param("q")).stream().map(x -> store.userEntry(x, u.id)).collect(Collectors.toList()))));
        }
        if (c.on("GET", "/search/Search") && "people".equals(c.param("subtype"))) {
            User u = me(c);
            return map("queryResults", List.of(map("directoryObjects",
                    findUsers(c.param("q")).stream().map(x -> store.userEntry(x, u.id)).collect(Collectors.toList()))));
        }
        if (c.on("GET", "/webcontroller/search/v1/rooms")) {
            User u = me(c);
            User member = c.param("members") == null ? null : store.user(c.param("members"));
            List<Map<String, Object>> rooms = findRooms(u, c.param("q"), s -> member == null || s.members.containsKey(member.id))
                    .stream().skip(number(c.param("offset"), 0)).limit(number(c.param("limit"), 50))
                    .map(s -> map("id", s.id, "name", s.name, "creationDate", s.created,
                            "creator", map("userId", String.valueOf(s.creator)), "active", s.active,
                            "discoverable", s.discoverable, "description", s.description, "crossPod", s.crossPod,
                            "publicRoom", s.publicRoom, "readonly", s.readOnly, "memberAddUser", s.memberAddUser,
                            "memberCount", s.members.size(), "copyDisabled", s.copyDisabled))
                    .collect(Collectors.toList());
            return map("queryResults", List.of(map("results", rooms)));
        }
        // Tag search answers with an empty result for every query in this stub, unlike a real pod,
        // which returns the tags that match.
        if (c.on("GET", "/webcontroller/search/v1/tags")) {
            me(c);
            return map("results", List.of());
        }
        if (c.on("GET", "/webcontroller/maestro/(followers|followees)/([^/]+)")) {
            me(c);
            User target = store.user(c.group(2));
            if (target == null) {
                throw fail(404, "Unknown user");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (User x : store.users.values()) {
                if (c.group(1).equals("followers") ? x.following.contains(target.id) : target.following.contains(x.id)) {
                    list.add(store.person(x));
                }
            }
            return map("result", list);
        }
        if (c.on("POST", "/webcontroller/maestro/followees/?")) {
            User u = me(c);
            Object followees = parse(c.param("followee"));
            for (Object entry : followees instanceof List ? (List<?>) followees : List.of(followees)) {
                User target = store.user(((Map<?, ?>) entry).get("id"));
                if (target == null || target.id == u.id) {
                    throw fail(404, "Unknown user");
                }
                u.following.add(target.id);
            }
            return OK;
        }
        if (c.on("DELETE", "/webcontroller/maestro/followees/lc/([^/]+)")) {
            User u = me(c);
            User target = store.user(c.group(1));
            if (target == null || !u.following.remove(target.id)) {
                throw fail(404, "Not following");
            }
            return OK;
        }
        if (c.on("GET", "/webcontroller/userConnections")) {
            User u = me(c);
            Set<String> only = c.param("userIds") == null ? null : new HashSet<>(Arrays.asList(c.param("userIds").split(",")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Conn k : store.connections.values()) {
                long other = k.from == u.id ? k.to : k.to == u.id ? k.from : 0;
                if (other != 0 && (only == null || only.contains(String.valueOf(other)))) {
                    list.add(connection(k, u.id));
                }
            }
            return map("data", list);
        }
        if (c.on("POST", "/webcontroller/userConnections(/[^/]+)?")) {
            User u = me(c);
            Map<?, ?> data = (Map<?, ?>) c.jsonMap().getOrDefault("data", Map.of());
            User other = store.user(Store.num(data.get("userId")));
            if (other == null || other.id == u.id) {
                throw fail(404, "Unknown user");
            }
            String key = Math.min(u.id, other.id) + ":" + Math.max(u.id, other.id);
            Store.Conn k = store.connections.get(key);
            String status = String.valueOf(data.get("status"));
            if (status.equals("pending_outgoing")) {
                if (k == null || k.status.equals("rejected")) {
                    k = new Store.Conn();
                    k.from = u.id;
                    k.to = other.id;
                    k.status = "pending";
                    store.connections.put(key, k);
                }
            } else if (k == null || !k.status.equals("pending") || k.to != u.id) {
                throw fail(404, "No pending request from this user");
            } else {
                k.status = status.equals("accepted") ? "accepted" : "rejected";
            }
            k.updated = store.now();
            store.realTime.connection(k, u, other);
            return map("data", connection(k, u.id));
        }
        return null;
    }

    private Map<String, Object> connection(Store.Conn k, long viewer) {
        long other = k.from == viewer ? k.to : k.from;
        return map("id", String.valueOf(other), "userId", String.valueOf(other),
                "status", store.connectionStatus(viewer, other), "updatedAt", k.updated);
    }

    // ---- posts' signals (channels) ----

    private Object signals(Call c) {
        if (c.on("GET", "/webcontroller/maestro/channels")) {
            User u = me(c);
            User owner = c.param("userid") == null ? u : store.user(c.param("userid"));
            if (owner == null) {
                throw fail(404, "Unknown user");
            }
            return map("results", new ArrayList<>(owner.channels.values()));
        }
        if (c.on("POST", "/webcontroller/maestro/channels")) {
            User u = me(c);
            @SuppressWarnings("unchecked")
            Map<String, Object> channel = new LinkedHashMap<>((Map<String, Object>) parse(c.param("channel")));
            String id = Store.newId();
            channel.put("_id", id);
            channel.put("userId", String.valueOf(u.id));
            channel.put("createDate", store.now());
            channel.put("prettyName", channel.get("name"));
            channel.put("editable", true);
            channel.put("searchable", "true".equals(String.valueOf(channel.get("searchable"))));
            u.channels.put(id, channel);
            return channel;
        }
        if (c.on("PUT", "/webcontroller/maestro/channels/([^/?]+)")) {
            User u = me(c);
            Map<String, Object> channel = u.channels.get(c.group(1));
            if (channel == null) {
                throw fail(404, "Unknown signal");
            }
            for (String key : List.of("name", "ruleGroup", "searchable")) {
                if (c.jsonMap().containsKey(key)) {
                    channel.put(key, key.equals("searchable") ? "true".equals(String.valueOf(c.jsonMap().get(key))) : c.jsonMap().get(key));
                }
            }
            channel.put("prettyName", channel.get("name"));
            return channel;
        }
        if (c.on("POST", "/webcontroller/search/FilterQuery")) {
            User u = me(c);
            Map<?, ?> bag = (Map<?, ?>) parse(c.param("filterQueryBag"));
            long from = bag.get("from") instanceof Number ? ((Number) bag.get("from")).longValue() : 0;
            long to = bag.get("to") instanceof Number ? ((Number) bag.get("to")).longValue() : Long.MAX_VALUE;
            Set<Msg> found = new HashSet<>();
            for (Object item : bag.get("unifiedList") instanceof List ? (List<?>) bag.get("unifiedList") : List.of()) {
                Map<?, ?> filter = (Map<?, ?>) item;
                found.addAll(filtered(u, String.valueOf(filter.get("filterId"))));
            }
            List<Msg> list = window(found.stream().sorted(Comparator.comparingLong(m -> m.date)).collect(Collectors.toList()),
                    Math.min(from, to), Math.max(from, to), number(Store.num(bag.get("maxRow")), 15), false);
            List<Map<String, Object>> results = list.stream().map(m -> map("match", store.envelope(m, u.id)))
                    .collect(Collectors.toList());
            return map("count", found.size(), "queryResults", List.of(map("results", results,
                    "nextStartNumber", results.size(), "totalNumberFound", found.size())));
        }
        return null;
    }

    /** Messages a signal selects (Store.selects). */
    private List<Msg> filtered(User u, String filterId) {
        if (!u.channels.containsKey(filterId) && !filterId.equals("following-" + u.id) && !filterId.equals("mentions-" + u.id)) {
            throw fail(404, "Unknown signal " + filterId);
        }
        List<Msg> list = new ArrayList<>();
        for (Stream s : store.streams.values()) {
            for (Msg m : s.msgs) {
                if (store.selects(u, filterId, m)) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    // ---- federation: external contacts and their rooms ----

    private static Fail federationError(int status, String type, String detail) {
        return new Fail(status, map("type", "https://torrotra.com/problems/" + type, "title", type, "status", status,
                "detail", detail));
    }

    private Map<String, Object> contact(User x) {
        Stream room = store.streams.values().stream().filter(s -> x.network != null && x.network.equals(s.network)
                && s.members.containsKey(x.id)).findFirst().orElse(null);
        return map("firstName", x.first, "lastName", x.last, "companyName", x.company, "emailAddress", x.email,
                "phoneNumber", x.phone, "externalNetwork", x.network, "symphonyId", String.valueOf(x.id),
                "advisors", x.advisors, "room", room == null ? null : federationRoom(room));
    }

    private Map<String, Object> federationRoom(Stream s) {
        return map("streamId", s.id, "roomName", s.name, "advisorSymphonyId", String.valueOf(s.creator),
                "created", String.valueOf(s.created), "updated", String.valueOf(s.lastActivity()), "roomType", "ROOM",
                "membersCount", s.members.size());
    }

    private Object federation(Call c) {
        if (!c.path.startsWith("/connect/admin/")) {
            return null;
        }
        User u = me(c);
        Map<String, Object> body = c.jsonMap();
        if (c.on("GET", "/connect/admin/api/v2/customer/contacts")) {
            return map("contacts", store.users.values().stream().filter(x -> x.external
                    && x.network.equals(c.param("externalNetwork"))
                    && (c.param("emailAddress") == null || c.param("emailAddress").equalsIgnoreCase(x.email))
                    && (c.param("phoneNumber") == null || c.param("phoneNumber").equals(x.phone))
                    && (c.param("symphonyId") == null || c.param("symphonyId").equals(String.valueOf(x.id))))
                    .map(this::contact).collect(Collectors.toList()));
        }
        if (c.on("POST", "/connect/admin/api/v2/customer/contacts")) {
            for (User x : store.users.values()) {
                if (x.external && x.network.equals(body.get("externalNetwork"))) {
                    if (body.get("emailAddress") != null && body.get("emailAddress").equals(x.email)) {
                        throw federationError(409, "user.already.exists", "mail.already.used");
                    }
                    if (body.get("phoneNumber") != null && body.get("phoneNumber").equals(x.phone)) {
                        throw federationError(409, "user.already.exists", "phone.already.used");
                    }
                }
            }
            User x = externalUser(String.valueOf(body.get("externalNetwork")), (String) body.get("phoneNumber"));
            edit(x, body);
            for (Object advisor : (List<?>) body.getOrDefault("advisorSymphonyIds", List.of(String.valueOf(u.id)))) {
                x.advisors.add(String.valueOf(advisor));
            }
            return contact(x);
        }
        if (c.on("PUT", "/connect/admin/api/v2/customer/contacts/([^/]+)")) {
            User x = store.user(c.group(1));
            if (x == null || !x.external) {
                throw federationError(404, "contact.not.found", null);
            }
            edit(x, body);
            if (!x.advisors.contains(String.valueOf(body.get("advisorSymphonyId")))) {
                x.advisors.add(String.valueOf(body.get("advisorSymphonyId")));
            }
            return contact(x);
        }
        if (c.on("GET", "/connect/admin/api/v1/customer/companies/search")) {
            return map("companies", store.users.values().stream().map(x -> x.company).filter(Objects::nonNull)
                    .filter(name -> matchesText(c.param("query"), name)).distinct()
                    .map(name -> map("companyName", name)).collect(Collectors.toList()));
        }
        if (c.on("GET", "/connect/admin/api/v1/symphonyInternal/contactForm")) {
            boolean editing = c.param("contactId") != null;
            List<Map<String, Object>> forms = new ArrayList<>();
            for (String network : List.of("SMS", "WHATSAPP", "WECHAT")) {
                forms.add(map("emp-name", network, "fields", List.of(
                        field("firstName", "TEXT", false), field("lastName", "TEXT", false),
                        field("companyName", "AUTO-COMPLETE", false), field("emailAddress", "EMAIL", true),
                        map("key", "phoneNumber", "readOnly", editing, "optional", false, "field-type", "PHONE",
                                "path", "phoneNumber"))));
            }
            return forms;
        }
        if (c.on("POST", "/connect/admin/api/v2/customer/rooms")) {
            Stream s = store.newStream(ROOM, u.id);
            s.name = String.valueOf(body.get("roomName"));
            s.network = String.valueOf(body.get("externalNetwork"));
            s.crossPod = true;
            return federationRoom(s);
        }
        if (c.on("POST", "/connect/admin/api/v2/customer/rooms/([^/]+)/members")) {
            Stream s = owned(u, c.group(1));
            User x = store.user(body.get("memberSymphonyId"));
            if (x == null) {
                throw federationError(404, "user.not.found", null);
            }
            s.members.putIfAbsent(x.id, new Member(false, store.now()));
            return map("streamId", s.id, "symphonyId", String.valueOf(x.id), "federatedUserId", String.valueOf(x.id),
                    "externalNetwork", body.get("externalNetwork"), "firstName", x.first, "lastName", x.last,
                    "companyName", String.valueOf(x.company), "displayName", x.prettyName(),
                    "emailAddress", String.valueOf(x.email), "isOwner", false);
        }
        if (c.on("POST", "/connect/admin/api/v1/symphonyInternal/advisors/([^/]+)/rooms")) {
            User advisor = store.user(c.group(1));
            if (advisor == null) {
                throw federationError(404, "user.not.found", null);
            }
            List<String> callees = new ArrayList<>();
            Set<Long> members = new HashSet<>(List.of(advisor.id));
            for (Object item : (List<?>) body.getOrDefault("callees", List.of())) {
                String phone = String.valueOf(((Map<?, ?>) item).get("phoneNumber"));
                User x = store.users.values().stream().filter(o -> o.external && phone.equals(o.phone)).findFirst()
                        .orElseGet(() -> externalUser("SMS", phone));
                callees.add(String.valueOf(x.id));
                members.add(x.id);
            }
            Stream room = store.streams.values().stream().filter(s -> s.network != null && s.members.keySet().equals(members))
                    .findFirst().orElseGet(() -> {
                        Stream s = store.newStream(ROOM, advisor.id);
                        s.network = "SMS";
                        s.crossPod = true;
                        members.forEach(id -> s.members.putIfAbsent(id, new Member(false, s.created)));
                        s.name = members.stream().map(id -> store.users.get(id).prettyName()).collect(Collectors.joining(", "));
                        return s;
                    });
            return map("streamId", room.id, "advisorSymphonyId", String.valueOf(advisor.id), "calleesSymphonyIds", callees);
        }
        return null;
    }

    private static Map<String, Object> field(String key, String type, boolean optional) {
        return map("key", key, "readOnly", false, "optional", optional, "field-type", type, "path", key);
    }

    private User externalUser(String network, String phone) {
        User x = store.addUser("ext-" + Store.token().substring(0, 8));
        x.external = true;
        x.network = network;
        x.phone = phone;
        x.first = phone == null ? "" : phone;
        return x;
    }

    private static void edit(User x, Map<String, Object> body) {
        if (body.get("firstName") != null) {
            x.first = String.valueOf(body.get("firstName"));
        }
        if (body.get("lastName") != null) {
            x.last = String.valueOf(body.get("lastName"));
        }
        x.company = body.get("companyName") != null ? String.valueOf(body.get("companyName")) : x.company;
        x.email = body.get("emailAddress") != null ? String.valueOf(body.get("emailAddress")) : x.email;
        x.phone = body.get("phoneNumber") != null ? String.valueOf(body.get("phoneNumber")) : x.phone;
    }
}
