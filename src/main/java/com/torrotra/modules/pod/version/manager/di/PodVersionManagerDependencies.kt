/*
 * Declares the dependency contract through which callers obtain a PodVersionManager.
 */
package com.torrotra.modules.pod.version.manager.di

import com.torrotra.modules.pod.version.manager.PodVersionManager

interface PodVersionManagerDependencies {

    val podVersionManager: PodVersionManager
}
