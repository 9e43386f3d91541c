/*
 * Provides local storage for key manager authentication by passing its DAO provider to the
 * single-instance base class. No member is overridden, so all behaviour is inherited.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.KeyManagerAuthenticationDao
import com.torrotra.modules.session.domain.KeyManagerAuthentication

internal class KeyManagerAuthenticationLocalDataSourceImpl(
    keyManagerAuthenticationDao: suspend () -> KeyManagerAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<KeyManagerAuthentication>(keyManagerAuthenticationDao), KeyManagerAuthenticationLocalDataSource
