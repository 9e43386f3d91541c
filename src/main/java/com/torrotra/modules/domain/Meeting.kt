/*
 * Room entity for the meeting table, keyed by the conversation's remote id, so there is at most
 * one meeting row per conversation. It records the initiator, whether the meeting is joined, the
 * joined participant count and the start time, and exposes its last update time through
 * LastUpdate.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

@Entity(tableName = "meeting")
data class Meeting(
  @PrimaryKey
  @ColumnInfo(name = "meeting_conversation_remote_id")
  val conversationRemoteId: String,

  @ColumnInfo(name = "meeting_last_update_datetime")
  override val lastUpdateDateTime: OffsetDateTime,

  @ColumnInfo(name = "meeting_initiator_remote_id")
  val initiatorRemoteId: String,

  @ColumnInfo(name = "meeting_is_joined")
  val isJoined: Boolean,

  @ColumnInfo(name = "meeting_number_joined_participants")
  val numberJoinedParticipants: Int,

  @ColumnInfo(name = "meeting_start_datetime")
  val startDateTime: OffsetDateTime,
) : LastUpdate
