package com.torrotra.android.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.domain.ConversationMeetingEntitlement;

import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * Contract for the real-time communication module; hosts call init and start before use, stop when
 * finished, and forward activity lifecycle events.
 */
public interface IRTCManager {
    /**
     * Performs additional initialization.
     */
    void init();

    /**
     * Starts any service required by the RTC modules to function properly.
     */
    void start();

    /**
     * Stops any service required by the RTC modules to function properly.
     */
    void stop();

    /**
     * Static capability check, unlike the observable below, which can change over time.
     */
    boolean hasRtcSupport();

    /**
     * Emits updated values as call eligibility changes; subscribers should expect more than one
     * value.
     */
    @NonNull
    Observable<Boolean> canParticipateInCalls();

    /**
     * Start a new meeting to the specified conversation.
     *
     * @param context  Calling context.
     * @param streamId The target conversation.
     */
    void startMeetingForStreamId(@NonNull final Context context,
                                 @NonNull final String streamId,
                                 @Nullable NewMeetingCallback callback);

    /**
     * Unlike the stream variant, the callback here must not be null.
     */
    void startMeetingForPhoneNumber(@NonNull final Context context,
                                    @NonNull final String phoneNumber,
                                    @NonNull NewMeetingCallback callback);

    boolean meetingExistsForStreamId(@NonNull final String streamId);

    /**
     * Participant queries are keyed by stream id; the count and the lists below describe the same
     * meeting.
     */
    int getNumberOfParticipantsInMeeting(@NonNull String streamId);

    @NonNull
    List<Map> getConnectedParticipantsInMeeting(@NonNull String streamId);

    @NonNull
    Set<String> getUniqueIdsForConnectedParticipantsInMeeting(@NonNull String streamId);

    /**
     * May return null, so callers must not assume a view is available after joining.
     */
    @Nullable
    View doJoin(@NonNull final Context context,
                @NonNull final ConversationAndAllDetail conversation,
                @NonNull final ConversationMeetingEntitlement.Type entitlement);

    /**
     * Get stream ids which has open meeting.
     *
     * @return String array of stream ids which has open meeting.
     */
    @NonNull
    String[] getStreamIdsWithOngoingMeeting();

    /**
     * Get a intent representing RTC activity.
     *
     * @param context Calling context.
     * @return Newly created intent to start RTC Activity.
     */
    @Nullable
    Intent createRtcActivityIntent(@NonNull final Context context);

    /**
     * Get a intent for joining a meeting in the specified conversation.
     *
     * @param context  Calling context.
     * @param streamId The target conversation.
     * @return Newly created intent or {@code null}.
     */
    @Nullable
    Intent createOpenMeetingIntent(@NonNull Context context,
                                   @NonNull String streamId);

    /**
     * Force the RTC module to refresh the room sessions.
     */
    void refreshSessions();

    /**
     * Force the RTC module to refresh a room session for the specified conversation
     */
    void refreshSessionForStreamId(@NonNull String streamId);

    /**
     * Toggles proximity handling during calls.
     */
    void setProximityEnabled(boolean enable);

    /**
     * Notify RTC module about an incoming call.
     *
     * @param streamId    The target conversation.
     * @param callerName  Display name of caller.
     * @param callerImage The caller's image.
     */
    void incomingCallNotification(@NonNull String streamId,
                                  @NonNull String callerName,
                                  @NonNull String callerImage);

    /**
     * Action to end a current ongoing call
     */
    void hangup();

    /**
     * Counterpart to incomingCallNotification, used when the call is answered or dropped.
     */
    void removeIncomingCallNotification();

    /**
     * Set the current audio device.
     *
     * @param deviceName The device name to use.
     */
    void setAudioDevice(@NonNull String deviceName);

    /**
     * Names returned here are the values accepted by setAudioDevice.
     */
    @NonNull
    Set<String> getAudioDevices();

    /**
     * May be null when no current device is reported.
     */
    @Nullable
    String getCurrentAudioDevice();

    /**
     * Observes whether the entitlements allow screen sharing only.
     *
     * @return An observable on the value of the flag.
     */
    @NonNull
    Observable<Boolean> entitlementsIsScreenSharingOnlyAsync();

    /**
     * Checks if a meeting is joined.
     *
     * @param streamId Stream Id as an optional parameter to check for specific stream if joined of not.
     * @return true when joined, false otherwise.
     */
    boolean isJoined(@Nullable final String streamId);

    /**
     * Intents and activity callbacks below accept null, so implementations must handle a missing
     * intent or activity.
     */
    void onNewIntent(@Nullable final Intent intent);

    void onHostResume(@Nullable final Activity activity);

    void onHostPause(@Nullable final Activity activity);

    void onHostDestroy(@Nullable final Activity activity);

    /**
     * Outcome of a new meeting prompt: onConfirmed carries whether video was chosen, onCancelled
     * reports that no meeting is started.
     */
    interface NewMeetingCallback {

        void onConfirmed(boolean video);

        void onCancelled();
    }
}
