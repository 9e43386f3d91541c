/*
 * Runs the lambda on a non-null receiver. A null receiver or any throwable gives fixed placeholder
 * text instead.
 */
package com.torrotra.modules.logging.network

fun <T> T?.obfuscateSafely(obfuscate: (T) -> String): String =
    try {
        if (this != null) {
            obfuscate(this)
        } else "null URL"
    } catch (t: Throwable) {
        "cannot obfuscate URL"
    }
