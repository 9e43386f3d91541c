/*
 * Answers whether a parsed message shows a bulleted list outside quoted content, by folding its
 * entity tree into one Boolean per node and OR-ing the children together.
 */
package com.torrotra.modules.message.rendering.conversations

import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.emoji.one.Emoji
import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

object ContainsBulletListRenderer : ParsedEntityRenderer<Boolean> {

  /**
   * A bullet list node yields true whatever its children contain.
   */
  override fun renderBulletList(child: Boolean) = true
  override fun renderCodeBlock(child: Boolean) = child
  /**
   * Forwards and replies return false even when their child holds a list, so lists inside quoted
   * messages are ignored.
   */
  override fun renderForward(metadata: String, child: Boolean) = false
  override fun renderReply(metadata: String, child: Boolean) = false
  override fun renderBold(child: Boolean) = child
  override fun renderProfanity(child: Boolean) = child
  override fun renderItalic(child: Boolean) = child
  override fun renderParagraph() = false
  /**
   * any on an empty iterable is false, so an entity with no children reports no list.
   */
  override fun Iterable<Boolean>.merge() = any { it }
  override fun renderEscapedChar(char: Char) = false
  override fun renderChar(char: Char) = false
  override fun renderMention(userMinimal: UserMinimal) = false
  override fun renderEmoji(emoji: Emoji) = false
  override fun renderLink(displayText: String, url: String) = false
  override fun renderCashtag(text: String) = false
  override fun renderHashtag(text: String) = false
}
