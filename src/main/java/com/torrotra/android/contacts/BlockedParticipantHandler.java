/*
 * Decides whether a contact must be shown as disabled when picking participants for a chat or a
 * room. The mode fixed at construction picks which of the contact's external-communication flags
 * counts. The cross-pod configuration is null until the setter is called, and it picks the rule
 * that shouldDisableContactForConversation applies.
 */
package com.torrotra.android.contacts;

import com.torrotra.android.core.api.coreObjects.Contact;

public class BlockedParticipantHandler {

    public enum Mode {
        CHAT,
        ROOM
    }

    private Mode mMode;

    private ConversationCrossPodConfiguration mConversationCrossPodConfiguration;

    public enum ConversationCrossPodConfiguration {
        XPOD_CONVERSATION,
        NON_XPOD_CONVERSATION,
        UNDETERMINED_CONVERSATION
    }

    public BlockedParticipantHandler(final BlockedParticipantHandler.Mode mode) {
        mMode = mode;
    }

    public boolean shouldDisableContactForConversation(final Contact contact) {
        boolean isDisabled = false;
        final boolean isExternalCommEnabled;
        // Any mode other than CHAT, including null, reads the room flag.
        if (mMode == Mode.CHAT) {
            isExternalCommEnabled = contact.isExternalIMEnabled();
        } else {
            isExternalCommEnabled = contact.isExternalRoomEnabled();
        }
        if (mConversationCrossPodConfiguration == ConversationCrossPodConfiguration.XPOD_CONVERSATION) {
            return !isExternalCommEnabled;
        } else if (mConversationCrossPodConfiguration == ConversationCrossPodConfiguration.NON_XPOD_CONVERSATION) {
            return contact.getCrossPod();
        } else {
            // A null or UNDETERMINED configuration lands here: the contact is disabled only when
            // it is cross-pod and lacks the flag. For example, a cross-pod contact with external
            // IM enabled stays enabled in CHAT mode.
            if (contact.getCrossPod()) {
                if (!isExternalCommEnabled) {
                    isDisabled = true;
                }
            }
        }
        return isDisabled;
    }

    public ConversationCrossPodConfiguration getCrossPodConfiguration() {
        return mConversationCrossPodConfiguration;
    }

    public void setCrossPodConfiguration(final ConversationCrossPodConfiguration conversationCrossPodConfiguration) {
        this.mConversationCrossPodConfiguration = conversationCrossPodConfiguration;
    }
}
