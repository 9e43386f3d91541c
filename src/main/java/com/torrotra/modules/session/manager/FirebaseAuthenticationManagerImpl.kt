package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.manager.local.FirebaseAuthenticationLocalDataSource

class FirebaseAuthenticationManagerImpl(
    firebaseAuthenticationLocalDataSource: FirebaseAuthenticationLocalDataSource
) : FirebaseAuthenticationManager,
    SimpleSingleInstanceEntityManagerImpl<Nothing>(firebaseAuthenticationLocalDataSource.nullable()) {

    /**
     * Nothing? admits only null, so this manager can never hold or return a stored value.
     */
    override fun default(): Nothing? = null
}
