/*
 * Contract for the key manager information record, with a shortcut to its base URL.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.KeyManagerInformation

interface KeyManagerInformationManager : SimpleSingleInstanceEntityManager<KeyManagerInformation?> {

    suspend fun getKeyManagerBaseUrl(): String?
}
