/*
 * Static helpers that write call settings into an Android Bundle: user entitlements, display name,
 * user id, a device user agent and participant details, each under a fixed key. Two more helpers
 * convert maps into string Bundles.
 */
package org.jitsi.meet.sdk;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

public class RTCCallUtilities {

    private static final String kEntitlementSetting = "entitlements";
    private static final String kDisplayNameSetting = "displayName";
    private static final String kSymphonyUserIdSetting = "symphonyUserId";

    public static void setEntitlements(Bundle settingsBundle, RTCCurrentUserInfo user, boolean isVoiceCall) {
        Bundle entitlementBundle = new Bundle();
        entitlementBundle.putBoolean("canProjectScreenShare", user.canProjectScreenSharing());
        // A voice call forces audio on and video off whatever the user allows; e.g. isVoiceCall
        // true with canUseVideo true still stores canUseVideo false.
        entitlementBundle.putBoolean("canUseAudio", isVoiceCall || user.canUseAudio());
        entitlementBundle.putBoolean("canUseVideo", !isVoiceCall && user.canUseVideo());
        entitlementBundle.putBoolean("canViewScreenShare", user.canViewScreenSharing());

        // The open-meeting flags are copied unchanged, unaffected by isVoiceCall.
        entitlementBundle.putBoolean("canProjectScreenShareOpenMeetings", user.canProjectScreenSharingOpenMeetings());
        entitlementBundle.putBoolean("canUseAudioOpenMeetings", user.canUseAudioOpenMeetings());
        entitlementBundle.putBoolean("canUseVideoOpenMeetings", user.canUseVideoOpenMeetings());
        entitlementBundle.putBoolean("canViewScreenShareOpenMeetings", user.canViewScreenSharingOpenMeetings());

        settingsBundle.putBundle(kEntitlementSetting, entitlementBundle);
    }

    public static void setDisplayName(Bundle settingsBundle, String displayName) {
        settingsBundle.putString(kDisplayNameSetting, displayName);
    }

    /**
     * The settings Bundle is the second argument here, unlike in the other setters.
     */
    public static void setSymphonyUserId(String symphonyId, Bundle settingsBundle) {
        settingsBundle.putString(kSymphonyUserIdSetting, symphonyId);
    }

    public static void setUserAgent(@NonNull Bundle settingsBundle) {
        // Combines a fixed build identifier with the device manufacturer, device name and SDK
        // level.
        String agentVersionNumber = "1.59.4998-3221c4a2" + " Device: " + Build.MANUFACTURER + " " + Build.DEVICE + " OS: " + Build.VERSION.SDK_INT;
        String userAgent = "Android Meetings SDK: " + agentVersionNumber;
        settingsBundle.putString("userAgent", userAgent);
    }

    public static void setParticipants(@NonNull Bundle settingsBundle, @NonNull Set<RTCUserInfo> participants) {
        Bundle participantBundle = new Bundle();
        Bundle data;
        for (RTCUserInfo user : participants) {
            data = new Bundle();
            String avatarUrlString = user.avatarUrl;
            data.putString("prettyName", user.prettyName);
            data.putString("avatarUrl", avatarUrlString);
            // Entries are keyed by user id, so two users with the same id leave only the one
            // iterated last.
            participantBundle.putBundle(user.userId, data);
        }
        settingsBundle.putBundle("participants", participantBundle);
    }

    /**
     * Values are stored as given, nulls included; the map itself must not be null.
     */
    public static Bundle mapToBundle(Map<String, String> sample) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : sample.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * Unlike mapToBundle, a null map yields an empty Bundle, entries with a null key or value are
     * skipped, and both key and value are stored via toString.
     */
    public static Bundle mapToBundleO(Map<Object, Object> sample) {
        Bundle bundle = new Bundle();
        if (sample != null) {
            for (Map.Entry<Object, Object> entry : sample.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    bundle.putString(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
        return bundle;
    }
}
