/*
 * Room row shape holding only the id and remote_id columns, exposed through IdAndRemoteIdEntity.
 */
package com.torrotra.modules.domain.core

import androidx.room.ColumnInfo

data class DefaultIdAndRemoteIdEntity(
    @ColumnInfo(name = "id")
    override val id: Long,
    @ColumnInfo(name = "remote_id")
    override val remoteId: String
) : IdAndRemoteIdEntity
