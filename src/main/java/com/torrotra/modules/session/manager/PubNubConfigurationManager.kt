/*
 * Declares a manager for a nullable PubNubConfiguration, with suspend accessors for its channel
 * and subscribe key.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.PubNubConfiguration

interface PubNubConfigurationManager : SimpleSingleInstanceEntityManager<PubNubConfiguration?> {
    suspend fun getPubNubChannel(): String?
    suspend fun getPubNubSubscribeKey(): String?
}
