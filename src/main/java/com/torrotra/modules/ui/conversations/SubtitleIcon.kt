/*
 * Maps each subtitle icon kind to one drawable resource ID, so a Subtitle names its icon by enum
 * constant rather than by raw Int.
 */
package com.torrotra.modules.ui.conversations

import androidx.annotation.DrawableRes

enum class SubtitleIcon(@DrawableRes val icon: Int) {
    AttachmentGeneric(R.drawable.ic_conversation_subtitle_attachment_generic),
    AttachmentImage(R.drawable.ic_conversation_subtitle_attachment_image),
    Created(R.drawable.ic_conversation_subtitle_created),
    Failed(R.drawable.ic_conversation_subtitle_failed),
    Forward(R.drawable.ic_conversation_subtitle_forward),
    Link(R.drawable.ic_conversation_subtitle_link),
    Meeting(R.drawable.ic_conversation_subtitle_meeting),
    Reply(R.drawable.ic_conversation_subtitle_reply),
    Suppressed(R.drawable.ic_conversation_subtitle_suppressed),
    Table(R.drawable.ic_conversation_subtitle_table),
    BulletList(R.drawable.ic_conversation_subtitle_bullet_list),
    Chime(R.drawable.ic_conversation_subtitle_chime)
}
