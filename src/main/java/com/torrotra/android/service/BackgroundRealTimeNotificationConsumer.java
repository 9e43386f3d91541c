/*
 * Turns real-time events into system notifications while the app is in the background. The event's
 * data fields are read first, and the "event" string selects a branch. Screen-sharing starts an
 * incoming RTC call. Alerts, stream messages, connection requests and anything else each get their
 * own NotificationUtils call. A new token instead triggers push registration through Router. Both
 * overloads always return true, so every event and token reaching this consumer is reported as
 * consumed.
 */
package com.torrotra.android.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.NotificationUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.network.domain.RealTimeNotification;
import com.torrotra.modules.real.time.notification.consumer.RealTimeNotificationConsumerInterfaceInline;

import org.apache.commons.lang.StringUtils;

/**
 * Real Time Notification consumer for when Symphony is in background.
 */
public class BackgroundRealTimeNotificationConsumer
    extends RealTimeNotificationConsumerInterfaceInline {

  /**
   * Event names compared by equals against the event string, so a null event matches none of them
   * and falls through to the message-based branches.
   */
  private static final String EVENT_MENTION = "MENTION";
  private static final String EVENT_FOLLOWING_ALERT = "FOLLOWING_ALERT";
  private static final String EVENT_SIGNALS_ALERT = "SIGNALS_ALERT";
  private static final String EVENT_INIT_SCREEN_SHARING = "INITIATE_SCREENSHARING";

  @Override
  public boolean consumeInline(@NonNull Context context,
      @NonNull RealTimeNotification realTimeNotification) {
    RealTimeNotification.Data data = realTimeNotification.getData();
    String title = data.getTitle();
    String message = data.getMessage();
    String messageRemoteId = data.getMessageRemoteId();
    String streamId = data.getConversationRemoteId();
    MessageChatType chatType = MessageChatType.fromString(data.getChatType());
    String requestingUserRemoteId = data.getRequestingUserId();
    String roomName = data.getRoomName();
    String authorRemoteId = data.getUserRemoteId();
    String authorDisplayName = data.getPrettyName();
    String userDisplayName = data.getRequestingPrettyName();
    String event = data.getEvent();

    boolean isMentionEvent = EVENT_MENTION.equals(event);
    boolean isFollowingAlert = EVENT_FOLLOWING_ALERT.equals(event);
    boolean isSignalsAlert = EVENT_SIGNALS_ALERT.equals(event);

    // Handled before the empty-message check because a screen-sharing event needs no message text.
    // It is reported as consumed even when no user is logged in and no call is started.
    if (EVENT_INIT_SCREEN_SHARING.equals(event)) {
      Log.d("[Push] Initiate screen sharing");
      if (DataServer.instance().isUserLoggedIn()) {
        startRtc(streamId, userDisplayName, requestingUserRemoteId);
      }
      return true;
    }

    // Every other branch displays the message, so an event without one is dropped but still
    // reported as consumed.
    if (StringUtils.isEmpty(message)) {
      Log.e("Discarding real time event with empty message.");
      return true;
    }

    // Falls back to the message as title, so the notification never has an empty heading.
    if (StringUtils.isEmpty(title)) {
      title = message;
    }

    // Branch order decides precedence: alert types win even if message and stream ids are present,
    // and a connection request is recognised only when those ids are absent.
    if (isFollowingAlert) {
      NotificationUtils.showFollowingAlertGCMNotification(context, messageRemoteId, title, message);
    } else if (isSignalsAlert) {
      // Picks the last signal id. For a list of "a", "b", "c" the notification gets "c". A null or
      // empty list gives a null signal id.
      String signalId = data.getSignalIds() != null && (data.getSignalIds().size() > 0) ? (String) data.getSignalIds()
          .get(data.getSignalIds().size() - 1) : null;
      NotificationUtils.showSignalAlertGCMNotification(context, signalId, title, message);
    } else if (StringUtils.isNotEmpty(messageRemoteId) && StringUtils.isNotEmpty(streamId)) {
      if (isMentionEvent) {
        NotificationUtils.showNewMentionGCMNotification(
            context, messageRemoteId, streamId, chatType, message);
      } else if (realTimeNotification.isAuthorized() == Boolean.TRUE) {
        NotificationUtils.showNewMessageGroupedGCMNotification(
            context, messageRemoteId, streamId, authorRemoteId, authorDisplayName, roomName,
            EntitlementProviderBridge.getPodEntitlement().getHasSuppressSensitiveNotificationContentEnabled());
      } else {
        NotificationUtils
            .showNewMessageUngroupedGCMNotification(context, messageRemoteId, streamId, title, message);
      }
    } else if (StringUtils.isNotEmpty(requestingUserRemoteId)) {
      NotificationUtils.showConnectionRequestNotification(context, title, message,
          requestingUserRemoteId);
    } else {
      // Generic notification for events that match no earlier branch, for example one with neither
      // message/stream ids nor a requesting user.
      NotificationUtils.showGCMNotification(
          context, title, message, 90);
    }
    Log.d("Real time event consumed by BackgroundRealTimeNotificationConsumer: %s",
        realTimeNotification);
    return true;
  }

  /**
   * A new token only triggers a fresh push registration; the token itself is not passed on here,
   * and PushRegistrationService reads it again.
   */
  @Override
  public boolean consumeInline(@NonNull Context context, @NonNull String token) {
    Log.i("New token received for background real time notifications.");
    Router.startPushRegistrationService(context);
    return true;
  }

  private void startRtc(@NonNull String streamId, @NonNull String userDisplayName, @NonNull String userRemoteId) {
    BaseApp.getCoreComponentFactory().getRTCManager()
        .incomingCallNotification(streamId, userDisplayName, userRemoteId);
  }
}
