/*
 * Holds the name shared with the MeetingAndAllDetail database view.
 */
@file:JvmName("MeetingAndAllDetailKt")

package com.torrotra.modules.domain

const val MEETING_AND_ALL_DETAIL_VIEW_NAME = "meeting_and_all_detail"
