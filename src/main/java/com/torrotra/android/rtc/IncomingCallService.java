package com.torrotra.android.rtc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.NotificationUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.logging.Log;

/**
 * Rings for an incoming call of a stream: opens the incoming call screen, or shows the incoming
 * call notification until the call is answered, declined or the service is stopped.
 */
public class IncomingCallService extends Service {

    public static final String ACTION_DECLINE = "com.torrotra.android.rtc.action.DECLINE_CALL";

    private static final int NOTIFICATION_ID = 1010;

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // A decline from the notification, or a start without a stream, ends the ringing.
        String streamId = intent != null ? intent.getStringExtra(RtcIncomingCallFragment.ARG_STREAM_ID) : null;
        if (intent == null || ACTION_DECLINE.equals(intent.getAction()) || streamId == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        StreamData streamData = DataServer.instance().getStream(streamId);
        if (streamData == null) {
            Log.w("[Call] Incoming call for an unknown stream");
            stopSelf();
            return START_NOT_STICKY;
        }

        String initiatorUserId = intent.getStringExtra(RtcIncomingCallFragment.ARG_INITIATOR_ID);
        // In the app the incoming call screen opens at once; otherwise the notification rings and
        // opens it full screen.
        if (BaseApp.isAppVisible()) {
            Router.startRtcIncomingCallActivity(this, streamId,
                    intent.getStringExtra(RtcIncomingCallFragment.ARG_INITIATOR_NAME), initiatorUserId);
            return START_NOT_STICKY;
        }

        RtcCallSessionData sessionData =
                StreamDataUtilsKt.toRtcCallSessionData(streamData, this, initiatorUserId);

        Intent declineIntent = new Intent(this, IncomingCallService.class).setAction(ACTION_DECLINE);
        Intent acceptIntent = new Intent(this, RtcActivity.class)
                .putExtra("streamId", streamId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent incomingCallIntent = new Intent(this, RtcIncomingCallActivity.class)
                .putExtras(intent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationUtils.createNotificationChannelForIncomingCallsIfNecessary(this);
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID,
                NotificationUtils.createIncomingCallNotification(
                        this, sessionData, declineIntent, acceptIntent, incomingCallIntent));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
