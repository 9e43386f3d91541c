/*
 * Room entity holding an RSA key pair as private and public key strings, along with the time it
 * was last updated.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

const val RSA_KEY_TABLE_NAME = "rsa_key"

/**
 * Takes its id from SingleInstanceIdEntity rather than declaring a primary key here.
 */
@Entity(tableName = RSA_KEY_TABLE_NAME)
data class RsaKey(
    @ColumnInfo(name = "rsa_key_private_key")
    val privateKey: String,

    @ColumnInfo(name = "rsa_key_public_key")
    val publicKey: String,

    @ColumnInfo(name = "rsa_key_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime
) : SingleInstanceIdEntity(), LastUpdate
