/*
 * Connects the authentication DAO for this sign-in provider to the shared single-instance base
 * class, which supplies every member. This class only fixes the entity type and its DAO.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.FirebaseAuthenticationDao
import com.torrotra.modules.session.domain.FirebaseAuthentication

internal class FirebaseAuthenticationLocalDataSourceImpl(
    firebaseAuthenticationDao: suspend () -> FirebaseAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<FirebaseAuthentication>(
    firebaseAuthenticationDao
), FirebaseAuthenticationLocalDataSource
