/*
 * Holds a four-number version, compared field by field from major down to build, and printed in
 * the dotted four-part form that toSemanticVersion reads back.
 */
package com.torrotra.modules.semantic.versioning

data class SemanticVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val build: Int = DEFAULT_BUILD
) : Comparable<SemanticVersion> {

    override fun compareTo(other: SemanticVersion): Int {
        if (this.major < other.major) return -1
        if (this.major > other.major) return +1
        if (this.minor < other.minor) return -1
        if (this.minor > other.minor) return +1
        if (this.patch < other.patch) return -1
        if (this.patch > other.patch) return +1
        if (this.build < other.build) return -1
        if (this.build > other.build) return +1
        return 0
    }

    override fun toString(): String = "$major.$minor.$patch.$build"
}
