/*
 * Resolves display names for core objects (StreamData, Message, Entity, Contact) by looking up a
 * Name from a thread or user id through the UI name cache helpers. The display-name extensions
 * fall back to the object's own title or prettyName when the id is null or the lookup yields no
 * name. The methods keep no state and can be called in any order. The final conversion goes the
 * other way, building a legacy Contact from a domain UserInflated.
 */
package com.torrotra.android.conversation

import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.Entity
import com.torrotra.android.core.api.coreObjects.Message
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.modules.domain.Name
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.ui.name.cache.toConversationName
import com.torrotra.modules.ui.name.cache.toUserName

object UiNameBridge {

    // ---------------------------------------------------------------------------------------------
    // Extension functions for StreamData

    @JvmStatic
    fun StreamData.toDisplayName(): String {
        // A null threadId or an unresolved conversation name both yield the stream's title, so the
        // result is never null as long as title is not.
        return stream.threadId?.toConversationName()?.toDisplayName()
            ?: title
    }

    @JvmStatic
    fun StreamData.toDisplayNameWithActualName(): String {
        return stream.threadId?.toConversationName()?.toDisplayNameWithActualName()
            ?: title
    }

    // ---------------------------------------------------------------------------------------------
    // Extension functions for Message

    @JvmStatic
    fun Message.toSenderName(): Name? {
        // Has no fallback, so this returns null when the sender, its id or the cached name is
        // missing.
        return this.from?.id?.toUserName()
    }

    @JvmStatic
    fun Message.toSenderDisplayName(): String? {
        // Falls back to the message's own prettyName when the sender name cannot be resolved.
        return this.from?.id?.toUserName()?.toDisplayName() ?: prettyName
    }

    // ---------------------------------------------------------------------------------------------
    // Extension functions for Entity

    @JvmStatic
    fun Entity.toName(): Name? {
        return this.entityId?.toUserName()
    }

    @JvmStatic
    fun Entity.toDisplayName(): String? {
        // Same lookup as toName, but with prettyName as the fallback, so this returns null only if
        // prettyName is null too.
        return this.entityId?.toUserName()?.toDisplayName()
            ?: prettyName

    }

    // ---------------------------------------------------------------------------------------------
    // Extension functions for Contact

    @JvmStatic
    fun Contact.toDisplayName(): String? {
        return this.id?.toUserName()?.toDisplayName()
            ?: prettyName
    }

    @JvmStatic
    fun Contact.toDisplayNameWithActualName(): String? {
        return this.id?.toUserName()?.toDisplayNameWithActualName()
            ?: prettyName
    }

    // ---------------------------------------------------------------------------------------------
    // Conversion functions from UserInflated


    fun UserInflated.toContact(): Contact = Contact().apply {
        // Fields with no counterpart in UserInflated get fixed defaults: nulls, zero counts and
        // owner set to false.
        userId = remoteId
        threadId = null
        prettyName = name.actual
        screenName = null
        imageUrl = null
        imageUrl50 = null
        imageUrl150 = properties.avatar?.thumbnailUrl
        imageUrl500 = properties.avatar?.defaultUrl
        email = properties.email
        setIsOwner(false)
        companyName = properties.companyName
        deptName = properties.departmentName
        title = properties.title
        postStreamId = null
        followers = 0
        activeFollowers = 0
        crossPod = properties.isCrossPod
        following = 0
        roomCount = 0
        entitlements = HashMap()
        location = properties.location
        username = properties.username
        mobilePhoneNumber = properties.mobilePhoneNumber
        workPhoneNumber = properties.workPhoneNumber
        connectionStatus = properties.connectionStatus
        // Replaces the empty map assigned a few lines earlier with one built from the user's
        // entitlement flags.
        entitlements = properties.entitlements.toEntitlements()
    }

    /**
     * Both keys are always present, and a null flag becomes false; for example, IM null and room
     * true gives IM false and room true.
     */
    private fun User.Entitlements.toEntitlements(): HashMap<String, Boolean> = hashMapOf(
        Contact.Entitlement.IS_EXTERNAL_IM_ENABLED.value to (isExternalIMEnabled ?: false),
        Contact.Entitlement.IS_EXTERNAL_ROOM_ENABLED.value to (isExternalRoomEnabled ?: false)
    )
}
