/*
 * Manages the stored pod authentication as one nullable entity, read through the local data source
 * adapted by nullable(), and reads credential values from it.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.PodAuthentication
import com.torrotra.modules.session.manager.local.PodAuthenticationLocalDataSource

class PodAuthenticationManagerImpl(
  podAuthenticationLocalDataSource: PodAuthenticationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<PodAuthentication?>(
  singleInstanceEntityLocalDataSource = podAuthenticationLocalDataSource.nullable()
), PodAuthenticationManager {

  /**
   * Safe calls make this null when nothing is stored, since default() is null, or when the stored
   * entity has no current credentials.
   */
  override suspend fun getPodSessionKey(): String? = get()?.currentCredentials?.podSessionKey

  override suspend fun getPodAntiCsrfToken(): String? = get()?.currentCredentials?.podAntiCsrfToken

  override fun default(): PodAuthentication? = null
}
