/*
 * Sealed BaseAlias implementation whose properties are marked for Room to ignore as columns.
 */
package com.torrotra.modules.domain

import androidx.room.Ignore
import java.time.OffsetDateTime

sealed class SecureAlias(
    @Ignore
    override val remoteId: String,

    @Ignore
    override val lastUpdateDateTime: OffsetDateTime,

    @Ignore
    override val value: String
) : BaseAlias
