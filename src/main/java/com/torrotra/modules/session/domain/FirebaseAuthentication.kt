/*
 * Room entity storing a Firebase Cloud Messaging token and the time it was last updated, in
 * columns prefixed with the table name.
 */
package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

private const val FIREBASE_AUTHENTICATION_TABLE_NAME = "firebase_authentication"

/**
 * Column names come out as, for example, firebase_authentication_last_update_datetime; Room cannot
 * store an OffsetDateTime column without a type converter registered on the database.
 */
@Entity(tableName = FIREBASE_AUTHENTICATION_TABLE_NAME)
data class FirebaseAuthentication(
      @ColumnInfo(name = "${FIREBASE_AUTHENTICATION_TABLE_NAME}_last_update_datetime")
      override val lastUpdateDateTime: OffsetDateTime,
      @ColumnInfo(name = "${FIREBASE_AUTHENTICATION_TABLE_NAME}_firebase_cloud_messaging_token")
      val firebaseCloudMessagingToken: String,
) : SingleInstanceIdEntity(), LastUpdate
