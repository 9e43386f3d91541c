/*
 * Sends every Timber log call in the SDK to the host's RtcExternalLogger. The single instance
 * plants itself in Timber when the class loads. Log lines written before setExternalLogger is
 * called, or while no logger is set, are dropped.
 */
package org.jitsi.meet.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class RtcLogger extends Timber.Tree {
    private static final RtcLogger instance = new RtcLogger();
    @Nullable
    private RtcExternalLogger externalLogger;

    private RtcLogger() {
        // Planting in the constructor ties registration to class loading, so the tree is planted
        // once per process.
        Timber.plant(this);
    }

    @Override
    public void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable t) {
        if (externalLogger != null) {
            externalLogger.log(priority, tag, message, t);
        }
    }

    @NotNull
    public static RtcLogger getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier logger, and all later Timber calls go to the new one.
     */
    public void setExternalLogger(@NotNull RtcExternalLogger logger) {
        externalLogger = logger;
    }
}
