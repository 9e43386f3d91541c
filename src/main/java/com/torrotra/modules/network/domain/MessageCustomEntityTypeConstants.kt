/*
 * Holds the type strings for reply and forward entities.
 */
package com.torrotra.modules.network.domain

object MessageCustomEntityTypeConstants {
    const val REPLY = "com.torrotra.sharing.quote"
    const val FORWARD = "com.torrotra.sharing.message"
}
