/*
 * A sealed UI model that carries a notification's conversation and message ids, sender name,
 * styled message text, ingestion time and debug info to whatever displays the notification. Both
 * subclasses pass every field up to the base constructor, so code holding the base type can read
 * these shared fields without checking which subclass it has.
 */
package com.torrotra.modules.real.time.notification.consumer.preview

import android.text.Spanned
import com.torrotra.modules.domain.RealTimeNotification

/** UI model of a real-time notification. */
sealed class UiRealTimeNotification(
    open val conversationRemoteId: String,
    open val messageRemoteId: String,
    open val prettyName: String,
    open val message: Spanned,
    open val ingestionDate: Long,
    open val debugInfo: RealTimeNotification.DebugInfo
) {

    /**
     * Built by the converter when there is neither a room name nor a conversation detail whose
     * two-member flag is false, so it has no separate title.
     */
    data class SingleOtherMember(
        override val conversationRemoteId: String,
        override val messageRemoteId: String,
        override val prettyName: String,
        override val message: Spanned,
        override val ingestionDate: Long,
        override val debugInfo: RealTimeNotification.DebugInfo
    ) : UiRealTimeNotification(
        conversationRemoteId,
        messageRemoteId,
        prettyName,
        message,
        ingestionDate,
        debugInfo
    )

    /**
     * Adds a title, which the converter takes from the conversation detail's display name or, for
     * notifications with a room name, falls back to that room name.
     */
    data class MultipleOtherMembers(
        override val conversationRemoteId: String,
        override val messageRemoteId: String,
        val title: String,
        override val prettyName: String,
        override val message: Spanned,
        override val ingestionDate: Long,
        override val debugInfo: RealTimeNotification.DebugInfo
    ) : UiRealTimeNotification(
        conversationRemoteId,
        messageRemoteId,
        prettyName,
        message,
        ingestionDate,
        debugInfo
    )
}
