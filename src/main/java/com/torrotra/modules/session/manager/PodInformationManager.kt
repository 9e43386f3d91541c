package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.EditableSingleInstanceEntityManager
import com.torrotra.modules.session.domain.AuthenticationType
import kotlinx.coroutines.flow.Flow

/**
 * Pod-level settings kept as one editable stored record.
 */
interface PodInformationManager : EditableSingleInstanceEntityManager {

  /**
   * Returns the name of the Pod
   */
  suspend fun getPodName(): String?

  /**
   * Returns a flow of the name of the Pod whenever it is updated.
   */
  suspend fun getPodNameFlow(): Flow<String?>

  /**
   * Returns `true` if the current Pod is a CEP Pod, `false` otherwise.
   */
  suspend fun isCepPod(): Boolean

  /**
   * Returns the AUTHENTICATION_TYPE.
   */
  suspend fun getAuthenticationType(): AuthenticationType?

  /**
   * Returns the base URL to access the Pod web interface.
   */
  suspend fun getPodBaseUrl(): String?

  override fun edit(): Editor

  /**
   * Each setter returns the same editor so calls can be chained.
   */
  interface Editor : EditableSingleInstanceEntityManager.Editor {

    fun setPodName(podName: String?): Editor

    fun setCepPod(isCepPod: Boolean): Editor

    /**
     * Takes a non-null type, so unlike name and base URL it can be replaced but never cleared.
     */
    fun setAuthenticationType(authenticationType: AuthenticationType): Editor

    fun setPodBaseUrl(podBaseUrl: String?): Editor
  }
}
