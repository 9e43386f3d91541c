/*
 * Produces a T from a Context on demand; companion invoke wraps a ready value and ignores the
 * context, and toDeferred keeps null as null.
 */
package com.torrotra.modules.ui.core

import android.content.Context

fun interface Deferred<T> {
    operator fun invoke(context: Context): T

    companion object {
        operator fun <T> invoke(instanceOfT: T): Deferred<T> = Deferred { _ -> instanceOfT }
        fun <T : Any> T?.toDeferred(): Deferred<T>? = this?.let(Deferred.Companion::invoke)
    }
}
