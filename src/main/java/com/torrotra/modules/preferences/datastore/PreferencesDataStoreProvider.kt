package com.torrotra.modules.preferences.datastore

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.preferences.PreferencesInterface

/** Supplies the DataStore backed preferences to Preferences. */
class PreferencesDataStoreProvider : DependencyProvider<PreferencesInterface>(PreferencesFactory, Preferences)
