package com.torrotra.modules.performance.trace

import androidx.annotation.Size

/**
 * Let users attach custom attributes (key-value pairs) to a trace.
 * The key and value here are strings. You can customize the key names.
 */
interface Attributable {

    /**
     * Set an attribute key-value pair on a custom trace.
     *
     * name — The name of the key you want to associate with the Custom Trace to represent
     * the value, a string up to 40 characters.
     *
     * value — The string which represents the value corresponding to the key.
     * A string up to 100 characters.
     */
    fun putAttribute(@Size(max= MAX_ATTRIBUTE_KEY_LENGTH) name: String,
                     @Size(max=MAX_ATTRIBUTE_VALUE_LENGTH) value: String
    )

    companion object {
        const val MAX_TRACE_NAME_LENGTH = 100L
        const val MAX_ATTRIBUTE_KEY_LENGTH = 40L
        const val MAX_ATTRIBUTE_VALUE_LENGTH = 100L
        const val MAX_METRIC_NAME_LENGTH = 100L
    }
}
