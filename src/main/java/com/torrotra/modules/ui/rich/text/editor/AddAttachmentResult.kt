/*
 * Result of adding an attachment; its only value marks a duplicate.
 */
package com.torrotra.modules.ui.rich.text.editor

enum class AddAttachmentResult {
    CONTAINS_DUPLICATE
}
