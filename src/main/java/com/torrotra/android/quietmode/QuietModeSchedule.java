/*
 * Holds a daily start/end time-of-day window and tests whether an instant's local time falls
 * inside it. The test is inclusive at both ends, and a window whose start is after its end wraps
 * past midnight.
 */
package com.torrotra.android.quietmode;

import androidx.annotation.NonNull;

import com.torrotra.modules.time.DateTimeConverterKt;

import java.time.LocalTime;
import java.time.OffsetDateTime;

public class QuietModeSchedule {

    /**
     * The 22:00 to 07:00 window, which spans midnight. QuietModeManager falls back to it when no
     * schedule is stored.
     */
    public static final QuietModeSchedule DEFAULT = new QuietModeSchedule(LocalTime.of(22, 0), LocalTime.of(7, 0));

    private final @NonNull LocalTime startTime;
    private final @NonNull LocalTime endTime;

    public QuietModeSchedule(final @NonNull LocalTime startTime, final @NonNull LocalTime endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isDateTimeInSchedule(final @NonNull OffsetDateTime dateTime) {
        final LocalTime localTime = DateTimeConverterKt.toZonedLocalTime(dateTime);
        // A start after the end means the schedule spans midnight.
        if (startTime.isAfter(endTime)) {
            // With the default window, 23:30 matches because it is at or after 22:00, 06:59
            // matches because it is at or before 07:00, and 12:00 matches neither.
            return localTime.compareTo(startTime) >= 0 || localTime.compareTo(endTime) <= 0;
        }
        // When start equals end, isAfter is false, so only that exact time of day is inside the
        // window.
        return localTime.compareTo(startTime) >= 0 && localTime.compareTo(endTime) <= 0;
    }

    public @NonNull LocalTime getEndTime() {
        return endTime;
    }

    public @NonNull LocalTime getStartTime() {
        return startTime;
    }

}
