package com.torrotra.modules.application.version

import com.torrotra.modules.semantic.versioning.SemanticVersion

/**
 * The disk value may be absent, so callers of getApplicationVersionFromDisk must handle
 * ApplicationVersionEmptyException.
 */
interface ApplicationVersionInterface {

    /**
     * Gets the application version at runtime
     *
     * @return application version
     */
    fun getApplicationVersionFromRuntime(): SemanticVersion

    /**
     * Gets the application version stored on disk
     *
     * @return application version in format "Major.Minor.Patch.Branch/Commit"
     */
    @Throws(ApplicationVersionEmptyException::class)
    suspend fun getApplicationVersionFromDisk(): SemanticVersion

    /**
     * Stores the application version on disk
     *
     * @param version to store
     */
    suspend fun setApplicationVersionOnDisk(version: SemanticVersion)
}
