/*
 * Contract for managing the single JsonWebTokenAuthentication record, which may be null.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication

interface JsonWebTokenAuthenticationManager : SimpleSingleInstanceEntityManager<JsonWebTokenAuthentication?>
