/*
 * Prefetches the messages of a conversation when a real-time event refers to a specific message.
 * Screen-sharing, following alerts and signal alerts are skipped, as are events without both a
 * message id and a conversation id. Prefetching runs only for a logged-in user, through one lazily
 * created PrefetchMessagesManager held in a static field. Both overloads always return false, so
 * events and tokens are never reported as consumed by this class.
 */
package com.torrotra.android.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversation.PrefetchMessagesManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.network.domain.RealTimeNotification;
import com.torrotra.modules.real.time.notification.consumer.RealTimeNotificationConsumerInterfaceInline;

import org.apache.commons.lang.StringUtils;

/**
 * Real Time Notification consumer for prefetching messages on received RTM
 */
public class PrefetchRealTimeNotificationConsumer
    extends RealTimeNotificationConsumerInterfaceInline {

  private static final String EVENT_FOLLOWING_ALERT = "FOLLOWING_ALERT";
  private static final String EVENT_SIGNALS_ALERT = "SIGNALS_ALERT";
  private static final String EVENT_INIT_SCREEN_SHARING = "INITIATE_SCREENSHARING";
  /**
   * Static, so every instance of this consumer shares the same manager; it is created on the first
   * prefetch that passes the login check.
   */
  private static PrefetchMessagesManager prefetchMessagesManager;

  @Override
  public boolean consumeInline(@NonNull Context context,
      @NonNull RealTimeNotification realTimeNotification) {

    RealTimeNotification.Data data = realTimeNotification.getData();
    String messageRemoteId = data.getMessageRemoteId();
    String conversationRemoteId = data.getConversationRemoteId();
    MessageChatType chatType = MessageChatType.fromString(data.getChatType());
    String event = data.getEvent();
    String messageObjectHash = data.getObjectHash();

    boolean isFollowingAlert = EVENT_FOLLOWING_ALERT.equals(event);
    boolean isSignalsAlert = EVENT_SIGNALS_ALERT.equals(event);

    // The excluded event types carry no conversation message to load, and prefetching needs both
    // ids, for example a message id with an empty conversation id is skipped.
    if (!EVENT_INIT_SCREEN_SHARING.equals(event) &&
        !isFollowingAlert &&
        !isSignalsAlert &&
        StringUtils.isNotEmpty(messageRemoteId) &&
        StringUtils.isNotEmpty(conversationRemoteId)) {
      prefetchMessages(conversationRemoteId, messageRemoteId, messageObjectHash, chatType);
    }

    Log.d(
        "Real time event not consumed by PrefetchRealTimeNotificationConsumer: %s",
        realTimeNotification);
    // Always false, whether or not a prefetch started, so the event is still reported as not
    // consumed after prefetching.
    return false;
  }

  private void prefetchMessages(@NonNull String conversationRemoteId,
      @NonNull String messageRemoteId,
      @Nullable String messageObjectHash,
      @Nullable MessageChatType chatType) {

    // Without a logged-in user nothing is fetched and no manager is created.
    if (DataServer.instance().isUserLoggedIn()) {
      if (prefetchMessagesManager == null) {
        prefetchMessagesManager = new PrefetchMessagesManager();
      }
      prefetchMessagesManager.fetchMessages(
          conversationRemoteId, messageRemoteId, messageObjectHash, chatType);
    }
  }

  @Override
  public boolean consumeInline(@NonNull Context context, @NonNull String token) {
    // PrefetchRealTimeNotificationConsumer is not supposed to receive token update
    return false;
  }
}
