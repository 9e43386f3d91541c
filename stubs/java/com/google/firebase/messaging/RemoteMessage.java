// Stand-in for Firebase Messaging (not used from the registry here): a received message read from intent extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Extras whose key starts with "google." or is "from" describe the message; every other string
 * extra is part of its data.
 */
public class RemoteMessage {

    private static final String RESERVED_PREFIX = "google.";
    private static final String FROM = "from";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!key.startsWith(RESERVED_PREFIX) && !FROM.equals(key) && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public String getMessageId() {
        return string("google.message_id");
    }

    public String getFrom() {
        return string(FROM);
    }

    public String getTo() {
        return string("google.to");
    }

    public String getSenderId() {
        return string("google.c.sender.id");
    }

    public long getSentTime() {
        String sentTime = string("google.sent_time");
        return sentTime == null ? 0L : Long.parseLong(sentTime);
    }

    public int getTtl() {
        String ttl = string("google.ttl");
        return ttl == null ? 0 : Integer.parseInt(ttl);
    }

    /**
     * 1 for "high", 2 for "normal", 0 when unknown.
     */
    public int getOriginalPriority() {
        return priority(string("google.original_priority"));
    }

    public int getPriority() {
        return priority(string("google.delivered_priority"));
    }

    private String string(String key) {
        Object value = bundle.get(key);
        return value == null ? null : value.toString();
    }

    private static int priority(String priority) {
        if ("high".equals(priority)) {
            return 1;
        }
        return "normal".equals(priority) ? 2 : 0;
    }
}
