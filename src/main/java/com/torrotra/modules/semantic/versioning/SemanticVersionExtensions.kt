/*
 * Parses a dotted string into a SemanticVersion, rejecting it with IllegalArgumentException when
 * the part count or any part is wrong. Three-part strings are accepted only when the caller allows
 * the build to default.
 */
package com.torrotra.modules.semantic.versioning

fun String.toSemanticVersion(allowDefaultingOfBuild: Boolean = false): SemanticVersion {
    val parts = split(SEPARATOR)
    // Four parts always pass and three pass only with allowDefaultingOfBuild; "1.2" or an empty
    // string fails here.
    if (parts.size != NUMBER_OF_PARTS && (!allowDefaultingOfBuild || parts.size != NUMBER_OF_PARTS - 1)) {
        throw IllegalArgumentException("Application version : <$this> does not conform to semantic versioning (wrong number of parts).")
    }
    val semanticVersionParts = try {
        // A part such as "x" in "1.x.3.4" throws here and is rethrown with the original exception
        // as cause.
        parts.map { it.toInt() }
    } catch (caught: NumberFormatException) {
        throw IllegalArgumentException(
            "Application version : <$this> does not conform to semantic versioning (found non-integer part).",
            caught
        )
    }

    return SemanticVersion(
        major = semanticVersionParts[MAJOR_PART_INDEX],
        minor = semanticVersionParts[MINOR_PART_INDEX],
        patch = semanticVersionParts[PATCH_PART_INDEX],
        build = when {
            // For "1.2.3" with defaulting, index 3 is absent, so the build becomes DEFAULT_BUILD,
            // 0.
            allowDefaultingOfBuild -> semanticVersionParts.getOrElse(BUILD_PART_INDEX) { DEFAULT_BUILD }
            else -> semanticVersionParts[BUILD_PART_INDEX]
        }
    )
}

private const val BUILD_PART_INDEX = 3
const val DEFAULT_BUILD = 0
private const val MAJOR_PART_INDEX = 0
private const val MINOR_PART_INDEX = 1
private const val NUMBER_OF_PARTS = 4
private const val PATCH_PART_INDEX = 2
private const val SEPARATOR = '.'
