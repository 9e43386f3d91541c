/*
 * Builds a SharedPreferencesEncryptedImpl from a Context, exposed as a function object that
 * returns the interface type.
 */
package com.torrotra.modules.shared.preferences.encrypted

import android.content.Context

internal object SharedPreferencesEncryptedFactory : (Context) -> SharedPreferencesEncryptedInterface {
    override fun invoke(context: Context): SharedPreferencesEncryptedInterface {
        return SharedPreferencesEncryptedImpl(
            context = context
        )
    }
}
