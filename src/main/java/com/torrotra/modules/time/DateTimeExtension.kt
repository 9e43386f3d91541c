package com.torrotra.modules.time

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.VisibleForTesting
import com.torrotra.modules.localization.R
import com.torrotra.modules.logging.Log
import java.time.Clock
import java.time.DateTimeException
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.TemporalAccessor

/**
 * Migrates a [LocalTime] to an application specific format.
 *
 * @see [DateUtils.formatDateTime]
 *
 * @param clock is used to access the current time (not too relevant for LocalTime because it's date is today).
 * @param zoneId is the zone in which today's date is determined and the time is placed.
 * @receiver [LocalTime] is made dynamic to today's date which is used in conjunction
 *              with [zoneId] to get an [OffsetDateTime] and being able to process it for
 *              the application specific requirements.
 * @return A formatted string representing the time.
 */
@JvmOverloads
fun LocalTime.formatTime(context: Context, clock: Clock = DEFAULT_CLOCK, zoneId: ZoneId = DEFAULT_ZONE_ID): String {
    // Today's date is taken in zoneId, so the time is placed on the local day of that zone. If the
    // time falls in a daylight-saving gap, atZone moves it forward by the gap length. In an
    // overlap it takes the earlier offset.
    val currentLocalDate = now(clock).toZonedLocalDate(zoneId)
    return atDate(currentLocalDate).atZone(zoneId).toOffsetDateTime().formatTime(context)
}

/**
 * Migrates a [OffsetDateTime] to an application specific format
 * of "HH:mm" (e.g. 10.52).
 *
 * @param context is used to fetch the system relevant
 *                      format for hours and minutes.
 * @see [DateUtils.formatDateTime]
 * @return A formatted string representing the time.
 */
fun OffsetDateTime.formatTime(context: Context): String =
    DateUtils.formatDateTime(context, this.toTimestamp(), DateUtils.FORMAT_SHOW_TIME)

/**
 * Formats the receiver as "HH:mm:ss", or returns null if it can not be formatted.
 */
fun TemporalAccessor.formatIsoTime(): String? =
    try {
        // A receiver without hour, minute or second fields, such as a LocalDate, throws
        // UnsupportedTemporalTypeException. That is a DateTimeException, so it ends up as null
        // here.
        DateTimeFormatter.ofPattern("HH:mm:ss").format(this)
    } catch (exception: DateTimeException) {
        // Formatting failures are logged and turned into null, never rethrown to the caller.
        Log.e(exception, "Error while formatting temporal accessor $this to ISO time")
        null
    }

/**
 * Formats a datetime to an application specific format of "Sun, 12. Mar" or "Sun, Mar 12".
 * The format depends on the current locale that has been set in the system settings.
 * @param context is used to fetch the system relevant date format.
 * @see [DateUtils.formatDateTime].
 *
 * @return [String].
 */
private fun OffsetDateTime.formatDateWithoutYear(context: Context): String =
    DateUtils.formatDateTime(
        context, this.toTimestamp(),
        (DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH or
            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY)
    )

/**
 * Formats a datetime to an application specific format of "12. Mar" or "Mar 12".
 * The format depends on the current locale that has been set in the system settings.
 * @param context is used to fetch the system relevant date format.
 * @see [DateUtils.formatDateTime].
 *
 * @return [String].
 */
private fun OffsetDateTime.formatDateWithoutYearAndWithoutWeekday(context: Context): String =
    DateUtils.formatDateTime(
        context, this.toTimestamp(),
        (DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH)
    )

/**
 * Formats a datetime to an application specific format of "12. Mar 2017" or "Mar 12, 2017".
 * The format depends on the current locale that has been set in the system settings.
 *
 * @param context is used to fetch the system relevant date format.
 * @see [DateUtils.formatDateTime].
 *
 * @return [String].
 */
private fun OffsetDateTime.formatDateWithYear(context: Context): String =
    DateUtils.formatDateTime(
        context, this.toTimestamp(),
        (DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR)
    )

/**
 * Formats a datetime to a relative time depending on the
 * time that lies in between that time stamp and the current time stamp.
 *
 * [R.string.generic_token_just_now] is returned when the difference between
 * [OffsetDateTime] and now is less than one minute, otherwise the formatted time.
 *
 * @param context used to access localized string token.
 * @param clock is used to access the current time.
 *
 * @return [String] - contains the relative time description.
 */
@JvmOverloads
fun OffsetDateTime.formatRelativeTime(context: Context, clock: Clock = DEFAULT_CLOCK): String =
    if (isDateTimeWithinLastMinute(now(clock), this)) {
        // Otherwise only the clock time is shown, with no date, however far the value lies from
        // now.
        getJustNowToken(context)
    } else {
        formatTime(context)
    }

