/*
 * Builds domain User records from network user data, stamping each with the clock's current time
 * and a local numeric id looked up by remote id. Private helpers derive the avatar URLs,
 * connection status, bot flag and entitlements, and relative image paths get the pod base URL in
 * front. A second entry point builds a minimal User from a remote id alone.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.User
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.UserInterface
import com.torrotra.modules.time.now
import java.time.Clock
import com.torrotra.modules.network.domain.User as NetworkUser

private const val ACCOUNT_TYPE_SYSTEM = "SYSTEM"

/**
 * Users whose remote id has no entry in userIds get id 0.
 */
fun Iterable<UserInterface>.toDomainUsers(
    clock: Clock,
    userIds: Map<String, Long>,
    podBaseUrl: String?
): List<User> = map { user -> user.toDomainUser(clock, userIds[user.id] ?: 0L, podBaseUrl) }

fun UserInterface.toDomainUser(clock: Clock, userId: Long, podBaseUrl: String?) = User(
    id = userId,
    remoteId = id,
    lastUpdateDateTime = clock.now(),
    firstName = firstName,
    lastName = lastName,
    prettyName = prettyName,
    username = username,
    avatar = toDomainUserAvatar(podBaseUrl),
    email = email,
    companyName = company ?: companyName,
    connectionStatus = toDomainUserConnectionStatus(),
    departmentName = deptName,
    location = location,
    title = title,
    mobilePhoneNumber = mobilePhone,
    workPhoneNumber = workPhone,
    isActive = isActive,
    isCrossPod = isCrossPod,
    isBot = isBot,
    entitlements = entitlement.toDomainUserEntitlements()
)

/**
 * Sets only id, remote id and update time; every other User field is left to the constructor's
 * defaults.
 */
fun toDomainUser(clock: Clock, userRemoteId: String, userIds: Map<String, Long>): User {
    return User(
        id = userIds[userRemoteId] ?: 0L,
        remoteId = userRemoteId,
        lastUpdateDateTime = clock.now()
    )
}

private fun UserInterface.toDomainUserAvatar(podBaseUrl: String?): User.Avatar? =
    if (images?.imageUrl500 != null || images?.imageUrl150 != null) {
        User.Avatar(
            defaultUrl = images?.imageUrl500?.toPodSpecificUrl(podBaseUrl),
            thumbnailUrl = images?.imageUrl150?.toPodSpecificUrl(podBaseUrl)
        )
    } else {
        null
    }

/**
 * Null or unrecognised values map to null and are logged at debug level; matching is
 * case-sensitive.
 */
private fun UserInterface.toDomainUserConnectionStatus(): User.ConnectionStatus? = when (connectionStatus) {
    "accepted" -> User.ConnectionStatus.ACCEPTED
    "pending_outgoing" -> User.ConnectionStatus.PENDING_OUTGOING
    "pending_incoming" -> User.ConnectionStatus.PENDING_INCOMING
    "rejected" -> User.ConnectionStatus.REJECTED
    "deleted" -> User.ConnectionStatus.DELETED
    else -> null
}.also { domainConnectionStatus ->
    if (domainConnectionStatus == null) {
        Log.d("Unknown connection status: '$connectionStatus' for user with ID: '$id'")
    }
}

private fun String.toPodSpecificUrl(podBaseUrl: String?): String {
    podBaseUrl ?: return this

    return if (startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)) {
        this
    } else {
        "$podBaseUrl/webcontroller/$this"
    }
}

/**
 * True if either userType or accountType equals SYSTEM, ignoring case.
 */
private val UserInterface.isBot: Boolean
    get() = ACCOUNT_TYPE_SYSTEM.equals(userType, ignoreCase = true) ||
        ACCOUNT_TYPE_SYSTEM.equals(accountType, ignoreCase = true)

/**
 * Each flag takes the first entitlement with that name; an absent name yields null.
 */
private fun List<NetworkUser.Entitlement>.toDomainUserEntitlements(): User.Entitlements =
    User.Entitlements(
        isExternalIMEnabled = firstOrNull { it.name == "isExternalIMEnabled" }?.value,
        isExternalRoomEnabled = firstOrNull { it.name == "isExternalRoomEnabled" }?.value
    )
