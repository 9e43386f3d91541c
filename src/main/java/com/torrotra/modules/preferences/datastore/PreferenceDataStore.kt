/*
 * Stores one typed value under a single key in an AndroidX DataStore of Preferences. Subclasses
 * supply the typed key, and both reads go through one lookup that yields null when the key is
 * absent.
 */
package com.torrotra.modules.preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.PreferenceImpl

import kotlinx.coroutines.flow.first

abstract class PreferenceDataStore<T>(
    key: String,
    private val dataStore: DataStore<Preferences>
) : PreferenceImpl<T>(key) {

    abstract val dataStoreKey: Preferences.Key<T>

    override suspend fun get(defaultValue: T): T {
        return getInternal() ?: defaultValue
    }

    @Throws(PreferenceEmptyException::class)
    override suspend fun get(): T {
        return getInternal() ?: throw PreferenceEmptyException()
    }

    private suspend fun getInternal(): T? {
        // first() takes the current snapshot and stops collecting; a missing key returns null,
        // which the get overloads turn into the default or an exception.
        return dataStore.data.first()[dataStoreKey]
    }

    override suspend fun set(value: T) {
        // edit applies the change as one transaction and suspends until it is persisted.
        dataStore.edit {
            it[dataStoreKey] = value
        }
    }
}
