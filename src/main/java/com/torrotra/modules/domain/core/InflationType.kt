/*
 * Inflation levels, each mapped to a fixed int from the constants file.
 */
package com.torrotra.modules.domain.core

enum class InflationType(val intValue: Int) {
    NOT_INFLATED(NOT_INFLATED_INT_VALUE),
    PARTIALLY_INFLATED(PARTIALLY_INFLATED_INT_VALUE),
    FULLY_INFLATED(FULLY_INFLATED_INT_VALUE),
}
