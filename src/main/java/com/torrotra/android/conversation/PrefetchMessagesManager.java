/*
 * Retrieves new messages through a MessageRequestManager and turns each one that arrives into
 * event-bus posts. fetchMessages starts a retrieval. When the manager calls onNewMessageArrive,
 * the message is loaded from DataServer. For an unread message from someone else, the stream's
 * unread count is incremented before anything is posted. postMessageReceivedEvent then posts a
 * chat badge update and a MessageReceivedEvent, but only while the app is visible. The prefetch
 * and failure callbacks do nothing.
 */
package com.torrotra.android.conversation;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.eventbus.InAppNotificationEvent;
import com.torrotra.android.eventbus.MessageReceivedEvent;
import com.torrotra.android.eventbus.TabBadgeUpdateNeededEvent;
import com.torrotra.android.pubnub.MessageRequestManager;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.modules.canaryflags.CanaryFlag;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Listen for the new messages received from server and then retrieve the message based on message id.
 */
public class PrefetchMessagesManager implements MessageRequestManager.IMessageListener {

    private MessageRequestManager mMessageRequestManager;

    public PrefetchMessagesManager() {
        // The manager is created and this object registered as its listener once, in the
        // constructor, so its callbacks reach this instance for its whole life.
        mMessageRequestManager = new MessageRequestManager();
        mMessageRequestManager.addListener(this);
    }

    public void fetchMessages(String streamId, String messageId, String ackId, MessageChatType chatType) {

        // The last message's max timestamp is looked up only while the app is in the background;
        // in the foreground null is passed.
        Long maxTimestampOfLastMessage = null;
        if (!BaseApp.isAppVisible()) {
            maxTimestampOfLastMessage = DataServer.instance().getMaxTimestampOfLastMessage(streamId);
        }
        mMessageRequestManager.retrieveMessage(streamId, messageId, ackId, chatType, maxTimestampOfLastMessage);
    }

    /**
     * With the UPDATE_MESSAGE canary flag on, the lookup uses getMessageAsyncByIdOrUpdatedId
     * instead of the plain lookup by id.
     */
    @Override
    public void onNewMessageArrive(String streamId, String messageId) {
        (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE) ?
                DataServer.instance().getMessageAsyncByIdOrUpdatedId(messageId) :
                DataServer.instance().getMessageAsync(messageId))
                .subscribe(newMessageOnDB -> {
            // If no stored message is found, nothing is counted or posted.
            if (newMessageOnDB == null) {
                return;
            }

            // Only unread messages from other users raise the thread's unread count, and the event
            // is posted with the badge flag only after that increment completes; read or own
            // messages post directly without it.
            if (!newMessageOnDB.isRead && !newMessageOnDB.isOwner()) {
                DataServer.instance().updateThreadIncrementUnreadCountAsync(streamId)
                        .subscribe(() -> {
                            postMessageReceivedEvent(streamId, newMessageOnDB, true);
                        });
            } else {
                postMessageReceivedEvent(streamId, newMessageOnDB, false);
            }
        });
    }

    private void postMessageReceivedEvent(@NonNull String streamId,
                                          @NonNull Message newMessage,
                                          boolean shouldIncrementBadgeCount) {
        // In the background nothing is posted, although the unread count above has already been
        // updated.
        if (!BaseApp.isAppVisible()) {
            return;
        }
        if (shouldIncrementBadgeCount) {
            EventBus.getDefault().post(new TabBadgeUpdateNeededEvent(TabBadgeUpdateNeededEvent.TabType.CHAT));
        }
        DataServer.instance().getStreamAsync(streamId).subscribe(streamData -> {
            InAppNotificationEvent messageReceivedEvent = new MessageReceivedEvent(streamData, newMessage);
            // When the stream can't be loaded (null), the event still goes out with its default
            // display setting.
            if (streamData != null && BooleanUtils.nullToFalse(streamData.stream.muted)) {
                // Muted streams still post the event, but without displaying the notification.
                messageReceivedEvent.shouldDisplayNotification = false;
            }
            EventBus.getDefault().post(messageReceivedEvent);
        });
    }

    @Override
    public void onPrefetchMessage(String streamId, String messageId) {
        // do nothing
    }

    @Override
    public void onNewMessageRetrieveFailed(String streamId, String messageId) {
        // do nothing
    }

    @Override
    public void onPrefetchMessageFailed(String streamId, String messageId) {
        // do nothing
    }

}
