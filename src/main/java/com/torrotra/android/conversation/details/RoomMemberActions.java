/*
 * Enumerates three room member actions: viewing a profile, removing a member and changing
 * ownership.
 */
package com.torrotra.android.conversation.details;

public enum RoomMemberActions {
    VIEW_PROFILE,
    REMOVE_MEMBER,
    CHANGE_OWNERSHIP
}
