/*
 * Turns epoch-millisecond timestamps into display strings and parses or prints time-of-day values.
 * Most methods first convert the millis with DateTimeConverterKt.toOffsetDateTime. They then
 * either call a shared formatting extension with the app context, or apply a DateTimeFormatter
 * whose pattern is fixed here or read from string resources. No state is kept, but every method
 * that reads patterns, the 24-hour setting or the formatting context depends on
 * BaseApp.getContext() being ready.
 */
package com.torrotra.android.utils;

import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.modules.time.DateTimeConverterKt;
import com.torrotra.modules.time.DateTimeExtensionKt;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.format.DateTimeFormatter;

/**
 * Holds only static helpers; the private constructor stops instances from being made.
 */
public final class TimeHelper {

    private TimeHelper() {
        // intentionally blank
    }

    @NonNull
    public static String formattedRelativeDate(long createdAtMilliseconds) {
        // The relative date, date-time and time variants differ only in which extension formats
        // the converted instant.
        OffsetDateTime createdInstant = DateTimeConverterKt.toOffsetDateTime(createdAtMilliseconds);
        return DateTimeExtensionKt.formatRelativeDate(createdInstant, BaseApp.getContext());
    }

    @NonNull
    public static String formattedRelativeDateTime(long createdAtMilliseconds) {
        OffsetDateTime createdInstant = DateTimeConverterKt.toOffsetDateTime(createdAtMilliseconds);
        return DateTimeExtensionKt.formatRelativeDateTime(createdInstant, BaseApp.getContext());
    }

    @NonNull
    public static String formattedRelativeTime(long createdAtMilliseconds) {
        OffsetDateTime createdInstant = DateTimeConverterKt.toOffsetDateTime(createdAtMilliseconds);
        return DateTimeExtensionKt.formatRelativeTime(createdInstant, BaseApp.getContext());
    }

    @NonNull
    public static String formattedDateTime(long dateTimeMillis) {
        // Follows the device's 24-hour clock setting, so the same millis can give two different
        // strings; both branches read their pattern from resources.
        return DateFormat.is24HourFormat(BaseApp.getContext()) ? getDateFormat24HLong(dateTimeMillis) : getDateFormat12HLong(dateTimeMillis);
    }

    @NonNull
    public static String formattedIsoDateTime(long dateTimeMillis) {
        // The formatter has no zone override, so the fields are printed in the offset that
        // toOffsetDateTime attached.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        OffsetDateTime offsetDateTime = DateTimeConverterKt.toOffsetDateTime(dateTimeMillis);
        return formatter.format(offsetDateTime);
    }

    @NonNull
    public static String formattedDateTimeForFileName(long dateTimeMillis) {
        // withZone makes the formatter shift the instant into DEFAULT_ZONE_ID before printing, and
        // it supplies the zone name for "zzz".
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy MM/dd/yy H:mm:ss zzz").withZone(DateTimeConverterKt.getDEFAULT_ZONE_ID());
        OffsetDateTime offsetDateTime = DateTimeConverterKt.toOffsetDateTime(dateTimeMillis);
        // Slashes and colons are swapped for dashes so that the text fits in a file name; for
        // example, a time part "9:05:07" becomes "9-05-07".
        return formatter.format(offsetDateTime).replace('/', '-').replace(':', '-');
    }

    @NonNull
    public static String formattedTime(long dateTimeMillis) {
        OffsetDateTime offsetDateTime = DateTimeConverterKt.toOffsetDateTime(dateTimeMillis);
        return DateTimeExtensionKt.formatTime(offsetDateTime, BaseApp.getContext());
    }

