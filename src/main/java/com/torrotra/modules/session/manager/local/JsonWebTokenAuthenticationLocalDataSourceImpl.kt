/*
 * Provides on-device storage of JSON Web Token authentication by handing its DAO provider to the
 * shared single-instance base class, which implements every member of the interface.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.JsonWebTokenAuthenticationDao
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication

internal class JsonWebTokenAuthenticationLocalDataSourceImpl(
    jsonWebTokenAuthenticationDao: suspend () -> JsonWebTokenAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<JsonWebTokenAuthentication>(jsonWebTokenAuthenticationDao), JsonWebTokenAuthenticationLocalDataSource
