/*
 * Converts a network pod version string such as "1.2.3-rc" into a domain PodVersion stamped with
 * the clock's current time. It splits the string on dots and parses the first three parts through
 * getVersion. Any part after the third is ignored. A null, missing or non-numeric part is logged
 * and makes the whole conversion return null instead of throwing.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.logging.Log
import com.torrotra.modules.session.domain.PodVersion
import com.torrotra.modules.time.now
import java.time.Clock
import com.torrotra.modules.network.domain.PodVersion as NetworkPodVersion

private const val META_DATA_SEPARATOR = '-'

fun NetworkPodVersion.toDomainPodVersion(clock: Clock): PodVersion? {
    val version = version ?: run {
        Log.e(IllegalArgumentException("Unable to split null pod version"))
        return null
    }

    val parts = version.split(".")

    val now = clock.now()

    val major = parts.getVersion(0, "major", version) ?: return null
    val minor = parts.getVersion(1, "minor", version) ?: return null
    // Only patch strips dash metadata, so "1.2.3-rc" gives patch 3, while "1-x.2.3" still fails on
    // major.
    val patch = parts.getVersion(2, "patch", version, dropMetaData = true) ?: return null

    return PodVersion(
        now,
        major,
        minor,
        patch
    )
}

/**
 * Returns null after logging when the index is absent or the part is not a plain integer; for
 * example, "" and "a" both fail.
 */
private fun List<String>.getVersion(index: Int, name: String, completeVersion: String, dropMetaData: Boolean = false): Int? {
    val part = getOrNull(index) ?: run {
        Log.e(IllegalArgumentException("Unable to get $name from pod version - $completeVersion"))
        return null
    }
    return part
        .run {
            if (dropMetaData) dropDashSeparatedMetaData()
            else this
        }
        ?.toIntOrNull()
        ?: run {
            Log.e(IllegalArgumentException("Unable to parse $name from pod version - $completeVersion"))
            null
        }
}

// Keeps only the part before the first '-', e.g. "3-SNAPSHOT" -> "3"
private fun String.dropDashSeparatedMetaData(): String? {
    return split(META_DATA_SEPARATOR).firstOrNull()
}
