/*
 * Waits for the app to fill EmojiManager's maps. It then checks short names turned into emojis
 * with their ranges, emojis found in text, and the helpers that count emojis or test for
 * emoji-only text.
 */
package com.torrotra.modules.emoji.one

import com.torrotra.android.emoji.EmojizerUtils
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.modules.emoji.one.EmojiUtils.emojis
import com.torrotra.modules.emoji.one.EmojiUtils.emojisCount
import com.torrotra.modules.emoji.one.EmojiUtils.isOnlyEmojis
import com.torrotra.modules.emoji.one.EmojiUtils.shortNameEmojis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Emojis: the app installs the emoji maps from its assets at start; messages are read and written with them. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EmojiManagerTest {

    @get:Rule
    val host = HostRule()

    /**
     * Polls for up to 10 seconds, calling AppHost.settle(100) between checks. It returns without
     * failing on timeout, so a missing install shows in the asserts that follow.
     */
    private fun installed() {
        val end = System.currentTimeMillis() + 10_000
        while (EmojiManager.getShortnameToFullyQualifiedMap().isEmpty() && System.currentTimeMillis() < end) AppHost.settle(100)
    }

    @Test
    fun theAppInstallsTheEmojiMapsAndShortNamesBecomeEmojis() {
        installed()

        val result = EmojizerUtils.emojize("Hi :smile: :+1: :nope: :smile:")
        assertEquals("Hi \uD83D\uDE04 \uD83D\uDC4D :nope: \uD83D\uDE04", result.emojiString)
        // Ranges are offsets and lengths in the input: :smile: at 3 for 7, :+1: at 11 for 4, and
        // the second :smile: at 23 for 7. :nope: has no emoji and no range.
        assertEquals(listOf(3 to 7, 11 to 4, 23 to 7), result.emojiRanges.map { it.start to it.length })
    }

    @Test
    fun textIsReadForTheEmojisOfTheMaps() {
        installed()
        val thumbsUp = "\uD83D\uDC4D"
        val heart = "\u2764\uFE0F"

        // EmojiRange takes start and end: "ok " is 3 chars and the thumbs-up is 2 UTF-16 units,
        // hence 3 and 5. Found in text it carries :thumbsup:, and found by short name it keeps the
        // :+1: that was written.
        assertEquals(listOf(EmojiRange(3, 5, Emoji(":thumbsup:", thumbsUp))), "ok $thumbsUp".emojis())
        assertEquals(listOf(EmojiRange(0, 4, Emoji(":+1:", thumbsUp))), ":+1: :unknown:".shortNameEmojis())
        // Only the fully qualified form is an emoji of the maps.
        assertEquals(2, "$heart \u2764 $thumbsUp".emojisCount())
        assertNull(EmojiManager.findEmoji("\u2764"))

        assertTrue("$thumbsUp $heart$thumbsUp".isOnlyEmojis())
        assertFalse("$thumbsUp ok".isOnlyEmojis())
        assertFalse("".isOnlyEmojis())
        assertFalse((null as String?).isOnlyEmojis())
        // A pattern that does not compile falls back to the given one.
        assertEquals("()+", EmojiManager.compileSafely("(", "()+", false)!!.pattern())
    }
}
