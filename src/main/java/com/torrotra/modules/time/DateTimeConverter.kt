/*
 * Extension functions convert between epoch milliseconds, UTC date-times and zone-local times.
 * Clock and zone default to the system UTC clock and the system default zone, and callers can pass
 * fixed ones. Time-only conversions use the zone offset in effect at the clock's current instant.
 */
package com.torrotra.modules.time

import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZoneId
import java.time.ZoneOffset.UTC
import java.util.concurrent.TimeUnit

/**
 * Splits millis with floorDiv and floorMod so negative values stay correct: -1 gives second -1 and
 * 999,000,000 nanos, which is 23:59:59.999 UTC on the day before the epoch.
 */
fun Long.toOffsetDateTime(): OffsetDateTime =
    OffsetDateTime.of(LocalDateTime.ofEpochSecond(
        Math.floorDiv(this, MILLIS_TO_NANO_MODULUS.toLong()),
        TimeUnit.MILLISECONDS.toNanos(Math.floorMod(this, MILLIS_TO_NANO_MODULUS.toLong())).toInt(),
        UTC
    ),
    UTC
)

/**
 * Drops any sub-millisecond nanos, so it inverts toOffsetDateTime only at millisecond precision.
 */
fun OffsetDateTime.toTimestamp() = this.toInstant().toEpochMilli()

/**
 * Converts a LocalTime to an OffsetTime using the zoneId's current offset and optional clock.
 */
fun LocalTime.toOffsetTime(
    clock: Clock = DEFAULT_CLOCK,
    zoneId: ZoneId = DEFAULT_ZONE_ID
): OffsetTime =
    atOffset(
        zoneId.rules.getOffset(
            // by default, use system clock and system time zone
            now(clock).toInstant()
        )
    )

/**
 * Example: 10:00 with the zone at +02:00 right now gives 08:00Z.
 */
@JvmOverloads
fun LocalTime.toUtcOffsetTime(
    clock: Clock = DEFAULT_CLOCK,
    zoneId: ZoneId = DEFAULT_ZONE_ID
): OffsetTime =
    this.toOffsetTime(clock, zoneId)
        .withOffsetSameInstant(UTC)

@JvmOverloads
fun OffsetTime.toZonedLocalTime(
    clock: Clock = DEFAULT_CLOCK,
    zoneId: ZoneId = DEFAULT_ZONE_ID
): LocalTime =
    withOffsetSameInstant(
        zoneId.rules.getOffset(
            // by default, use system clock and system time zone
            now(clock).toInstant()
        )
    )
        .toLocalTime()

/**
 * Uses the zone's offset at this date-time's own instant, not at the current one as the OffsetTime
 * overload does.
 */
@JvmOverloads
fun OffsetDateTime.toZonedLocalTime(zoneId: ZoneId = DEFAULT_ZONE_ID): LocalTime =
    atZoneSameInstant(zoneId).toLocalTime()

fun OffsetDateTime.toZonedLocalDate(zoneId: ZoneId = DEFAULT_ZONE_ID): LocalDate =
    atZoneSameInstant(zoneId).toLocalDate()

@JvmOverloads
fun now(clock: Clock = DEFAULT_CLOCK): OffsetDateTime = OffsetDateTime.now(clock)

/**
 * The getter re-reads the system default zone on every access.
 */
val DEFAULT_ZONE_ID: ZoneId get() = ZoneId.systemDefault()

val DEFAULT_CLOCK: Clock get() = Clock.systemUTC()

private const val MILLIS_TO_NANO_MODULUS = 1000

/**
 * The current date-time read from this clock.
 */
@JvmName("nowOf")
fun Clock.now(): OffsetDateTime = now(this)
