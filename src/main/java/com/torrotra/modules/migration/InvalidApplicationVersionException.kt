/*
 * Rejects moving from a higher application version to a lower one and puts both versions in its
 * message, as an IllegalArgumentException.
 */
package com.torrotra.modules.migration

import com.torrotra.modules.semantic.versioning.SemanticVersion

class InvalidApplicationVersionException(fromVersion: SemanticVersion, toVersion: SemanticVersion) :
    IllegalArgumentException(
        "Downgrading the application is not supported. " +
                "Got fromVersion=<$fromVersion>, toVersion=<$toVersion>."
    )
