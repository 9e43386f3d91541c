/*
 * Answers whether a parsed message contains a link anywhere, folding the entity tree to Booleans
 * that are OR-ed together through merge.
 */
package com.torrotra.modules.message.rendering.conversations

import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.emoji.one.Emoji
import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

object ContainsLinkRenderer : ParsedEntityRenderer<Boolean> {

  override fun renderCodeBlock(child: Boolean) = child
  override fun renderBulletList(child: Boolean) = child
  override fun renderProfanity(child: Boolean) = child
  override fun renderBold(child: Boolean) = child
  override fun renderItalic(child: Boolean) = child
  /**
   * Unlike the bullet-list check, replies and forwards pass their child through, so a link inside
   * quoted content still counts.
   */
  override fun renderReply(metadata: String, child: Boolean) = child
  override fun renderForward(metadata: String, child: Boolean) = child
  override fun renderParagraph() = false
  override fun Iterable<Boolean>.merge() = any { it }
  override fun renderEscapedChar(char: Char) = false
  override fun renderChar(char: Char) = false
  override fun renderMention(userMinimal: UserMinimal) = false
  override fun renderEmoji(emoji: Emoji) = false
  /**
   * Link nodes are the only leaves that yield true; for example, a paragraph merging [false, true,
   * false] becomes true.
   */
  override fun renderLink(displayText: String, url: String) = true
  override fun renderCashtag(text: String) = false
  override fun renderHashtag(text: String) = false
}
