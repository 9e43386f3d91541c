/*
 * Converts WrappedAccountKeysV2 to and from a JSON object whose only known key, waks, holds a list
 * of PackagedCiphertextV4. The list itself goes through a Moshi list adapter built once in the
 * constructor. fromJson keeps a bit mask of which parameters were read, and that mask decides
 * between the direct constructor and the Kotlin defaults constructor. toJson always writes waks.
 */
package com.torrotra.modules.network.domain.accountkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV4
import java.lang.reflect.Constructor

class WrappedAccountKeysV2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappedAccountKeysV2>() {
    private val options: JsonReader.Options = JsonReader.Options.of("waks")
    private val listOfPackagedCiphertextV4Adapter: JsonAdapter<List<PackagedCiphertextV4>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PackagedCiphertextV4::class.java),
            emptySet(), "wrappedAccountKeys")

    /**
     * Filled on the first reflective lookup and reused after that; volatile so a reference stored
     * by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<WrappedAccountKeysV2>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("WrappedAccountKeysV2").append(')')
    }

    override fun fromJson(reader: JsonReader): WrappedAccountKeysV2 {
        // Bit 0 stands for waks; a set bit tells the defaults constructor to use that parameter's
        // default, so every bit starts set.
        var wrappedAccountKeysFlag = -1

        var wrappedAccountKeys: List<PackagedCiphertextV4>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            var selectedName = reader.selectName(options)
            when (selectedName) {
                0 -> {
                    // A repeated waks key overwrites the earlier list, and an explicit JSON null
                    // throws here rather than falling back to a default.
                    wrappedAccountKeys = listOfPackagedCiphertextV4Adapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wrappedAccountKeys", "waks", reader)
                    wrappedAccountKeysFlag = wrappedAccountKeysFlag and 0x1.inv()
                }
                // Unknown name, skip
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals ~1 (-2) only after waks was read, so the list is non-null and no
        // reflection is needed.
        if (wrappedAccountKeysFlag == 0x1.inv()) {
            return WrappedAccountKeysV2(
                wrappedAccountKeys!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor =
                this.constructorRef ?: WrappedAccountKeysV2::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

            // Here waks was absent and the mask is still -1, so the constructor takes its default
            // instead of the null list; the final null fills the marker slot.
            return localConstructor.newInstance(
                wrappedAccountKeys, wrappedAccountKeysFlag,
                null
            )
        }
    }


    override fun toJson(writer: JsonWriter, value_: WrappedAccountKeysV2?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waks")
        listOfPackagedCiphertextV4Adapter.toJson(writer, value_.wrappedAccountKeys)
        writer.endObject()
    }
}
