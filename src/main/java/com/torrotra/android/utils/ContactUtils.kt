package com.torrotra.android.utils

import com.torrotra.android.conversation.UiNameBridge.toDisplayName
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.ContactSettings
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration.AvatarSize
import kotlin.jvm.JvmStatic
import org.apache.commons.lang.StringUtils
import rx.Observable

object ContactUtils {

    @JvmStatic
    fun hasXPodContact(contacts: List<Contact>?): Boolean {
        // Null and empty lists both count as having no cross-pod contact.
        if (contacts.isNullOrEmpty()) {
            return false
        }

        return contacts.any {
            it.crossPod
        }
    }

    @JvmStatic
    fun toInitials(contact: Contact?): String {
        if (contact == null) {
            return ""
        }
        // Returns an empty string when there is no contact or no display name.
        val displayName = contact.toDisplayName() ?: return ""

        // Splitting on non-word runs can leave an empty first element, as with a leading
        // separator. Blank parts are dropped so first() never sees an empty string. For example,
        // "ann-marie lee" gives "AM", using only the first two parts.
        val names = displayName.split("\\W+".toRegex()).filter { it.isNotBlank() }
        return if (names.size > 1) {
            "${names[0].first().uppercase()}${names[1].first().uppercase()}"
        } else if (names.size == 1) {
            names[0].first().uppercase()
        } else {
            ""
        }
    }

    /**
     * Returns the smallest image available in the avatar objects
     *
     * @param contact [Contact] containing avatars details
     * @return [String] containing image URL, or null if no image is available
     */
    @JvmStatic
    fun getSmallestImageUrl(contact: Contact?): String? {
        // An empty URL counts as missing, like null. The search falls back to the next larger
        // size.
        return contact?.let {
            when {
                StringUtils.isNotEmpty(it.imageUrl50) -> it.imageUrl50
                StringUtils.isNotEmpty(it.imageUrl150) -> it.imageUrl150
                StringUtils.isNotEmpty(it.imageUrl500) -> it.imageUrl500
                else -> null
            }
        }
    }

    /**
     * Returns the 150px image available in the avatar objects
     *
     * @param contact [Contact] containing avatars details
     * @return [String] containing image URL, or null if no image is available
     */
    @JvmStatic
    fun getDefaultImageUrl(contact: Contact?): String? {
        // Prefers 150, then the larger 500, and uses 50 only when neither is set.
        return contact?.let {
            when {
                StringUtils.isNotEmpty(it.imageUrl150) -> it.imageUrl150
                StringUtils.isNotEmpty(it.imageUrl500) -> it.imageUrl500
                StringUtils.isNotEmpty(it.imageUrl50) -> it.imageUrl50
                else -> null
            }
        }
    }

    /**
     * Returns the largest image available in the avatar object
     *
     * @param contact [Contact] containing avatars details
     * @return [String] containing image URL, or null if no image is available
     */
    @JvmStatic
    fun getBiggestImageUrl(contact: Contact?): String? {
        return contact?.let {
            when {
                StringUtils.isNotEmpty(it.imageUrl500) -> it.imageUrl500
                StringUtils.isNotEmpty(it.imageUrl150) -> it.imageUrl150
                StringUtils.isNotEmpty(it.imageUrl50) -> it.imageUrl50
                else -> null
            }
        }
    }

    /**
     * Returns the image given the Avatar Size
     *
     * @param contact [Contact] containing avatars details
     * @param avatarSize [AvatarSize] of the requested avatar
     * @return [String] containing image URL, or null if no image is available
     */
    @JvmStatic
    fun getAvatarForSize(contact: Contact?, avatarSize: AvatarSize): String? {
        // REGULAR and any other size use the 150-first order.
        return when (avatarSize) {
            AvatarSize.SMALL -> getSmallestImageUrl(contact)
            AvatarSize.BIG -> getBiggestImageUrl(contact)
            else -> getDefaultImageUrl(contact)
        }
    }

    @JvmStatic
    fun getCurrentUserContact(): Contact {
        // This reads settings synchronously. A missing settings object or contact yields a blank
        // Contact(), never null.
        val settings = DataServer.instance().settings
        return getCurrentUserContact(settings)
    }

    @JvmStatic
    fun getCurrentUserContactAsync(): Observable<Contact> {
        val settingsObservable = DataServer.instance().settingsAsync
        // Each settings emission is mapped with the same blank-Contact fallback.
        return settingsObservable.map { getCurrentUserContact(it) }
    }

    @JvmStatic
    private fun getCurrentUserContact(contactSettings: ContactSettings?): Contact {
        return contactSettings?.contact ?: Contact()
    }

    /**
     * Returns false when there is no user id or no contact for it. Cross-pod checks the external
     * file-sharing entitlement, and anything else checks plain file sending.
     */
    fun allowAttachments(isCrossPod: Boolean): Boolean {
        return DataServer.instance().userId?.let {
            DataServer.instance().getContact(it)?.let { userContact ->
                if (isCrossPod) {
                    userContact.getEntitlement(Contact.Entitlement.CAN_SHARE_FILES_EXTERNALLY)
                } else {
                    userContact.getEntitlement(Contact.Entitlement.SEND_FILES_ENABLED)
                }
            } ?: false
        } ?: false
    }

    @JvmStatic
    fun extractExternalNetwork(contact: Contact): FederationExternalNetwork? {
        // prettyName must be non-null, or this throws. Matching is on the exact, case-sensitive
        // trailing tag. Two tags map to WECHAT and two to SMS_DIRECT. "[SMS]" does not match
        // "[SMS-DIRECT]", so the order of checks does not matter. Any other name gives null.
        val prettyName = contact.prettyName!!

        return when {
            prettyName.endsWith("[SMS]") -> FederationExternalNetwork.SMS
            prettyName.endsWith("[WCHT]") -> FederationExternalNetwork.WECHAT
            prettyName.endsWith("[WECHAT]") -> FederationExternalNetwork.WECHAT
            prettyName.endsWith("[WHATSAPP]") -> FederationExternalNetwork.WHATSAPP
            prettyName.endsWith("[SMS-DIRECT]") -> FederationExternalNetwork.SMS_DIRECT
            prettyName.endsWith("[PHONE]") -> FederationExternalNetwork.SMS_DIRECT
            prettyName.endsWith("[LINE]") -> FederationExternalNetwork.LINE
            else -> null
        }
    }
}
