/*
 * Builds uppercase initials for a user: first-name and last-name initials when either name is
 * non-blank, otherwise the pretty name's initial, or null when that is blank too.
 */
package com.torrotra.modules.ui.core

import com.torrotra.modules.domain.User

fun User.Properties.toInitials(): String? {
    return if (firstName.isNullOrBlank() && lastName.isNullOrBlank()) {
        if (prettyName.isNotBlank()) {
            prettyName.toInitial()
        } else {
            null
        }
    } else {
        "${firstName.toInitial()}${lastName.toInitial()}"
    }
}

fun String?.toInitial() = if (isNullOrBlank()) {
    ""
} else {
    // Takes the whole first code point, so a leading surrogate pair is not split; for example,
    // firstName "ana" with a null lastName gives "A" from toInitials.
    substring(0, Character.charCount(Character.codePointAt(this, 0))).uppercase()
}
