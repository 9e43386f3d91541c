/*
 * Turns an incoming real-time event into a system messaging notification. consumeNotification
 * converts the event through the use case. A valid result becomes a per-conversation notification
 * plus a shared group summary, while suppressed events and conversion failures return false. Each
 * conversation notification is rebuilt from the one already shown: its MessagingStyle messages are
 * extracted, any entry with the same message remote id is removed, the new message is added and
 * the list is sorted by timestamp. Posting goes through the injected manager, which hands the
 * builder lambda the previous notification, and the companion builds the notifications and the
 * PendingIntents that route taps through Router.
 */
package com.torrotra.modules.real.time.notification.consumer.preview

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import com.torrotra.modules.domain.RealTimeNotification.Suppressed
import com.torrotra.modules.domain.RealTimeNotification.Valid
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.RealTimeNotification
import com.torrotra.modules.real.time.notification.consumer.RealTimeNotificationConsumerInterface
import com.torrotra.modules.router.Router
import com.torrotra.modules.usecase.di.UseCases

/**
 * The manager defaults to the AtomicNotificationManager object; passing another implementation
 * replaces the posting step without touching the companion builders.
 */
class PreviewRealTimeNotificationConsumer(
    private val atomicNotificationManager: AtomicNotificationManagerInterface = AtomicNotificationManager
) : RealTimeNotificationConsumerInterface {

    /**
     * Every token is declined by returning false; this consumer only acts on notifications.
     */
    override suspend fun consumeToken(context: Context, token: String): Boolean = false

    /**
     * Returns true only when the event converts to Valid and both notifications have been posted.
     * Suppressed gives false, and a failed conversion is logged in mapError and collapses to
     * false.
     */
    override suspend fun consumeNotification(context: Context, realTimeNotification: RealTimeNotification): Boolean {
        Log.d("Consume real time event $realTimeNotification")
        return with(Tried) {
            // A new UseCases instance is created on every call, and its conversion result chooses
            // between display, suppression and the failure path.
            when (val converted = UseCases().convertRealTimeNotificationUseCase(realTimeNotification)) {
                is Tried.Success -> Tried.Success(
                    when (val value = converted.value) {
                        is Valid -> {
                            Log.d("Real time event consumed by PreviewRealTimeNotificationConsumer: " + realTimeNotification)
                            val uiRealTimeNotification = value.toUiRealTimeNotification(context)
                            // The conversation notification is posted first and the group summary
                            // after it, so every valid event also reposts the summary under
                            // SUMMARY_ID.
                            displayNotification(context, uiRealTimeNotification)
                            displayGroupNotification(context)
                            true
                        }
                        is Suppressed -> {
                            Log.d("Real time event suppressed by PreviewRealTimeNotificationConsumer: " + realTimeNotification)
                            false
                        }
                    }
                )
                is Tried.Failure -> converted
            }
                .mapError { error ->
                    error.log()
                    // Errors are only logged here, so the caller sees the same false as for a
                    // suppressed event.
                    false
                }
                .flatten()
        }
    }

    private suspend fun displayNotification(context: Context, uiRealTimeNotification: UiRealTimeNotification) {
        // The id is the hash code of the conversation remote id, so all messages of one
        // conversation update a single notification; two ids with equal hash codes would share
        // that slot.
        atomicNotificationManager.notify(
            context = context,
            notificationId = uiRealTimeNotification.conversationRemoteId.hashCode(),
            notificationTransaction = { previous ->
                createNotification(
                    context,
                    uiRealTimeNotification,
                    previous
                )
            }
        )
    }

    private suspend fun displayGroupNotification(context: Context) {
        // The summary always uses the fixed SUMMARY_ID, so reposting replaces it instead of adding
        // a second summary.
        atomicNotificationManager.notify(
            context = context,
            notificationId = SUMMARY_ID,
            notificationTransaction = { createGroupNotification(context) }
        )
    }

    companion object {

        /**
         * The conversation notifications and the summary share this group key; the summary gathers
         * only notifications that carry the same key.
         */
        private const val GROUP_KEY_CONVERSATION = "com.torrotra.android.CONVERSATION"
        private const val CHANNEL_INCOMING_MESSAGE = "com.torrotra.android"
        private const val SUMMARY_ID = 123456789

        /**
         * existingNotification is null when nothing is shown yet, and then only the new message
         * appears. Example: shown messages A at t=1 and B at t=3, with B arriving again at t=2,
         * give A at t=1 followed by the new B at t=2.
         */
        fun createNotification(
            context: Context,
            uiRealTimeNotification: UiRealTimeNotification,
            existingNotification: Notification?
        ): Notification {

            val previousMessagingStyle =
                existingNotification?.let { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it) }
            val previousMessages = previousMessagingStyle?.messages

            val currentMessage = createMessage(uiRealTimeNotification)

            // A repeated message remote id is reported as an error with the old and new
            // timestamps, whether the text changed, and both debug infos. Processing still
            // continues.
            previousMessages?.find {
                it.messageRemoteId == uiRealTimeNotification.messageRemoteId
            }?.let {
                Log.e(
                    IllegalArgumentException(
                        "Discarding duplicated notification for message with ID: '${uiRealTimeNotification.messageRemoteId}', " +
                                "oldIngestionDate=${it.timestamp}, " +
                                "newIngestionDate=${currentMessage.timestamp}, " +
                                "textChanged=${!it.text.contentEquals(currentMessage.text)}, " +
                                "oldDebugInfo=${it.debugInfo}, " +
                                "newDebugInfo=${currentMessage.debugInfo}"
                    )
                )
            }

            // The old copy is dropped so the new message replaces it instead of appearing twice.
            val previousMessagesWithoutDuplicate = previousMessages?.filter {
                it.messageRemoteId != uiRealTimeNotification.messageRemoteId
            } ?: emptyList()

            // Sorting by timestamp keeps the conversation in chronological order even when events
            // arrive out of order.
            val messages = (previousMessagesWithoutDuplicate + currentMessage).sortedBy { it.timestamp }
            val messagingStyle = createMessagingStyle(messages)

            // Single-member conversations use the sender's prettyName as the title, while
            // multi-member ones set the title and the group flag on the style itself.
            return when (uiRealTimeNotification) {
                is UiRealTimeNotification.SingleOtherMember -> {

                    with(uiRealTimeNotification) {
                        val contentIntent = getOpenMessagePendingIntent(context, uiRealTimeNotification)
                        createNotification(
                            context,
                            messagingStyle,
                            contentIntent,
                            uiRealTimeNotification.prettyName
                        )
                    }
                }

                is UiRealTimeNotification.MultipleOtherMembers -> {
                    with(uiRealTimeNotification) {
                        messagingStyle.setConversationTitle(title)
                        messagingStyle.isGroupConversation = true

                        val contentIntent = getOpenMessagePendingIntent(context, uiRealTimeNotification)
                        createNotification(
                            context,
                            messagingStyle,
                            contentIntent,
                            title
                        )
                    }
                }
            }
        }

        private fun createMessage(uiRealTimeNotification: UiRealTimeNotification): NotificationCompat.MessagingStyle.Message {

            // The sender Person carries only the name; no key or icon is set.
            val person = Person.Builder().setName(uiRealTimeNotification.prettyName).build()
            val message = with(uiRealTimeNotification) {
                NotificationCompat.MessagingStyle.Message(message, ingestionDate, person)
            }
            // The remote id and debug info are stored on the message so that the next rebuild can
            // detect duplicates and log both versions.
            message.debugInfo = uiRealTimeNotification.debugInfo
            message.messageRemoteId = uiRealTimeNotification.messageRemoteId
            return message
        }

        private fun createMessagingStyle(messages: List<NotificationCompat.MessagingStyle.Message>): NotificationCompat.MessagingStyle {
            // MessagingStyle needs a Person for the device user, and here it always has this fixed
            // name.
            val user = Person.Builder().setName("currentUser").build()
            val messagingStyle = NotificationCompat.MessagingStyle(user)
            messages.forEach {
                messagingStyle.addMessage(it)
            }
            return messagingStyle
        }

        @SuppressLint("InlinedApi")
        private fun createNotification(
            context: Context,
            messagingStyle: NotificationCompat.MessagingStyle,
            contentIntent: PendingIntent,
            contentTitle: String
        ): Notification {
            // setNumber reports the merged message count. Auto-cancel removes the notification on
            // tap, and GROUP_ALERT_ALL lets every post in the group alert.
            return NotificationCompat.Builder(context, CHANNEL_INCOMING_MESSAGE)
                .setAllowSystemGeneratedContextualActions(false)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setColor(context.getColor(R.color.primary_electricity))
                .setContentIntent(contentIntent)
                .setContentTitle(contentTitle)
                .setGroup(GROUP_KEY_CONVERSATION)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
                .setNumber(messagingStyle.messages.size)
                .setShowWhen(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setStyle(messagingStyle)
                .build()
        }

        fun createGroupNotification(context: Context): Notification {

            // The summary has no title or style. GROUP_ALERT_CHILDREN keeps it silent so only the
            // conversation notifications alert, and tapping it opens the application entry intent.
            return NotificationCompat.Builder(context, CHANNEL_INCOMING_MESSAGE)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setColor(context.getColor(R.color.primary_electricity))
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setContentIntent(getApplicationPendingIntent(context))
                .setGroup(GROUP_KEY_CONVERSATION)
                .setGroupSummary(true)
                .setSmallIcon(R.drawable.ic_notification)
                .build()
        }

        private fun getOpenMessagePendingIntent(
            context: Context,
            uiRealTimeNotification: UiRealTimeNotification
        ): PendingIntent {
            // The tap target points at the newest message in its conversation, because each
            // rebuild creates the intent from the incoming message.
            val open = Router.openMessageIntent(
                messageRemoteId = uiRealTimeNotification.messageRemoteId,
                conversationRemoteId = uiRealTimeNotification.conversationRemoteId
            )
            return getPendingIntent(context, open)
        }

        private fun getApplicationPendingIntent(context: Context): PendingIntent {
            val open = Router.openApplicationIntent()
            return getPendingIntent(context, open)
        }

        /**
         * Every PendingIntent uses request code 0. FLAG_UPDATE_CURRENT replaces the extras of a
         * matching existing PendingIntent, and FLAG_IMMUTABLE stops holders from changing the
         * intent.
         */
        private fun getPendingIntent(context: Context, intent: Intent): PendingIntent {
            return PendingIntent.getActivity(
                context,
                0,
                Router.routeInitialIntent(intent),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }
}
