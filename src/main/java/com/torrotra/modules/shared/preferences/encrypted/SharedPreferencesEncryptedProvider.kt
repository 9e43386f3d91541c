package com.torrotra.modules.shared.preferences.encrypted

import com.torrotra.modules.dependency.injection.DependencyProvider

/** Supplies the encrypted shared preferences that keep the database key. */
class SharedPreferencesEncryptedProvider :
    DependencyProvider<SharedPreferencesEncryptedInterface>(SharedPreferencesEncryptedFactory, SharedPreferencesEncrypted)
