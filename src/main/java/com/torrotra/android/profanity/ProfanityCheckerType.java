package com.torrotra.android.profanity;

import androidx.annotation.NonNull;

/**
 * What a profanity check was made for; its name is the type of the EF violation reported.
 */
public enum ProfanityCheckerType {
    MESSAGE("MESSAGE"),
    ROOM_CREATE("ROOM_CREATE"),
    ROOM_DETAIL("ROOM_DETAIL"),
    SIGNAL("SIGNAL");

    @NonNull private final String name;

    ProfanityCheckerType(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }
}
