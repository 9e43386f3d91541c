// Chat server stand-in: what it sends when its state changes: events on each member's PubNub channel, pushes to the members' devices.
package chatserver;

import chatserver.Store.Msg;
import chatserver.Store.Stream;
import chatserver.Store.User;

import com.google.firebase.messaging.Transport;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static chatserver.Store.IM;
import static chatserver.Store.map;

/**
 * Each event goes to the channel "user-<id>" of the users it concerns, as {"data": {...}} with the
 * fields that the app's real-time handlers read (and, for a new message, the chat type outside too);
 * a new message, a signal's or followed author's new message, a request to connect and a started meeting
 * also go as a push to each device that the user registered through UpdateChannel.
 */
final class RealTime {
    private final Store store;
    /** The PubNub stand-in that events are published to; none while it isn't running. */
    PubNubServer pubNub;
    /** Devices registered for pushes, by user: device id to push token. */
    private final Map<Long, Map<String, String>> devices = new HashMap<>();

    RealTime(Store store) {
        this.store = store;
    }

    static String channel(User u) {
        return "user-" + u.id;
    }

    /** UpdateChannel: keeps or forgets a device's push token; the answer has the user's channel and the subscribe key. */
    Map<String, Object> updateChannel(User u, String action, String deviceId, String token) {
        Map<String, String> own = devices.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if ("remove".equals(action)) {
            own.remove(deviceId);
            return map("status", "OK", "message", "Channel removed");
        }
        if (deviceId != null && token != null) {
            own.put(deviceId, token);
        }
        return map("status", "OK", "message", "Channel updated", "pubNubChannel", channel(u),
                "pubNubSubscribeKey", pubNub == null ? null : pubNub.subscribeKey);
    }

    private static String chatType(Stream s) {
        return IM.equals(s.type) ? "INSTANT_CHAT" : Store.ROOM.equals(s.type) ? "CHATROOM" : "POST";
    }

    private void publish(User to, String chatType, Map<String, Object> data) {
        if (pubNub != null) {
            pubNub.publish(channel(to), map("chatType", chatType, "data", data));
        }
    }

    private void push(User to, Map<String, Object> data) {
        Map<String, String> strings = new LinkedHashMap<>();
        data.forEach((key, value) -> strings.put(key, String.valueOf(value)));
        devices.getOrDefault(to.id, Map.of()).values().forEach(token -> Transport.send(token, strings));
    }

    /** A new message: its delivery status to the sender, "socialmessage" to the other members (event MENTION for those it mentions), and a push;
     * then the alerts to the owners of the signals that select it and, for a post, to its author's followers. */
    void message(Stream s, Msg m) {
        User from = store.users.get(m.from);
        if (from != null) {
            publish(from, null, map("type", "OBJECT_STATUS", "messageId", m.id, "objectHash", m.hash, "status", "APPROVED",
                    "ingestionDate", m.date, "responseStatus", 200));
        }
        for (long id : s.members.keySet()) {
            if (id == m.from) {
                continue;
            }
            User to = store.users.get(id);
            String event = Store.mentions(m, id) ? "MENTION" : null;
            publish(to, chatType(s), map("type", "socialmessage", "chatType", chatType(s), "event", event,
                    "threadId", s.id, "messageId", m.id, "objectHash", m.hash, "ingestionDate", m.date));
            Object attachments = m.body.get("attachments");
            push(to, map("event", event != null ? event : "SOCIALMESSAGE", "chatType", chatType(s), "threadId", s.id,
                    "messageId", m.id, "objectHash", m.hash, "ingestionDate", m.date, "userId", m.from,
                    "author", from == null ? null : from.prettyName(), "encryptedText", m.body.get("text"),
                    "roomName", IM.equals(s.type) ? null : s.name,
                    "attachmentCount", attachments instanceof java.util.List ? ((java.util.List<?>) attachments).size() : 0));
        }
        for (User to : store.users.values()) {
            if (to.id == m.from) {
                continue;
            }
            java.util.List<String> signals = new java.util.ArrayList<>();
            to.channels.forEach((id, signal) -> {
                if (store.selects(to, id, m)) {
                    signals.add(String.valueOf(signal.get("name")));
                }
            });
            if (!signals.isEmpty()) {
                alert(to, s, m, "SIGNALS_ALERT", String.join(", ", signals), from);
            }
            if (Store.POST.equals(s.type) && to.following.contains(m.from)) {
                alert(to, s, m, "FOLLOWING_ALERT", null, from);
            }
        }
    }

    /** A signal's or a followed author's new message: an event, and a push whose title and text are the signal's and the author's names. */
    private void alert(User to, Stream s, Msg m, String event, String title, User from) {
        Map<String, Object> data = map("event", event, "chatType", chatType(s), "threadId", s.id, "messageId", m.id,
                "title", title, "message", from == null ? null : from.prettyName());
        publish(to, chatType(s), data);
        push(to, data);
    }

    /** A conversation event (read, hidden, updated, left, deactivated) to the users it concerns. */
    void stream(Stream s, String event, Iterable<Long> to) {
        for (long id : to) {
            publish(store.users.get(id), null, map("type", "stream", "event", event, "threadId", s.id));
        }
    }

    /** A message removed: to every member. */
    void suppressed(Msg m) {
        for (long id : store.stream(m.thread).members.keySet()) {
            publish(store.users.get(id), null, map("type", "stream", "event", "MESSAGE_SUPPRESSION",
                    "threadId", m.thread, "messageId", m.id));
        }
    }

    /** A bookmark added (with its date) or removed, to the user's other devices. */
    void bookmark(User u, Msg m, Long date) {
        publish(u, null, map("messageType", "BOOKMARK", "bookmarkType", date != null ? "NEW" : "DELETE",
                "messageId", m.id, "bookmarkDate", date));
    }

    /** A request to connect (also pushed), or the answer to one, to the other user. */
    void connection(Store.Conn k, User by, User to) {
        publish(to, null, map("event", "CONNECTION_REQUEST_ALERT", "requestingUserId", String.valueOf(by.id),
                "requestingUserPrettyName", by.prettyName(), "notificationStatus", store.connectionStatus(to.id, by.id),
                "updatedAt", k.updated, "images", by.images));
        if (k.status.equals("pending")) {
            push(to, map("event", "CONNECTION_REQUEST_ALERT", "requestingUserId", String.valueOf(by.id),
                    "requestingUserPrettyName", by.prettyName(), "message", by.prettyName()));
        }
    }

    /** A meeting in a conversation started (INITIATE_SCREENSHARING, also pushed) or joined, to the other members. */
    void meeting(Stream s, User by, String event) {
        for (long id : s.members.keySet()) {
            if (id != by.id) {
                Map<String, Object> data = map("type", "stream", "event", event, "chatType", chatType(s), "threadId", s.id,
                        "requestingUserId", String.valueOf(by.id), "requestingUserPrettyName", by.prettyName());
                publish(store.users.get(id), null, data);
                if (event.equals("INITIATE_SCREENSHARING")) {
                    push(store.users.get(id), data);
                }
            }
        }
    }
}
