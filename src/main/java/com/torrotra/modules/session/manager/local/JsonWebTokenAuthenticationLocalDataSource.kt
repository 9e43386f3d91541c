package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication

/**
 * Stores JWT authentication data on the device.
 */
interface JsonWebTokenAuthenticationLocalDataSource : SingleInstanceEntityLocalDataSource<JsonWebTokenAuthentication>
