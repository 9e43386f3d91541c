/*
 * Stores each room setting as a boolean extra under its own key and reads it back with a fixed
 * default. This lets the creation screen and the settings screen share state through a single
 * Intent. Every setting has a reader and a writer built on the same key constant, and a reader
 * never fails when the extra is missing.
 */
package com.torrotra.android.rooms.create;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Reads and writes the settings of a room being created as extras of the intent passed between
 * the room creation screen and its settings screen. An absent setting reads as the one a new room
 * starts with: private, invites closed, hidden from search, internal only, messaging and copy
 * allowed, history shown.
 */
public final class RoomSettingsIntentWrapper {

    /**
     * Each key is unique to one setting. Renaming a key would make values written under the old
     * name read as the default.
     */
    private static final String EXTRA_PRIVATE = "EXTRA_ROOM_PRIVATE";
    private static final String EXTRA_ALLOW_EXTERNAL = "EXTRA_ROOM_ALLOW_EXTERNAL";
    private static final String EXTRA_HIDE_FROM_SEARCH = "EXTRA_ROOM_HIDE_FROM_SEARCH";
    private static final String EXTRA_MEMBERSHIP_CLOSED = "EXTRA_ROOM_MEMBERSHIP_CLOSED";
    private static final String EXTRA_ALLOW_MESSAGING = "EXTRA_ROOM_ALLOW_MESSAGING";
    private static final String EXTRA_ALLOW_COPY = "EXTRA_ROOM_ALLOW_COPY";
    private static final String EXTRA_HIDE_HISTORY = "EXTRA_ROOM_HIDE_HISTORY";
    private static final String EXTRA_EXTERNAL_CONTACT_SELECTED =
            "EXTRA_ROOM_EXTERNAL_CONTACT_SELECTED";

    /**
     * The private constructor means this class only offers static helpers.
     */
    private RoomSettingsIntentWrapper() {}

    public static boolean isPrivate(@NonNull Intent intent) {
        // A fresh Intent returns true here until setPrivate(intent, false) writes the extra.
        return intent.getBooleanExtra(EXTRA_PRIVATE, true);
    }

    public static void setPrivate(@NonNull Intent intent, boolean isPrivate) {
        // putExtra replaces any earlier value under the same key, so the last write wins.
        intent.putExtra(EXTRA_PRIVATE, isPrivate);
    }

    public static boolean allowExternal(@NonNull Intent intent) {
        // Defaults to false, so only an explicit setAllowExternal(intent, true) allows external
        // members.
        return intent.getBooleanExtra(EXTRA_ALLOW_EXTERNAL, false);
    }

    public static void setAllowExternal(@NonNull Intent intent, boolean allowExternal) {
        intent.putExtra(EXTRA_ALLOW_EXTERNAL, allowExternal);
    }

    public static boolean hideFromSearch(@NonNull Intent intent) {
        // Defaults to true, so a new room is hidden from search.
        return intent.getBooleanExtra(EXTRA_HIDE_FROM_SEARCH, true);
    }

    public static void setHideFromSearch(@NonNull Intent intent, boolean hideFromSearch) {
        intent.putExtra(EXTRA_HIDE_FROM_SEARCH, hideFromSearch);
    }

    public static boolean membershipClosed(@NonNull Intent intent) {
        // Defaults to true, so membership stays closed unless a caller writes false.
        return intent.getBooleanExtra(EXTRA_MEMBERSHIP_CLOSED, true);
    }

    public static void setMembershipClosed(@NonNull Intent intent, boolean membershipClosed) {
        intent.putExtra(EXTRA_MEMBERSHIP_CLOSED, membershipClosed);
    }

    public static boolean allowMessaging(@NonNull Intent intent) {
        // Defaults to true, as allowCopy does, so both permissions start granted.
        return intent.getBooleanExtra(EXTRA_ALLOW_MESSAGING, true);
    }

    public static void setAllowMessaging(@NonNull Intent intent, boolean allowMessaging) {
        intent.putExtra(EXTRA_ALLOW_MESSAGING, allowMessaging);
    }

    public static boolean allowCopy(@NonNull Intent intent) {
        return intent.getBooleanExtra(EXTRA_ALLOW_COPY, true);
    }

    public static void setAllowCopy(@NonNull Intent intent, boolean allowCopy) {
        intent.putExtra(EXTRA_ALLOW_COPY, allowCopy);
    }

    public static boolean hideHistory(@NonNull Intent intent) {
        // Defaults to false, the opposite of most other readers here, so history is shown unless a
        // caller sets true.
        return intent.getBooleanExtra(EXTRA_HIDE_HISTORY, false);
    }

    public static void setHideHistory(@NonNull Intent intent, boolean hideHistory) {
        intent.putExtra(EXTRA_HIDE_HISTORY, hideHistory);
    }

    public static boolean isExternalContactSelected(@NonNull Intent intent) {
        // This flag is not one of the room's own settings, and it reads false when no caller has
        // set it.
        return intent.getBooleanExtra(EXTRA_EXTERNAL_CONTACT_SELECTED, false);
    }

    public static void setExternalContactSelected(@NonNull Intent intent, boolean selected) {
        intent.putExtra(EXTRA_EXTERNAL_CONTACT_SELECTED, selected);
    }
}
