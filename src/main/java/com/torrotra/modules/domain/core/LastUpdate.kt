package com.torrotra.modules.domain.core

import java.time.OffsetDateTime

/**
 * Entity that knows when it was last updated.
 */
interface LastUpdate {
    /**
     * equals also compares the offset; use isEqual to test for the same instant.
     */
    val lastUpdateDateTime: OffsetDateTime
}
