/*
 * A light user value read from three columns that satisfies the minimal-user contract.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Ignore

import com.torrotra.modules.domain.core.IdAndRemoteIdEntity

data class UserEmbedded(

    @ColumnInfo(name = "id")
    override val id: Long,

    @ColumnInfo(name = "remote_id")
    override val remoteId: String,

    @ColumnInfo(name = "pretty_name")
    val prettyName: String

) : IdAndRemoteIdEntity, UserMinimal {

    /**
     * Room skips this field, so the name is built from the pretty name alone.
     */
    @Ignore
    override val name = Name(prettyName)

}
