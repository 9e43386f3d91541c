/*
 * Builds avatar Configuration objects for a contact or a conversation thread at a given size,
 * which defaults to REGULAR. A contact gets initials and a size-matched image URL from
 * ContactUtils, plus its cross-pod flag. A thread gets only a text label, chosen by thread type
 * and member count. JvmStatic and JvmOverloads let Java call these as static methods with or
 * without a size.
 */
package com.torrotra.android.utils

import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.ConversationThread
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration.AvatarSize
import com.torrotra.modules.ui.core.toInitial
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object AvatarUtils {

    @JvmStatic
    @JvmOverloads
    fun getAvatarConfigurationForContact(
        contact: Contact?,
        avatarSize: AvatarSize = AvatarSize.REGULAR
    ): Configuration {
        // A null contact gives no initials, no image and a false cross-pod flag.
        return if (contact == null) {
            AvatarConfiguration(null, null, false, avatarSize)
        } else {
            AvatarConfiguration(
                ContactUtils.toInitials(contact),
                ContactUtils.getAvatarForSize(contact, avatarSize),
                contact.crossPod,
                avatarSize
            )
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getAvatarConfigurationForThread(
        thread: ConversationThread?,
        avatarSize: AvatarSize = AvatarSize.REGULAR
    ): Configuration {
        if (thread == null) {
            return AvatarConfiguration(null, false, avatarSize)
        } else if (thread.type == ConversationThread.ThreadType.ConversationThreadTeam) {
            return AvatarConfiguration(thread.title?.toInitial(), thread.crossPod, avatarSize)
        } else if (thread.type == ConversationThread.ThreadType.ConversationThreadIm && thread.memberCount > 2) {
            // For example, an IM thread with 5 members is labelled "5".
            return AvatarConfiguration(thread.memberCount.toString(), thread.crossPod, avatarSize)
        }
        // Any other thread type, or an IM thread with two or fewer members, gets no label and a
        // false cross-pod flag, even if the thread is cross-pod.
        return AvatarConfiguration(null, false, avatarSize)
    }
}
