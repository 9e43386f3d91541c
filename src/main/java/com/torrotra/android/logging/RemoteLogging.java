/*
 * Static wrapper around Firebase Crashlytics that reads the app policy's crash-reporting switch on
 * every call. Custom keys, the user id, log lines and exceptions reach Crashlytics only while that
 * switch allows it. init() applies the switch to Crashlytics collection itself.
 */
package com.torrotra.android.logging;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.torrotra.android.BaseApp;
import com.torrotra.modules.logging.Log;

public final class RemoteLogging {
    private static final String TAG = "Crashlytics";

    private RemoteLogging() {}

    public static void init() {
        // The policy is read once here, while the other methods read it again on each call, so a
        // later policy change affects them but not the collection flag until init runs again.
        boolean isRemoteLoggingEnabled = isRemoteLoggingEnabled();

        Log.tag(TAG).d(isRemoteLoggingEnabled ? "Init with remote logging enabled" : "Init with remote logging disabled");
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isRemoteLoggingEnabled);
    }

    public static void setPodName(@NonNull String podName) {
        if (isRemoteLoggingEnabled()) {
            Log.tag(TAG).d("Set pod name to '%s'", podName);
            FirebaseCrashlytics.getInstance().setCustomKey("pod", podName);
        }
    }

    public static void setUserIdentifier(@NonNull String userId) {
        if (isRemoteLoggingEnabled()) {
            Log.tag(TAG).d("Set user identifier to '%s'", userId);
            FirebaseCrashlytics.getInstance().setUserId(userId);
        }
    }

    public static void clearUserIdentifier() {
        if (isRemoteLoggingEnabled()) {
            Log.tag(TAG).d("Clear user identifier");
            // Clearing is done by overwriting the user id with an empty string.
            FirebaseCrashlytics.getInstance().setUserId("");
        }
    }

    public static void log(@NonNull String text, Object... args) {
        if (isRemoteLoggingEnabled()) {
            // Formatting happens only when logging is enabled, e.g. log("pod %s", "a") records
            // "pod a". If the placeholders don't match args, String.format throws.
            FirebaseCrashlytics.getInstance().log(String.format(text, args));
        }
    }

    public static void logException(@NonNull Throwable throwable) {
        if (isRemoteLoggingEnabled()) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    private static boolean isRemoteLoggingEnabled() {
        // Reads crashReporting from the advanced section of the app policy through the core
        // component factory.
        return BaseApp.getCoreComponentFactory().getAppPolicy().advancedAllows().crashReporting();
    }
}
