/*
 * Chooses the name to show for a person. A secure alias beats a plain alias, and either beats the
 * actual name. For example, alias "Bo" and actual "Robert" give "Bo (Robert)".
 */
package com.torrotra.modules.domain

data class Name(
    val actual: String,
    val alias: String? = null,
    val secureAlias: String? = null
) {
    fun toDisplayName(): String {
        return toAlias() ?: actual
    }

    fun toDisplayNameWithActualName(): String {
        val alias = toAlias()
        return if (alias != null) {
            "$alias ($actual)"
        } else {
            toDisplayName()
        }
    }

    private fun toAlias(): String? {
        return secureAlias ?: alias
    }
}
