/*
 * String setting stored in DataStore, with its typed key built from the name passed to the
 * constructor.
 */
package com.torrotra.modules.preferences.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class PreferenceDataStoreString(
    key: String,
    dataStore: DataStore<Preferences>
) : PreferenceDataStore<String>(key, dataStore) {
    override val dataStoreKey: Preferences.Key<String> = stringPreferencesKey(key)
}
