/*
 * Holds a password's salt and hash together as two strings.
 */
package com.torrotra.modules.domain

data class PasswordSaltAndHash(
    val salt: String,
    val hash: String,
)
