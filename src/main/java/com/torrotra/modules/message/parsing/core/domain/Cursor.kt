/*
 * Narrows PreviousCursor so the current element n is non-null, while the neighbouring elements
 * stay nullable.
 */
package com.torrotra.modules.message.parsing.core.domain

class Cursor<T>(
    nMinusOne: T?, override val n: T, nPlusOne: T?, nPlusTwo: T?, nPlusThree: T?, nPlusFour: T?
) : PreviousCursor<T>(nMinusOne, n, nPlusOne, nPlusTwo, nPlusThree, nPlusFour)
