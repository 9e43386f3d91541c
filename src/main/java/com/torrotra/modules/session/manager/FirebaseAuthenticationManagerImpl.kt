/*
 * Manager for the stored FirebaseAuthentication. Reads and writes go through the shared
 * single-instance manager base and the wrapped local data source, and this class supplies only the
 * default value.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.FirebaseAuthentication
import com.torrotra.modules.session.manager.local.FirebaseAuthenticationLocalDataSource

/**
 * nullable() adapts the data source to the nullable type argument, so an absent record can be
 * represented as null.
 */
class FirebaseAuthenticationManagerImpl(
    firebaseAuthenticationLocalDataSource: FirebaseAuthenticationLocalDataSource
) : FirebaseAuthenticationManager,
    SimpleSingleInstanceEntityManagerImpl<FirebaseAuthentication?>(firebaseAuthenticationLocalDataSource.nullable()) {

    /**
     * Nothing is stored until set, so null is the default.
     */
    override fun default(): FirebaseAuthentication? = null
}
