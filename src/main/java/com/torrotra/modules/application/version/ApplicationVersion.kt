/*
 * Exposes the runtime and stored application versions by passing every call straight to the
 * instance returned by get() from DependencyContainer.Single, so callers depend on this object
 * instead of on one concrete implementation.
 */
package com.torrotra.modules.application.version

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.semantic.versioning.SemanticVersion

/**
 * Object providing access to the following:
 *  - the current application version
 *  - the stored application version
 */
object ApplicationVersion : DependencyContainer.Single<ApplicationVersionInterface>(), ApplicationVersionInterface {

    override fun getApplicationVersionFromRuntime(): SemanticVersion = get().getApplicationVersionFromRuntime()

    @Throws(ApplicationVersionEmptyException::class)
    override suspend fun getApplicationVersionFromDisk(): SemanticVersion = get().getApplicationVersionFromDisk()

    override suspend fun setApplicationVersionOnDisk(version: SemanticVersion) {
        get().setApplicationVersionOnDisk(version)
    }
}
