/*
 * Reasons an attachment cannot be added alongside a reply or a forward.
 */
package com.torrotra.modules.ui.rich.text.editor

enum class AddAttachmentError {
    CANNOT_ADD_ATTACHMENT_AND_REPLY,
    CANNOT_ADD_ATTACHMENT_AND_FORWARD
}
