/*
 * Suspending read and write of one typed stored setting, with optional default.
 */
package com.torrotra.modules.preferences

interface Preference<T> {

    suspend fun get(defaultValue: T): T

    @Throws(PreferenceEmptyException::class)
    suspend fun get(): T

    suspend fun set(value: T)
}
