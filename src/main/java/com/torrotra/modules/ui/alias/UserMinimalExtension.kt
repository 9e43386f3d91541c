/*
 * Turns a user into display strings, using the Name found by its remote id or the user's own name
 * when the lookup gives null.
 */
package com.torrotra.modules.ui.alias

import com.torrotra.modules.domain.Name
import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.ui.name.cache.toUserName

fun UserMinimal.toDisplayName(): String = toUserName().toDisplayName()
fun UserMinimal.toDisplayNameWithActualName(): String = toUserName().toDisplayNameWithActualName()

private fun UserMinimal.toUserName(): Name =
    this.remoteId.toUserName() ?: this.name
