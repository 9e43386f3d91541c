package com.torrotra.modules.ui.federation

/**
 * Removes all spaces from any part of the text
 */
internal object RemoveAllSpacesTransformer : FieldValueTransformer {
    /**
     * Only the ' ' character is dropped, so tabs and newlines stay. Null becomes "".
     */
    override fun transform(initialValue: CharSequence?): String =
        initialValue?.filterNot { it == ' ' }?.toString() ?: ""
}
