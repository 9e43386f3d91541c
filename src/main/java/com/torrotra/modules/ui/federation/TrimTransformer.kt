package com.torrotra.modules.ui.federation

/**
 * Trims out any leading or trailing spaces
 */
internal object TrimTransformer : FieldValueTransformer {
    /**
     * trim() drops any leading or trailing whitespace, not only spaces. Null becomes "".
     */
    override fun transform(initialValue: CharSequence?): String = initialValue?.trim()?.toString() ?: ""
}
