package com.torrotra.modules.network.json

import androidx.annotation.VisibleForTesting

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.torrotra.modules.logging.Log

/**
 * A manner of being able to hold different JSON values in one type. If the Object is a Composite type, follow the
 * [invoke] methods to get a Simple representation.
 */
sealed class FlexibleValue {

    /**
     * These overloads let callers write FlexibleValue(x) as if it were a constructor. The nested
     * Boolean, Number and String classes shadow the kotlin types, which is why kotlin.* is written
     * out in full.
     */
    companion object {
        /**
         * If a composite value is passed through, consumers can query whether the response is a Boolean, String or
         * Number; the accessors log an error and return null otherwise.
         */
        operator fun invoke(token: JsonReader.Token): FlexibleValue = Unparsable(token.toString())
        /**
         * String here is FlexibleValue.String, not kotlin.String.
         */
        operator fun invoke(value: kotlin.String): FlexibleValue = String(value)
        operator fun invoke(value: kotlin.Boolean): FlexibleValue = Boolean(value)
        operator fun invoke(value: kotlin.Number): FlexibleValue = Number(value)
    }

    /**
     * Write a JSON representation of this type to the supplied [writer].
     */
    abstract fun toJson(writer: JsonWriter)

    /**
     * Access the string representation contained by this type or null if it is not a string.
     */
    abstract fun asString(): kotlin.String?

    /**
     * Access the boolean representation contained by this type or null if it is not a boolean.
     */
    abstract fun asBoolean(): kotlin.Boolean?

    /**
     * Access the number representation contained by this type or null if it is not a number.
     */
    abstract fun asNumber(): kotlin.Number?

    /**
     * Wrapper around a type which contains a Boolean
     */
    data class Boolean(val value: kotlin.Boolean) : FlexibleValue() {

        // The Nothing? return type means the result is always null. A mismatched access logs an
        // error instead of throwing.
        override fun asString(): Nothing? = null.also {
            Log.e("Trying to use a boolean value: $value as a string is not possible.")
        }

        override fun asBoolean(): kotlin.Boolean = value

        override fun asNumber(): Nothing? = null.also {
            Log.e("Trying to use a boolean value: $value as a number is not possible.")
        }

        override fun toJson(writer: JsonWriter) {
            writer.value(value)
        }
    }

    /**
     * Wrapper around a type which contains a Number
     */
    data class Number(val value: kotlin.Number) : FlexibleValue() {

        override fun asString(): Nothing? = null.also {
            Log.e("Trying to use a number value: $value as a string is not possible.")
        }

        override fun asBoolean(): Nothing? = null.also {
            Log.e("Trying to use a number value: $value as a boolean is not possible.")
        }

        override fun toJson(writer: JsonWriter) {
            // Numbers coming from the adapter are Doubles, so a value read as 3 is written back as
            // 3.0.
            writer.value(value)
        }

        override fun asNumber(): kotlin.Number = value
    }

    /**
     * Wrapper around a type which contains a String
     */
    data class String(val value: kotlin.String) : FlexibleValue() {

        override fun asString(): kotlin.String = value

        override fun asBoolean(): Nothing? = null.also {
            Log.e("Trying to use a string value: $value as a boolean is not possible.")
        }

        override fun asNumber(): Nothing? = null.also {
            Log.e("Trying to use a string value: $value as a number is not possible.")
        }

        override fun toJson(writer: JsonWriter) {
            writer.value(value)
        }
    }

    /**
     * Wrapper around a type which possesses a non-parsable JSON entity
     */
    @VisibleForTesting
    internal data class Unparsable(private val tokenName: kotlin.String) : FlexibleValue() {

        /**
         * Unparsable holds only the token name, such as BEGIN_OBJECT, so every accessor returns
         * null.
         */
        override fun asString(): Nothing? = null.also {
            Log.e("Trying to use a $tokenName value as a string is not possible.")
        }

        override fun asBoolean(): Nothing? = null.also {
            Log.e("Trying to use a $tokenName value as a boolean is not possible.")
        }

        override fun asNumber(): Nothing? = null.also {
            Log.e("Trying to use a $tokenName value as a number is not possible.")
        }

        override fun toJson(writer: JsonWriter) {
            // The original content was skipped when it was read. An object or array therefore
            // round-trips as JSON null.
            Log.e("Trying to write a $tokenName value but the value has not been carried.")
            writer.nullValue()
        }
    }
}
