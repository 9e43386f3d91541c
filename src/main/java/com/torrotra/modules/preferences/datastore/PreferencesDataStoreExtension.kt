package com.torrotra.modules.preferences.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val PREFERENCES_DATA_STORE_NAME = "preferences"

// One DataStore per process for this file; a second instance on the same file is not allowed.
private val Context.appPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(PREFERENCES_DATA_STORE_NAME)

internal fun getDataStore(context: Context): DataStore<Preferences> =
    context.applicationContext.appPreferencesDataStore
