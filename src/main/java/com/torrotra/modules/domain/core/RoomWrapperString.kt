/*
 * Room row shape with an optional string value and an optional embedded Error, whose columns get
 * the error_ prefix, exposed as a TriedInterface.
 */
package com.torrotra.modules.domain.core

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class RoomWrapperString(
    @ColumnInfo(name = "value")
    override val optionalValue: String?,
    @Embedded(prefix = "error_")
    override val optionalError: Error?
) : TriedInterface<String, Error>
