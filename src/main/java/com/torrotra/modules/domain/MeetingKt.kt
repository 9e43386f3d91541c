/*
 * Names the meeting table read by the meeting view query.
 */
@file:JvmName("MeetingKt")

package com.torrotra.modules.domain

const val MEETING_TABLE_NAME = "meeting"
