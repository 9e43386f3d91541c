/*
 * Persists canary flag overrides as booleans in a Preferences DataStore, keyed by each flag's
 * title, and reads them back synchronously. initializeCanaryDataStore must run first, because the
 * other methods touch the lateinit store and would throw otherwise.
 */
package com.torrotra.modules.canaryflags

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Reads and writes the canary flags; a static holder for Java and Kotlin callers alike.
 */
object CanaryFlagUtils {
    const val CANARY_FLAG_DATA_STORE_NAME = "canary_flags"

    lateinit var canaryDataStore: DataStore<Preferences>

    @JvmStatic
    fun initializeCanaryDataStore(context: Context) {
        // Keeping only the application context stops the store from holding on to an Activity.
        val applicationContext = context.applicationContext
        canaryDataStore = PreferenceDataStoreFactory.create(
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        ) { applicationContext.preferencesDataStoreFile(CANARY_FLAG_DATA_STORE_NAME) }
    }

    @JvmStatic
    fun updateCanaryFlag(flag: CanaryFlag, value: Boolean) {
        val key = booleanPreferencesKey(flag.title)
        // runBlocking blocks the caller until edit has written the new value to disk.
        runBlocking {
            canaryDataStore.edit {
                it[key] = value
            }
        }
    }

    @JvmStatic
    fun isCanaryFlagEnabled(flag: CanaryFlag): Boolean {
        return if (flag.isReleasedInProd) true else {
            val key = booleanPreferencesKey(flag.title)
            runBlocking {
                // first() takes one snapshot of the stored preferences. A missing key falls back
                // to defaultValue, so IMPROVE_DIAL_PAD reads false if it was never written.
                canaryDataStore.data.first()
            }[key] ?: flag.defaultValue
        }
    }
}
