/*
 * Finds emojis in text in two ways: by matching a codepoints regex and looking each hit up in a
 * fully-qualified-to-short-name map, or by matching colon-delimited short names and looking them
 * up in the reverse map. install loads both maps and the regex from an EmojiMapsReader, and
 * because both maps start empty, lookups return nothing until it has run. All state lives in
 * mutable fields of this singleton and can also be replaced through the setters. Hits missing from
 * the maps are dropped, so results hold only known emojis.
 */
package com.torrotra.modules.emoji.one

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.torrotra.modules.joypixels.EmojiMapsReader
import com.torrotra.modules.logging.Log
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import kotlin.jvm.JvmStatic

object EmojiManager {

    /**
     * Matches a colon, then one or more of '-', '+' or word characters, then a colon, e.g. ':+1:'
     * or ':grinning:'; the colons are part of the match.
     */
    private val SHORT_NAME_PATTERN = Pattern.compile("(:[-+\\w]+:)")

    /**
     * Maps fully qualified emojis to their short names.
     */
    private var fullyQualifiedToShortnameMap: Map<String, String> = linkedMapOf()

    private var shortnameToFullyQualifiedMap: Map<String, String> = linkedMapOf()

    var codepointsPattern: Pattern =
        "".toPattern()

    /**
     * Recompiled on every read from the current codepointsPattern, so it follows whatever install
     * last set; e.g. 'a|b' gives '(a|b)+'. If compiling fails, the fallback '()+' is used instead.
     */
    val emojiRepetitivePattern: Pattern?
        get() = compileSafely("($codepointsPattern)+", "()+", false)

    @JvmStatic
    suspend fun install(context: Context) {
        val emojiMapsReader = EmojiMapsReader()
        emojiMapsReader.install(context)
        fullyQualifiedToShortnameMap = emojiMapsReader.fullyQualifiedToShortnameMap
        shortnameToFullyQualifiedMap = emojiMapsReader.shortnameToFullyQualifiedMap
        codepointsPattern = emojiMapsReader.codepointsPattern.toPattern()
    }

    @VisibleForTesting
    fun compileSafely(regex: String, fallbackRegex: String, isCaseInsensitive: Boolean): Pattern? {
        val flags = if (isCaseInsensitive) Pattern.CASE_INSENSITIVE else 0
        return try {
            Pattern.compile(regex, flags)
        } catch (e: PatternSyntaxException) {
            // The failing pattern itself is kept out of the log
            Log.e(
                "Error while compiling regex pattern ${PatternSyntaxException("Invalid regex pattern", "****", -1)}"
            )
            // The fallback is compiled without a guard, so an invalid fallback throws to the
            // caller.
            Pattern.compile(fallbackRegex, flags)
        }
    }

    fun findAllEmojis(text: CharSequence?): List<EmojiRange> {
        val ranges: MutableList<EmojiRange> = mutableListOf()
        if (text != null && text.isNotEmpty()) {
            codepointsPattern.matcher(text).let {
                // Each match is looked up whole; e.g. in 'ab X' a hit at 3..4 yields EmojiRange(3,
                // 4, emoji) only if the map has that exact text.
                while (it.find()) {
                    val candidate = text.subSequence(it.start(), it.end())
                    val emoji = findEmoji(candidate)
                    if (null != emoji) {
                        ranges.add(EmojiRange(it.start(), it.end(), emoji))
                    }
                }
            }
        }
        return ranges
    }

    /**
     * Returns a valid Emoji object based on the same Emoji associated to the provided candidate.
     * When no valid Emoji can be composed, it returned null instead.
     */
    @JvmStatic
    fun findEmoji(candidate: CharSequence): Emoji? {
        val shortname = fullyQualifiedToShortnameMap[candidate.toString()] ?: return null
        return Emoji(shortname, candidate.toString())
    }

    fun findAllShortNameEmojis(text: CharSequence?): List<EmojiRange> {
        val ranges: MutableList<EmojiRange> = mutableListOf()
        if (text != null && text.isNotEmpty()) {
            SHORT_NAME_PATTERN.matcher(text).let {
                while (it.find()) {
                    val candidate = text.subSequence(it.start(), it.end())
                    val emoji = findShortNameEmoji(candidate)
                    if (null != emoji) {
                        ranges.add(EmojiRange(it.start(), it.end(), emoji))
                    }
                }
            }
        }
        return ranges
    }

    /**
     * Returns a valid Emoji object based on the same Emoji associated to the provided candidate short name.
     * When no valid Emoji can be composed, it returned null instead.
     */
    @VisibleForTesting
    fun findShortNameEmoji(shortName: CharSequence): Emoji? {
        // The key includes the colons, e.g. ':grinning:' exactly as SHORT_NAME_PATTERN matched it.
        val unicode = shortnameToFullyQualifiedMap[shortName.toString()] ?: return null
        return Emoji(shortName.toString(), unicode)
    }

    fun getFullyQualifiedToShortnameMap(): Map<String, String> {
        return fullyQualifiedToShortnameMap
    }

    fun getShortnameToFullyQualifiedMap(): Map<String, String> {
        return shortnameToFullyQualifiedMap
    }

    /**
     * Replaces only this map and leaves the reverse one untouched, so both setters are needed to
     * keep lookups in both directions consistent.
     */
    fun setFullyQualifiedToShortnameMap(map: Map<String, String>) {
        fullyQualifiedToShortnameMap = map
    }

    fun setShortnameToFullyQualifiedMap(map: Map<String, String>) {
        shortnameToFullyQualifiedMap = map
    }
}