    /**
     * Formats as "MM/dd/yy @ HH:mm" in the default zone.
     */
    @NonNull
    public static String formattedDateTimeOfRepliedMessage(long dateTimeMillis) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd/yy @ HH:mm").withZone(DateTimeConverterKt.getDEFAULT_ZONE_ID());
        OffsetDateTime offsetDateTime = DateTimeConverterKt.toOffsetDateTime(dateTimeMillis);
        return formatter.format(offsetDateTime);
    }

    @NonNull
    public static String formattedDateTimeOfForwardedMessage(long dateTimeMillis) {
        // The pattern comes from a string resource, so it can vary by locale; ofPattern throws
        // IllegalArgumentException if the resource holds an invalid pattern.
        String dateTimePattern = BaseApp.getContext().getResources().getString(R.string.str_date_format_forwarded_message);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(dateTimePattern).withZone(DateTimeConverterKt.getDEFAULT_ZONE_ID());
        OffsetDateTime offsetDateTime = DateTimeConverterKt.toOffsetDateTime(dateTimeMillis);
        return formatter.format(offsetDateTime);
    }

    @Nullable
    public static LocalTime stringToLocalTime(@NonNull String time) {
        // The result is nullable because the parse extension returns null for input it cannot
        // read.
        return DateTimeExtensionKt.parseIsoTimeToLocalTime(time);
    }

    @Nullable
    public static LocalTime stringToLocalTimeWithUtc(@NonNull String time) {
        OffsetTime utcOffsetTime = DateTimeExtensionKt.parseIsoTimeToOffsetTime(time);
        // Returns null when parsing fails; otherwise the parsed offset time is converted into a
        // local time.
        return utcOffsetTime != null ? DateTimeConverterKt.toZonedLocalTime(utcOffsetTime) : null;
    }

    @Nullable
    public static String localTimeToStringWithUtc(@NonNull LocalTime localTime) {
        // This is the reverse of stringToLocalTimeWithUtc: the local time is turned into an offset
        // time and then printed in ISO form.
        OffsetTime zonedDateTime = DateTimeConverterKt.toUtcOffsetTime(localTime);
        return DateTimeExtensionKt.formatIsoTime(zonedDateTime);
    }

    public static boolean isDateToday(long dateMilliseconds) {
        LocalDate localDateToday = getCurrentLocalDate();
        LocalDate localDateToCompare = toLocalDate(dateMilliseconds);

        // The current date and the given date are compared only by calendar day, so any two times
        // on the same date match.
        return DateTimeExtensionKt.isDateOnSameDay(localDateToday, localDateToCompare);
    }

    @NonNull
    private static LocalDate getCurrentLocalDate() {
        OffsetDateTime utcOffsetDateTime = DateTimeConverterKt.now();
        // toLocalDate keeps the date as seen in the offset that now() carries, without converting
        // zones.
        return utcOffsetDateTime.toLocalDate();
    }

    @NonNull
    public static LocalDate toLocalDate(long milliseconds) {
        // The date depends on the zone; for example, millis 0 is 1970-01-01 in UTC but 1969-12-31
        // in any zone west of UTC.
        return Instant.ofEpochMilli(milliseconds).atZone(DateTimeConverterKt.getDEFAULT_ZONE_ID()).toLocalDate();
    }

    @NonNull
    private static String getDateFormat12HLong(long dateTimeMillis) {
        String dateTimePattern = BaseApp.getContext().getResources().getString(R.string.str_date_format_12h_long);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(dateTimePattern).withZone(DateTimeConverterKt.getDEFAULT_ZONE_ID());
        OffsetDateTime offsetDateTime = DateTimeConverterKt.toOffsetDateTime(dateTimeMillis);
        return formatter.format(offsetDateTime);
    }

    @NonNull
    private static String getDateFormat24HLong(long dateTimeMillis) {
        String dateTimePattern = BaseApp.getContext().getResources().getString(R.string.str_date_format_24h_long);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(dateTimePattern).withZone(DateTimeConverterKt.getDEFAULT_ZONE_ID());
        OffsetDateTime offsetDateTime = DateTimeConverterKt.toOffsetDateTime(dateTimeMillis);
        return formatter.format(offsetDateTime);
    }
}
