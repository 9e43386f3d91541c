/*
 * Quality levels. UNKNOWN is the monitoring service's starting value.
 */
package com.torrotra.android.networkperformance;

public enum NetworkQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
