/*
 * Creates the DataStore-backed settings implementation for a given Android Context.
 */
package com.torrotra.modules.preferences.datastore

import android.content.Context

import com.torrotra.modules.preferences.PreferencesInterface

internal object PreferencesFactory : (Context) -> PreferencesInterface {
    override fun invoke(context: Context): PreferencesInterface {
        // Each call builds a new PreferencesDataStore around the store from getDataStore.
        return PreferencesDataStore(getDataStore(context))
    }
}
