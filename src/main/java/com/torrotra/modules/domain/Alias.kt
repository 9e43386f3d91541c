package com.torrotra.modules.domain

import androidx.room.Ignore

import java.time.OffsetDateTime

/**
 * A strongly typed alternative of [BaseAlias] with property [value] naming.
 */
sealed class Alias(
    @Ignore override val remoteId: String,
    @Ignore override val lastUpdateDateTime: OffsetDateTime,
    @Ignore override val value: String
) : BaseAlias
