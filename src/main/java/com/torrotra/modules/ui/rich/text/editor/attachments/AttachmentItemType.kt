/*
 * Attachment kinds; the media row shows its video view only for VIDEO.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

enum class AttachmentItemType {
    IMAGE, VIDEO, FILE
}
