/*
 * Gives local storage of the single stored TrustedDeviceAuthentication record by handing the
 * suspend DAO supplier to the shared single-instance data source base class.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.TrustedDeviceAuthenticationDao
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication

class TrustedDeviceAuthenticationLocalDataSourceImpl(
    trustedDeviceAuthenticationDao: suspend () -> TrustedDeviceAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<TrustedDeviceAuthentication>(trustedDeviceAuthenticationDao),
    TrustedDeviceAuthenticationLocalDataSource
