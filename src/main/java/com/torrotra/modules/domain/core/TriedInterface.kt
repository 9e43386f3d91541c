/*
 * Converts any type that exposes an optional value and an optional error into a Tried; both
 * subclasses of Tried implement it.
 */
package com.torrotra.modules.domain.core

interface TriedInterface<out V, out E> {

    val optionalValue : V?
    val optionalError : E?

    fun toTried() : Tried<V, E> {

        // Copied into locals so the null checks below can smart-cast them.
        val value = optionalValue
        val error = optionalError

        // Exactly one side must be non-null; when both or neither are present,
        // IllegalArgumentException is thrown.
        return when {
            value != null && error == null -> Tried.Success(value)
            value == null && error != null -> Tried.Failure(error)
            else -> throw kotlin.IllegalArgumentException("TriedInterface has neither value nor error.")
        }
    }



}