/**
 * The main use case of this method is to have the value of
 * a given [OffsetDateTime] made relative in contrast to the
 * current date time value, i.e "Yesterday".
 *
 * [R.string.generic_token_today] is returned when the date is today.
 *
 * [R.string.generic_token_yesterday] is returned when the date is the day before today.
 *
 * [formatDateWithoutYear] is returned if the given date
 * lies in the current year.
 *
 * [formatDateWithYear] is returned otherwise.
 *
 * @param context is used to access localized string tokens and date formats.
 * @param clock is used to access the current time.
 * @param zoneId is the zone in which the dates are compared.
 *
 * @return [String] - contains the relative date description.
 */
@JvmOverloads
fun OffsetDateTime.formatRelativeDate(
    context: Context,
    clock: Clock = DEFAULT_CLOCK,
    zoneId: ZoneId = DEFAULT_ZONE_ID
): String {
    // Both values are brought to local dates in the same zone, so "same day" and "day before"
    // follow that zone's calendar rather than each value's own offset.
    val currentLocalDate = now(clock).toZonedLocalDate(zoneId)
    val localDate = this.toZonedLocalDate(zoneId)
    // Branch order matters. Today and yesterday must win over the same-year check, or they would
    // be shown as plain dates. On the first day of a year, yesterday still gets its token, not the
    // with-year format.
    return when {
        isDateOnSameDay(currentLocalDate, localDate) -> getTodayToken(context)
        isDateOnDayBefore(currentLocalDate, localDate) -> getYesterdayToken(context)
        isDateOnSameYear(currentLocalDate, localDate) -> formatDateWithoutYear(context)
        else -> formatDateWithYear(context)
    }
}

/**
 * Formats a datetime relative to the current date:
 * the time when it is today, [R.string.generic_token_yesterday] when it is the day before,
 * [formatDateWithoutYear] when it lies in the current year and [formatDateWithYear] otherwise.
 *
 * @param context is used to access localized string tokens and date formats.
 * @param clock is used to access the current time.
 * @param zoneId is the zone in which the dates are compared.
 *
 * @return [String] - contains the relative date description.
 */
@JvmOverloads
fun OffsetDateTime.formatRelativeDateTime(
    context: Context,
    clock: Clock = DEFAULT_CLOCK,
    zoneId: ZoneId = DEFAULT_ZONE_ID
): String {
    val currentLocalDate = now(clock).toZonedLocalDate(zoneId)
    val localDate = this.toZonedLocalDate(zoneId)
    return when {
        // Unlike formatRelativeDate, today shows the clock time instead of the today token.
        isDateOnSameDay(currentLocalDate, localDate) -> formatTime(context)
        isDateOnDayBefore(currentLocalDate, localDate) -> getYesterdayToken(context)
        isDateOnSameYear(currentLocalDate, localDate) -> formatDateWithoutYear(context)
        else -> formatDateWithYear(context)
    }
}

/**
 * A substitution for [formatRelativeDateTime] using [DateUtils.getRelativeTimeSpanString]
 * with a minimum resolution of one minute.
 *
 * [R.string.generic_token_just_now] is returned when the difference between
 * [OffsetDateTime] and now is less than one minute.
 *
 * @param context is used to access localized string tokens.
 * @param clock is used to access the current time.
 *
 * @return [String] - contains the relative date description.
 */
@JvmOverloads
fun OffsetDateTime.formatRelativeDateTimeWithNow(
    context: Context,
    clock: Clock = DEFAULT_CLOCK
): String {
    // Now is read once, so the one-minute check and the relative span measure against the same
    // instant.
    val currentTimeStamp = now(clock)
    return when {
        // This check runs first so that gaps under a minute show the just-now token rather than a
        // span rounded to the one-minute resolution.
        isDateTimeWithinLastMinute(currentTimeStamp, this) -> getJustNowToken(context)
        else -> DateUtils.getRelativeTimeSpanString(
            this.toTimestamp(), currentTimeStamp.toTimestamp(), DateUtils.MINUTE_IN_MILLIS
        ).toString()
    }
}

/**
 * A substitution for [formatRelativeDateTime] that shows no weekday.
 *
 * The time is returned when the date is today.
 *
 * [R.string.generic_token_yesterday] is returned when the date is the day before today.
 *
 * [formatDateWithoutYearAndWithoutWeekday] is returned if the given date
 * lies in the current year.
 *
 * [formatDateWithYear] is returned otherwise.
 *
 * @param context is used to access localized string tokens and date formats.
 * @param clock is used to access the current time.
 * @param zoneId is the zone in which the dates are compared.
 *
 * @return [String] - contains the relative date description.
 */
@JvmOverloads
@Suppress("ComplexMethod")
fun OffsetDateTime.formatRelativeDateTimeWithoutWeekday(
    context: Context,
    clock: Clock = DEFAULT_CLOCK,
    zoneId: ZoneId = DEFAULT_ZONE_ID
): String {
    val currentLocalDate = now(clock).toZonedLocalDate(zoneId)
    val localDate = this.toZonedLocalDate(zoneId)
    return when {
        isDateOnSameDay(currentLocalDate, localDate) -> formatTime(context)
        isDateOnDayBefore(currentLocalDate, localDate) -> getYesterdayToken(context)
        isDateOnSameYear(currentLocalDate, localDate) -> formatDateWithoutYearAndWithoutWeekday(context)
        else -> formatDateWithYear(context)
    }
}

