/*
 * Builds and posts system notifications. Chat, mention, alert and connection-request pushes go on
 * one high-importance channel, and a full-screen incoming-call notification goes on its own
 * ringing channel. Most public show methods turn their ids into a launch Intent, wrap it through
 * getPendingIntent, pick a title with an ITitleBuilder, and end in the private
 * showGCMNotification. That method checks the notification permission, posts under an id hashed
 * from a stream or item key, and re-posts one group summary. Channels must exist before posting,
 * and the per-stream message counts used for grouped titles are kept in DataServer and grow with
 * each message.
 */
package com.torrotra.android.utils;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.rtc.RtcCallSessionData;
import com.torrotra.android.splash.SplashActivity;
import com.torrotra.modules.logging.Log;

import java.util.Map;
import java.util.Objects;

public class NotificationUtils {

    private NotificationUtils() {

    }

    /**
     * Registers the general channel that showGCMNotification posts to and the low-importance
     * meeting channel. Calling it again with the same ids does not create duplicate channels.
     */
    public static void createNotificationChannel(@NonNull Context context) {
        CharSequence name = context.getString(R.string.channel_name);
        final NotificationChannel channel =
            new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);

        CharSequence meetingChannelName = context.getString(R.string.channel_meeting_name);
        final NotificationChannel meetingChannel =
                new NotificationChannel(CHANNEL_MEETING_ID, meetingChannelName, NotificationManager.IMPORTANCE_LOW);
        final NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        managerCompat.createNotificationChannel(channel);
        managerCompat.createNotificationChannel(meetingChannel);
    }

    /**
     * On channel-based Android versions, sound, vibration and lockscreen visibility come from the
     * channel and not from the notification. For that reason they are set here: a ringtone raw
     * resource played with ring-stream sonification attributes, the shared vibration pattern, and
     * public lockscreen visibility. Badges are turned off for this channel.
     */
    public static void createNotificationChannelForIncomingCallsIfNecessary(@NonNull Context context) {
        final NotificationChannel channel = new NotificationChannel(
                CHANNEL_INCOMING_CALL_ID,
                context.getString(R.string.str_rtc_incoming_call_channel_name),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setVibrationPattern(INCOMING_CALL_VIBRATION_PATTERN);
        // An android.resource URI addressing the app's raw resource named ringtone by type and
        // name.
        final Uri defaultRingtoneUri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/raw/ringtone");
        final AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_RING)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST)
                .build();
        channel.setSound(defaultRingtoneUri, attributes);
        channel.setShowBadge(false);
        NotificationManagerCompat.from(context).createNotificationChannel(channel);
    }

    public static Notification createIncomingCallNotification(@NonNull Context context,
                                                               @NonNull RtcCallSessionData rtcCallSessionData,
                                                               @NonNull Intent rejectPendingIntentService,
                                                               @NonNull Intent acceptPendingIntentService,
                                                               @NonNull Intent incomingCallActivityIntent) {
        // The builder's sound, vibration and priority settings only take effect on Android
        // versions without channels. Reject is added before Accept, so it comes first in the
        // action row.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_INCOMING_CALL_ID)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setContentTitle(rtcCallSessionData.getTitle())
                .setContentText(rtcCallSessionData.getStatus())
                .setLargeIcon(BitmapUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_notification, R.color.rtc_heads_up_notification_logo_color))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .addAction(createActionReject(context, rtcCallSessionData.isIM, rejectPendingIntentService))
                .addAction(createActionAccept(context, rtcCallSessionData.isIM, acceptPendingIntentService))
                .setVibrate(INCOMING_CALL_VIBRATION_PATTERN)
                .setSound(Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/raw/ringtone"))
                .setColor(context.getColor(R.color.primary_electricity));

        // When full-screen intents are not allowed, the notification is still posted as a normal
        // high-priority one, and incomingCallActivityIntent is not used at all.
        if (NotificationManagerCompat.from(context).canUseFullScreenIntent()) {
                builder.setFullScreenIntent(createFullScreenPendingIntent(context, incomingCallActivityIntent), true);
            }

        final Notification notification = builder.build();
        // FLAG_INSISTENT makes the sound repeat until the notification is cancelled or the
        // notification shade is opened.
        notification.flags |= Notification.FLAG_INSISTENT;

        return notification;
    }

    @NonNull
    private static PendingIntent createFullScreenPendingIntent(@NonNull Context context, Intent incomingCallActivityIntent) {
        // This shares INCOMING_CALL_REQUEST_CODE with the accept action. Both are activity
        // PendingIntents with FLAG_UPDATE_CURRENT, so they stay separate only while their Intents
        // are not filter-equal; otherwise the later call replaces the extras of the earlier one.
        return PendingIntent.getActivity(
                context,
                INCOMING_CALL_REQUEST_CODE,
                incomingCallActivityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Show the Accept button on the Incoming Call action.
     * If the incoming call is a message call, show the Accept button.
     * If the incoming call is a meeting call, show the Join Now button.
     * @return the NotificationCompat.Action as the meeting action for the incoming call notification
     */
    @NonNull
    private static NotificationCompat.Action createActionAccept(@NonNull Context context,
                                                                boolean isImMessage,
                                                                @NonNull Intent acceptIntent) {
        // For a message call the label is Accept; otherwise it is Join Now. The color is the same
        // for both. The intent starts an activity, while reject starts a service.
        final int acceptAction = (isImMessage ?
                R.string.str_rtc_incoming_call_accept
                : R.string.str_rtc_incoming_call_join_now);
        final PendingIntent acceptPendingIntent = PendingIntent.getActivity(context,
                INCOMING_CALL_REQUEST_CODE,
                acceptIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Action(R.drawable.ic_phone_small,
                createActionText(context, acceptAction, R.color.rtc_accept_call_color),
                acceptPendingIntent);
    }

    /**
     * Show the Reject button on the Incoming Call action
     * @return the NotificationCompat.Action as the Reject action for the incoming call notification
     */
    @NonNull
    private static NotificationCompat.Action createActionReject(@NonNull Context context,
                                                                boolean isImMessage,
                                                                @NonNull Intent rejectIntent) {
        // The label and the color both switch on isImMessage: decline in the reject color for
        // messages, or join later in its own color. getService makes the action start a service
        // rather than an activity.
        final int rejectAction = (isImMessage ? R.string.str_rtc_incoming_call_decline : R.string.str_rtc_incoming_call_join_later);
        final int rejectActionColor = (isImMessage ? R.color.rtc_reject_call_color : R.color.rtc_join_later_call_color);
        final PendingIntent rejectPendingIntent = PendingIntent.getService(context,
                INCOMING_CALL_REQUEST_CODE,
                rejectIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Action(
                R.drawable.ic_phone_small,
                createActionText(context, rejectAction, rejectActionColor),
                rejectPendingIntent);
    }

    @NonNull
    private static Spannable createActionText(@NonNull Context context, @StringRes int text, @ColorRes int color) {
        // The color span covers the whole label, from 0 to its length, with no span flags. getText
        // keeps any styling already present in the string resource.
        final SpannableString spannableString = new SpannableString(context.getText(text));
        spannableString.setSpan(
                new ForegroundColorSpan(context.getColor(color)), 0, spannableString.length(), 0);

        return spannableString;
    }

    /**
     * Sends notification to the Notification Center
     *
     * @param context      your app`s Context
     * @param title        title
     * @param body         notification body
     * @param notifyCode   used to update this notification
     * @param intent       {@link PendingIntent} to create a notification
     * @param iconRes      icon that should be shown
     */
    private static void showGCMNotification(@NonNull Context context,
                                            @NonNull CharSequence title,
                                            @Nullable CharSequence body,
                                            int notifyCode,
                                            @NonNull PendingIntent intent,
                                            @Nullable NotificationCompat.Style style,
                                            int iconRes) {

        // Without the permission nothing is posted, not even the group summary, and the caller
        // gets no signal other than this log line.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Log.i("Notification permission is not granted while trying to show a notification");
                return;
            }

        // Auto-cancel removes the notification when it is tapped. The group key ties it to the
        // summary posted next. A null style or body just leaves those parts unset.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(intent)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(style)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(context.getColor(R.color.primary_electricity))
                .setGroup(GROUP_KEY_CONVERSATION)
                .build();
        // Posting again with the same notifyCode replaces the earlier notification instead of
        // adding a new one. This is how a stream's notification updates its count in place.
        NotificationManagerCompat.from(context).notify(notifyCode, notification);
        // The summary is posted after each child so the group always has a summary once a child
        // exists.
        showGroupNotification(context);
    }

    private static void showGroupNotification(@NonNull Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Log.i("Notification permission is not granted while trying to show a group notification");
                return;
            }

        // The summary opens the app through the launcher activity, using the same action and
        // category a launcher uses.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PendingIntent pendingIntent = getPendingIntent(context, intent);

        Notification summaryNotification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setGroup(GROUP_KEY_CONVERSATION)
                .setGroupSummary(true)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setColor(context.getColor(R.color.primary_electricity))
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentIntent(pendingIntent)
                .build();
        // Because SUMMARY_ID is fixed, at most one summary exists, and each post replaces it.
        NotificationManagerCompat.from(context).notify(SUMMARY_ID, summaryNotification);
    }

    private static void showGCMNotification(
            @NonNull Context context,
            @NonNull CharSequence title,
            @Nullable CharSequence body,
            int notifyCode,
            @NonNull PendingIntent intent,
            @Nullable NotificationCompat.Style style) {

        // Fills in the default notification icon; only showMessageFailedError passes a different
        // icon.
        showGCMNotification(context, title, body, notifyCode, intent, style, R.drawable.ic_notification);
    }

    public static void showGCMNotification(
            @NonNull Context context,
            @NonNull CharSequence title,
            @Nullable CharSequence body,
            int notifyCode) {

        // Every notification from this overload opens the launcher activity. With request code 0
        // in getPendingIntent, all of them share one PendingIntent.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PendingIntent pendingIntent = getPendingIntent(context, intent);
        showGCMNotification(context, title, body, notifyCode, pendingIntent, null);
    }

    public static void showNewMentionGCMNotification(Context context,
        String replyTo,
        String msgId,
        MessageChatType roomType,
        String mentionedText) {
        // The mentioned text becomes the whole title.
        showMentionGCMNotification(context, replyTo, msgId, roomType, new MentionTitleBuilder(mentionedText));
    }

    public static void showNewMessageGroupedGCMNotification(@NonNull Context context,
        String replyTo,
        String msgId,
        String text,
        String imName,
        String roomName,
        boolean isSummaryNotification) {
        // Title choice: a summary always gets the generic count title. Otherwise a non-empty room
        // name wins over a non-empty IM name, and the generic title is used when both are empty.
        ITitleBuilder messageTitleBuilder = new GenericTitleBuilder();
        if (!isSummaryNotification) {
            if (org.apache.commons.lang.StringUtils.isNotEmpty(roomName)) {
                messageTitleBuilder = new RoomTitleBuilder(roomName);
            } else if (org.apache.commons.lang.StringUtils.isNotEmpty(imName)) {
                messageTitleBuilder = new ImTitleBuilder(imName);
            }
        }
        // replyTo is passed as the message id and msgId as the stream id, so both the counting and
        // the notification id are keyed on msgId.
        showMessageGCMNotification(context, replyTo, msgId, text, imName, messageTitleBuilder, isSummaryNotification);
    }

    public static void showNewMessageUngroupedGCMNotification(@NonNull Context context,
        String sourceSymphonyId,
        String streamId,
        String title,
        String text) {
        // sourceSymphonyId is used twice in the launch intent and its hash is the notification id.
        // So a newer message from the same source replaces the older notification.
        final PendingIntent intent = getPendingIntent(context,
            IntentUtils.createMessageShortcutLaunchIntent(streamId, sourceSymphonyId, sourceSymphonyId));
        showGCMNotification(context, title, text, sourceSymphonyId.hashCode(), intent, null);
    }

    public static void showFollowingAlertGCMNotification(@NonNull Context context,
        String symphonyId,
        String title,
        String text) {
        // The post prefix only tags the launch intent. The notification id is the hash of the bare
        // symphonyId, the same id a signal alert for that symphonyId gets, so the two replace each
        // other.
        final PendingIntent intent = getPendingIntent(context,
            IntentUtils.createPostShortcutLaunchIntent(symphonyId, POST_ID_PREFIX + symphonyId));
        showGCMNotification(context, title, text, symphonyId.hashCode(), intent, null);
    }

    public static void showSignalAlertGCMNotification(@NonNull Context context,
        String symphonyId,
        String title,
        String text) {
        final PendingIntent intent = getPendingIntent(context,
            IntentUtils.createSignalShortcutLaunchIntent(symphonyId, SIGNAL_ID_PREFIX + symphonyId));
        // Objects.hashCode gives 0 for a null id instead of throwing.
        showGCMNotification(context, title, text, Objects.hashCode(symphonyId), intent, null);
    }

    private static void showMentionGCMNotification(Context context,
        String replyTo,
        String msgId,
        MessageChatType roomType,
        ITitleBuilder messageTitleBuilder) {
        // The prefixed key both tags the launch intent and, hashed, gives the notification id. So
        // each mentioned message gets its own notification, apart from message ids that share a
        // hash.
        final String mention = MENTION_ID_PREFIX + msgId;
        // Posts open the post launch intent with replyTo as the target; every other room type
        // opens the message launch intent for msgId.
        final PendingIntent intent = getPendingIntent(context,
            roomType == MessageChatType.POST ?
                IntentUtils.createPostShortcutLaunchIntent(replyTo, mention) :
                IntentUtils.createMessageShortcutLaunchIntent(msgId, replyTo, mention));

        // MentionTitleBuilder ignores the count, so 0 is passed. The same title is used for the
        // collapsed and expanded views, and the body stays null.
        final String title = messageTitleBuilder.buildTitle(context, 0);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);

        showGCMNotification(context, title, null, mention.hashCode(), intent, inboxStyle);
    }

    private static void showMessageGCMNotification(@NonNull Context context,
        String messageSymphonyId,
        String streamId,
        String text,
        String imName,
        ITitleBuilder messageTitleBuilder,
        boolean isSummaryNotification) {

        final PendingIntent intent = getPendingIntent(context,
            IntentUtils.createMessageShortcutLaunchIntent(streamId, messageSymphonyId, streamId));

        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // The increment runs before the counts are read, so the current message is already in the
        // totals below.
        DataServer.instance().incrementNotificationsCount(streamId, text, imName);
        int notificationsAmount = 0;
        // Each map entry adds its count to the total and, unless this is a summary, one plural
        // line from its key and count. For example, entries A→2 and B→1 give a total of 3 and two
        // lines.
        for (Map.Entry<String, Integer> notification : DataServer.instance()
            .getNotificationsCount(streamId).entrySet()) {
            notificationsAmount = notificationsAmount + notification.getValue();

            if (!isSummaryNotification) {
            inboxStyle.addLine(context.getResources()
                .getQuantityString(R.plurals.gcm_sent_messages, notification.getValue(),
                    notification.getKey(), notification.getValue()));
        }
        }

        // The total picks the plural form of the title, for example "3 messages" rather than "1
        // message" for the generic builder, depending on the plural resources.
        final String title = messageTitleBuilder.buildTitle(context, notificationsAmount);
        inboxStyle.setBigContentTitle(title);

        // The stream id's hash is the notification id, so every message in the stream updates one
        // notification.
        showGCMNotification(context, title, null, streamId.hashCode(), intent, inboxStyle);
    }

    public static void showMessageFailedError(@NonNull Context context,
        String sourceSymphonyId,
        String streamId) {
        // Unlike getPendingIntent, this builds its own PendingIntent with the source id's hash as
        // request code, so each source keeps separate extras. The same hash is the notification
        // id, and the red not-sent icon replaces the default.
        final Intent intent =
            IntentUtils.createMessageShortcutLaunchIntent(streamId, sourceSymphonyId, streamId);
        Intent accessPointIntent = BaseApp.getCoreComponentFactory().getAccessPointIntent(intent);
        final PendingIntent pendingIntent =
            PendingIntent.getActivity(context, sourceSymphonyId.hashCode(), accessPointIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showGCMNotification(context, context.getString(R.string.str_notification_message_failed_title),
            context.getString(R.string.str_notification_message_failed_text),
            sourceSymphonyId.hashCode(), pendingIntent, null, R.drawable.red_not_sent);
    }
    @NonNull
    private static PendingIntent getPendingIntent(@NonNull Context context, Intent intent) {
        // All callers share request code 0. FLAG_UPDATE_CURRENT reuses any existing PendingIntent
        // with a filter-equal Intent (extras ignored) and replaces its extras, so notifications
        // holding it stay usable and open with the latest extras. From API 31 a
        // mutability flag is required.
        return PendingIntent.getActivity(context, 0,
            BaseApp.getCoreComponentFactory().getAccessPointIntent(intent),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void showConnectionRequestNotification(@NonNull Context context,
        CharSequence title,
        CharSequence text,
        String identifier) {

        // The prefix keeps these ids apart from plain identifiers used by other notification kinds
        // before hashing.
        final String notificationKey = CONNECTION_REQUEST_ID_PREFIX + identifier;
        // Opens the notifications tab rather than a conversation.
        final PendingIntent intent = getPendingIntent(context, Router.createNotificationsTabIntent(context));
        showGCMNotification(context, title, text, notificationKey.hashCode(), intent, null);
    }

    /**
     * Supplies a notification title from the running message count; implementations may ignore the
     * count.
     */
    public interface ITitleBuilder {
        String buildTitle(Context context, int notificationsAmount);
    }

    /**
     * Returns its fixed text regardless of the count.
     */
    public static class MentionTitleBuilder implements ITitleBuilder {
        private final String mentionedText;

        public MentionTitleBuilder(String mentionedText) {
            this.mentionedText = mentionedText;
        }

        @Override
        public String buildTitle(Context context, int notificationsAmount) {
            return mentionedText;
        }
    }

    public static class GenericTitleBuilder implements ITitleBuilder {
        /**
         * The private constructor still lets NotificationUtils create it, as in
         * showNewMessageGroupedGCMNotification, but not code outside this class.
         */
        private GenericTitleBuilder() {
        }

        @Override
        public String buildTitle(@NonNull Context context, int notificationsAmount) {
            // The count both selects the plural form and fills the string's format argument.
            return context.getResources()
                .getQuantityString(R.plurals.gcm_generic_messages, notificationsAmount, notificationsAmount);
        }
    }

    public static class ImTitleBuilder implements ITitleBuilder {
        private final String prettyName;

        public ImTitleBuilder(String prettyName) {
            this.prettyName = prettyName;
        }

        @Override
        public String buildTitle(@NonNull Context context, int notificationsAmount) {
            // The format arguments are the count first and then the display name, so the plural
            // strings must use them in that order.
            return context.getResources().getQuantityString(R.plurals.gcm_im_messages, notificationsAmount,
                notificationsAmount, prettyName);
        }
    }

    public static class RoomTitleBuilder implements ITitleBuilder {
        private final String roomName;

        public RoomTitleBuilder(String roomName) {
            this.roomName = roomName;
        }

        @Override
        public String buildTitle(@NonNull Context context, int notificationsAmount) {
            // Same argument order as ImTitleBuilder: the count, then the room name.
            return context.getResources().getQuantityString(R.plurals.gcm_room_messages,notificationsAmount,
                notificationsAmount, roomName);
        }
    }

    /**
     * The general channel used by all pushes; createNotificationChannel must run before posting to
     * it.
     */
    private static final String CHANNEL_ID = "com.torrotra.android";
    private static final String CHANNEL_MEETING_ID = "com.torrotra.android.rtc";
    private static final String CHANNEL_INCOMING_CALL_ID = "com.torrotra.android.meeting.incoming.call";
    private static final String GROUP_KEY_CONVERSATION = "com.torrotra.android.CONVERSATION";
    /**
     * A fixed id for the single group summary. It must not equal any hashed notification id, or
     * the two would replace each other.
     */
    private static final int SUMMARY_ID = 123456789;
    /**
     * Prefixes give each notification kind its own namespace, so the same identifier used for two
     * kinds yields different keys and hashes.
     */
    private static final String POST_ID_PREFIX = "post:";
    private static final String SIGNAL_ID_PREFIX = "signal:";
    private static final String MENTION_ID_PREFIX = "mention:";
    private static final String CONNECTION_REQUEST_ID_PREFIX = "connectionRequest:";
    /**
     * Shared by the accept and full-screen PendingIntents and by the reject service PendingIntent.
     */
    private static final int INCOMING_CALL_REQUEST_CODE = 1010;
    /**
     * In Android vibration patterns, values alternate between wait and vibrate times in
     * milliseconds: wait 500, vibrate 500, wait 500.
     */
    private static final long[] INCOMING_CALL_VIBRATION_PATTERN = new long[] { 500, 500, 500 };
}
