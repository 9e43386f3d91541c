// Stand-in for the meeting SDK's JitsiMeetView: shows the meeting's name and its participants and leave controls, keeps the call notification and reports the conference events to its listener.
package org.jitsi.meet.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.PermissionAwareActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shows only the room name as centered text, with Participants and Leave buttons, and runs no
 * media or network session, unlike the SDK, whose view hosts a real conference. Starting a meeting
 * sets the status module to the conference state and shows the foreground notification. Ending one
 * sets the landing page state and hides the notification, with ids taken from the config bundle of
 * the last join or props update.
 */
public class JitsiMeetView extends FrameLayout {

    private static final String CONFERENCE_STATE = "conference";
    private static final String OPEN_MEETING_TYPE = "openMeeting";
    private static final int PERMISSIONS_REQUEST_CODE = 3314;

    @NonNull
    private final TextView meetingNameView;
    @NonNull
    private final ForegroundServiceModule foregroundServiceModule;
    @NonNull
    private final MeetingStatusModule meetingStatusModule;
    @NonNull
    private final AudioManager audioManager;
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private JitsiMeetViewListener listener;
    @NonNull
    private Bundle config = new Bundle();
    @Nullable
    private String url;
    @Nullable
    private String currentAudioDevice;

    public JitsiMeetView(@NonNull Context context) {
        super(context);
        meetingNameView = new TextView(context);
        meetingNameView.setGravity(Gravity.CENTER);
        addView(meetingNameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The meeting's own controls: the participants list and hanging up.
        LinearLayout controls = new LinearLayout(context);
        controls.addView(control(context, "Participants", v -> userAction("PARTICIPANTS_BUTTON_PRESSED")));
        controls.addView(control(context, "Leave", v -> leaveConference()));
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        ReactApplicationContext reactContext = new ReactApplicationContext(context);
        foregroundServiceModule = new ForegroundServiceModule(reactContext);
        meetingStatusModule = new MeetingStatusModule(reactContext);
        meetingStatusModule.setState(MeetingStatusModule.LANDING_PAGE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setListener(@Nullable JitsiMeetViewListener listener) {
        this.listener = listener;
    }

    /**
     * Joins the meeting described by options' "config" bundle; the listener hears of it once the
     * main thread is free, as the SDK reports it.
     */
    public void joinConference(@NonNull String url, @NonNull Bundle options) {
        Bundle meetingConfig = options.getBundle("config");
        config = meetingConfig != null ? meetingConfig : new Bundle();
        start(url, config.getString("conversationId"), config.getString("roomName"),
                config.getString("meetingType"));
        requestMeetingPermissions();
        Map<String, Object> data = eventData();
        // Joined is reported straight after will-join, with only the url in the data, whatever
        // happens next; the SDK reports joining only once the conference has connected.
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onConferenceWillJoin(data);
                listener.onConferenceJoined(data);
            }
        });
    }

    public void joinOpenMeeting(@NonNull String url) {
        config = new Bundle();
        start(url, url, url, OPEN_MEETING_TYPE);
    }

    public boolean isOpenMeetingOngoing() {
        return meetingStatusModule.isMeetingOngoing();
    }

    public void updateMeetingToken(@Nullable String meetingToken) {
        config.putString("jwt", meetingToken);
    }

    public void leaveConference() {
        if (!meetingStatusModule.isMeetingOngoing()) {
            return;
        }
        Map<String, Object> data = eventData();
        end();
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onConferenceWillLeave(data);
                listener.onConferenceLeft(data);
            }
        });
    }

    /**
     * Releases the view; a meeting still running ends without further events.
     */
    public void dispose() {
        if (meetingStatusModule.isMeetingOngoing()) {
            end();
        }
    }

    /**
     * Handles the events the host sends to the meeting: a hang up, or new meeting properties.
     */
    public void emitRCTDeviceEvent(@NonNull String eventName, @Nullable Bundle data) {
        if ("onHangupEvent".equals(eventName)) {
            leaveConference();
        } else if ("onUpdatePropsEvent".equals(eventName) && data != null) {
            config = data;
            meetingNameView.setText(config.getString("roomName"));
        }
    }

    public void showNotification(boolean visible, @Nullable String threadId, @Nullable String title) {
        foregroundServiceModule.show(visible, threadId, title, config.getString("meetingType"));
    }

    /**
     * No proximity sensor is handled by this stand-in.
     */
    public void setProximityEnabled(boolean enabled) {
    }

    public void setAudioDevice(@NonNull String device) {
        currentAudioDevice = device;
        audioManager.setSpeakerphoneOn("SPEAKER".equals(device));
    }

    @NonNull
    public Set<String> getAudioDevices() {
        Set<String> devices = new HashSet<>();
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            String name = audioDeviceName(device.getType());
            if (name != null) {
                devices.add(name);
            }
        }
        return devices;
    }

    @Nullable
    public String getCurrentDevice() {
        if (currentAudioDevice != null) {
            return currentAudioDevice;
        }
        return audioManager.isSpeakerphoneOn() ? "SPEAKER" : "EARPIECE";
    }

    /**
     * The host activity's lifecycle does not matter to this stand-in.
     */
    public static void onHostResume(@NonNull Activity activity) {
    }

    public static void onHostPause(@NonNull Activity activity) {
    }

    public static void onHostDestroy(@NonNull Activity activity) {
    }

    public static void onNewIntent(@NonNull Intent intent) {
    }

    private void start(@NonNull String url, @Nullable String id, @Nullable String title,
                       @Nullable String meetingType) {
        this.url = url;
        meetingNameView.setText(title);
        meetingStatusModule.setState(CONFERENCE_STATE);
        foregroundServiceModule.show(true, id, title, meetingType);
    }

    private void end() {
        meetingStatusModule.setState(MeetingStatusModule.LANDING_PAGE);
        foregroundServiceModule.show(false, config.getString("conversationId"),
                config.getString("roomName"), config.getString("meetingType"));
    }

    private void requestMeetingPermissions() {
        if (getContext() instanceof PermissionAwareActivity
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ((PermissionAwareActivity) getContext()).requestPermissions(
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CODE,
                    (requestCode, permissions, grantResults) -> true);
        }
    }

    @NonNull
    private static Button control(@NonNull Context context, @NonNull String label,
                                  @NonNull OnClickListener onClick) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(onClick);
        return button;
    }

    private void userAction(@NonNull String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        if (listener != null) {
            listener.onOnUserAction(data);
        }
    }

    @NonNull
    private Map<String, Object> eventData() {
        Map<String, Object> data = new HashMap<>();
        data.put("url", url);
        return Collections.unmodifiableMap(data);
    }

    @Nullable
    private static String audioDeviceName(int type) {
        switch (type) {
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return "EARPIECE";
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return "SPEAKER";
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                return "HEADPHONES";
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                return "BLUETOOTH";
            default:
                return null;
        }
    }
}