/**
 * Returns the localized "just now" token.
 *
 * @param context to access localized string token.
 *
 * @return [String] - "Just now" string in English.
 */
private fun getJustNowToken(context: Context): String =
    context.getString(R.string.generic_token_just_now)

/**
 * Returns the localized "today" token.
 *
 * @param context to access localized string token.
 *
 * @return [String] - "Today" string in English.
 */
private fun getTodayToken(context: Context): String =
    context.getString(R.string.generic_token_today)

/**
 * Returns the localized "yesterday" token.
 *
 * @param context to access localized string token.
 *
 * @return [String] - "Yesterday" string in English.
 */
private fun getYesterdayToken(context: Context): String =
    context.getString(R.string.generic_token_yesterday)

/**
 * Takes a two-[LocalDate] - [currentLocalDate] and [localDate]
 * and tries to assess if both dates lie in the same year.
 *
 * @param currentLocalDate A LocalDate of the current day.
 * @param localDate A date to be checked for if it lies in the year of [currentLocalDate].
 * @return [Boolean] - true when both dates have the same year.
 */
@VisibleForTesting
fun isDateOnSameYear(currentLocalDate: LocalDate, localDate: LocalDate): Boolean {
    // Only the calendar year is compared, not a twelve-month window. A date late in the previous
    // year shows with its year, and a future date in the same year shows without one.
    return currentLocalDate.year == localDate.year
}

/**
 * Takes a two-[LocalDate] - [currentLocalDate] and [localDate]
 * and tries to assess if both dates are on the same day.
 *
 * @param currentLocalDate A LocalDate of the current day.
 * @param localDate A date to be checked for if it is on the same day as [currentLocalDate].
 * @return [Boolean] - true when the given date is on the same day.
 */
fun isDateOnSameDay(currentLocalDate: LocalDate, localDate: LocalDate): Boolean {
    // LocalDate equality compares year, month and day only; zone handling happens before this
    // call.
    return currentLocalDate == localDate
}

/**
 * Takes a two-[LocalDate] - [currentLocalDate] and [localDate]
 * and tries to assess if the requested
 * date is the day before [currentLocalDate].
 *
 * @param currentLocalDate A LocalDate of the current day.
 * @param localDate A date to be checked for if it is the day before [currentLocalDate].
 *
 * @return [Boolean] - true when the date is the day before [currentLocalDate].
 */
@VisibleForTesting
fun isDateOnDayBefore(currentLocalDate: LocalDate, localDate: LocalDate): Boolean {
    // minusDays rolls across month and year ends. On the first of a month this yields the last day
    // of the previous month, and of the previous year for January.
    return currentLocalDate.minusDays(1) == localDate
}

/**
 * Takes a [OffsetDateTime] and checks if the two datetimes
 * differ by less than one full minute.
 *
 * @param currentOffsetDateTime A datetime of the date number being the current date.
 * @param offsetDateTime A Date to be checked for its value to lie within a minute of [currentOffsetDateTime].
 */
@VisibleForTesting
fun isDateTimeWithinLastMinute(currentOffsetDateTime: OffsetDateTime, offsetDateTime: OffsetDateTime): Boolean {
    // toMinutes() truncates toward zero, so any gap under a full minute in either direction gives
    // 0. For example, 59 seconds ago gives -59s and 0 minutes, so it counts, while 61 seconds ago
    // gives -1 and does not. Timestamps up to 59 seconds ahead of now also count.
    return Duration.between(currentOffsetDateTime, offsetDateTime).toMinutes() == 0L
}

/**
 * Utility/Extension method to parse String representation of the ISO time format "H:m:s" from
 * the API to [LocalTime].
 *
 * @return null if the string can not be parsed.
 */
fun String.parseIsoTimeToLocalTime(): LocalTime? =
    try {
        // Single-letter fields accept one or two digits, so "9:5:7" and "09:05:07" both parse to
        // 09:05:07. Seconds are required, so "09:05" fails. Out-of-range values such as "25:00:00"
        // throw as well.
        LocalTime.parse(
            this,
            DateTimeFormatter.ofPattern("H:m:s")
        )
    } catch (exception: DateTimeParseException) {
        // Parse failures are logged and turned into null, never rethrown to the caller.
        Log.e(exception, "Error while parsing ISO time $this to local time")
        null
    }

/**
 * Utility/Extension method to parse String representation of the ISO time format "H:m:s" from
 * the API to [OffsetTime].
 *
 * The parameter is first parsed into a [LocalTime] and then transformed into an [OffsetTime]
 * with the UTC offset then the time will have the same values as the [LocalTime],
 * with the offset set to UTC.
 *
 * @return null if the string can not be parsed.
 */
fun String.parseIsoTimeToOffsetTime(): OffsetTime? =
    this.parseIsoTimeToLocalTime()?.atOffset(ZoneOffset.UTC)
