/*
 * Holds a window of six nullable elements: one before n, n itself, and four after.
 */
package com.torrotra.modules.message.parsing.core.domain

open class PreviousCursor<T>(
    val nMinusOne: T?,
    open val n: T?,
    val nPlusOne: T?,
    val nPlusTwo: T?,
    val nPlusThree: T?,
    val nPlusFour: T?
)
