/*
 * Keeps the single stored PodInformation record, reads its fields through get() and lets callers
 * change them through an editor. edit() builds an EditorImpl bound to this manager and its clock.
 * The caller sets only the fields it wants, and applyTo then copies the current entity with those
 * fields replaced and a fresh update time. Fields that were not set keep their stored values.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.EditableSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.Wrapper
import com.torrotra.modules.manager.core.Wrapper.Companion.getOrDefault
import com.torrotra.modules.session.domain.AuthenticationType
import com.torrotra.modules.session.domain.PodInformation
import com.torrotra.modules.session.manager.local.PodInformationLocalDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PodInformationManagerImpl(
  private val clock: Clock = DEFAULT_CLOCK,
  private val podInformationLocalDataSource: PodInformationLocalDataSource
) : EditableSingleInstanceEntityManagerImpl<PodInformation>(podInformationLocalDataSource),
    PodInformationManager {

  override suspend fun getPodName(): String? {
    return get().podName
  }

  override suspend fun getPodNameFlow(): Flow<String?> {
    // Reads the data source flow directly rather than through get(), so a null emission is
    // replaced by default() and yields that default's podName.
    return podInformationLocalDataSource.getFlow().map { (it ?: default()).podName }
  }

  override suspend fun isCepPod(): Boolean {
    return get().isCepPod
  }

  override suspend fun getAuthenticationType(): AuthenticationType? {
    return get().authenticationType
  }

  override suspend fun getPodBaseUrl(): String? {
    return get().podBaseUrl
  }

  /**
   * The update time is OffsetDateTime.MIN, the earliest representable value, until applyTo stamps
   * the record with now(clock).
   */
  override fun default(): PodInformation {
    return PodInformation(
      lastUpdateDateTime = OffsetDateTime.MIN
    )
  }

  override fun edit(): PodInformationManager.Editor {
    return PodInformationManagerImpl.EditorImpl(
      clock = clock,
      podInformationManagerImpl = this
    )
  }

  class EditorImpl(
    private val clock: Clock,
    podInformationManagerImpl: PodInformationManagerImpl
  ) : EditableSingleInstanceEntityManagerImpl.EditorImpl<PodInformation>(
    editableSingleInstanceEntityManagerImpl = podInformationManagerImpl
  ),
      PodInformationManager.Editor {

    /**
     * Each field stays null until its setter runs. Because the value is wrapped, setPodName(null)
     * stores a null name instead of meaning unchanged.
     */
    private var podName: Wrapper<String?>? = null
    private var isCepPod: Wrapper<Boolean>? = null
    private var authenticationType: Wrapper<AuthenticationType>? = null
    private var podBaseUrl: Wrapper<String?>? = null

    override fun setPodName(podName: String?): PodInformationManager.Editor {
      this.podName = Wrapper(podName)
      return this
    }

    override fun setCepPod(isCepPod: Boolean): PodInformationManager.Editor {
      this.isCepPod = Wrapper(isCepPod)
      return this
    }

    override fun setAuthenticationType(authenticationType: AuthenticationType):
        PodInformationManager.Editor {
      this.authenticationType = Wrapper(authenticationType)
      return this
    }

    override fun setPodBaseUrl(podBaseUrl: String?): PodInformationManager.Editor {
      this.podBaseUrl = Wrapper(podBaseUrl)
      return this
    }

    /**
     * Every edit refreshes lastUpdateDateTime, even if no setter was called. For example, if only
     * setCepPod(true) was called, the copy gets isCepPod true, while podName, authenticationType
     * and podBaseUrl fall back to the entity's current values.
     */
    override fun applyTo(entity: PodInformation): PodInformation {
      return entity.copy(
        lastUpdateDateTime = now(clock),
        podName = podName.getOrDefault(entity.podName),
        isCepPod = isCepPod.getOrDefault(entity.isCepPod),
        authenticationType = authenticationType.getOrDefault(entity.authenticationType),
        podBaseUrl = podBaseUrl.getOrDefault(entity.podBaseUrl)
      )
    }
  }
}
