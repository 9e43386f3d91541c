/*
 * Holds the view name that MessageAndAllDetail declares and MessageAndQuote selects from.
 */
@file:JvmName("MessageAndAllDetailKt")

package com.torrotra.modules.domain

const val MESSAGE_AND_ALL_DETAIL_VIEW_NAME = "message_and_all_detail"
