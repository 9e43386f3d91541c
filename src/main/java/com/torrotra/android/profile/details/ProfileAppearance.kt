/*
 * Immutable holder of three flags, with generated value equality and copy.
 */
package com.torrotra.android.profile.details

data class ProfileAppearance(
    val isCrossPodUser: Boolean,
    val isFederationContact: Boolean,
    val canEditContact: Boolean
)
