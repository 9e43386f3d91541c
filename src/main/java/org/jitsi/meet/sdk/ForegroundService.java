/*
 * Keeps the app in the foreground during a call by posting a persistent notification built from
 * the stream id, title and meeting type in the start intent. onStartCommand passes those extras to
 * getCompatNotification. That method sets a tap intent to a meeting activity and, for every type
 * but "openMeeting", a hang-up button that broadcasts ACTION_HANGUP with the stream id. Nothing
 * binds to the service; start and stop intents drive it.
 */
package org.jitsi.meet.sdk;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

/*
this code currently only supports Symphony call functionality.
 */
public class ForegroundService extends Service {
    public static final String FOREGROUND = "org.jitsi.meet.sdk.ForegroundService";
    /**
     * One fixed id, so each later start replaces the existing notification instead of adding
     * another.
     */
    private static int NOTIFICATION_ID = 3313;
    public static final String ACTION_HANGUP = "mobile_rtc_hangup";
    public static final String STREAM_ID = "streamId";
    public static final String STREAM_TITLE = "streamTitle";
    public static final String SYMPHONY_MEETING_CLASS = "com.torrotra.android.rtc.RtcActivity";
    public static final String OPEN_MEETING_CLASS = "com.torrotra.modules.openmeeting.OpenMeetingActivity";
    public static final String MEETING_TYPE = "meeting_type";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // With START_STICKY the system may recreate the service and call this with a null intent,
        // so the extras are read only when an intent exists.
        if (intent != null) {
            String streamId = intent.getStringExtra(STREAM_ID);
            String streamTitle = intent.getStringExtra(STREAM_TITLE);
            String meetingType = intent.getStringExtra(MEETING_TYPE);
            // If either extra is missing, the service keeps running but startForeground is not
            // called for this start.
            if (streamId != null && streamTitle != null) {
                startForeground(NOTIFICATION_ID,
                    getCompatNotification(streamId, streamTitle, meetingType));
            }
        }
        return START_STICKY;
    }

    private Notification getCompatNotification(@NonNull String streamId, @NonNull String streamTitle, @Nullable String meetingType) {

        Intent hangupIntent = new Intent(ACTION_HANGUP);
        hangupIntent.putExtra(STREAM_ID, streamId);
        // Request codes 1001 here and 1000 for the tap intent keep the two pending intents
        // distinct; FLAG_UPDATE_CURRENT makes a reused one carry the newest stream id.
        PendingIntent hangupPendingIntent =
            PendingIntent.getBroadcast(this, 1001, hangupIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // 构建通知
        String channelId = "com.torrotra.android.rtc";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification))
            .setContentTitle(streamTitle)
            .setContentText(getString(R.string.str_mobile_rtc_foreground_service_notification_message))
            .setTicker(getString(R.string.str_mobile_rtc_foreground_service_notification_message))
            .setWhen(System.currentTimeMillis());


        try {
            String openActivityClassName = SYMPHONY_MEETING_CLASS;
            // Example: meetingType "openMeeting" opens OPEN_MEETING_CLASS with no hang-up button;
            // null or any other value keeps SYMPHONY_MEETING_CLASS and adds the button.
            if ("openMeeting".equals(meetingType)) {
                openActivityClassName = OPEN_MEETING_CLASS;
            } else {
                builder.addAction(
                    new NotificationCompat.Action(
                        -1,
                        getString(R.string.str_mobile_rtc_foreground_service_notification_button_hangup),
                        hangupPendingIntent));
            }
            // The activity is resolved by name at run time; if the class is missing, the catch
            // leaves the notification with no tap intent, though any hang-up action added above
            // stays.
            Intent intentMainActivity = new Intent(getApplicationContext(), Class.forName(openActivityClassName));
            intentMainActivity.putExtra(STREAM_ID, streamId);
            PendingIntent intentPendingActivity =
                PendingIntent.getActivity(this, 1000, intentMainActivity, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(intentPendingActivity);

        } catch (ClassNotFoundException cfe) {
            cfe.printStackTrace();
        }

        return builder.build();
    }
}
