package com.torrotra.android.deeplink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What a deep link asks the app to do. The value is how the link names the action: the host of a
 * "symphony" link or a segment of its path. OPEN_MEETING_HOST is instead the start of the host of
 * a web meeting link.
 */
public enum ActionType {
    RESET_PASSWORD("resetPassword"),
    VERIFY_EMAIL("emailVerification"),
    OPEN_MEETING("openMeeting"),
    OPEN_MEETING_HOST("meet."),
    START_MEETING("startMeeting"),
    /**
     * A link that names no action: it opens a chat, a message or a profile.
     */
    NONE("");

    @NonNull
    private final String value;

    ActionType(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    /**
     * The action a host or path segment names, ignoring case; NONE for any other text.
     */
    @NonNull
    static ActionType fromName(@Nullable String name) {
        if (name != null && !name.isEmpty()) {
            for (ActionType actionType : values()) {
                if (actionType != OPEN_MEETING_HOST && actionType.value.equalsIgnoreCase(name)) {
                    return actionType;
                }
            }
        }
        return NONE;
    }
}
