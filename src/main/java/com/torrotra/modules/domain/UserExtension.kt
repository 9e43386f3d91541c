package com.torrotra.modules.domain

// True when the list is non-empty and holds only bots, apart from the current user.
fun List<UserInflated>.areOnlyBots(currentUserRemoteId: String? = null) =
    isNotEmpty() && all { it.isBot || it.remoteId == currentUserRemoteId }

/**
 * Inverse of isActive, so callers can filter inactive users directly.
 */
val UserInflated.isInactive get() = isActive.not()
