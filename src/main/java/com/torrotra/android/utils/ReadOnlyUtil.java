package com.torrotra.android.utils;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason;

/**
 * Helper class for read-only streams
 */
public final class ReadOnlyUtil {

    private ReadOnlyUtil() {
    }

    @Nullable
    public static DisabledInputReason getDisabledInputReason(@Nullable StreamData streamData) {
        if (isReadOnly(streamData)) {
            Log.d("It's a read only conversation");
            return DisabledInputReason.CONVERSATION_IS_READ_ONLY;
        } else if (isXPodAndExternalImIsDisabled(streamData)) {
            return DisabledInputReason.CONVERSATION_IS_DEACTIVATED;
        }
        return null;
    }

    /**
     * Verifies whether a stream is read only
     *
     * @param stream the stream to be verified
     * @return true if it's read only or false otherwise
     */
    public static boolean isReadOnly(@Nullable StreamData stream) {
        // A missing stream is treated as read-only, which blocks input.
        if (stream == null) {
            Log.d("The stream is null");
            return true;
        }
        final ConversationThread conversationThread = stream.stream;
        // The owner can always post, even when the stream is flagged read-only.
        if (conversationThread.isOwner)
            return false;
        return conversationThread.readOnly;
    }

    /**
     * Verifies whether a stream is a x pod stream and external IM is disabled
     *
     * @param item the item to be verified
     * @return true if it's a x pod stream and external IM is disabled
     */
    public static boolean isXPodAndExternalImIsDisabled(@Nullable IGenericItem item) {
        // A missing item is treated as disabled, which blocks input.
        if (item == null)
            return true;
        if (item.getCrossPod()) {
            return !ContactUtils.getCurrentUserContact().isExternalIMEnabled();
        }
        return false;
    }
}
