package com.torrotra.modules.application.version.standard

import com.torrotra.modules.application.version.ApplicationVersionEmptyException
import com.torrotra.modules.application.version.ApplicationVersionInterface
import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.Preferences
import com.torrotra.modules.semantic.versioning.SemanticVersion
import com.torrotra.modules.semantic.versioning.toSemanticVersion

private const val INITIAL_APPLICATION_VERSION = "80.0.0.3822"

object StandardApplicationVersion : ApplicationVersionInterface {

    /**
     * The runtime version is this fixed constant. It is parsed without the allowDefaultingOfBuild
     * flag.
     */
    override fun getApplicationVersionFromRuntime(): SemanticVersion = INITIAL_APPLICATION_VERSION.toSemanticVersion()

    @Throws(ApplicationVersionEmptyException::class)
    override suspend fun getApplicationVersionFromDisk(): SemanticVersion {
        return try {
            val version = Preferences.applicationVersionPreference.get()
            // Unlike the runtime value, a stored version without its build part is accepted; the
            // full string form stored by setApplicationVersionOnDisk parses as well.
            version.toSemanticVersion(allowDefaultingOfBuild = true)
        } catch (exception: PreferenceEmptyException) {
            // Only an absent preference is translated. Parse errors and other exceptions propagate
            // unchanged.
            throw ApplicationVersionEmptyException(exception)
        }
    }

    override suspend fun setApplicationVersionOnDisk(version: SemanticVersion) {
        // Stored as the toString() form, which the reader parses back.
        Preferences.applicationVersionPreference.set(version.toString())
    }
}
