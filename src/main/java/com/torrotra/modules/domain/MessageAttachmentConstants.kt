/*
 * Holds the table name used by the MessageAttachment entity.
 */
@file:JvmName("MessageAttachmentKt")

package com.torrotra.modules.domain

const val MESSAGE_ATTACHMENT_TABLE_NAME = "message_attachment"
