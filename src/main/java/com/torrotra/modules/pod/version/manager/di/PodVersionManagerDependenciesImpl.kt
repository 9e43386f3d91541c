/*
 * Creates the PodVersionManager on first access and returns that same instance afterwards,
 * wrapping the WorkManager supplied at construction.
 */
package com.torrotra.modules.pod.version.manager.di

import androidx.work.WorkManager
import com.torrotra.modules.pod.version.manager.PodVersionManager
import com.torrotra.modules.pod.version.manager.PodVersionManagerImpl

internal class PodVersionManagerDependenciesImpl(private val workManager: WorkManager) :
    PodVersionManagerDependencies {

    override val podVersionManager: PodVersionManager by lazy {
        PodVersionManagerImpl(workManager)
    }
}
