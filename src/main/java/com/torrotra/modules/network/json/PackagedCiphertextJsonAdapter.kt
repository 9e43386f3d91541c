/*
 * Moshi adapter that reads and writes the PackagedCiphertext family, choosing a form by the shape
 * of the JSON token on read and by runtime subtype on write. Moshi passes the two delegate
 * adapters in as extra parameters, so this class only dispatches and leaves field parsing to them.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.torrotra.modules.network.domain.packagedciphertext.Base64PackagedCiphertext
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV4
import com.torrotra.modules.network.domain.packagedciphertext.UnpackedCiphertext

internal class PackagedCiphertextJsonAdapter {
    @FromJson
    fun fromJson(
        reader: JsonReader,
        base64PackagedCiphertextJsonAdapter: JsonAdapter<Base64PackagedCiphertext>,
        packagedCiphertextV4JsonAdapter: JsonAdapter<PackagedCiphertextV4>
    ): PackagedCiphertext? {
        // peek does not consume the token, so the chosen delegate still reads the whole value: a
        // string goes to the Base64 form, and any other token, such as an object, goes to the V4
        // adapter.
        return when (reader.peek()) {
            JsonReader.Token.NULL -> null
            JsonReader.Token.STRING -> base64PackagedCiphertextJsonAdapter.fromJson(reader)
            else -> packagedCiphertextV4JsonAdapter.fromJson(reader)
        }
    }

    @ToJson
    @Suppress("UNUSED")
    fun toJson(
        writer: JsonWriter,
        value: PackagedCiphertext?,
        base64PackagedCiphertextJsonAdapter: JsonAdapter<Base64PackagedCiphertext>,
        packagedCiphertextV4JsonAdapter: JsonAdapter<PackagedCiphertextV4>
    ) {
        when {
            value == null -> writer.nullValue()
            value is Base64PackagedCiphertext -> base64PackagedCiphertextJsonAdapter.toJson(writer, value)
            value is PackagedCiphertextV4 -> packagedCiphertextV4JsonAdapter.toJson(writer, value)
            // An unpacked value is written as a bare string, which fromJson would hand to the
            // Base64 adapter rather than turn back into UnpackedCiphertext.
            value is UnpackedCiphertext -> writer.value(value.cipherTextString)
        }
    }
}
