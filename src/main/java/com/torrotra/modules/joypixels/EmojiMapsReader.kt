/*
 * Loads emoji lookup data from a JSON asset. install parses it with Moshi into EmojiMapsJson,
 * copies both string maps into the reader's own maps and compiles the pattern text into
 * codepointsPattern. The maps stay empty until install succeeds, so it must be called before any
 * lookup.
 */
package com.torrotra.modules.joypixels

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.buffer
import okio.source

/**
 * Utility class to parse emoji data from the joypixels assets
 */
class EmojiMapsReader {
    val fullyQualifiedToShortnameMap = mutableMapOf<String, String>()
    val shortnameToFullyQualifiedMap = mutableMapOf<String, String>()

    var codepointsPattern: Regex = Regex("")

    data class EmojiMapsJson (
        val fullyQualifiedToShortname: MutableMap<String,String>,
        val shortnameToFullyQualified: MutableMap<String,String>,
        val codepointsPattern: String
    )

    fun install(context: Context) {
        val moshi = Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()

        val adapter = moshi
            .adapter(EmojiMapsJson::class.java)

        val stream = context.assets.open(FILE_PATH)
        val source = stream.source()
        val bufferedSource = source.buffer()

        // use closes the asset stream even when parsing throws. Malformed JSON throws from
        // fromJson itself, while a JSON null gives null and ends in IllegalStateException.
        bufferedSource.use { adapter.fromJson(it) }?.let { maps ->
            fullyQualifiedToShortnameMap.putAll(maps.fullyQualifiedToShortname)
            shortnameToFullyQualifiedMap.putAll(maps.shortnameToFullyQualified)
            codepointsPattern = Regex(maps.codepointsPattern)
        } ?: throw IllegalStateException("Failed to parse emoji maps JSON")
    }

    companion object {
        private const val FILE_PATH = "emoji/emoji_maps.json"
    }
}
