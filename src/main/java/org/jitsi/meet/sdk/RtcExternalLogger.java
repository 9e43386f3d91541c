/*
 * Lets the host receive every SDK log line with its priority, tag, message and throwable.
 */
package org.jitsi.meet.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RtcExternalLogger {
    void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable t);
}
