@file:JvmName("CloseableWrapperKt")

package com.torrotra.modules.shared.preferences.encrypted

// Wraps the receiver, runs the closure on it and clears it afterwards.

inline fun <R> ByteArray.use(closure: (ByteArray) -> R): R = CloseableWrapper(this).use(closure)

inline fun <R> CharArray.use(closure: (CharArray) -> R): R = CloseableWrapper(this).use(closure)

/**
 * Clears the caller's own collection, so it is empty once the closure returns.
 */
inline fun <C : MutableCollection<*>, R> C.use(closure: (C) -> R): R = CloseableWrapper(this).use(closure)
