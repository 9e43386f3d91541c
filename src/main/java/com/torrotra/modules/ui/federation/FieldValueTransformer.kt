package com.torrotra.modules.ui.federation

/**
 * Transform the current value of the input field
 * before updating the UI state
 */
internal interface FieldValueTransformer {
    /**
     * Transforms the current value of the input field
     * before updating the UI state
     * @param initialValue The current value of the input field
     * @return The transformed value
     */
    fun transform(initialValue: CharSequence?): String
}
