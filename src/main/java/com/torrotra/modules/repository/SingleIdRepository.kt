/*
 * Repository keyed by Long whose no-argument get is simply get(0).
 */
package com.torrotra.modules.repository

interface SingleIdRepository<LocalValue> : SimplifiedBaseRepository<Long, LocalValue> {
    suspend fun get(): LocalValue? = get(0)
}
