/*
 * Routes chat-message notifications by the outer chatType and the event in the data map. A
 * suppression event with an undefined chatType looks the message up asynchronously, suppresses it
 * and then refetches its thread. For a defined chatType, handle first posts any matching alert
 * event. It then fetches a new social message for instant chats and chatrooms, or asks
 * FollowingMessageRequestManager for a POST message. The handler is that manager's listener, and
 * each retrieved message is read back from DataServer and posted as a FollowingMessageEvent.
 */
package com.torrotra.android.pubnub.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversation.PrefetchMessagesManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.eventbus.FollowingMessageEvent;
import com.torrotra.android.eventbus.MentionAlertEvent;
import com.torrotra.android.eventbus.SignalAlertEvent;
import com.torrotra.android.pubnub.FollowingMessageRequestManager;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.pubnub.LegacyPubNubPayloadHandler;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessagePayloadHandler
        implements LegacyPubNubPayloadHandler,
        FollowingMessageRequestManager.IMessageListener {

    private static final String EVENT = "event";
    private static final String TYPE = "type";
    private static final String THREAD_ID = "threadId";
    private static final String MESSAGE_ID = "messageId";

    /**
     * One prefetch manager serves both the refetch after a suppression and the fetch of new social
     * messages.
     */
    private PrefetchMessagesManager mPrefetchMessagesManager = new PrefetchMessagesManager();

    private FollowingMessageRequestManager mFollowingMessageRequestManager;

    public MessagePayloadHandler() {
        mFollowingMessageRequestManager = new FollowingMessageRequestManager();
        // The listener is registered in the constructor so results of retrieveFollowingMessage
        // come back to this instance's callbacks.
        mFollowingMessageRequestManager.addListener(this);
    }

    @Override
    public boolean handle(@NonNull Map<String, ?> message) {
        @SuppressWarnings("unchecked")
        Map<String, ?> data = (Map<String, ?>) message.get("data");
        if (data == null) {
            return false;
        }

        // chatType is read from the outer message, not from data; a non-String value throws
        // ClassCastException.
        String strChatType = (String) message.get("chatType");
        MessageChatType chatType = MessageChatType.fromString(strChatType);
        MapParser dataParser = new MapParser(data);

        StreamPayloadHandler.Event event = getEvent(dataParser);
        // Suppression is honoured only with an undefined chatType; a MESSAGE_SUPPRESSION event
        // with a defined chatType falls into the alert path, where it posts nothing.
        if (chatType == MessageChatType.UNDEFINED
                && event == StreamPayloadHandler.Event.MESSAGE_SUPPRESSION) {
            suppressMessage(dataParser);
            return true;
        }

        if (chatType != MessageChatType.UNDEFINED) {
            // Alerts are posted before the type checks. For example, a MENTION with chatType
            // INSTANT_CHAT and a type other than socialmessage still posts a MentionAlertEvent and
            // then returns false.
            sendAlertEventAccordingToType(event);

            String messageType = dataParser.getStringValue(TYPE);
            // The "socialmessage" match is case-sensitive.
            if ((MessageChatType.INSTANT_CHAT == chatType || MessageChatType.CHATROOM == chatType)
                    && "socialmessage".equals(messageType)) {
                fetchMessage(chatType, dataParser);
                return true;
            } else if (MessageChatType.POST == chatType) {
                retrieveFollowingMessage(dataParser);
                return true;
            }
        }

        // false is returned for an undefined chatType without suppression and for defined types
        // that matched neither branch, even if an alert event was already posted.
        return false;
    }

    /**
     * Returns null for a missing key or for a name that is not an Event constant, logging a
     * warning only in the second case; valueOf is case-sensitive, so "mention" yields null.
     */
    private StreamPayloadHandler.Event getEvent(@NonNull MapParser dataParser) {
        String strEvent = dataParser.getStringValue(EVENT);
        if (strEvent == null) {
            return null;
        }

        try {
            return StreamPayloadHandler.Event.valueOf(strEvent);
        } catch (IllegalArgumentException ex) {
            Log.w("Unsupported event type: %s", strEvent);
        }

        return null;
    }

    private void suppressMessage(@NonNull final MapParser dataParser){
        final String messageId = dataParser.getStringValue(MESSAGE_ID);
        if (messageId == null) {
            return;
        }

        DataServer.instance()
                .getMessageAsync(messageId)
                .subscribe(
                        message -> {
                            // Nothing is suppressed or refetched when the lookup yields no
                            // message.
                            if(message == null) return;

                            // The refetch runs only in the completion callback of the suppression,
                            // so it reads the thread after the change; it passes a null chatType.
                            DataServer.instance().suppressMessageByMessageIdAsync(message.messageId).subscribe(() -> {
                                // Refetch the thread's messages after the suppression
                                mPrefetchMessagesManager.fetchMessages(message.threadId, message.messageId, message.objectHash, null );
                            });
                        });
    }

    /**
     * MENTION_ALERT and MENTION both produce a MentionAlertEvent, while stream events and
     * MESSAGE_SUPPRESSION post nothing.
     */
    private void sendAlertEventAccordingToType(@Nullable StreamPayloadHandler.Event event) {
        if (event == null) {
            return;
        }

        switch (event) {
            case SIGNALS_ALERT:
                SignalAlertEvent signalEvent = new SignalAlertEvent();
                EventBus.getDefault().post(signalEvent);
                break;
            case FOLLOWING_ALERT:
                // The bare alert carries a null message, unlike onNewFollowingMessageArrive, which
                // posts the retrieved one.
                FollowingMessageEvent followingMessageEvent = new FollowingMessageEvent(null);
                EventBus.getDefault().post(followingMessageEvent);
                break;
            case MENTION_ALERT:
            case MENTION:
                MentionAlertEvent mentionAlertEvent = new MentionAlertEvent();
                EventBus.getDefault().post(mentionAlertEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Missing fields are passed on as null without checking; only the prefetch manager decides
     * what to do with them.
     */
    private void fetchMessage(@NonNull MessageChatType chatType, @NonNull MapParser parser) {
        String threadId = parser.getStringValue(THREAD_ID);
        String messageId = parser.getStringValue(MESSAGE_ID);
        String objectHash = parser.getStringValue("objectHash");

        mPrefetchMessagesManager.fetchMessages(threadId, messageId, objectHash, chatType);
    }

    /**
     * A POST notification without a messageId is ignored, yet handle still returns true for it.
     */
    private void retrieveFollowingMessage(@NonNull MapParser parser) {
        String messageId = parser.getStringValue(MESSAGE_ID);
        if (messageId != null) {
            mFollowingMessageRequestManager.retrieveFollowingMessage(messageId);
        }
    }

    @Override
    public void onNewFollowingMessageArrive(@NonNull String messageId) {
        DataServer dataServer = DataServer.instance();
        dataServer.getChannelMessageWithIdAsync(messageId)
                .subscribe(message -> {
                    FollowingMessageEvent event = new FollowingMessageEvent(message);
                    EventBus.getDefault().post(event);
                });
    }

    @Override
    public void onNewFollowingMessageRetrieveFailed(@NonNull String messageId) {
        // We won't show any toast for related message
    }

}
