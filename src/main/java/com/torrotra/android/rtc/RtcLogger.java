/*
 * Adapts the Jitsi Meet SDK's external logger to the app's Log module. Each message gets its tag
 * as a prefix, "NoTag" when null, and goes to the Log method for its android.util.Log priority,
 * with the throwable when one is given.
 */
package com.torrotra.android.rtc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

import java.util.Locale;

import org.jitsi.meet.sdk.RtcExternalLogger;

public class RtcLogger implements RtcExternalLogger
{
    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message, @Nullable Throwable throwable)
    {
        // For example, tag "RTC" and message "ready" become "[RTC] ready".
        message = String.format(Locale.getDefault(), "[%s] %s", (tag == null) ? "NoTag" : tag, message);
        switch (priority) {
            case android.util.Log.VERBOSE:
                if (throwable != null) {
                    Log.v(throwable, message);
                } else {
                    Log.v(message);
                }
                break;
            case android.util.Log.DEBUG:
                if (throwable != null) {
                    Log.d(throwable, message);
                } else {
                    Log.d(message);
                }
                break;
            case android.util.Log.INFO:
                if (throwable != null) {
                    Log.i(throwable, message);
                } else {
                    Log.i(message);
                }
                break;
            case android.util.Log.WARN:
                if (throwable != null) {
                    Log.w(throwable, message);
                } else {
                    Log.w(message);
                }
                break;
            case android.util.Log.ERROR:
                if (throwable != null) {
                    Log.e(throwable, message);
                } else {
                    Log.e(message);
                }
                break;
            // ASSERT maps to Log.f, the same method used for unknown priorities.
            case android.util.Log.ASSERT:
                if (throwable != null) {
                    Log.f(throwable, message);
                } else {
                    Log.f(message);
                }
                break;
            default:
                // An unknown priority is logged through Log.f with its value in the prefix, so
                // nothing is dropped; for example, 42 gives "[Unrecognized priority: 42] [RTC]
                // ready".
                message = String.format(Locale.getDefault(), "[Unrecognized priority: %d] %s", priority, message);
                if (throwable != null) {
                    Log.f(throwable, message);
                } else {
                    Log.f(message);
                }
                break;
        }
    }
}
